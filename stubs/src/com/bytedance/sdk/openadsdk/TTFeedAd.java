/*
 * Only render, the view and destroy exist here. The dislike callback is stored but never called,
 * and no title or image material exists, while the real feed ad carries its material and can show
 * a dislike dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTFeedAd（信息流广告），不是真正的 SDK。
 * render() 回调 onRenderSuccess(view, 宽, 高, true) 后回调 onAdShow()；点击回调 onAdClick()。
 */
public class TTFeedAd {
    private static final int COLOR = 0xFF2196F3;
    private final AdSlot slot;
    private final View view;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        float minHeight = slot.getExpressHeightDp() > 0 ? slot.getExpressHeightDp() : 120;
        view = AdPlaceholder.create(context, "信息流", slot.getCodeId(), COLOR, minHeight);
        view.setOnClickListener(v -> {
            if (renderListener != null && !destroyed) {
                renderListener.onAdClick();
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        if (renderListener == null) {
            return;
        }
        if (destroyed) {
            renderListener.onRenderFail(view, "广告已销毁", AdPlaceholder.ERROR_DESTROYED);
            return;
        }
        // Reports the requested slot size, so a height of 0 stays 0, unlike the real SDK, which
        // reports the size actually rendered.
        renderListener.onRenderSuccess(view, slot.getExpressWidthDp(), slot.getExpressHeightDp(), true);
        renderListener.onAdShow();
    }

    public View getAdView() {
        return view;
    }

    // 销毁：移出父布局，之后不再回调
    public void destroy() {
        destroyed = true;
        AdPlaceholder.detach(view);
    }
}
