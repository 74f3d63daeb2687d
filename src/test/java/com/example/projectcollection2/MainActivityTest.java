package com.example.projectcollection2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreeTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        RecyclerView bar = activity.findViewById(R.id.rv_recycler_navigation);
        assertEquals(3, bar.getChildCount());
        String[] names = {"相机", "相册", "我的"};
        for (int i = 0; i < 3; i++) {
            TextView title = bar.getChildAt(i).findViewById(R.id.tv_title);
            assertEquals(names[i], title.getText().toString());
        }
    }
}
