/*
 * Main screen that fills the fpFragment container with three page fragments and a bottom
 * navigation list built from the Navigation enum, kept in step through selectPage. A "fragment"
 * extra chooses the page both at creation and when the activity is launched again. Once the ad
 * settings load, the banner and feed containers are filled.
 */
package com.example.projectcollection2.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.projectcollection2.ADActivity4;
import com.example.projectcollection2.BaseAdapter;
import com.example.projectcollection2.R;
import com.example.projectcollection2.bean.Navigation;
import com.example.projectcollection2.databinding.ActivityMainBinding;
import com.example.projectcollection2.databinding.ItemNavigationBinding;
import com.example.projectcollection2.fragment.Page1Fragment;
import com.example.projectcollection2.fragment.Page2Fragment;
import com.example.projectcollection2.fragment.Page3Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面：底部导航 + 三个页面（相机、相册、我的）
 * 启动参数 fragment 可指定显示的页面，例如 "Page2Fragment" 显示相册
 */
public class MainActivity extends ADActivity4<ActivityMainBinding> {

    private BaseAdapter<Navigation, ItemNavigationBinding> navigationAdapter;   // 底部导航适配器
    private final List<Fragment> fragments = new ArrayList<>();                 // 页面列表

    /**
     * Order matters: fragments must exist before selectPage checks the index, the adapter must
     * exist before selectPage calls setSelect2, and applyIntent runs after the default so a valid
     * extra overrides page 0.
     */
    @Override
    protected void init() {
        // 初始化页面
        initFragments();

        // 初始化底部导航
        initNavigation();

        // 默认显示第一页
        selectPage(0);

        // 根据启动参数切换页面
        applyIntent(getIntent());

        // 加载广告
        loadAd();
    }

    /**
     * 初始化页面容器
     */
    private void initFragments() {
        fragments.clear();
        fragments.add(new Page1Fragment());
        fragments.add(new Page2Fragment());
        fragments.add(new Page3Fragment());
        // The order in which pages are added here is the index order used by selectPage and the
        // navigation rows.
        binding.fpFragment.init(getSupportFragmentManager(), fragments);
    }

    /**
     * 初始化底部导航栏
     */
    private void initNavigation() {
        navigationAdapter = new BaseAdapter<>(R.layout.item_navigation);
        navigationAdapter.setItemListener((itemBinding, item, position) -> {
            if (item == null) return;
            // 选中项显示选中图标和主题色文字，其它显示未选中图标和灰色文字
            boolean selected = navigationAdapter.getSelect() == position;
            itemBinding.icon.setImageResource(selected ? item.getImage() : item.getImageUn());
            itemBinding.tvTitle.setText(item.getName());
            itemBinding.tvTitle.setTextColor(ContextCompat.getColor(context,
                    selected ? R.color.style_color : R.color.gray));
            // 点击切换页面
            itemBinding.getRoot().setOnClickListener(v -> selectPage(position));
        });
        navigationAdapter.setNewInstance(Arrays.asList(Navigation.values()));
        // One column per enum value puts all navigation items in a single row.
        binding.rvRecyclerNavigation.setLayoutManager(new GridLayoutManager(context, Navigation.values().length));
        binding.rvRecyclerNavigation.setAdapter(navigationAdapter);
    }

    /**
     * 选中导航项并显示对应页面
     */
    private void selectPage(int index) {
        // An index outside the page list is ignored, so the current page and highlight stay as
        // they are.
        if (index < 0 || index >= fragments.size()) return;
        navigationAdapter.setSelect2(index);
        binding.fpFragment.setCurrentItem(index);
    }

    /**
     * 根据启动参数 fragment（页面类名）显示对应页面
     */
    private void applyIntent(Intent intent) {
        if (intent == null) return;
        String fragmentName = intent.getStringExtra("fragment");
        if (fragmentName == null) return;
        for (int i = 0; i < fragments.size(); i++) {
            // Matching is by simple class name: "Page3Fragment" selects index 2, and an unknown
            // name leaves the page as it is.
            if (fragments.get(i).getClass().getSimpleName().equals(fragmentName)) {
                selectPage(i);
                return;
            }
        }
    }

    /**
     * 已在运行时（singleTop）再次启动，按新参数切换页面
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new Intent instead of the launch Intent.
        setIntent(intent);
        applyIntent(intent);
    }

    /**
     * 加载广告配置，成功后展示横幅和信息流广告
     */
    private void loadAd() {
        loadAdMessage(0, param -> {
            // Only Boolean.TRUE in param[0] counts as success; null, an empty array or any other
            // value shows no ads.
            if (param != null && param.length > 0 && Boolean.TRUE.equals(param[0])) {
                // 网络回调可能不在主线程
                runOnUiThread(() -> {
                    // The activity may have closed while the load was pending, and then no ad view
                    // is added.
                    if (isFinishing() || isDestroyed()) return;
                    openBabber(p -> showAdView(binding.clBabber, p));
                    openFlowAD(p -> showAdView(binding.clFlow, p));
                });
            }
        });
    }

    /**
     * 把广告view放入容器
     *
     * @param container 广告容器
     * @param p         回调参数：p[0] 是否成功，p[1] 广告view
     */
    private void showAdView(ViewGroup container, Object... p) {
        // A callback counts only if it carries a true flag and a View; anything else leaves the
        // container unchanged.
        if (p == null || p.length < 2 || !Boolean.TRUE.equals(p[0]) || !(p[1] instanceof View)) {
            return;
        }
        View adView = (View) p[1];
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            container.removeAllViews();
            // An ad view that is still attached elsewhere is detached first, because addView
            // throws for a child that already has a parent.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            container.addView(adView);
        });
    }
}
