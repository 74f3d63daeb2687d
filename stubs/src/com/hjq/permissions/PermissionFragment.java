package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身（stand-in）：XXPermissions 替身内部用的无界面 Fragment，不是真正的库。
 * 加到界面上后：先用系统申请框申请普通权限（onRequestPermissionsResult 收结果），
 * 再逐个打开特殊权限的设置页（返回时接着处理），最后重新检查、回调并移除自己。
 */
public final class PermissionFragment extends Fragment {
    private static final String TAG = "XXPermissions(stand-in)";
    private static final int REQUEST_CODE = 1025;

    // 本次申请的全部权限（回调按这个顺序）
    private List<String> all;
    // 需要系统申请框的权限
    private final List<String> runtime = new ArrayList<>();
    // 需要去设置页的特殊权限
    private final ArrayDeque<String> specials = new ArrayDeque<>();
    // 系统申请框的结果
    private final Map<String, Boolean> runtimeResults = new HashMap<>();
    private OnPermissionCallback callback;
    private boolean started;

    // 从设置页返回时继续处理下一项
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> nextSpecial());

    static void launch(FragmentActivity activity, List<String> all, List<String> missing, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = all;
        fragment.callback = callback;
        for (String p : missing) {
            if (XXPermissions.isSpecial(p)) {
                fragment.specials.add(p);
            } else {
                fragment.runtime.add(p);
            }
        }
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面重建后由系统重新创建的实例没有回调，直接移除
        if (callback == null) {
            removeSelf();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || callback == null) {
            return;
        }
        started = true;
        if (runtime.isEmpty()) {
            nextSpecial();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // 申请被打断时两个数组为空，按未授予处理（结束时重新检查）
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            runtimeResults.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        nextSpecial();
    }

    // 打开下一个尚未授予的特殊权限设置页；没有了就结束
    private void nextSpecial() {
        if (callback == null || !isAdded()) {
            return;
        }
        String permission;
        while ((permission = specials.poll()) != null) {
            if (XXPermissions.isGranted(requireContext(), permission)) {
                continue;
            }
            try {
                settingsLauncher.launch(XXPermissions.settingsIntent(requireContext(), permission));
                return;
            } catch (ActivityNotFoundException e) {
                // 没有对应的设置页：该权限保持未授予
            }
        }
        finishRequest();
    }

    private void finishRequest() {
        FragmentActivity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : all) {
            Boolean result = runtimeResults.get(p);
            // 特殊权限、未收到结果的权限重新检查
            if (result != null ? result : XXPermissions.isGranted(activity, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // 申请后仍被拒绝且系统不再需要解释：不会再弹申请框，即永久拒绝
                if (result != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    never = true;
                }
            }
        }
        OnPermissionCallback cb = callback;
        callback = null;
        removeSelf();
        if (!granted.isEmpty()) {
            cb.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            cb.onDenied(denied, never);
        }
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
