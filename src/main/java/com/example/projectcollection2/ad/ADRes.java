/*
 * Exposes, for each ad slot, a pair of getters that look up the saved ad-unit id and on/off status
 * through AppUtils.getAppString under a fixed key. Nothing is cached in this class, so every call
 * reads whatever value is stored at that moment.
 */
package com.example.projectcollection2.ad;

import com.example.projectcollection2.tools.AppUtils;

/**
 * 广告位ID与开关状态：读取 ADActivity3.loadAdMessage 保存的配置
 * 状态 "0" 为开启，其余为关闭
 */
public class ADRes {

    // 开屏
    public static String splashId() {
        return AppUtils.getAppString("kaipingId");
    }

    public static String splashStatus() {
        return AppUtils.getAppString("kaipingStatus");
    }

    // banner
    public static String babberId() {
        // Key strings must stay identical to the ones the saving code writes, odd spellings
        // included, or the lookup misses the stored value.
        return AppUtils.getAppString("babberId");
    }

    public static String babberStatus() {
        return AppUtils.getAppString("babberStatus");
    }

    // 信息流
    public static String flowId() {
        return AppUtils.getAppString("flowId");
    }

    public static String flowStatus() {
        return AppUtils.getAppString("flowStatus");
    }

    // 插屏（半视频）
    public static String chapingId() {
        return AppUtils.getAppString("chapingId");
    }

    public static String chapingStatus() {
        return AppUtils.getAppString("chapingStatus");
    }

    // 全屏视频
    public static String fullscreenId() {
        return AppUtils.getAppString("fullscreenId");
    }

    public static String fullscreenStatus() {
        return AppUtils.getAppString("fullscreenStatus");
    }
}
