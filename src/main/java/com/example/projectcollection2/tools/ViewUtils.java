package com.example.projectcollection2.tools;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * 视图工具类
 */
public class ViewUtils {

    /**
     * 通过 DataBinding 加载布局（不挂载到父布局）
     *
     * @param activity activity
     * @param layoutId 布局id
     */
    public static ViewDataBinding getViewBinding(Activity activity, int layoutId) {
        return DataBindingUtil.inflate(activity.getLayoutInflater(), layoutId, null, false);
    }
}
