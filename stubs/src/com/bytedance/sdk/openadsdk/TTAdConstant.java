/*
 * Holds only VERTICAL and one RitScenes value, while the real class defines many more constants
 * and scenes.
 */
package com.bytedance.sdk.openadsdk;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTAdConstant，不是真正的 SDK。只有 ADActivity3 读取的常量。
 */
public final class TTAdConstant {
    // 视频播放方向：竖屏
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    // 广告展示场景
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
