/*
 * Base activity whose onCreate styles the status bar, inflates the subclass's binding through
 * ViewUtils, makes its root the content view and then calls init. Subclasses override black and
 * setStateBar to choose the status bar text colour and the edge-to-edge layout; both are read
 * before any content is set.
 */
package com.example.projectcollection2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBinding;

import com.example.projectcollection2.tools.ViewUtils;

/**
 * Activity基类
 * 根据子类的泛型参数自动创建ViewBinding，并处理状态栏样式
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T binding;
    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // 状态栏样式
        initStateBar();
        // 通过泛型参数创建binding
        binding = ViewUtils.inflateBinding(this, getLayoutInflater(), null);
        setContentView(binding.getRoot());
        // init runs only after binding and the content view exist, so subclasses can use binding
        // views at once.
        init();
    }

    /**
     * 初始化（binding已创建并设置为内容视图）
     */
    protected abstract void init();

    /**
     * 状态栏文字是否为深色
     */
    protected boolean black() {
        return false;
    }

    /**
     * 是否透明状态栏（内容绘制到状态栏下方）
     */
    protected boolean setStateBar() {
        return false;
    }

    /**
     * 设置状态栏
     */
    private void initStateBar() {
        Window window = getWindow();
        if (setStateBar()) {
            // 透明状态栏，内容延伸到状态栏下方
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // With decor fitting off, content is laid out from the top of the window, under the
            // transparent status bar.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // 状态栏文字颜色：深色 / 浅色
        WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightStatusBars(black());
    }
}
