/*
 * Declares no methods of its own here, so no dislike dialog can ever be shown, while the real
 * interface offers a call to show one.
 */
package com.bytedance.sdk.openadsdk;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTAdDislike，不是真正的 SDK。
 * 替身没有 dislike 弹窗，广告只保存设置的回调。
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
