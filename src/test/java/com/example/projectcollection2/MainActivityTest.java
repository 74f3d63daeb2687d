/*
 * Robolectric tests that drive MainActivity through its bottom navigation RecyclerView. Each test
 * builds the activity, taps items by clicking the bar's child views, then uses assertSelected to
 * check which of the three page fragments is visible and which icon and text colour each item
 * shows. The helpers tapTab, page and assertSelected share the PAGES order: index i always means
 * the i-th tab, the i-th fragment class and the nav_(i+1) drawables. Idling the main looper around
 * each click lets posted work finish before state is read.
 */
package com.example.projectcollection2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.activity.MainActivity;
import com.example.projectcollection2.fragment.Page1Fragment;
import com.example.projectcollection2.fragment.Page2Fragment;
import com.example.projectcollection2.fragment.Page3Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order must match the navigation bar's item order, because page() and assertSelected look
     * up fragments by exact class at these indexes.
     */
    private static final Class<?>[] PAGES = {Page1Fragment.class, Page2Fragment.class, Page3Fragment.class};

    @Test
    public void launcherShowsThreeTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs pending main-looper work before the bar is read, so the item views are present when
        // their count is taken.
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        RecyclerView bar = activity.findViewById(R.id.rv_recycler_navigation);
        assertEquals(3, bar.getChildCount());
        String[] names = {"相机", "相册", "我的"};
        for (int i = 0; i < 3; i++) {
            // Treats child position as item position, which holds only while all three items are
            // laid out in order.
            TextView title = bar.getChildAt(i).findViewById(R.id.tv_title);
            assertEquals(names[i], title.getText().toString());
        }
    }

    // 任务1+3：点 相册、我的、再点 相册 —— 显示对应页面、图标/颜色切换，页面状态保留
    @Test
    public void tappingTabsShowsPagesAndSwapsIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSelected(activity, 0);

        tapTab(activity, 1);
        assertSelected(activity, 1);
        // Kept so that, after switching away and back, the view can be compared by identity.
        View albumView = page(activity, 1).getView();

        tapTab(activity, 2);
        assertSelected(activity, 2);
        // 我的：空页面布局（ScrollView 内只有“我的”）
        View mine = page(activity, 2).getView();
        assertTrue(mine instanceof ScrollView);
        assertEquals("我的", ((TextView) ((ScrollView) mine).getChildAt(0)).getText().toString());

        tapTab(activity, 1);
        assertSelected(activity, 1);
        // The same View instance proves the album fragment's view was not recreated on return.
        assertSame(albumView, page(activity, 1).getView()); // 未重建
    }

    // 任务2：extra fragment=Page2Fragment 启动时和 onNewIntent 时都打开相册
    @Test
    public void fragmentExtraOpensAlbumOnStartAndNewIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("fragment", "Page2Fragment");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Lets any selection posted while the activity handled the extra happen before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertSelected(activity, 1);

        // Switches away first so the newIntent below must change the selection back; otherwise the
        // final check would pass even if onNewIntent ignored the extra.
        tapTab(activity, 0);
        assertSelected(activity, 0);
        // ActivityController.newIntent delivers the intent to onNewIntent of the already running
        // activity.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("fragment", "Page2Fragment"));
        ShadowLooper.idleMainLooper();
        assertSelected(activity, 1);
    }

    /**
     * Idles before the click so the bar has its item views, and idles after it so the click's
     * effects are applied before anything is asserted.
     */
    private static void tapTab(MainActivity activity, int index) {
        ShadowLooper.idleMainLooper();
        RecyclerView bar = activity.findViewById(R.id.rv_recycler_navigation);
        bar.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Matches by exact class, so a subclass does not count; returns null when that page's fragment
     * has not been added, for example a tab never opened.
     */
    private static Fragment page(MainActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == PAGES[index]) return f;
        }
        return null;
    }

    // 只有第 index 页可见；选中项用选中图标和主题色，其它用未选中图标
    private static void assertSelected(MainActivity activity, int index) {
        for (int i = 0; i < PAGES.length; i++) {
            Fragment f = page(activity, i);
            // A page counts as shown only if it exists, has a view, is not hidden and its view is
            // VISIBLE; a never-opened page (null) therefore counts as not shown, which is expected
            // whenever i != index.
            boolean shown = f != null && f.getView() != null && !f.isHidden()
                    && f.getView().getVisibility() == View.VISIBLE;
            assertEquals("page " + i, i == index, shown);
        }
        RecyclerView bar = activity.findViewById(R.id.rv_recycler_navigation);
        for (int i = 0; i < 3; i++) {
            View item = bar.getChildAt(i);
            ImageView icon = item.findViewById(R.id.icon);
            // getCreatedFromResId gives the drawable resource the icon was loaded from, so the
            // check compares resource names rather than pixels.
            int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
            // For example, with index 1: item 0 expects nav_1_un, item 1 expects nav_2 and item 2
            // expects nav_3_un.
            String expected = "nav_" + (i + 1) + (i == index ? "" : "_un");
            assertEquals(expected, activity.getResources().getResourceEntryName(res));
            int color = ContextCompat.getColor(activity, i == index ? R.color.style_color : R.color.gray);
            assertEquals(color, ((TextView) item.findViewById(R.id.tv_title)).getCurrentTextColor());
        }
    }
}
