package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 MediationExpressRenderListener（信息流渲染回调），不是真正的 SDK。
 */
public interface MediationExpressRenderListener {
    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
