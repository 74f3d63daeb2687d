/*
 * Sets up Robolectric shadow services so CameraX finds devices: two camera2 devices with one fixed
 * set of characteristics, plus AVC and AAC encoders, and the permissions in PERMISSIONS.
 * advanceUntil steps the fake main looper in 50 ms slices, sleeping briefly each slice so
 * CameraX's real-time threads make progress; advance and shutdownCameraX build on it. camera()
 * looks up a device by lens facing through ProcessCameraProvider, and txt/item read views from
 * laid-out rows.
 */
package com.example.projectcollection2;

import static android.hardware.camera2.CameraCharacteristics.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraInfo;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test-side camera device for CameraX (see BUILD-NOTES), the fake clock, and view look-ups. */
final class CameraRig {
    /**
     * Granted together by grantAll in a single shadow call.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};

    /** Back camera "0", front camera "1", an AVC and an AAC encoder. */
    static void installCameras() {
        CameraManager cm = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // The ids "0" and "1" are the camera ids CameraX enumerates; only the lens facing differs
        // between the two characteristics sets.
        shadowOf(cm).addCamera("0", characteristics(LENS_FACING_BACK));
        shadowOf(cm).addCamera("1", characteristics(LENS_FACING_FRONT));
        // COLOR_FormatSurface lets the AVC encoder accept surface input at 1920x1080.
        encoder("fake.avc", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // A mono AAC encoder at 44100 Hz covers the audio side.
        encoder("fake.aac", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static CameraCharacteristics characteristics(int facing) {
        // Shadow.extract exposes the setter used below; the real CameraCharacteristics has no
        // public way to set keys.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(LENS_FACING, facing);
        // Both cameras report the LIMITED hardware level, sensor orientation 90 and a 1920x1080
        // sensor.
        s.set(INFO_SUPPORTED_HARDWARE_LEVEL, INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        s.set(SENSOR_ORIENTATION, 90);
        s.set(REQUEST_AVAILABLE_CAPABILITIES, new int[]{REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        s.set(SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
        s.set(SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(1920, 1080));
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[]{0x21, 0x22, 0x23}) { // HAL BLOB, IMPLEMENTATION_DEFINED, YUV_420_888
            // Four sizes for each of the three formats give twelve output configurations, the
            // largest matching the sensor size.
            for (Size size : new Size[]{new Size(1920, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240)}) {
                map.addOutputSize(format, size);
            }
        }
        s.set(SCALER_STREAM_CONFIGURATION_MAP, map.build());
        s.set(SENSOR_INFO_TIMESTAMP_SOURCE, SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        s.set(CONTROL_AE_AVAILABLE_MODES, new int[]{CONTROL_AE_MODE_ON});
        s.set(CONTROL_AF_AVAILABLE_MODES, new int[]{CONTROL_AF_MODE_OFF, CONTROL_AF_MODE_AUTO});
        s.set(CONTROL_AWB_AVAILABLE_MODES, new int[]{CONTROL_AWB_MODE_AUTO});
        // A range of -6 to 6 with a step of 1/2 gives exposure compensation from -3 to +3 EV.
        s.set(CONTROL_AE_COMPENSATION_RANGE, new Range<>(-6, 6));
        s.set(CONTROL_AE_COMPENSATION_STEP, new Rational(1, 2));
        s.set(SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        s.set(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 30), new Range<>(30, 30)});
        // Only the back camera reports a flash.
        s.set(FLASH_INFO_AVAILABLE, facing == LENS_FACING_BACK);
        return c;
    }

    /**
     * Registers the codec in the shadow codec list so encoder queries find it, then attaches a
     * fake encoder that copies each input buffer to its output unchanged.
     */
    private static void encoder(String name, MediaFormat format, int... colorFormats) {
        MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true).setColorFormats(colorFormats)
                .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(caps).build());
        // Both buffer sizes are 1024 bytes.
        ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
    }

    /** Runs the fake clock (CameraX retries and posts run on it) until done or timeoutMs passed. */
    static boolean advanceUntil(BooleanSupplier done, long timeoutMs) {
        // timeoutMs is fake-clock time: a timeout of 5000 allows at most 100 slices, roughly half
        // a second of real sleep. The condition is tested before each slice.
        for (long t = 0; t < timeoutMs && !done.getAsBoolean(); t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5); // CameraX's own threads run in real time
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers need not declare it.
                throw new RuntimeException(e);
            }
        }
        // The condition is read once more after the loop, so one that turns true during the last
        // slice still returns true.
        return done.getAsBoolean();
    }

    static void advance(long ms) {
        // The never-true condition makes it run the whole span in 50 ms slices: advance(120) runs
        // slices at 0, 50 and 100, about 150 ms of fake time.
        advanceUntil(() -> false, ms);
    }

    /** ProcessCameraProvider outlives Robolectric's reset: shut it down after each test. */
    static void shutdownCameraX() throws Exception {
        // get() blocks until the provider singleton is available, then shutdown is requested
        // asynchronously.
        Future<Void> done = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync();
        // The wait is capped at 5000 fake ms, and the boolean result is ignored.
        advanceUntil(done::isDone, 5000);
    }

    static CameraInfo camera(int lensFacing) {
        try {
            // Returns the first camera with the requested lens facing; null when none matches.
            for (CameraInfo info : ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().getAvailableCameraInfos()) {
                if (info.getLensFacing() == lensFacing) return info;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    static String txt(View root, int id) {
        // The view with this id must be a TextView or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls a list item into view and returns its laid-out row. */
    static View item(RecyclerView rv, int position) {
        // Scrolling alone only requests a layout; idling the looper runs it, so the row is bound
        // before the holder lookup, which would otherwise give null.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private CameraRig() {
    }
}
