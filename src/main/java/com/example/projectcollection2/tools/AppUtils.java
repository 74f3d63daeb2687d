/*
 * Reads app metadata, preferences, resources and screen size through the application context and
 * SharedPreferences that App provides, so none of these methods takes a Context. Each call goes
 * back to App, so the results reflect the current context and stored values; nothing is cached
 * here.
 */
package com.example.projectcollection2.tools;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.example.projectcollection2.App;
import com.example.projectcollection2.R;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * 渠道名
     */
    public static String getAppChannel() {
        return App.getContext().getString(R.string.app_channel);
    }

    /**
     * 包名
     */
    public static String getPackageName() {
        return App.getContext().getPackageName();
    }

    /**
     * 版本名，获取失败返回 ""
     */
    public static String getVersionName() {
        try {
            PackageManager pm = App.getContext().getPackageManager();
            // Flag 0 requests no extra package details; only versionName is read from the result.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 读取配置中的布尔值，默认 false
     */
    public static boolean getAppBoolean(String key) {
        // A missing key gives false, and a non-boolean value stored under the key makes getBoolean
        // throw ClassCastException.
        return App.sharedPreferences().getBoolean(key, false);
    }

    /**
     * 读取配置中的字符串，默认 ""
     */
    public static String getAppString(String key) {
        return getAppString(key, "");
    }

    /**
     * 读取配置中的字符串
     */
    public static String getAppString(String key, String def) {
        // def is returned when the key is absent; a value of another type stored under the key
        // makes getString throw ClassCastException.
        return App.sharedPreferences().getString(key, def);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getMaxPx_Width() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getMaxPx_Height() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用名称
     */
    public static String getAppName() {
        return App.getContext().getString(R.string.app_name);
    }

    /**
     * 获取字符串资源
     */
    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    /**
     * 获取颜色资源
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getContext(), resId);
    }

    /**
     * 当前系统版本是否不低于 sdk
     */
    public static boolean isLargeSdk(int sdk) {
        // For example, isLargeSdk(30) is true on API 30 and 31 and false on API 29.
        return Build.VERSION.SDK_INT >= sdk;
    }
}
