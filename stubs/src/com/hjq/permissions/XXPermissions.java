/*
 * Collects a deduplicated permission list, checks each permission with isGranted, answers at once
 * when all are held, and otherwise hands the missing ones to PermissionFragment. Unlike the real
 * library, nothing here checks that the permissions are declared in the manifest, and with() takes
 * only an Activity, while the real one accepts any Context.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身（stand-in）：代替 XXPermissions 权限库（com.hjq.permissions），不是真正的库。
 * 只有 PermissionUtils 用到的成员，在平台上真实检查和申请权限：
 * 普通危险权限走系统申请框；所有文件访问、悬浮窗两项特殊权限跳转各自的设置页；
 * 当前系统版本上不适用的权限视为已授予。
 */
public final class XXPermissions {
    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    static final String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    // 添加要申请的权限（去重，保持顺序）
    public XXPermissions permission(List<String> list) {
        for (String p : list) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        return this;
    }

    /**
     * 发起申请：全部已授予则直接回调 onGranted(全部, true)；
     * 否则由无界面 Fragment 申请，结果回调 onGranted / onDenied
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("没有要申请的权限");
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(activity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("申请权限需要 FragmentActivity：" + activity.getClass().getName());
        }
        PermissionFragment.launch((FragmentActivity) activity, new ArrayList<>(permissions), missing, callback);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    // 跳转应用详情页（永久拒绝后手动开启权限）
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    static boolean isGranted(Context context, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        switch (permission) {
            case MANAGE_EXTERNAL_STORAGE:
                // Android 11 起才有所有文件访问权限；按主存储卷检查（与无参版本相同，无参版本在没有挂载外部存储时会越界）
                return sdk < Build.VERSION_CODES.R
                        || Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            case SYSTEM_ALERT_WINDOW:
                return sdk < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // Android 13 起系统不再授予这两项，改用 READ_MEDIA_*
                if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
            case Manifest.permission.POST_NOTIFICATIONS:
                // Android 13 新增
                if (sdk < Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }
                break;
            case Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED:
                // Android 14 新增
                if (sdk < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    return true;
                }
                break;
            default:
                break;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 特殊权限：不走系统申请框，要去设置页开启
    static boolean isSpecial(String permission) {
        // Only these two count as special here. The real library also treats others, such as
        // REQUEST_INSTALL_PACKAGES and WRITE_SETTINGS, as special, and this stub would send those
        // to the system dialog instead.
        return MANAGE_EXTERNAL_STORAGE.equals(permission) || SYSTEM_ALERT_WINDOW.equals(permission);
    }

    // 特殊权限对应的设置页
    static Intent settingsIntent(Context context, String permission) {
        String action = MANAGE_EXTERNAL_STORAGE.equals(permission)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
        return new Intent(action, packageUri(context));
    }

    private static Uri packageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }
}
