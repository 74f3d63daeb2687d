/*
 * Unit tests for PermissionUtils, TemplateType and CustomShadowView. NATIVE graphics mode makes
 * drawing produce real pixels that can be sampled. The permission tests compare exact list
 * contents and order. The alarm test flips the shadow AlarmManager's exact-alarm flag, then
 * inspects the tips dialog and the intents each context records. The view test renders into
 * 100x100 bitmaps through draw() and samples chosen pixels. The density qualifier is changed only
 * at the very end, because it affects the activity built after it.
 */
package com.example.projectcollection2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.example.projectcollection2.bean.TemplateType;
import com.example.projectcollection2.tools.permission.PermissionUtils;
import com.example.projectcollection2.view.CustomShadowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 25 (without MyDialog): PermissionUtils lists and exact-alarm helpers, TemplateType, CustomShadowView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {

    // The list builders give the SDK 35 permissions, a fresh list on every call.
    @Test
    public void permissionListsForSdk35() {
        // List.equals checks order as well as contents, so each builder must return its
        // permissions in exactly this sequence.
        assertEquals(List.of("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"), PermissionUtils.media());
        assertEquals(List.of("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"),
                PermissionUtils.albumImage());
        assertEquals(List.of("android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE"),
                PermissionUtils.voice(true));
        assertEquals(List.of("android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"), PermissionUtils.getClockPermissionList());
        assertEquals(List.of("android.permission.POST_NOTIFICATIONS"), PermissionUtils.notification());
        assertEquals(List.of("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_AUDIO"),
                PermissionUtils.media_audio());
        // Mutating the returned list and then asking again shows each call builds a new list: the
        // second list still has only its one entry.
        PermissionUtils.storage().add("x");
        assertEquals(1, PermissionUtils.storage().size());
    }

    // Exact alarms: allowed -> listener at once; refused -> tips dialog whose button opens the
    // system page (from an activity), or the page directly in a new task (from the app context).
    @Test
    public void exactAlarmHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambdas increment a counter captured from the enclosing
        // method.
        int[] heard = {0};
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(PermissionUtils.canScheduleExactAlarms(activity));
        // With exact alarms allowed, the listener runs before the call returns, so the count is
        // already 1 on the next line.
        PermissionUtils.requestExactAlarmPermission(activity, "需要闹钟", p -> heard[0]++);
        assertEquals(1, heard[0]);

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(PermissionUtils.canScheduleExactAlarms(activity));
        // The activity is passed under the Context type, yet it still gets the dialog path, so the
        // choice between dialog and direct launch follows the object, not the declared type.
        PermissionUtils.requestExactAlarmPermission((Context) activity, "需要闹钟", p -> heard[0]++);
        // tv_right is the dialog button that opens the system page; clicking it must also close
        // the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, page.getAction());
        // The package: data URI points the settings page at this app.
        assertEquals("package:" + activity.getPackageName(), page.getDataString());

        Context app = RuntimeEnvironment.getApplication();
        PermissionUtils.requestExactAlarmPermission(app, "需要闹钟", p -> heard[0]++);
        // A start from the application context is recorded on the application's shadow, not the
        // activity's.
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, page.getAction());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The count is still 1: the listener never fired on either refused path.
        assertEquals(1, heard[0]);
    }

    // TemplateType: values map to types (unknown -> NORMAL), NORMAL paths have no prefix.
    @Test
    public void templateTypeLookupAndPaths() {
        assertEquals(TemplateType.OLD, TemplateType.fromValue(0));
        assertEquals(TemplateType.NEW, TemplateType.fromValue(2));
        // 7 matches no constant, so lookup falls back to NORMAL.
        assertEquals(TemplateType.NORMAL, TemplateType.fromValue(7));
        // NORMAL uses the bare file name; NEW prepends new- and OLD prepends old-.
        assertEquals("templates/policy-template.html", TemplateType.getPolicyTemplatePath(TemplateType.NORMAL));
        assertEquals("templates/new-policy-template.html", TemplateType.getPolicyTemplatePath(TemplateType.NEW));
        assertEquals("templates/agreement-template.html", TemplateType.getAgreementTemplatePath(TemplateType.NORMAL));
        assertEquals("templates/old-agreement-template.html", TemplateType.getAgreementTemplatePath(TemplateType.OLD));
    }

    /** Draws the view at 100x100 px into a bitmap. */
    private static Bitmap draw(View v) {
        // EXACTLY specs force a 100x100 measurement whatever the view would ask for; layout then
        // gives it those bounds so draw() covers the whole bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 100);
        // ARGB_8888 keeps an alpha channel, which the shadow checks below sample.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    // CustomShadowView from XML attributes: fill, stroke, corner radius and shadow colour reach the drawing.
    @Test
    public void customShadowViewDrawsItsXmlAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sizes are given in px, so they are not scaled by the screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.contentFillColor, "#0000FF")
                .addAttribute(R.attr.contentStrokeColor, "#00FF00")
                .addAttribute(R.attr.contentStrokeWidth, "6px")
                .addAttribute(R.attr.contentCornerRadius, "30px")
                .addAttribute(R.attr.shadowColor, "#FF0000")
                .addAttribute(R.attr.shadowBlur, "20px")
                .build();
        Bitmap b = draw(new CustomShadowView(activity, attrs));
        // The centre pixel carries the fill colour.
        assertEquals(Color.BLUE, b.getPixel(50, 50));
        // One pixel below the top edge falls on the 6 px green stroke.
        assertEquals(Color.GREEN, b.getPixel(50, 1));
        int corner = b.getPixel(3, 3);
        // At (3,3) the 30 px corner radius leaves the content uncovered; a visible pixel with more
        // red than blue shows the red shadow there, not the blue fill. The hex value is the
        // failure message.
        assertTrue(Integer.toHexString(corner), Color.alpha(corner) > 0 && Color.red(corner) > Color.blue(corner));

        // defaults: white fill, no stroke, rounded corners
        Bitmap d = draw(new CustomShadowView(activity));
        // With no stroke, the near-edge pixel shows the fill.
        assertEquals(Color.WHITE, d.getPixel(50, 50));
        assertEquals(Color.WHITE, d.getPixel(50, 1));
        // The corner pixel is not white because the rounded content does not reach it.
        assertNotEquals(Color.WHITE, d.getPixel(0, 0));

        // at density 3 the default spread is 1px: the shadow shows below the content
        RuntimeEnvironment.setQualifiers("xxhdpi");
        // The activity is rebuilt so that the new xxhdpi density applies to the views created from
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bottom row is sampled, where only a shadow that spreads below the content would be
        // drawn.
        int below = draw(new CustomShadowView(activity)).getPixel(50, 99);
        assertTrue(Integer.toHexString(below), Color.alpha(below) > 0 && below != Color.WHITE);
    }
}
