/*
 * Has no countdown or skip button, so the ad closes only when its view is tapped, while the real
 * splash ad also closes when its countdown ends.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 CSJSplashAd（开屏广告），不是真正的 SDK。
 * 占位 View 挂到窗口时回调 onSplashAdShow；点一下占位 View 回调 onSplashAdClick，再以关闭类型 1 回调 onSplashAdClose。
 */
public class CSJSplashAd {
    private static final int COLOR = 0xFFFF9800;
    // 关闭类型：点击关闭
    private static final int CLOSE_BY_TAP = 1;
    private final View view;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);
    }

    CSJSplashAd(Context context, AdSlot slot) {
        view = AdPlaceholder.create(context, "开屏", slot.getCodeId(), COLOR, 0);
        view.setOnClickListener(v -> {
            if (closed || listener == null) {
                return;
            }
            closed = true;
            listener.onSplashAdClick(this);
            listener.onSplashAdClose(this, CLOSE_BY_TAP);
        });
        AdPlaceholder.whenAttached(view, this::show);
    }

    private void show() {
        if (shown || listener == null) {
            return;
        }
        shown = true;
        listener.onSplashAdShow(this);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
        if (view.isAttachedToWindow()) {
            show();
        }
    }

    public View getSplashView() {
        return view;
    }
}
