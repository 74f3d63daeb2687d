/*
 * Base fragment that inflates the subclass's binding in onCreateView, returns its root to the
 * framework and then calls init from onViewCreated. start opens an activity and lets a listener
 * add extras to the Intent before launch.
 */
package com.example.projectcollection2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.example.projectcollection2.listener.OnCustomListener;
import com.example.projectcollection2.tools.ViewUtils;

/**
 * Fragment基类
 * 根据子类的泛型参数自动创建ViewBinding，视图创建后调用 init()
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    protected T binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ViewUtils.inflateBinding(this, inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after the view exists, so binding is already set when it runs.
        init();
    }

    /**
     * 初始化（binding已创建）
     */
    protected abstract void init();

    /**
     * 获取上下文
     */
    protected Context context() {
        return getContext();
    }

    /**
     * 跳转页面
     *
     * @param cls      目标Activity
     * @param listener 回调，param[0] 为 Intent，可在此添加参数；可为null
     */
    protected void start(Class<?> cls, OnCustomListener listener) {
        Context context = context();
        // A fragment that is not attached has no context, and the launch is dropped without
        // building an Intent.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (listener != null) {
            // The listener runs before startActivity, so extras it puts on the Intent reach the
            // target activity.
            listener.OnCustom(intent);
        }
        startActivity(intent);
    }
}
