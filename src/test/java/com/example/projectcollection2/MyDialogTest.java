/*
 * Checks the four MyDialog.openTipsDialog variants. Each is opened on a plain Activity, one of its
 * buttons is clicked, and every listener call is recorded in calls. The lambda given by open()
 * copies the callback's parameters and appends whether the dialog was still showing at that
 * moment, so each expected entry shows both what was passed and whether the dialog closed before
 * the callback ran. open() must run before click or text, because it sets the dialog field from
 * Robolectric's latest dialog.
 */
package com.example.projectcollection2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.projectcollection2.dialog.MyDialog;
import com.example.projectcollection2.listener.OnCustomListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 25: MyDialog.openTipsDialog/1/2/3 (layout dia_tips) call back as their comments say. */
@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {
    private final List<Object> calls = new ArrayList<>(); // each call: its params, then whether the dialog was still showing
    private Dialog dialog;

    private interface Opener {
        /**
         * Mirrors the static signature of each variant so the tests can pass them as method
         * references.
         */
        void open(Activity activity, String message, String right, OnCustomListener listener);
    }

    private void open(Activity activity, Opener opener) {
        opener.open(activity, "消息", "确定", p -> {
            // With no parameters this gives an empty list, so openTipsDialog's call becomes just
            // [false] once the showing flag is added.
            List<Object> call = new ArrayList<>(Arrays.asList(p));
            // Safe to read the field here because the listener runs only on a click, after open()
            // has assigned dialog.
            call.add(dialog.isShowing());
            calls.add(call);
        });
        // Each open() replaces the field with the most recently shown dialog.
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        assertEquals("消息", text(R.id.tv_text));
        assertEquals("确定", text(R.id.tv_right));
        // No variant is given a title, so the title row is expected to stay hidden in all of them.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void variantsCallBackAsDocumented() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // openTipsDialog: 取消 closes silently; the right button closes, then calls back with no params.
        open(activity, MyDialog::openTipsDialog);
        click(R.id.tv_left);
        assertFalse(dialog.isShowing());
        // Reopened because the left click dismissed the previous dialog.
        open(activity, MyDialog::openTipsDialog);
        click(R.id.tv_right);
        // Only the right click is recorded, and false means the dialog was dismissed before the
        // callback ran.
        assertEquals(Arrays.asList(Arrays.asList(false)), calls);

        // openTipsDialog1: both buttons close, then call back with 0 (取消) / 1 (right).
        calls.clear();
        open(activity, MyDialog::openTipsDialog1);
        assertEquals("取消", text(R.id.tv_left));
        click(R.id.tv_left);
        open(activity, MyDialog::openTipsDialog1);
        click(R.id.tv_right);
        assertEquals(Arrays.asList(Arrays.asList(0, false), Arrays.asList(1, false)), calls);

        // openTipsDialog2: the right button hands over the still-open dialog; 取消 closes silently.
        calls.clear();
        open(activity, MyDialog::openTipsDialog2);
        click(R.id.tv_right);
        // true means the callback receives the dialog while it is still open, so closing it is
        // left to the caller.
        assertEquals(Arrays.asList(Arrays.asList(dialog, true)), calls);
        click(R.id.tv_left);
        assertFalse(dialog.isShowing());
        // The left click added no entry.
        assertEquals(1, calls.size());

        // openTipsDialog3: no 取消 (button and its divider hidden); the right button closes, then passes the dialog.
        calls.clear();
        open(activity, MyDialog::openTipsDialog3);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_line2).getVisibility());
        click(R.id.tv_right);
        assertEquals(Arrays.asList(Arrays.asList(dialog, false)), calls);
    }
}
