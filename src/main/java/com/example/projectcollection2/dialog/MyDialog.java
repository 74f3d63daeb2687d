/*
 * Wraps Dialog with the MyDialogStyle theme and adds factories that size both the content view and
 * the window. It also overrides show and dismiss so repeated calls do nothing. Four ready-made
 * tips dialogs build on the dia_tips layout. Each one inflates the layout through ViewUtils,
 * builds a dialog 4/5 of AppUtils.getMaxPx_Width() wide with wrapped height, hides the title and
 * turns off cancel on outside touch. It then wires the buttons and shows the dialog. The variants
 * differ in which buttons close it and what they pass to OnCustomListener: nothing, 0 or 1, or the
 * dialog itself.
 */
package com.example.projectcollection2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.example.projectcollection2.R;
import com.example.projectcollection2.databinding.DiaTipsBinding;
import com.example.projectcollection2.listener.OnCustomListener;
import com.example.projectcollection2.tools.AppUtils;
import com.example.projectcollection2.tools.ViewUtils;

public class MyDialog extends Dialog {
    public MyDialog(@NonNull Context context) {
        // The theme goes in through the two-argument Dialog constructor, so every instance,
        // including those from the factories, shares MyDialogStyle.
        super(context, R.style.MyDialogStyle);
    }
    /**
     * 初始化一个dialog
     * <p>
     * 必须设置宽高
     *
     * @param contextActivity activity
     * @param dialogView      view
     * @param w               宽
     * @param h               高
     */
    public static MyDialog initDia(Context contextActivity, int w, int h, View dialogView) {
        MyDialog dialog = new MyDialog(contextActivity);
        // Content params and window size both get w and h, so the window does not fall back to the
        // theme's own size around the content.
        dialog.addContentView(dialogView, new LinearLayout.LayoutParams(w, h));
        dialog.setWindowLayout(w, h);
        return dialog;
    }
    /**
     * 初始化一个dialog
     * <p>
     * 宽度固定，高度自适应
     *
     * @param contextActivity activity
     * @param dialogView      view
     * @param w               宽
     * @return dia
     */
    public static MyDialog initDia(Context contextActivity, int w, View dialogView) {
        MyDialog dialog = new MyDialog(contextActivity);
        // WRAP_CONTENT is passed as the height both to the content and to the window, so the
        // dialog grows to fit the message.
        dialog.addContentView(dialogView, new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setWindowLayout(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
    /**
     * 设置对话框窗口尺寸
     *
     * @param w 宽
     * @param h 高
     */
    private void setWindowLayout(int w, int h) {
        Window window = getWindow();
        // If no window is present the size is left unchanged rather than failing.
        if (window != null) {
            window.setLayout(w, h);
        }
    }
    @Override
    public void show() {
        // Returning early makes a second show, for example from a double tap, harmless.
        if (isShowing()) {
            return;
        }
        super.show();
    }
    @Override
    public void dismiss() {
        // Dismiss on a hidden dialog does nothing, so button handlers can call it without checking
        // state first.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }
    /**
     * 对话弹窗
     *
     * @param activity   activity
     * @param message    message
     * @param rightStr   右侧按钮字符串
     * @param onCustom   事件
     */
    public static void openTipsDialog(Activity activity, String message, String rightStr, OnCustomListener onCustom) {
        // 弹窗
        DiaTipsBinding binding = (DiaTipsBinding) ViewUtils.getViewBinding(activity, R.layout.dia_tips);
        //会话对象
        MyDialog dialog = initDia(activity, AppUtils.getMaxPx_Width() * 4 / 5, binding.getRoot());
        // The width above is computed in integer math, multiplying before dividing, so a max width
        // of 1080 gives 864 px. Outside touches do not close the dialog, though the back key still
        // can because cancelable stays at Dialog's default.
        dialog.setCanceledOnTouchOutside(false);
        binding.tvTitle.setVisibility(View.GONE);
        binding.tvText.setText(message);
        binding.tvLeft.setText("取消");
        // Cancel only closes; no callback fires.
        binding.tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.tvRight.setText(rightStr);
        // Only this variant tints the right button blue; the others keep the layout's color.
        binding.tvRight.setTextColor(AppUtils.getColor(R.color.blue));
        binding.tvRight.setOnClickListener(v -> {
            // The dialog closes before the no-argument callback runs, so the callback sees it
            // already gone.
            dialog.dismiss();
            if (onCustom != null) {
                onCustom.OnCustom();
            }
        });
        dialog.show();
    }
    /**
     * 对话弹窗
     *
     * @param activity   activity
     * @param message    message
     * @param rightStr   右侧按钮字符串
     * @param onCustom   事件回调
     *                   <p>
     *                   取消：0
     *                   <p>
     *                   确定：1
     */
    public static void openTipsDialog1(Activity activity, String message, String rightStr, OnCustomListener onCustom) {
        // 弹窗
        DiaTipsBinding binding = (DiaTipsBinding) ViewUtils.getViewBinding(activity, R.layout.dia_tips);
        //会话对象
        MyDialog dialog = initDia(activity, AppUtils.getMaxPx_Width() * 4 / 5, binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        binding.tvTitle.setVisibility(View.GONE);
        binding.tvText.setText(message);
        binding.tvLeft.setText("取消");
        binding.tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
            if (onCustom != null) {
                // Cancel reports 0 after closing, letting one callback tell the two buttons apart.
                onCustom.OnCustom(0);
            }
        });
        binding.tvRight.setText(rightStr);
        binding.tvRight.setOnClickListener(v -> {
            dialog.dismiss();
            if (onCustom != null) {
                // Confirm reports 1 after closing.
                onCustom.OnCustom(1);
            }
        });
        dialog.show();
    }
    // 确定按钮不关闭弹窗，由回调拿到dialog自行处理
    public static void openTipsDialog2(Activity activity, String message, String rightStr, OnCustomListener onCustom) {
        // 弹窗
        DiaTipsBinding binding = (DiaTipsBinding) ViewUtils.getViewBinding(activity, R.layout.dia_tips);
        //会话对象
        MyDialog dialog = MyDialog.initDia(activity, AppUtils.getMaxPx_Width() * 4 / 5, binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        binding.tvTitle.setVisibility(View.GONE);
        binding.tvText.setText(message);
        binding.tvLeft.setText("取消");
        binding.tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.tvRight.setText(rightStr);
        // The right button does not dismiss here. The callback gets the dialog and must close it
        // itself, or it stays open, since outside touches are disabled.
        binding.tvRight.setOnClickListener(v -> {
            if (onCustom != null) {
                onCustom.OnCustom(dialog);
            }
        });
        dialog.show();
    }
    public static void openTipsDialog3(Activity activity, String message, String rightStr, OnCustomListener onCustom) {
        // 弹窗
        DiaTipsBinding binding = (DiaTipsBinding) ViewUtils.getViewBinding(activity, R.layout.dia_tips);
        //会话对象
        MyDialog dialog = MyDialog.initDia(activity, AppUtils.getMaxPx_Width() * 4 / 5, binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        binding.tvTitle.setVisibility(View.GONE);
        binding.tvText.setText(message);
        // Single-button form: the left button and vLine2 are hidden so only the right button
        // remains.
        binding.tvLeft.setVisibility(View.GONE);
        binding.vLine2.setVisibility(View.GONE);
        binding.tvRight.setText(rightStr);
        binding.tvRight.setOnClickListener(v -> {
            // The dialog is dismissed before it reaches the callback, so a further dismiss there
            // hits the override's early return.
            dialog.dismiss();
            if (onCustom != null) {
                onCustom.OnCustom(dialog);
            }
        });
        dialog.show();
    }
}
