/*
 * Setters only store values. build() returns the builder's own instance, and the code ID is not
 * checked until load time. The real SDK sends these settings with its ad request.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 AdSlot（广告请求参数），不是真正的 SDK。
 * 只有 ADActivity3 用到的设置项；替身用到广告位ID和模板尺寸，其余只保存。
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int adCount = 1;
    private float expressWidthDp;
    private float expressHeightDp;
    private TTAdLoadType adLoadType;
    private MediationAdSlot mediationAdSlot;
    private int imageWidthPx;
    private int imageHeightPx;
    private int orientation;

    private AdSlot() {
    }

    String getCodeId() {
        return codeId;
    }

    float getExpressWidthDp() {
        return expressWidthDp;
    }

    float getExpressHeightDp() {
        return expressHeightDp;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        // 替身每次只生成一条广告
        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        // 模板广告期望尺寸，单位dp；高度 0 表示自适应
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidthDp = widthDp;
            slot.expressHeightDp = heightDp;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.adLoadType = type;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            slot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        // 开屏图片期望尺寸，单位像素
        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            slot.imageWidthPx = widthPx;
            slot.imageHeightPx = heightPx;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
