/*
 * Drives the launcher activity's camera grid under Robolectric, building a fresh MainActivity
 * before each test and clicking its category rows. names() reads every displayed camera name by
 * scrolling each row into view through CameraRig. assertTinted() checks which category icon
 * carries the style-colour filter. started() takes the next launched intent from the activity's
 * shadow. The main looper is idled before the grid lookup so that posted UI work has run first.
 */
package com.example.projectcollection2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.activity.CameraActivity;
import com.example.projectcollection2.activity.MainActivity;
import com.example.projectcollection2.resources.CameraResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4-5: Page1Fragment inside the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class CameraCatalogTest {
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void open() {
        // setup() drives the activity through create, start and resume, so the fragment's views
        // exist before the grid is looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        grid = activity.findViewById(R.id.rv_camera_list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The adapter count is read on each pass, so after a category click it reflects the newly
        // swapped list.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Rows are fetched through CameraRig.item because RecyclerView binds only visible
            // rows, and an off-screen position would have no view holder.
            names.add(CameraRig.txt(CameraRig.item(grid, i), R.id.tv_camera_name));
        }
        return names;
    }

    private void assertTinted(int chosen) {
        // assertEquals compares this freshly built filter against the icon's filter by colour and
        // mode, not by identity.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(activity.getColor(R.color.style_color), PorterDuff.Mode.SRC_ATOP);
        for (int id : new int[]{R.id.iv_classic, R.id.iv_special, R.id.iv_innovation}) {
            ImageView icon = activity.findViewById(id);
            // Unchosen icons must have no filter at all, so a different tint on them also fails.
            assertEquals(id == chosen ? tint : null, icon.getColorFilter());
        }
    }

    // Job 4: classic first; each category swaps the list and tints only its own icon.
    @Test
    public void categoriesSwapListAndTintOnlyChosenIcon() {
        // Lists compare element by element, so both the order and the names of the default classic
        // category are checked.
        assertEquals(Arrays.asList("DSLR", "Analog", "FilmCam", "TLR", "RetroCam"), names());
        assertTinted(R.id.iv_classic);
        activity.findViewById(R.id.ll_special).performClick();
        assertEquals(Arrays.asList("Instax", "Monitor", "PrintCam"), names());
        assertTinted(R.id.iv_special);
        activity.findViewById(R.id.ll_innovation).performClick();
        assertEquals(Arrays.asList("FutureCam", "MiniCam", "ConceptCam", "ActionCam", "SportCam"), names());
        assertTinted(R.id.iv_innovation);
        // Returning to classic checks only the first name, which is enough to tell it from the
        // other two lists.
        activity.findViewById(R.id.ll_classic).performClick();
        assertEquals("DSLR", names().get(0));
        assertTinted(R.id.iv_classic);
    }

    private Intent started() {
        // getNextStartedActivity consumes one recorded start and returns null when there is none,
        // which fails the next line; a leftover start would be picked up by the following call
        // instead.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // Job 5: every grid item (all categories) and the MiniCam shortcut start CameraActivity with
    // camera_index/camera_name naming the same camera (name and icon) in CameraResources.CAMERA_LIST.
    @Test
    public void itemsAndMiniCamStartCameraWithIndexAndName() {
        for (int category : new int[]{R.id.ll_classic, R.id.ll_special, R.id.ll_innovation}) {
            activity.findViewById(category).performClick();
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                android.view.View cell = CameraRig.item(grid, i);
                cell.performClick();
                Intent intent = started();
                // The -1 default makes a missing extra fail with an out-of-bounds index rather
                // than silently matching entry 0.
                CameraResources.CameraInfo info = CameraResources.CAMERA_LIST[intent.getIntExtra("camera_index", -1)];
                String shown = CameraRig.txt(cell, R.id.tv_camera_name);
                assertEquals(shown, intent.getStringExtra("camera_name"));
                assertEquals(shown, info.name);
                ImageView icon = cell.findViewById(R.id.iv_camera_item);
                // The shown name is the failure message, and the icon is matched by the resource
                // id its drawable was created from.
                assertEquals(shown, info.iconResId, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        activity.findViewById(R.id.ll_minicam).performClick();
        Intent mini = started();
        // The MiniCam shortcut must carry index 4, the same entry the grid's MiniCam cell resolves
        // to.
        assertEquals(4, mini.getIntExtra("camera_index", -1));
        assertEquals("MiniCam", mini.getStringExtra("camera_name"));
    }
}
