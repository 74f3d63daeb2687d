/*
 * Exercises the album page through the real Page2Fragment hosted by MainActivity. add registers a
 * small PNG under a content Uri and stores the photo through PhotoRepository, and resetRepository
 * clears that class's static state by reflection so each test starts empty. openAlbum launches
 * MainActivity on the album page and keeps the fragment's root view for the lookup helpers. rows
 * and describe turn the laid-out RecyclerView children into a list of "#header" and photo-id
 * strings. Dialog helpers act on the latest dialog to pick menu options and to set or enter
 * passwords.
 */
package com.example.projectcollection2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.activity.CameraActivity;
import com.example.projectcollection2.activity.MainActivity;
import com.example.projectcollection2.bean.PhotoItem;
import com.example.projectcollection2.bean.PhotoRepository;
import com.example.projectcollection2.fragment.Page2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** 相册页（任务14-18），通过 MainActivity 里的真实 Page2Fragment 操作 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")   // 高屏：时间轴所有行都布局出来
public class AlbumTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, used to place a photo under the
     * yesterday header.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private Application app;
    private ActivityController<MainActivity> controller;
    private View page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Repository state is static and would carry photos and flags over from the previous test.
        resetRepository();
    }

    // 任务14：空列表提示、按日期分组（今天/昨天/yyyy年MM月dd日）、新的在前、标题占两列、onResume 重新加载
    @Test
    public void timelineGroupsByDateNewestFirst() {
        openAlbum();
        // An empty list hides the RecyclerView and shows the hint text instead.
        assertEquals(View.GONE, view(R.id.rv_photo_list).getVisibility());
        assertEquals("拍摄的照片会显示在这里", text(R.id.tv_empty));
        click(R.id.tv_encrypted);
        assertEquals("暂无加密照片", text(R.id.tv_empty));
        click(R.id.tv_default);

        long now = System.currentTimeMillis();
        // A fixed past timestamp, so its header shows the formatted date rather than a relative
        // label.
        add("old", 1583366400000L);   // 2020-03-05
        add("today1", now - 1000);
        add("yest", now - DAY);
        add("today2", now);
        // The photos were added after the page loaded; pausing and resuming makes it reload the
        // list.
        controller.pause().resume();   // 返回页面时重新加载

        List<View> rows = rows();
        // Headers come newest first, each followed by its photos newest first; today2 at now comes
        // before today1 at now - 1000.
        assertEquals(Arrays.asList("#今天", "today2", "today1", "#昨天", "yest",
                "#" + new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                        .format(1583366400000L), "old"), describe(rows));
        // A header spans the whole row while a photo takes one column, so a header wider than 1.5
        // photo cells shows the span.
        assertTrue(rows.get(0).getWidth() > rows.get(1).getWidth() * 3 / 2);   // 标题占满一行
        assertEquals(View.GONE, view(R.id.tv_empty).getVisibility());
    }

    // 任务15：点照片打开预览（显示该照片 Uri），关闭 关掉
    @Test
    public void tapOpensPreviewAndCloseDismisses() {
        add("p1", System.currentTimeMillis());
        openAlbum();
        photo("p1").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView iv = dialog.findViewById(R.id.iv_dialog_photo);
        // Reads the ImageView's private mUri field by reflection to learn which Uri was set on it.
        Object shown = ReflectionHelpers.getField(iv, "mUri");
        assertEquals(uri("p1"), String.valueOf(shown));
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    // 任务16：长按加密（首次设密码）、移出加密、删除（确认），重启后状态仍在
    @Test
    public void longPressEncryptDecryptDeleteAndPersist() {
        long now = System.currentTimeMillis();
        // Timestamps now, now - 1 and now - 2 fix the order a, b, c, all under the today header.
        add("a", now);
        add("b", now - 1);
        add("c", now - 2);
        openAlbum();

        longPressMenu("a", "将照片加密");
        // No password exists yet, so the first encryption asks for one to be set.
        setPassword("1234", "1234");
        assertEquals("照片已加入加密列表", ShadowToast.getTextOfLatestToast());
        // The encrypted photo a leaves the default list.
        assertEquals(Arrays.asList("#今天", "b", "c"), describe(rows()));

        click(R.id.tv_encrypted);
        // The encrypted list stays locked until the password is entered.
        unlock("1234");
        assertEquals(Arrays.asList("#今天", "a"), describe(rows()));
        longPressMenu("a", "将照片移出加密列表");
        assertEquals("照片已移出加密列表", ShadowToast.getTextOfLatestToast());
        // Moving a out leaves the encrypted list empty.
        assertEquals("暂无加密照片", text(R.id.tv_empty));

        click(R.id.tv_default);
        longPressMenu("b", "删除照片");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the delete; idling runs the deletion and its toast.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("照片已删除", ShadowToast.getTextOfLatestToast());
        // 已有密码：直接加密，不再弹设置密码框
        longPressMenu("c", "将照片加密");
        assertEquals("照片已加入加密列表", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("#今天", "a"), describe(rows()));

        // 模拟进程重启：清空内存中的仓库，重新启动
        controller.pause().stop().destroy();
        // Clearing the static state forces the repository to read back from SharedPreferences, so
        // what reappears proves it was saved.
        resetRepository();
        openAlbum();
        assertEquals(Arrays.asList("#今天", "a"), describe(rows()));
        click(R.id.tv_encrypted);
        unlock("1234");
        // c, encrypted with the existing password, is the only encrypted photo after restart; a
        // was moved out and b deleted.
        assertEquals(Arrays.asList("#今天", "c"), describe(rows()));
    }

    // 任务17：设密码错误（空/不一致），加密模式上锁，解锁错误（空/错误），回到默认后重新上锁
    @Test
    public void passwordErrorsAndEncryptedLock() {
        add("a", System.currentTimeMillis());
        openAlbum();
        longPressMenu("a", "将照片加密");
        AlertDialog set = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码不能为空", submit(set, "", ""));
        // A blank confirm field counts as empty even when the first field has text.
        assertEquals("密码不能为空", submit(set, "12", " "));
        // A mismatch shows an error and keeps the dialog open.
        assertEquals("两次密码不一致", submit(set, "1234", "1243"));
        assertTrue(set.isShowing());
        assertEquals(null, submit(set, " 1234 ", "1234"));   // 去掉首尾空格后一致
        assertFalse(set.isShowing());

        click(R.id.tv_encrypted);
        // The encrypted tab is covered by an overlay until it is unlocked.
        assertEquals(View.VISIBLE, view(R.id.v_encrypted_overlay).getVisibility());
        click(R.id.btn_overlay_unlock);
        AlertDialog in = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码不能为空", submit(in, "  ", null));
        // A wrong password keeps both the dialog and the overlay.
        assertEquals("密码错误", submit(in, "4321", null));
        assertTrue(in.isShowing());
        assertEquals(View.VISIBLE, view(R.id.v_encrypted_overlay).getVisibility());
        assertEquals(null, submit(in, "1234", null));
        assertFalse(in.isShowing());
        assertEquals(View.GONE, view(R.id.v_encrypted_overlay).getVisibility());

        click(R.id.tv_default);
        click(R.id.tv_encrypted);
        assertEquals(View.VISIBLE, view(R.id.v_encrypted_overlay).getVisibility());
    }

    // 任务18：iv_add 打开拍照页
    @Test
    public void addButtonOpensCamera() {
        openAlbum();
        click(R.id.iv_add);
        // The started intent is checked only by its target class.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- 操作 ----

    /** 仓库的静态状态跨测试保留：清空列表并让它重新读取当前应用的 SharedPreferences */
    private void resetRepository() {
        ReflectionHelpers.<List<?>>getStaticField(PhotoRepository.class, "PHOTO_LIST").clear();
        // Clearing the list and resetting loaded makes the next access reload. The preferences are
        // nulled because each Robolectric test gets a new application, and an object kept from an
        // earlier one would point at the old storage.
        ReflectionHelpers.setStaticField(PhotoRepository.class, "loaded", false);
        ReflectionHelpers.setStaticField(PhotoRepository.class, "sharedPreferences", null);
    }

    /** 和相机一样从 extra fragment=Page2Fragment 打开相册 */
    private void openAlbum() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("fragment", "Page2Fragment");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs the pending fragment transactions, so Page2Fragment has a view before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // The helpers below search only inside this view, not the whole activity.
            if (f instanceof Page2Fragment) page = f.requireView();
        }
    }

    private static String uri(String id) {
        return "content://com.example.test/photo/" + id;
    }

    /** 照片的 content Uri 注册一张小 PNG，日期按时间戳取 */
    private void add(String id, long time) {
        // A 4×4 PNG is enough for the image loading to decode. Registering it under the photo's
        // Uri lets the content resolver return its bytes.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri(id)),
                () -> new ByteArrayInputStream(png));
        // The date string is derived from the same timestamp, so the grouping date and the sort
        // time agree.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
        PhotoRepository.addPhoto(app, new PhotoItem(id, date, uri(id), time, false));
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after each click runs work the click queued, such as list reloads and dialogs.
        ShadowLooper.idleMainLooper();
    }

    private List<View> rows() {
        RecyclerView rv = (RecyclerView) view(R.id.rv_photo_list);
        // Idling lets pending adapter changes be laid out first. Only laid-out children are
        // returned, which is why the class asks for a tall screen.
        ShadowLooper.idleMainLooper();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    /** 标题行 → "#标题"，照片行 → 照片 id（由其 Uri 得出） */
    private static List<String> describe(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            TextView header = row.findViewById(R.id.tv_section_date);
            // Only header rows contain tv_section_date; any other row is a photo.
            if (header != null) {
                out.add("#" + header.getText());
            } else {
                Object u = ReflectionHelpers.getField(row.findViewById(R.id.iv_photo_preview), "mUri");
                // uri("") gives the bare prefix, so removing it leaves the photo id; for example
                // uri("p1") becomes "p1".
                out.add(String.valueOf(u).replace(uri(""), ""));
            }
        }
        return out;
    }

    private View photo(String id) {
        List<View> rows = rows();
        // A missing id gives index -1, and get then throws, failing the test.
        return rows.get(describe(rows).indexOf(id));
    }

    /** 长按照片，在操作菜单里点 option */
    private void longPressMenu(String id, String option) {
        // performLongClick returns true only if a long-click listener handled it, so the assertion
        // proves one is set.
        assertTrue(photo(id).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = menu.getListView();
        int index = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Options are matched by exact text; if several match, the last one wins.
            if (option.equals(list.getAdapter().getItem(i).toString())) index = i;
        }
        assertTrue(option, index >= 0);
        // A null view is accepted; the call runs the list's item-click listener for that position.
        list.performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    /** 在密码框里填写并点确认，返回显示的错误（无错误为 null） */
    private static String submit(AlertDialog dialog, String pwd, String confirm) {
        ((EditText) dialog.findViewById(R.id.et_password)).setText(pwd);
        // A null confirm leaves the second field alone, for the unlock dialog, which is used with
        // only the password field.
        if (confirm != null) ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText(confirm);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TextView error = dialog.findViewById(R.id.tv_error);
        // The error text counts only when visible, so an old message left hidden reads as no
        // error.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private void setPassword(String pwd, String confirm) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm field tells the set-password dialog apart from the unlock dialog.
        assertNotNull(dialog.findViewById(R.id.et_confirm_password));
        assertEquals(null, submit(dialog, pwd, confirm));
    }

    private void unlock(String pwd) {
        // Unlocking must start from the locked overlay and end with the overlay gone.
        assertEquals(View.VISIBLE, view(R.id.v_encrypted_overlay).getVisibility());
        click(R.id.btn_overlay_unlock);
        assertEquals(null, submit((AlertDialog) ShadowDialog.getLatestDialog(), pwd, null));
        assertEquals(View.GONE, view(R.id.v_encrypted_overlay).getVisibility());
    }
}
