/*
 * Any dismissal, including the back key, grants the fixed reward of 1. onVideoError,
 * onSkippedVideo and onAdVideoBarClick never fire. The real ad grants its reward only after the
 * video has played long enough.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTRewardVideoAd（激励视频），不是真正的 SDK。
 * 展示为全屏对话框里的占位 View：显示时回调 onAdShow；关闭即算看完，依次回调
 * onVideoComplete、onRewardVerify、onRewardArrived、onAdClose。
 */
public class TTRewardVideoAd {
    private static final int COLOR = 0xFFE91E63;
    // 替身的奖励：看完一次发一份
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "奖励";
    private static final int REWARD_TYPE_BASE = 0;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean used;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // 一条广告只展示一次；界面已关闭则不展示
    public void showRewardVideoAd(Activity activity) {
        if (used || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        used = true;
        Dialog dialog = AdPlaceholder.fullScreenDialog(activity, "激励视频", slot.getCodeId(), COLOR);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener == null) {
                return;
            }
            listener.onVideoComplete();
            listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
            listener.onRewardArrived(true, REWARD_TYPE_BASE, rewardInfo());
            listener.onAdClose();
        });
        dialog.show();
    }

    // 奖励信息：数量、名称、广告位ID
    private Bundle rewardInfo() {
        Bundle info = new Bundle();
        info.putInt("reward_amount", REWARD_AMOUNT);
        info.putString("reward_name", REWARD_NAME);
        info.putString("code_id", slot.getCodeId());
        return info;
    }
}
