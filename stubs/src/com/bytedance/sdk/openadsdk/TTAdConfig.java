package com.bytedance.sdk.openadsdk;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTAdConfig（初始化配置），不是真正的 SDK。
 * 替身用到 appId 和 debug；聚合、多进程两项只保存。
 */
public class TTAdConfig {
    private final String appId;
    private final boolean debug;
    private final boolean useMediation;
    private final boolean supportMultiProcess;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        useMediation = b.useMediation;
        supportMultiProcess = b.supportMultiProcess;
    }

    String getAppId() {
        return appId;
    }

    boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean useMediation;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
