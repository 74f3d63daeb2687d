/*
 * start checks only that init ran and that appId is not blank, and it reads the config at call
 * time. The real SDK starts its own services at that point.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的入口 TTAdSdk，不是真正的 SDK。
 * init 保存配置；start 在 init 过且 appId 非空时回调 success，否则 fail（主线程异步回调）。
 */
public final class TTAdSdk {
    private static final String TAG = "TTAdSdk(stand-in)";
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        if (adConfig != null && adConfig.isDebug()) {
            Log.d(TAG, "init appId=" + adConfig.getAppId() + " package=" + context.getPackageName());
        }
    }

    public static void start(Callback callback) {
        final TTAdConfig current = config;
        AdPlaceholder.post(() -> {
            if (current == null) {
                callback.fail(AdPlaceholder.ERROR_NOT_INIT, "未调用 TTAdSdk.init");
            } else if (AdPlaceholder.isEmpty(current.getAppId())) {
                callback.fail(AdPlaceholder.ERROR_EMPTY_APP_ID, "appId 为空");
            } else {
                if (current.isDebug()) {
                    Log.d(TAG, "start success");
                }
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
