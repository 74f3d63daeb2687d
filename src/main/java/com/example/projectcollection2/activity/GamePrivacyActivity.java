/*
 * Shows a privacy policy in a WebView, built from an HTML template in assets. init sets up the
 * title bar and WebView. loadHtmlContent then reads the template through templatePath and
 * readHtmlFromAssets, fills placeholders with the app name, company and email strings, and loads
 * the result. Clicked links are intercepted: a childprivacy: URL opens ChildPrivacyActivity, and
 * any other URL loads in the same WebView.
 */
package com.example.projectcollection2.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.projectcollection2.BaseActivity;
import com.example.projectcollection2.R;
import com.example.projectcollection2.databinding.ActivityGamePrivacyBinding;
import com.example.projectcollection2.tools.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GamePrivacyActivity extends BaseActivity<ActivityGamePrivacyBinding> {
    private static final String GAME_POLICY_TEMPLATE_PATH = "templates/game-policy-template.html";

    public static void start(Context context) {
        Intent intent = new Intent(context, GamePrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        binding.tbTitle.addDefaultLeftBack(R.drawable.default_back);
        binding.tbTitle.leftImg.setOnClickListener(v-> finish());
        binding.tbTitle.binding.title.setText("隐私政策");

        // 设置WebView
        WebSettings webSettings = binding.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.web.setWebChromeClient(new WebChromeClient());
        binding.web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                String url = String.valueOf(request.getUrl());
                // Returning true for every URL means the WebView never navigates on its own.
                // Ordinary links are loaded explicitly with loadUrl, while the child-privacy
                // scheme starts a new activity and loads nothing.
                if (url.startsWith("childprivacy://")){
                    ChildPrivacyActivity.start(GamePrivacyActivity.this);
                }else {
                    view.loadUrl(url);
                }
                return true;
            }
        });


        // 读取并填充HTML模板
        loadHtmlContent();
    }

    /**
     * 加载HTML内容
     */
    private void loadHtmlContent() {
        try {
            // 读取HTML模板
            String htmlTemplate = readHtmlFromAssets(templatePath());

            // 填充占位符
            String displayName = AppUtils.getAppName();
            String company = AppUtils.getString(R.string.company);
            // In the replace chain below, "[[${email}]]" must be replaced before "${email}". In
            // the other order it would turn into "[[" plus the address plus "]]". The ${owner}
            // placeholder also receives the company name, and two literal label phrases in the
            // template are swapped for the app and company names.
            String email = AppUtils.getString(R.string.email);

            // 替换占位符
            String htmlContent = htmlTemplate
                    .replace("${displayName}", displayName)
                    .replace("${company}", company)
                    .replace("${owner}", company)
                    .replace("[[${email}]]", email)
                    .replace("${email}", email)
                    .replace("应用名称", displayName)
                    .replace("公司名称", company);

            // 加载到WebView
            binding.web.loadDataWithBaseURL(
                    "file:///android_asset/",
                    htmlContent,
                    "text/html",
                    "UTF-8",
                    null
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模板路径，子类（儿童隐私政策）可替换
     */
    protected String templatePath() {
        return GAME_POLICY_TEMPLATE_PATH;
    }

    /**
     * 从Assets读取HTML文件
     */
    private String readHtmlFromAssets(String fileName) {
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing "\n", so the result ends with a
                // newline even if the asset does not.
                content.append(line).append("\n");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any read error the method returns an empty string. That string passes through the
            // replacements unchanged and is loaded as an empty page.
            return "";
        }
        return content.toString();
    }

    @Override
    protected boolean black() {
        return true;
    }

    @Override
    protected boolean setStateBar() {
        return true;
    }
}
