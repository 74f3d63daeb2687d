/*
 * Reads the device's ANDROID_ID through the application context held by App, and maps a null
 * result to an empty string so callers never receive null.
 */
package com.example.projectcollection2.tools;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.example.projectcollection2.App;

/**
 * 设备AndroidId工具类
 */
public class AndroidIdUtils {

    /**
     * 获取AndroidId，获取不到返回 ""
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
