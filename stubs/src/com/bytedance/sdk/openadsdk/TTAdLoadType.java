package com.bytedance.sdk.openadsdk;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTAdLoadType（请求用途），不是真正的 SDK。
 */
public enum TTAdLoadType {
    // 预加载，留作下次展示
    PRELOAD
}
