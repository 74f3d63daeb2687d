package com.example.projectcollection2;

import androidx.viewbinding.ViewBinding;

/**
 * 广告模块：
 * 挂载类 ：ADActivity3
 */
public abstract class ADActivity4<T extends ViewBinding> extends ADActivity3<T> {

    /**
     * 激励视频是否已展示（激励视频 onAdShow 时置为 true）
     */
    public static boolean rewardVideo;
}
