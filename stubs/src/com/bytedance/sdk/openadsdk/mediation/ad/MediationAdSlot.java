/*
 * No code here reads the extras, while the real SDK passes them on for mediation.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 MediationAdSlot（聚合请求参数），不是真正的 SDK。
 * 只保存 setExtraObject 设置的附加参数（替身不使用）。
 */
public class MediationAdSlot {
    private final Map<String, Object> extraObjects = new LinkedHashMap<>();

    private MediationAdSlot() {
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setExtraObject(String key, Object value) {
            slot.extraObjects.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
