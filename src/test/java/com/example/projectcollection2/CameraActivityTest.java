/*
 * Drives CameraActivity on Robolectric camera shadows, using the CameraRig helpers statically
 * imported here, such as installCameras, advance, advanceUntil, item, txt and camera. Expected
 * names and lists come from CameraResources. open builds the activity with a camera_index and its
 * matching name, optionally after granting permissions first, then lets the clock run so binding
 * and the UI settle. Each action taps a view and advances the clock. Dialogs are reached through
 * the latest dialog, and camera state is read back through CameraX's CameraInfo and
 * Camera2CameraControl. installCameras runs before each test and shutdownCameraX after it.
 */
package com.example.projectcollection2;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.example.projectcollection2.CameraRig.*;
import static com.example.projectcollection2.resources.CameraResources.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.camera2.CaptureRequest;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.*;
import androidx.camera.core.CameraInfo;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.activity.*;
import com.example.projectcollection2.dialog.MyDialog;
import com.example.projectcollection2.view.TitleBar;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.function.Predicate;

/** Jobs 6-13: CameraActivity on Robolectric's camera shadows (see CameraRig). */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity a;

    @Before
    public void cameras() {
        // Runs before any activity is built, so open finds the cameras in place.
        installCameras();
    }

    @After
    public void shutdown() throws Exception {
        shutdownCameraX();
    }

    private void open(int index, boolean granted) {
        // Granting happens before the activity is built, so its first permission check passes and
        // no tips dialog appears.
        if (granted) grantAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("camera_index", index).putExtra("camera_name", CAMERA_LIST[index].name);
        a = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ((PreviewView) v(R.id.tv_camera_preview)).setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        // Advancing 1000 lets the asynchronous camera start and UI setup finish before the test's
        // checks.
        advance(1000);
    }

    private String text(int id) {
        return txt(a.getWindow().getDecorView(), id);
    }

    private int icon(ImageView view) {
        // Compares drawables by the resource id the shadow recorded they were created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private View row(int listId, int position) {
        return item(v(listId), position);
    }

    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private void tap(View v) {
        v.performClick();
        // Advancing 300 after each click lets the posted work and toasts complete.
        advance(300);
    }

    private RecyclerView dialogList() {
        // The dialog's custom panel holds the list as its first child.
        return (RecyclerView) ((ViewGroup) getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private boolean lensOpen(int facing) throws Exception {
        CameraState.Type type = camera(facing).getCameraState().getValue().getType();
        // OPENING counts as well, since the camera may still be moving towards OPEN when this is
        // read.
        return type == CameraState.Type.OPEN || type == CameraState.Type.OPENING;
    }

    // Job 6/7/8: all granted -> camera bound and UI built at once; camera_index preselects.
    @Test
    public void grantedBuildsCameraUi() throws Exception {
        open(11, true);
        // With every permission granted, no tips dialog is shown.
        assertNull(getLatestDialog());
        assertEquals("Instax", text(R.id.tv_camera_name));
        assertEquals(R.mipmap.instax, icon(v(R.id.iv_camera_icon)));
        // The title bar's right text is the border button.
        assertEquals("边框", ((TitleBar) v(R.id.tb_title)).rightText.getText().toString());
        assertEquals(TOP_CONTROL_TEXTS[2], txt(row(R.id.rv_top_controls, 2), R.id.tv_control_text));
        assertEquals(GONE, v(R.id.iv_border).getVisibility());
        assertTrue(lensOpen(CameraSelector.LENS_FACING_BACK));
    }

    // Answers the pending system permission request the way the platform does (activity result).
    private void answerPermissions(boolean grant) {
        // The permission request arrives as an activity started for result; its names extra lists
        // what was asked.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(Arrays.asList(names).containsAll(Arrays.asList(PERMISSIONS)));
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? 0 : -1); // PERMISSION_GRANTED / PERMISSION_DENIED
        // Granting is also recorded with the package manager, so any later permission check agrees
        // with the result sent back.
        if (grant) grantAll();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // Drains the started activities above, then advances so the result handling settles.
        advance(500);
    }

    private void rationale(boolean show) {
        // Rationale true after a denial marks it as ordinary. False marks it as permanent, which
        // the activity answers with the settings dialog.
        for (String p : PERMISSIONS) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
    }

    // Job 6: not granted -> dia_tips; its button requests; an ordinary denial changes nothing, a
    // permanent one offers the app's settings page; the tips dialog stays until all are granted.
    @Test
    public void notGrantedAsksThroughTipsDialog() {
        open(2, false);
        Dialog tips = getLatestDialog();
        assertTrue(tips instanceof MyDialog && tips.isShowing());
        assertEquals("相机功能需要相机和存储权限，用于拍摄照片和保存到相册", txt(tips.getWindow().getDecorView(), R.id.tv_text));
        // While permissions are missing, the camera UI isn't built and the name stays empty.
        assertEquals("", text(R.id.tv_camera_name));

        rationale(true);
        tap(tips.findViewById(R.id.tv_right));
        answerPermissions(false);
        // An ordinary denial opens no new dialog; the tips dialog is still the latest.
        assertSame(tips, getLatestDialog());

        rationale(false);
        tap(tips.findViewById(R.id.tv_right));
        answerPermissions(false);
        // A permanent denial opens a second dialog over the tips dialog.
        Dialog settings = getLatestDialog();
        assertNotSame(tips, settings);
        assertTrue(tips.isShowing());
        settings.findViewById(R.id.tv_right).performClick();
        // Its right button opens this app's details page in system settings.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + a.getPackageName(), intent.getDataString());

        tap(tips.findViewById(R.id.tv_right));
        answerPermissions(true);
        assertFalse(tips.isShowing());
        // Once everything is granted, the tips dialog closes and index 2 preselects DSLR.
        assertEquals("DSLR", text(R.id.tv_camera_name));
    }

    private void allFilesAccess(int mode) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // The package name must match the app's own for the mode to apply to it.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.example.projectcollection2", mode);
    }

    // Job 6: all-files access (special) is asked through its own settings page, then rechecked.
    @Test
    public void allFilesAccessThroughItsSettingsPage() {
        // All-files access starts in the default mode, so the tips dialog appears even though open
        // grants the other permissions.
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
        open(2, true);
        Dialog tips = getLatestDialog();
        tap(tips.findViewById(R.id.tv_right));
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());
        assertEquals("package:" + a.getPackageName(), page.getDataString());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Even a cancelled result triggers a recheck, which now sees MODE_ALLOWED and builds the
        // UI.
        shadowOf(a).receiveResult(page, Activity.RESULT_CANCELED, null);
        advance(500);
        assertFalse(tips.isShowing());
        assertEquals("DSLR", text(R.id.tv_camera_name));
    }

    private int controlColour(int position) {
        return ((TextView) row(R.id.rv_top_controls, position).findViewById(R.id.tv_control_text)).getCurrentTextColor();
    }

    private void tapControl(int position, String toast, int colourRes) {
        tap(row(R.id.rv_top_controls, position));
        // The toast text doubles as the failure message for the colour check.
        assertEquals(toast, getTextOfLatestToast());
        assertEquals(toast, a.getColor(colourRes), controlColour(position));
    }

    /** Waits (up to 5 s) for the bound back camera's video stabilization request option to be mode. */
    private void assertStabilization(int mode) {
        // A holder array lets the lambda keep the last value it read, for the final assertion.
        Integer[] option = new Integer[1];
        advanceUntil(() -> {
            try {
                // Binding with no use cases returns the Camera for the back lens on this
                // lifecycle, giving access to its control.
                Camera bound = ProcessCameraProvider.getInstance(a).get().bindToLifecycle(a, CameraSelector.DEFAULT_BACK_CAMERA);
                option[0] = Camera2CameraControl.from(bound.getCameraControl()).getCaptureRequestOptions()
                        .getCaptureRequestOption(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE);
            } catch (Exception e) {
                // The lambda can't throw checked exceptions, so failures from the future are
                // wrapped.
                throw new RuntimeException(e);
            }
            // The option may be unset, giving null, while the request is still being applied.
            return option[0] != null && option[0] == mode;
        }, 5000);
        assertEquals(Integer.valueOf(mode), option[0]);
    }

    // Job 7: 美颜/防抖/锁定 toggle (toast + colour; 防抖 sets the camera's stabilization); 灯光
    // cycles auto -> on -> off.
    @Test
    public void topControlsToastAndColour() {
        open(0, true);
        // Position 0 toggles with each tap; on and off show in the text colour.
        tapControl(0, "美颜已开启", R.color.pink);
        tapControl(0, "美颜已关闭", R.color.style_color);
        tapControl(1, "防抖已开启", R.color.blue);
        assertStabilization(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
        tapControl(1, "防抖已关闭", R.color.style_color);
        assertStabilization(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        tapControl(3, "曝光已锁定", R.color.yellow);
        tapControl(3, "曝光已解锁", R.color.style_color);
        // Position 4 cycles through three states: auto in green, on in yellow, off in the default
        // colour.
        tapControl(4, "闪光灯已设置为自动", R.color.green);
        tapControl(4, "闪光灯已开启", R.color.yellow);
        tapControl(4, "闪光灯已关闭", R.color.style_color);
    }

    private ListView countdownDialog() {
        tap(row(R.id.rv_top_controls, 2));
        return ((AlertDialog) getLatestDialog()).getListView();
    }

    private void choose(ListView list, int position) {
        // Passing the row view, position and id runs the dialog's item click handler.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    // Job 7/11: 倒计时 opens 关闭/3秒/5秒/10秒; a choice toasts, colours the button green (关闭
    // restores it), is preselected next time and delays the capture.
    @Test
    public void countdownChoice() {
        open(0, true);
        ListView list = countdownDialog();
        assertEquals(4, list.getCount());
        // Position 3 is the last of the four countdown options.
        assertEquals("10秒", list.getItemAtPosition(3).toString());
        choose(list, 1);
        assertEquals("倒计时已设置为3秒", getTextOfLatestToast());
        assertEquals(a.getColor(R.color.green), controlColour(2));
        assertFalse(getLatestDialog().isShowing());
        tap(v(R.id.ll_capture));
        // With a 3 s countdown, a capture tap toasts the countdown first.
        assertEquals("倒计时 3 秒", getTextOfLatestToast());

        list = countdownDialog();
        // Reopening the dialog shows the previous choice checked.
        assertEquals(1, list.getCheckedItemPosition());
        choose(list, 0);
        assertEquals("倒计时已关闭", getTextOfLatestToast());
        assertEquals(a.getColor(R.color.style_color), controlColour(2));
    }

    private void mode(int position) {
        tap(row(R.id.rv_mode_switch, position));
    }

    private void selectors(int camera, int stitch) {
        assertEquals(camera, v(R.id.ll_camera_selector).getVisibility());
        assertEquals(stitch, v(R.id.ll_stitch_selector).getVisibility());
    }

    private View divider() {
        // The divider is found by its tag, so null means it has been removed.
        return ((ViewGroup) v(R.id.rl_camera_container)).findViewWithTag("stitch_divider");
    }

    // Job 7/8/9: only the chosen mode is highlighted; 摄像 shows the video camera, 拼图 swaps the
    // camera selector for the stitch bar and divider, 拍照 restores the photo camera.
    @Test
    public void modeSwitchShowsAndHidesSelectors() {
        open(11, true);
        mode(1);
        for (int i = 0; i < 3; i++) {
            TextView name = row(R.id.rv_mode_switch, i).findViewById(R.id.tv_mode_name);
            assertEquals(MODE_SWITCH_TEXTS[i], name.getText().toString());
            // Only the selected mode uses style_color; the other two are white.
            assertEquals(i == 1 ? a.getColor(R.color.style_color) : Color.WHITE, name.getCurrentTextColor());
        }
        selectors(VISIBLE, GONE);
        // Video mode switches the name to the first video camera.
        assertEquals(VIDEO_CAMERA_LIST[0].name, text(R.id.tv_camera_name));
        mode(2);
        selectors(GONE, VISIBLE);
        assertNotNull(divider());
        mode(0);
        selectors(VISIBLE, GONE);
        assertNull(divider());
        // Returning to photo mode restores the camera opened with index 11.
        assertEquals("Instax", text(R.id.tv_camera_name));
    }

    // Job 9: stitch bar 上下拼接/左右拼接/还原: divider direction, black mask over the second half, toasts.
    @Test
    public void stitchBar() {
        open(0, true);
        mode(2);
        ViewGroup container = v(R.id.rl_camera_container);
        View mask = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // The mask is a plain View with no tag; the divider carries a tag, so it is left out.
            if (child.getClass() == View.class && child.getTag() == null) mask = child;
        }
        assertEquals(VISIBLE, mask.getVisibility());
        // Top-bottom stitching masks half the height; a 1200 high container gives 600.
        assertEquals(container.getHeight() / 2, mask.getLayoutParams().height);
        assertEquals(2, divider().getLayoutParams().height);
        String[] names = {"上下拼接", "左右拼接", "还原"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], txt(row(R.id.rv_stitch_selector, i), R.id.tv_stitch_name));
        }
        tap(row(R.id.rv_stitch_selector, 1));
        assertEquals("已选择左右拼接", getTextOfLatestToast());
        // Left-right stitching turns the divider vertical, 2 wide, and the mask takes half the
        // width.
        assertEquals(2, divider().getLayoutParams().width);
        assertEquals(VISIBLE, mask.getVisibility());
        assertEquals(container.getWidth() / 2, mask.getLayoutParams().width);
        tap(row(R.id.rv_stitch_selector, 2));
        assertEquals("已还原", getTextOfLatestToast());
        assertNull(divider());
        assertEquals(GONE, mask.getVisibility());
    }

    private void pickCamera(int position, int listSize) {
        tap(v(R.id.ll_camera_selector));
        Dialog dialog = getLatestDialog();
        // The list size tells which camera list the dialog shows.
        assertEquals(listSize, dialogList().getAdapter().getItemCount());
        tap(item(dialogList(), position));
        assertFalse(dialog.isShowing());
    }

    // Job 8: 选择相机 lists the photo cameras in 拍照 and the video cameras in 摄像 (none in 拼图);
    // a choice updates icon and name; each mode keeps its own choice.
    @Test
    public void cameraChoiceUpdatesIconAndName() {
        open(0, true);
        pickCamera(2, CAMERA_LIST.length);
        assertEquals("DSLR", text(R.id.tv_camera_name));
        assertEquals(R.mipmap.dslr, icon(v(R.id.iv_camera_icon)));
        mode(1);
        pickCamera(1, VIDEO_CAMERA_LIST.length);
        assertEquals("Action", text(R.id.tv_camera_name));
        assertEquals(R.mipmap.action_cam, icon(v(R.id.iv_camera_icon)));
        mode(2);
        Dialog last = getLatestDialog();
        tap(v(R.id.ll_camera_selector));
        // In stitch mode the selector opens nothing, so the latest dialog is still the old one.
        assertSame(last, getLatestDialog());
        mode(0);
        // Photo mode kept its own DSLR choice through the other modes.
        assertEquals("DSLR", text(R.id.tv_camera_name));
    }

    /** Waits (up to 5 s) for the back camera's exposure index and linear zoom (what a camera's filter sets). */
    private List<Float> awaitFilter(Predicate<List<Float>> until) {
        // Polls for up to 5000 while the filter values settle.
        advanceUntil(() -> until.test(filter()), 5000);
        return filter();
    }

    private static List<Float> filter() {
        CameraInfo back = camera(CameraSelector.LENS_FACING_BACK);
        // Exposure index and linear zoom as floats, so both fit in one comparable list.
        return Arrays.asList((float) back.getExposureState().getExposureCompensationIndex(), back.getZoomState().getValue().getLinearZoom());
    }

    // Job 8: camera_index preselects the whole camera (the same filter as choosing it in the
    // dialog), and the chosen camera's filter survives a rebind (防抖 rebinds the use cases).
    @Test
    public void cameraFilterAppliedOnOpenAndKeptOnRebind() {
        open(2, true);
        // [0, 0] is CameraX's default, so any change shows that the preselected camera's filter
        // was applied.
        List<Float> preselected = awaitFilter(f -> !f.equals(Arrays.asList(0f, 0f))); // CameraX default
        pickCamera(0, CAMERA_LIST.length);
        List<Float> filmCam = awaitFilter(f -> !f.equals(preselected));
        assertNotEquals(preselected, filmCam);
        // Tapping stabilization rebinds the use cases, after which the film camera's filter must
        // still be in place.
        tap(row(R.id.rv_top_controls, 1));
        advance(1000);
        assertEquals(filmCam, awaitFilter(filmCam::equals));
        pickCamera(2, CAMERA_LIST.length);
        // Choosing DSLR again gives exactly the values it had when preselected.
        assertEquals(preselected, awaitFilter(preselected::equals));
    }

    // Job 10: 边框 opens 无边框 + border_1..32; a border shows iv_border, 无边框 hides it.
    @Test
    public void borderChoiceShowsAndHidesBorder() {
        open(0, true);
        TitleBar title = v(R.id.tb_title);
        tap(title.rightText);
        // 33 rows: one for no border plus borders 1 to 32.
        assertEquals(33, dialogList().getAdapter().getItemCount());
        for (int i = 0; i <= 32; i++) {
            assertEquals(i == 0 ? "无边框" : "边框" + i, txt(item(dialogList(), i), R.id.tv_control_text));
        }
        tap(item(dialogList(), 32));
        ImageView border = v(R.id.iv_border);
        assertEquals(VISIBLE, border.getVisibility());
        // Position 32 shows border_32, checked by the resource id of the icon.
        assertEquals(R.mipmap.border_32, icon(border));
        assertFalse(getLatestDialog().isShowing());
        tap(title.rightText);
        tap(item(dialogList(), 0));
        assertEquals(GONE, border.getVisibility());
    }

    // Job 13: switch rebinds to the front camera; album opens MainActivity's album tab; back finishes.
    @Test
    public void switchAlbumAndBack() throws Exception {
        open(0, true);
        tap(v(R.id.ll_camera_switch));
        advance(1000);
        // After the switch, only the front camera is open.
        assertTrue(lensOpen(CameraSelector.LENS_FACING_FRONT));
        assertFalse(lensOpen(CameraSelector.LENS_FACING_BACK));
        tap(v(R.id.ll_album));
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), album.getComponent().getClassName());
        // The album button starts MainActivity with the fragment extra naming the album page.
        assertEquals("Page2Fragment", album.getStringExtra("fragment"));
        ((TitleBar) v(R.id.tb_title)).leftImg.performClick();
        // The title bar's left icon finishes the activity.
        assertTrue(a.isFinishing());
    }
}
