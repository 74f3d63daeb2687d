/*
 * Reports render and show together, once per ad, when the view is attached and a listener is set.
 * The render() call that the real ad needs to start rendering does not exist here, and the dislike
 * callback is only stored.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTNativeExpressAd（banner 模板广告），不是真正的 SDK。
 * 占位 View 挂到窗口时回调 onRenderSuccess、onAdShow（每条广告一次）；点击回调 onAdClicked。
 */
public class TTNativeExpressAd {
    private static final int COLOR = 0xFF4CAF50;
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;
    private boolean destroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        float minHeight = slot.getExpressHeightDp() > 0 ? slot.getExpressHeightDp() : 60;
        view = AdPlaceholder.create(context, "Banner", slot.getCodeId(), COLOR, minHeight);
        view.setOnClickListener(v -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked(v, AdPlaceholder.INTERACTION_NONE);
            }
        });
        AdPlaceholder.whenAttached(view, this::show);
    }

    private void show() {
        if (shown || destroyed || listener == null) {
            return;
        }
        shown = true;
        listener.onRenderSuccess(view, slot.getExpressWidthDp(), slot.getExpressHeightDp());
        listener.onAdShow(view, AdPlaceholder.INTERACTION_NONE);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        if (view.isAttachedToWindow()) {
            show();
        }
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    // 销毁：移出父布局，之后不再回调
    public void destroy() {
        destroyed = true;
        AdPlaceholder.detach(view);
    }
}
