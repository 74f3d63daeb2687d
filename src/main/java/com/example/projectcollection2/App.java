/*
 * Keeps the application context in a static field once the process starts and builds the shared
 * preferences file from it; CameraX reads its configuration from this class.
 */
package com.example.projectcollection2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

/**
 * 应用入口
 * 保存全局Context、提供应用配置文件，并为CameraX提供默认配置
 */
public class App extends Application implements CameraXConfig.Provider {

    /**
     * 应用配置文件名（广告开关、广告id与状态都保存在这里）
     */
    private static final String PREFS_NAME = "app_config";

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity or component is created; getContext and sharedPreferences both
        // depend on this having run.
        context = getApplicationContext();
    }

    /**
     * 获取应用级Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取应用配置文件
     */
    public static SharedPreferences sharedPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * CameraX 默认配置（库的清单未合并，需由应用提供，否则 ProcessCameraProvider 无法启动）
     */
    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }
}
