/*
 * Codes and messages come only from this stub's own small set, not from the real SDK's error list.
 */
package com.bytedance.sdk.openadsdk;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 CSJAdError（开屏加载/渲染错误），不是真正的 SDK。
 */
public class CSJAdError {
    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
