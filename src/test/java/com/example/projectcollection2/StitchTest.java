/*
 * Tests CameraPreviewManager.stitchImages through Robolectric's content resolver. insert() adds an
 * empty MediaStore image row and registers a generated PNG as that row's input stream. stitchSaved
 * registers an output stream for the row the stitch is expected to create, so the saved JPEG can
 * be decoded and sampled. stitch() turns the asynchronous callbacks into a return value by
 * advancing until one fires. The last test swaps in a manager whose stitch never ends, to check
 * that CameraController still answers a third shot.
 */
package com.example.projectcollection2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;

import android.app.Activity;

import com.example.projectcollection2.controller.CameraController;
import com.example.projectcollection2.databinding.ActivityCameraBinding;
import com.example.projectcollection2.manager.CameraPreviewManager;
import com.example.projectcollection2.manager.CameraUIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.*;
import java.util.*;

/** Job 9: CameraPreviewManager.stitchImages on two images in MediaStore (needs no camera frames). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchTest {
    /**
     * All inserts and stream registrations go through this one shadow, so the manager's reads and
     * writes on the same application resolver find them.
     */
    private final ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());

    /** An image row whose content is a size x size PNG: first colour in the top (or left) half, second in the other. */
    private Uri insert(int size, int first, int second, boolean vertical) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++) b.setPixel(x, y, (vertical ? y : x) < size / 2 ? first : second);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        return insert(png.toByteArray());
    }

    private Uri insert(byte[] content) {
        // An empty ContentValues is enough: the row only needs an id under the images URI to
        // attach the stream to.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        resolver.registerInputStream(uri, new ByteArrayInputStream(content));
        return uri;
    }

    /** Runs stitchImages: the saved Uri, or the failure. */
    private Object stitch(List<Uri> uris, int direction) {
        // A one-element array lets the anonymous callbacks store the result.
        Object[] result = new Object[1];
        new CameraPreviewManager(RuntimeEnvironment.getApplication()).stitchImages(uris, direction, new CameraPreviewManager.StitchCallback() {
            public void onStitchSuccess(Uri uri) {
                result[0] = uri;
            }

            public void onStitchFailed(Exception e) {
                result[0] = e;
            }
        });
        // Fails the test if neither callback has fired by the limit passed to
        // CameraRig.advanceUntil.
        assertTrue(CameraRig.advanceUntil(() -> result[0] != null, 5000));
        return result[0];
    }

    /** Stitches red|green with blue|yellow (the second twice as big, so scaled); returns the saved JPEG. */
    private Bitmap stitchSaved(boolean vertical) {
        Uri one = insert(16, Color.RED, Color.GREEN, vertical);
        Uri two = insert(32, Color.BLUE, Color.YELLOW, vertical);
        // Relies on sequential row ids: the two inserts above are rows 1 and 2, so the manager's
        // own insert becomes row 3.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3); // the next row
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        resolver.registerOutputStream(saved, out);
        // As used here, direction 0 stitches top-bottom and 1 stitches left-right.
        assertEquals(saved, stitch(Arrays.asList(one, two), vertical ? 0 : 1));
        // Index 2 is the third insert, the one made by the manager for the saved result.
        assertEquals("image/jpeg", resolver.getInsertStatements().get(2).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap result = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        // 16×16, the first image's size, so the 32 px second image must have been scaled down to
        // match.
        assertEquals(16, result.getWidth());
        assertEquals(16, result.getHeight());
        return result;
    }

    private static void assertColour(int expected, int actual) {
        // A tolerance of 40 per channel absorbs JPEG compression error; alpha is not compared.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    // 上下拼接: top half of the first image, bottom half of the second.
    @Test
    public void verticalStitchTakesTopOfFirstAndBottomOfSecond() {
        Bitmap result = stitchSaved(true);
        // (8,3) lies in the top half, which is the first image's red; (8,12) lies in the bottom
        // half, which is the second image's yellow half.
        assertColour(Color.RED, result.getPixel(8, 3));
        assertColour(Color.YELLOW, result.getPixel(8, 12));
    }

    // 左右拼接: left half of the first image, right half of the second.
    @Test
    public void horizontalStitchTakesLeftOfFirstAndRightOfSecond() {
        Bitmap result = stitchSaved(false);
        // Same check sideways: x 3 falls in the first image's red left half, x 12 in the second
        // image's yellow right half.
        assertColour(Color.RED, result.getPixel(3, 8));
        assertColour(Color.YELLOW, result.getPixel(12, 8));
    }

    // Error paths: fewer than two images, or an undecodable one, end in onStitchFailed.
    @Test
    public void stitchFailsWithoutTwoDecodableImages() {
        Uri one = insert(16, Color.RED, Color.GREEN, true);
        // A single image fails before any decoding, with this message.
        assertEquals("至少需要两张图片才能拼接", ((Exception) stitch(Collections.singletonList(one), 0)).getMessage());
        Uri good = insert(16, Color.RED, Color.GREEN, true);
        // Three bytes cannot be decoded as an image; only the failure's type is checked here.
        assertTrue(stitch(Arrays.asList(good, insert(new byte[]{1, 2, 3})), 0) instanceof Exception);
    }

    // 拼图 through CameraController: a shot that lands while the two photos are being stitched is
    // answered (as failed), not left without success or failure.
    @Test
    public void shotDuringStitchIsReportedAsFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // takePhoto stores a new image row at once, and stitchImages drops its callback, so a
        // stitch, once started, never reports.
        CameraPreviewManager device = new CameraPreviewManager(activity) { // every shot succeeds, the stitch never ends
            public void takePhoto(TakePhotoCallback callback) {
                callback.onTakePhotoSuccess(insert(16, Color.RED, Color.GREEN, true));
            }

            public void stitchImages(List<Uri> imageUris, int direction, StitchCallback callback) {
            }
        };
        CameraController controller = new CameraController(activity, activity, null, device);
        controller.setCameraUIManager(new CameraUIManager(activity, ActivityCameraBinding.inflate(activity.getLayoutInflater()), controller));
        // Relies on mode 2 being the 拼图 mode.
        controller.handleModeSwitch(2);
        List<String> heard = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            controller.takePhoto(new CameraController.TakePhotoCallback() {
                public void onTakePhotoStarted() {
                    heard.add("started");
                }

                public void onTakePhotoSuccess(Uri uri) {
                    heard.add("success");
                }

                public void onTakePhotoFailed(Exception e) {
                    heard.add("failed");
                }
            });
        }
        // Trace: shot 1 starts and succeeds, giving the first photo. Shot 2 starts and starts the
        // stitch, which never ends, so it gets no result. Shot 3 starts and fails at once because
        // a stitch is still running.
        assertEquals(Arrays.asList("started", "success", "started", "started", "failed"), heard);
    }
}
