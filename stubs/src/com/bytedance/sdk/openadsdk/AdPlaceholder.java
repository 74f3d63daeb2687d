/*
 * Supplies the shared helpers for every ad type in this stub: each ad is only a colored TextView
 * showing a label and the slot ID, load and start results arrive through one main-thread post, and
 * full-screen ads are a dialog that one tap closes, whereas the real SDK renders downloaded ad
 * creatives.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 替身（stand-in）：穿山甲广告 SDK 替身的内部工具，不是真正的 SDK。
 * 广告不重新实现：每条广告只是一个显示“广告”和广告位ID的彩色占位 View。
 */
final class AdPlaceholder {
    // 替身自己的错误码
    static final int ERROR_EMPTY_CODE_ID = 1001;
    static final int ERROR_NOT_INIT = 1002;
    static final int ERROR_EMPTY_APP_ID = 1003;
    static final int ERROR_DESTROYED = 1004;
    static final String MSG_EMPTY_CODE_ID = "广告位ID为空";
    // 交互类型：占位广告没有落地页
    static final int INTERACTION_NONE = 0;

    private AdPlaceholder() {
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** 像真实 SDK 一样异步回调，统一切到主线程 */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** 占位 View：彩色背景，居中显示“广告”、广告类型和广告位ID */
    static TextView create(Context context, String kind, String codeId, int color, float minHeightDp) {
        TextView view = new TextView(context);
        view.setText("广告\n" + kind + "  " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setMinHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** View 每次挂到窗口时执行；已挂着则立即执行一次 */
    static void whenAttached(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (view.isAttachedToWindow()) {
            action.run();
        }
    }

    /** 从父布局移除 */
    static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** 全屏对话框承载占位 View（全屏视频、激励视频），点一下占位 View 即关闭 */
    static Dialog fullScreenDialog(Activity activity, String kind, String codeId, int color) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = create(activity, kind, codeId, color, 0);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        return dialog;
    }
}
