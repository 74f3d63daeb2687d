/*
 * Opens the parent activity's page with a different template path and title; start launches it
 * from any context.
 */
package com.example.projectcollection2.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 儿童隐私政策：与隐私政策页相同的界面和占位符填充，只换模板和标题
 */
public class ChildPrivacyActivity extends GamePrivacyActivity {
    private static final String CHILD_POLICY_TEMPLATE_PATH = "templates/child-policy-template.html";

    public static void start(Context context) {
        Intent intent = new Intent(context, ChildPrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init, so this title replaces any title the parent set there.
        binding.tbTitle.binding.title.setText("儿童隐私政策");
    }

    @Override
    protected String templatePath() {
        return CHILD_POLICY_TEMPLATE_PATH;
    }
}
