/*
 * Builds Android runtime-permission lists and runs the request flow for them through XXPermissions
 * and the app's MyDialog tip dialogs. A caller passes one of the list builders' results to
 * checkPermissions, which runs the OnCustomListener at once if every permission is held. Otherwise
 * it shows a tip dialog whose button calls reQuest, and that call dismisses the dialog and runs
 * the listener only once all are granted. The list builders pick permission names by SDK level,
 * mostly starting from storage() and appending media permissions. The exact-alarm methods check
 * and request that separate permission through AlarmManager and the system settings screen instead
 * of XXPermissions.
 */
package com.example.projectcollection2.tools.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.example.projectcollection2.dialog.MyDialog;
import com.example.projectcollection2.listener.OnCustomListener;
import com.example.projectcollection2.tools.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Passes the whole list to XXPermissions, so the result is true only when every listed
     * permission is granted.
     */
    public static boolean isGranted(Context context, List<String> permission) {
        return XXPermissions.isGranted(context, permission);
    }

    /**
     * The dialog passed in is the tip dialog that led here; it is dismissed only on a full grant
     * and is otherwise left open.
     */
    public static void reQuest(MyDialog myDialog, Activity activity, List<String> permissions, OnCustomListener listener) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // With a partial grant (all false), neither the dialog nor the listener is
                // touched, so the caller's action does not run.
                if (all) {
                    myDialog.dismiss();
                    if (listener != null) {
                        listener.OnCustom();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Keeps XXPermissions' own default handling of a denial before adding the app's
                // follow-up dialog.
                OnPermissionCallback.super.onDenied(permissions, never);
                // When never is true the system will no longer show the request, so the follow-up
                // dialog's button sends the user to the app's permission settings page through
                // XXPermissions.startPermissionActivity.
                if (never) {
                    MyDialog.openTipsDialog2(activity, "该功能所需权限已被禁止申请，导致该功能无法正常使用，如需使用，请前往应用详情页面手动开启权限再尝试使用该功能", "去开启", param1 -> XXPermissions.startPermissionActivity(activity));
                }

            }
        });
    }

    /**
     * If nothing is missing, the listener runs synchronously and no dialog appears; otherwise tip
     * is shown as the dialog text and the request waits for the user to press the button.
     */
    public static void checkPermissions(Activity activity, String tip, List<String> permissions, OnCustomListener listener) {
        if (isGranted(activity, permissions)) {
            if (listener != null) {
                listener.OnCustom();
            }
        } else {
            // The dialog callback hands the dialog itself back as param[0], so reQuest can dismiss
            // that same dialog after the grant.
            MyDialog.openTipsDialog2(activity, tip, "去开启", param -> reQuest((MyDialog) param[0], activity, permissions, listener));
        }
    }

    /**
     * Returns a new mutable list each call, which lets the media builders append to it. When
     * AppUtils.isLargeSdk(R) is true it holds MANAGE_EXTERNAL_STORAGE alone; otherwise it holds
     * the read and write external storage pair.
     */
    public static List<String> storage() {
        List<String> permissionList = new ArrayList<>();
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.R)) {
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        } else {
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return permissionList;
    }


    /**
     * Adds all three READ_MEDIA permissions on top of the storage list, plus partial visual access
     * at the newer level, so the result has one, two, four or five entries depending on the two
     * checks.
     */
    public static List<String> media() {
        List<String> permissionList = storage();
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.TIRAMISU)) {
            permissionList.add("android.permission.READ_MEDIA_IMAGES");
            permissionList.add("android.permission.READ_MEDIA_VIDEO");
            permissionList.add("android.permission.READ_MEDIA_AUDIO");
        }
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            permissionList.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        return permissionList;
    }

    public static List<String> media_image() {
        List<String> permissionList = storage();
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.TIRAMISU)) {
            permissionList.add("android.permission.READ_MEDIA_IMAGES");
        }
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            permissionList.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        return permissionList;
    }

    /**
     * Does not use storage(): with SDK_INT 34 it returns READ_MEDIA_IMAGES and
     * READ_MEDIA_VISUAL_USER_SELECTED, and with SDK_INT 30 only READ_EXTERNAL_STORAGE.
     */
    public static List<String> albumImage() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionList.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        return permissionList;
    }

    public static List<String> media_video() {
        List<String> permissionList = storage();
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.TIRAMISU)) {
            permissionList.add("android.permission.READ_MEDIA_VIDEO");
        }
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            permissionList.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        return permissionList;
    }

    /**
     * Unlike the image and video builders, this one never adds READ_MEDIA_VISUAL_USER_SELECTED.
     */
    public static List<String> media_audio() {
        List<String> permissionList = storage();
        if (AppUtils.isLargeSdk(Build.VERSION_CODES.TIRAMISU)) {
            permissionList.add("android.permission.READ_MEDIA_AUDIO");
        }
        return permissionList;
    }

    public static List<String> camera() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.CAMERA");
        return permissionList;
    }

    public static List<String> window() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.SYSTEM_ALERT_WINDOW");
        return permissionList;
    }

    /**
     * RECORD_AUDIO always comes first, and the storage entries follow only when isStorage is true.
     */
    public static List<String> voice(boolean isStorage) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.RECORD_AUDIO");
        if (isStorage) {
            permissionList.addAll(storage());
        }
        return permissionList;
    }

    public static List<String> schedule() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.READ_CALENDAR");
        permissionList.add("android.permission.WRITE_CALENDAR");
        return permissionList;
    }

    public static List<String> location() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.ACCESS_FINE_LOCATION");
        permissionList.add("android.permission.ACCESS_COARSE_LOCATION");
        return permissionList;
    }

    /**
     * Combines CAMERA with the two location permissions, three entries in all.
     */
    public static List<String> getClockPermissionList() {
        List<String> list = new ArrayList<>();
        list.add("android.permission.CAMERA");
        list.addAll(location());
        return list;
    }

    /**
     * Below TIRAMISU the list is empty.
     */
    public static List<String> notification() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add("android.permission.POST_NOTIFICATIONS");
        }
        return permissionList;
    }

    /**
     * Before S, exact alarms need no grant, so the method reports true without asking
     * AlarmManager.
     */
    @TargetApi(Build.VERSION_CODES.S)
    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }

        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager counts as not allowed.
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    /**
     * When the grant is missing, only the dialog is shown and the listener is not called in that
     * branch. The listener runs directly when the grant is already present or the SDK is below S.
     */
    @TargetApi(Build.VERSION_CODES.S)
    public static void requestExactAlarmPermission(Activity activity, String desc, OnCustomListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canScheduleExactAlarms(activity)) {

            MyDialog.openTipsDialog2(activity, desc, "去开启", param -> {
                ((MyDialog) param[0]).dismiss();
                // Opens the system screen for this app's exact-alarm grant; the package: URI
                // selects the app.
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            });
        } else {
            if (listener != null) {
                listener.OnCustom();
            }
        }
    }

    /**
     * Lets callers without an Activity use the same check: an Activity gets the dialog flow, and
     * any other Context opens the settings screen straight away with no dialog.
     */
    @TargetApi(Build.VERSION_CODES.S)
    public static void requestExactAlarmPermission(Context context, String desc, OnCustomListener listener) {
        // 尝试从 context 中获取 activity
        if (context instanceof Activity) {
            requestExactAlarmPermission((Activity) context, desc, listener);
        } else {
            // 无法获取 activity，直接打开 Intent 请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canScheduleExactAlarms(context)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志符来确保它作为新任务运行
                context.startActivity(intent);
            } else {
                if (listener != null) {
                    listener.OnCustom();
                }
            }
        }
    }

}
