/*
 * Custom title bar that inflates layout_title into itself through data binding. addDefaultLeftBack
 * and addDefaultRightText each build a view and store it in a public field, so callers can attach
 * click listeners. They place it vertically centred at the left or right edge of binding.rlTitle.
 * Calling either method again first detaches the view held in the field, so only one of each
 * stays.
 */
package com.example.projectcollection2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.example.projectcollection2.R;
import com.example.projectcollection2.databinding.LayoutTitleBinding;

/**
 * 标题栏
 * 加载 layout_title，可添加左侧返回按钮和右侧文字按钮
 */
public class TitleBar extends RelativeLayout {

    public LayoutTitleBinding binding;
    public ImageView leftImg;     // 左侧按钮
    public TextView rightText;    // 右侧文字

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated layout inside this RelativeLayout; rlTitle from the
        // binding is where both buttons are added.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_title, this, true);
    }

    /**
     * 添加左侧返回按钮（垂直居中）
     *
     * @param drawableRes 图标资源
     */
    public void addDefaultLeftBack(int drawableRes) {
        // The old icon must leave its parent before the field is overwritten, or a repeated call
        // would leave two icons.
        removeFromParent(leftImg);
        leftImg = new ImageView(getContext());
        leftImg.setImageResource(drawableRes);
        // 12dp of padding on every side enlarges the touch area. At density 2.0 this gives 24 px.
        int padding = dp(12);
        leftImg.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_START follows the layout direction, and ALIGN_PARENT_LEFT is set alongside
        // it so the icon still sits at the left when START is not resolved.
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        binding.rlTitle.addView(leftImg, params);
    }

    /**
     * 添加右侧文字按钮（垂直居中）
     *
     * @param text     文字
     * @param colorRes 文字颜色资源
     */
    public void addDefaultRightText(String text, int colorRes) {
        removeFromParent(rightText);
        rightText = new TextView(getContext());
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        // Size is given in sp, so it scales with the user's font size setting.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        int padding = dp(12);
        rightText.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // END and RIGHT are both set, mirroring the left button, so the text sits at the far edge
        // in either layout direction.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        binding.rlTitle.addView(rightText, params);
    }

    /**
     * 重复添加时移除旧的按钮
     */
    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child. A view that was never attached has no parent
        // and is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates it. At density 1.5, dp(1) gives
        // 1.5, which becomes 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
