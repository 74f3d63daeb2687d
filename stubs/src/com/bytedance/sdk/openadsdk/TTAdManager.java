/*
 * Offers only createAdNative, while the real manager has further calls such as reading the SDK
 * version.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTAdManager（TTAdSdk.getAdManager() 的返回类型），不是真正的 SDK。
 */
public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
