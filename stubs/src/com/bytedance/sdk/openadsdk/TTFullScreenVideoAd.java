/*
 * No video plays, so onVideoComplete, onSkippedVideo and onAdVideoBarClick are never called, while
 * the real ad calls them as its video runs, is skipped or is clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTFullScreenVideoAd（插屏/全屏视频），不是真正的 SDK。
 * 展示为全屏对话框里的占位 View：显示时回调 onAdShow，关闭（点占位 View 或返回键）时回调 onAdClose。
 */
public class TTFullScreenVideoAd {
    private static final int COLOR = 0xFF9C27B0;
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;
    private boolean used;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    // 一条广告只展示一次；界面已关闭则不展示
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String extra) {
        if (used || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        used = true;
        String kind = "全屏视频 " + scene + (extra == null ? "" : " " + extra);
        Dialog dialog = AdPlaceholder.fullScreenDialog(activity, kind, slot.getCodeId(), COLOR);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
    }
}
