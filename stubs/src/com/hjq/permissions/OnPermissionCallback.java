package com.hjq.permissions;

import java.util.List;

/**
 * 替身（stand-in）：代替 XXPermissions 权限库的 OnPermissionCallback，不是真正的库。
 */
public interface OnPermissionCallback {

    /**
     * 有权限被授予
     *
     * @param permissions 已授予的权限
     * @param all         申请的权限是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 有权限被拒绝
     *
     * @param permissions 被拒绝的权限
     * @param never       是否有权限被永久拒绝（系统不再弹出申请框，只能去设置页开启）
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
