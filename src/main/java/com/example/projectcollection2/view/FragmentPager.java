/*
 * Hosts a list of fragments inside this frame and keeps each page's state while switching between
 * them. init must run first: it stores the manager and the page list, and reuses any fragment the
 * manager already holds under this view's tag for the same index. setCurrentItem then adds the
 * chosen page on its first showing, hides the other added pages, and runs it all as one
 * synchronous transaction. Tags are built from the view id, so the id must stay the same across
 * recreation for the lookup to match.
 */
package com.example.projectcollection2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面容器
 * 第一次显示时把Fragment添加到本视图中，之后通过 show/hide 切换，保留各页面状态
 */
public class FragmentPager extends FrameLayout {

    private static final String TAG_PREFIX = "FragmentPager:";

    private FragmentManager fragmentManager;
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentPager(@NonNull Context context) {
        super(context);
    }

    public FragmentPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置FragmentManager和页面列表
     * 页面重建时（FragmentManager已恢复同位置的Fragment），沿用已恢复的Fragment
     */
    public void init(FragmentManager fm, List<Fragment> list) {
        // 容器需要id才能添加Fragment
        if (getId() == NO_ID) {
            // A generated id is unique in the window; without an id, add(containerId, …) has no
            // container to target, and the id is also part of every tag.
            setId(generateViewId());
        }
        fragmentManager = fm;
        fragments.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // After recreation the manager already holds the old fragment under this tag, so
            // reusing it avoids adding a second copy. For example, index 1 in a view with id 7 is
            // looked up as "FragmentPager:7:1".
            Fragment restored = fm.findFragmentByTag(makeTag(i));
            fragments.add(restored != null ? restored : list.get(i));
        }
    }

    /**
     * 显示指定页面，隐藏其它页面
     */
    public void setCurrentItem(int index) {
        // A call before init, after the manager is destroyed, or with an index outside the list
        // does nothing.
        if (fragmentManager == null || fragmentManager.isDestroyed()
                || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // 首次显示：添加到本视图中
                    transaction.add(getId(), fragment, makeTag(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the show and hide at once; allowing state loss keeps a switch after
        // state has been saved from throwing.
        transaction.commitNowAllowingStateLoss();
    }

    private String makeTag(int index) {
        return TAG_PREFIX + getId() + ":" + index;
    }
}
