/*
 * Wraps CameraX so one screen can show a live preview, save photos and videos to MediaStore, and
 * stitch or delete saved images. initCameraPreview stores the view and the provider future, then
 * startCameraPreview waits on the main thread for the provider and binds preview, photo and video
 * use cases, with the context cast to an Activity and a LifecycleOwner. Beauty, anti-shake,
 * exposure-lock and filter settings live in fields. The effectsOnOpen runnable pushes them to the
 * camera once the Camera2 device reports it has opened. Flash, beauty and anti-shake setters
 * rebind through startCameraPreview, while exposure lock and filter apply at once. Photo
 * callbacks, stitching and deletion run on one background thread, and recording events arrive on
 * the main thread.
 */
package com.example.projectcollection2.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraPreviewManager {
    private final Context context;
    private PreviewView previewView;
    /**
     * Set only in initCameraPreview; startCameraPreview dereferences it, so initCameraPreview must
     * run first.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * A single worker thread, so photo-saved callbacks, stitch jobs and delete jobs run one at a
     * time in submission order; releaseCamera shuts it down.
     */
    private ExecutorService cameraExecutor;
    private Preview preview;
    private ImageCapture imageCapture;
    private VideoCapture<Recorder> videoCapture;
    /**
     * Non-null from start until the Finalize event arrives; it blocks a second startRecording and
     * backs isRecording.
     */
    private Recording activeRecording;
    /**
     * Read by startCameraPreview on every rebind; switchCamera replaces it so later rebinds keep
     * the chosen lens.
     */
    private CameraSelector cameraSelector;
    private ProcessCameraProvider cameraProvider;
    /**
     * Replaced on each bind; every apply method returns early while it is still null.
     */
    private Camera camera;
    private int currentLensFacing = CameraSelector.LENS_FACING_BACK;
    private boolean beautyModeEnabled = false;
    private boolean antiShakeEnabled = false;
    private boolean exposureLocked = false;
    /**
     * Read only when an ImageCapture is built, so a change takes effect only after a rebind.
     */
    private int flashMode = ImageCapture.FLASH_MODE_OFF;
    /**
     * Selects a case in applyFilterEffect; any value without a case falls to the default of zoom 0
     * and exposure index 0.
     */
    private int currentFilterType = 0; // 当前滤镜类型
    /**
     * Captured by applyExposureLock and substituted for the filter's exposure index while the lock
     * is on; reset to 0 on unlock.
     */
    private int lockedExposureValue = 0; // 锁定的曝光值
    // 最近一次绑定要应用的效果：unbindAll 在相机线程上的重置（曝光指数归 0）
    // 可能晚于主线程设置的值，所以等相机设备打开后再应用
    private Runnable effectsOnOpen = () -> { };
    /**
     * Moves work from the Camera2 callback thread onto the main thread, where the other
     * camera-control calls in this class run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Attached to each Preview builder in startCameraPreview; only onOpened does anything, the
     * other two states are ignored.
     */
    private final CameraDevice.StateCallback deviceOpened = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            // The lambda reads the field when it runs, not when it is posted, so it always runs
            // the runnable assigned by the latest bind.
            mainHandler.post(() -> effectsOnOpen.run());
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
        }
    };


    /**
     * The context must be an Activity that also implements LifecycleOwner, because
     * startCameraPreview and switchCamera cast it to both.
     */
    public CameraPreviewManager(Context context) {
        this.context = context;
        this.cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 初始化相机预览
     */
    public void initCameraPreview(PreviewView previewView) {
        // A later startCameraPreview still uses this view, so it must stay valid across rebinds.
        this.previewView = previewView;
        this.cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        // 默认使用后置摄像头
        this.currentLensFacing = CameraSelector.LENS_FACING_BACK;
        this.cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(this.currentLensFacing)
                .build();
        // 启动预览
        startCameraPreview();
    }

    /**
     * 启动相机预览
     */
    public void startCameraPreview() {
        // Runs on the main executor once the provider future completes; each call builds fresh
        // Preview, ImageCapture and VideoCapture instances and replaces the fields.
        cameraProviderFuture.addListener(() -> {
            try {
                // The listener fires only after completion, so get() returns at once or throws
                // ExecutionException if provider setup failed.
                cameraProvider = cameraProviderFuture.get();
                // 构建 Preview
                Preview.Builder previewBuilder = new Preview.Builder();
                // Registers deviceOpened so the settings wait until the device is open instead of
                // racing the reset done during unbinding.
                new Camera2Interop.Extender<>(previewBuilder).setDeviceStateCallback(deviceOpened);
                preview = previewBuilder.build();
                // 构建 ImageCapture
                imageCapture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .setTargetRotation(((Activity) context).getWindowManager().getDefaultDisplay().getRotation())
                        .setFlashMode(flashMode)
                        .build();
                // 构建 VideoCapture
                Recorder recorder = new Recorder.Builder()
                        .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
                        .build();
                videoCapture = VideoCapture.withOutput(recorder);
                // 绑定相机到生命周期
                cameraProvider.unbindAll();
                // Binding only after unbindAll releases the use cases from any earlier call, so at
                // most one set stays attached to the lifecycle.
                camera = cameraProvider.bindToLifecycle(
                        (LifecycleOwner) context,
                        cameraSelector,
                        preview,
                        imageCapture,
                        videoCapture
                );
                // Runs beauty, anti-shake, lock capture, then filter. With beauty on, filter 0 and
                // no lock, beauty sets index 3 and the filter then sets -3, so the camera ends at
                // -3 with linear zoom 0.35.
                effectsOnOpen = () -> {
                    // 美颜功能
                    applyBeautyEffect();
                    // 防抖功能
                    applyAntiShakeEffect();
                    // 应用曝光锁定设置
                    applyExposureLock();
                    // 滤镜功能
                    // The filter step runs after the beauty step, so the filter's exposure index
                    // replaces the beauty one. When the exposure is locked, the filter uses
                    // lockedExposureValue instead.
                    applyFilterEffect();
                };
                // 绑定预览到 PreviewView
                if (previewView != null) {
                    // Attaching the surface after binding is what makes frames appear; with a null
                    // view the use cases bind but nothing is drawn.
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                }
            } catch (ExecutionException | InterruptedException e) {
                // On failure the fields keep the values from the previous successful bind.
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * While exposure is locked neither branch runs, so the current index is left alone. Otherwise
     * the index is 3 or 0 in device compensation steps. The returned future is not checked.
     */
    private void applyBeautyEffect() {
        if (camera == null || camera.getCameraControl() == null) return;
        if (beautyModeEnabled && !exposureLocked) {
            camera.getCameraControl().setExposureCompensationIndex(3); // 高曝光
        }
        else if (!beautyModeEnabled && !exposureLocked) {
            camera.getCameraControl().setExposureCompensationIndex(0);
        }
    }
    /**
     * Turns currentFilterType into a linear zoom and an exposure index. Filter 2 gives zoom 0.6
     * and index +2. With the lock on and lockedExposureValue -1, the index becomes -1 but zoom
     * stays 0.6. setCurrentFilterType calls it directly, and startCameraPreview's effectsOnOpen
     * calls it after each device open.
     */
    private void applyFilterEffect() {
        if (camera == null || camera.getCameraControl() == null) return;
        
        float zoomLevel;
        int exposureCompensationValue;
        
        // 每种滤镜对应一组缩放比例与曝光补偿
        switch (currentFilterType) {
            case 0:
                zoomLevel = 0.35f;
                exposureCompensationValue = -3;
                break;
            case 1:
            // Filter 10 shares filter 1's values, and 14 and 15 share filter 6's below.
            case 10:
                zoomLevel = 0f;
                exposureCompensationValue = 1;
                break;
            case 2:
                zoomLevel = 0.6f;
                exposureCompensationValue = 2;
                break;
            case 3:
                zoomLevel = 0.4f;
                exposureCompensationValue = -2;
                break;
            case 4:
                zoomLevel = 0.25f;
                exposureCompensationValue = 3;
                break;
            case 5:
                zoomLevel = 0.8f;
                exposureCompensationValue = 0;
                break;
            case 6:
            case 14:
            case 15:
                zoomLevel = 1f;
                exposureCompensationValue = 3;
                break;
            case 7:
                zoomLevel = 0.3f;
                exposureCompensationValue = -4;
                break;
            case 8:
                zoomLevel = 0.65f;
                exposureCompensationValue = 2;
                break;
            case 9:
                zoomLevel = 0.9f;
                exposureCompensationValue = 3;
                break;
            case 11:
                zoomLevel = 0.2f;
                exposureCompensationValue = 2;
                break;
            case 12:
                zoomLevel = 0.45f;
                exposureCompensationValue = -2;
                break;
            case 13:
                zoomLevel = 0.7f;
                exposureCompensationValue = 0;
                break;
            case 16:
                zoomLevel = 0.5f;
                exposureCompensationValue = -3;
                break;
            case 17:
                zoomLevel = 0.15f;
                exposureCompensationValue = 2;
                break;
                default:
                    zoomLevel = 0f;
                    exposureCompensationValue = 0;
                    break;
        }

        // 如果锁定了曝光，使用锁定的曝光值
        if (exposureLocked) {
            exposureCompensationValue = lockedExposureValue;
        }
        camera.getCameraControl().setExposureCompensationIndex(exposureCompensationValue);
        // Linear zoom accepts 0 to 1. Every table entry is already inside that range, so the clamp
        // only matters if an entry is edited.
        float clampedZoom = Math.max(0f, Math.min(zoomLevel, 1f));
        camera.getCameraControl().setLinearZoom(clampedZoom);
    }

    // 应用曝光锁定
    private void applyExposureLock() {
        // Only records a value and does not lock auto-exposure itself. The stored value takes
        // effect when applyFilterEffect next runs, and applyBeautyEffect stops changing the index
        // while the lock flag is set.
        if (camera == null || camera.getCameraControl() == null || camera.getCameraInfo() == null) return;
        // 实际应用中需要使用适当的API来锁定曝光
        // 这里仅做示例处理
        if (exposureLocked) {
            // 锁定当前曝光值
            if (camera.getCameraInfo().getExposureState().isExposureCompensationSupported()) {
                // When compensation is unsupported this line is skipped and lockedExposureValue
                // keeps whatever it held before.
                lockedExposureValue = camera.getCameraInfo().getExposureState().getExposureCompensationIndex();
            }
        } else {
            // 解锁曝光（恢复自动曝光）
            lockedExposureValue = 0; // 恢复到中性值
        }
    }

    // 应用防抖功能
    private void applyAntiShakeEffect() {
        // Sends the stabilization mode through Camera2 interop. The options set here replace any
        // earlier ones set through Camera2CameraControl.
        if (camera == null || camera.getCameraControl() == null) return;
        Camera2CameraControl.from(camera.getCameraControl()).setCaptureRequestOptions(
                new CaptureRequestOptions.Builder()
                        .setCaptureRequestOption(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, antiShakeEnabled
                                ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON
                                : CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF)
                        .build());
    }

    // 设置曝光补偿（暂无实际处理）
    public void setExposureCompensation(float exposureValue) {
    }

    /**
     * 停止相机预览
     */
    public void stopCameraPreview() {
        // Unbinds everything on the shared process provider, including use cases bound elsewhere
        // in the process.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        // Does nothing until the first bind has produced a provider.
        if (cameraProvider == null) return;
        try {
            // Reuses the existing preview, photo and video use cases, so flash mode and quality
            // settings carry over to the other lens.
            cameraProvider.unbindAll();
            // 切换摄像头镜头方向
            currentLensFacing = (currentLensFacing == CameraSelector.LENS_FACING_BACK)
                    ? CameraSelector.LENS_FACING_FRONT
                    : CameraSelector.LENS_FACING_BACK;
            CameraSelector selector = new CameraSelector.Builder()
                    .requireLensFacing(currentLensFacing)
                    .build();
            // 重新绑定相机
            camera = cameraProvider.bindToLifecycle(
                    (LifecycleOwner) context,
                    selector,
                    preview,
                    imageCapture,
                    videoCapture
            );
            // This runnable has three steps: beauty, anti-shake and lock capture. It runs when the
            // new lens's device opens.
            effectsOnOpen = () -> {
                // 应用美颜效果
                applyBeautyEffect();
                // 应用防抖功能
                applyAntiShakeEffect();
                applyExposureLock(); // 重新应用曝光锁定
            };
            // 重新绑定预览
            if (previewView != null) {
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
            }
            // Assigned only after binding succeeds. If binding throws, for example when no lens
            // faces the requested way, the old selector stays, currentLensFacing is already
            // flipped, and nothing is bound.
            cameraSelector = selector;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置闪光灯模式
     */
    public void setFlashMode(int flashMode) {
        // Before the provider is ready the value is only stored, and the first bind picks it up.
        this.flashMode = flashMode;
        // 如果camera已经初始化，立即应用
        if (cameraProvider != null) {
            // 需要重新绑定相机以应用新的闪光灯模式
            startCameraPreview();
        }
    }

    /**
     * 设置美颜模式
     */
    public void setBeautyModeEnabled(boolean enabled) {
        // The rebind reopens the device, and effectsOnOpen then applies the new flag.
        this.beautyModeEnabled = enabled;
        // 如果camera已经初始化，立即应用
        if (cameraProvider != null) {
            // 需要重新绑定相机以应用新的美颜设置
            startCameraPreview();
        }
    }

    /**
     * 设置防抖功能
     */
    public void setAntiShakeEnabled(boolean enabled) {
        this.antiShakeEnabled = enabled;
        // 如果camera已经初始化，重新绑定相机
        if (cameraProvider != null) {
            // Same path as beauty: a full rebind whose device-open callback reapplies
            // stabilization.
            startCameraPreview();
        }
    }

    /**
     * 设置曝光锁定
     */
    public void setExposureLocked(boolean locked) {
        this.exposureLocked = locked;
        // Applied directly without a rebind; with no camera yet, only the flag changes until the
        // next device open.
        applyExposureLock();
    }

    /**
     * 设置滤镜类型
     */
    public void setCurrentFilterType(int filterType) {
        this.currentFilterType = filterType;
        // Applied immediately when a camera is bound; otherwise the stored type is used after the
        // next startCameraPreview opens the device.
        applyFilterEffect();
    }

    /**
     * 释放相机资源
     */
    public void releaseCamera() {
        // After shutdown, stitchImages and deleteImages would be rejected by the executor;
        // takePhoto also passes this executor.
        stopCameraPreview();
        if (cameraExecutor != null && !cameraExecutor.isShutdown()) {
            cameraExecutor.shutdown();
        }
    }

    // 拍照接口回调
    public interface TakePhotoCallback {
        /**
         * Both methods are called on cameraExecutor, not the main thread, so UI updates need a
         * thread hop.
         */
        void onTakePhotoSuccess(Uri savedUri);

        void onTakePhotoFailed(Exception e);
    }

    /**
     * 核心功能：拍照保存，返回图片Uri
     */
    public void takePhoto(TakePhotoCallback callback) {
        // Fails through the callback until a bind has completed; a null callback is allowed
        // everywhere here.
        if (imageCapture == null) {
            if (callback != null) {
                callback.onTakePhotoFailed(new Exception("ImageCapture not initialized"));
            }
            return;
        }
        // 生成图片名称
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // 保存到MediaStore
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android Q, so older versions save to the default images
        // location.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                    android.os.Environment.DIRECTORY_PICTURES + "/CameraX-Image");
        }
        // The options make CameraX insert a new MediaStore row and write the JPEG into it.
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(
                context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
        ).build();
        imageCapture.takePicture(
                outputOptions,
                cameraExecutor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults output) {
                        if (callback != null) {
                            callback.onTakePhotoSuccess(output.getSavedUri());
                        }
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        if (callback != null) {
                            callback.onTakePhotoFailed(exception);
                        }
                    }
                }
        );
    }

    // 录像接口
    public interface RecordVideoCallback {
        /**
         * Called on the main executor. onRecordFinalize follows either onRecordSaved or
         * onRecordError.
         */
        void onRecordStart();

        void onRecordSaved(Uri savedUri);

        void onRecordError(Exception e);

        void onRecordFinalize();
    }

    /**
     * 核心功能：视频录制开始
     */
    public void startRecording(RecordVideoCallback callback) {
        if (videoCapture == null) {
            if (callback != null) {
                callback.onRecordError(new Exception("VideoCapture not initialized"));
            }
            return;
        }
        // A call while a recording is active returns silently, with no callback.
        if (activeRecording != null) {
            return;
        }
        // 生成文件名
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // 添加RELATIVE_PATH到Movies下
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH,
                    android.os.Environment.DIRECTORY_MOVIES + "/CameraX-Video");
        }
        MediaStoreOutputOptions options = new MediaStoreOutputOptions.Builder(
                context.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        ).setContentValues(contentValues).build();
        // 尝试准备录制并开启音频
        PendingRecording pendingRecording = videoCapture.getOutput()
                .prepareRecording(context, options);
        // 添加音频录制支持，确保需要并已经申请RECORD_AUDIO权限
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Without the RECORD_AUDIO grant the recording still starts, but with no audio track.
            pendingRecording = pendingRecording.withAudioEnabled();
        }
        // 开始录制
        activeRecording = pendingRecording.start(
                ContextCompat.getMainExecutor(context),
                videoRecordEvent -> {
                    // Status, pause and resume events are ignored; only Start and Finalize reach
                    // the callback.
                    if (videoRecordEvent instanceof VideoRecordEvent.Start) {
                        if (callback != null) callback.onRecordStart();
                    } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                        VideoRecordEvent.Finalize finalizeEvent =
                                (VideoRecordEvent.Finalize) videoRecordEvent;
                        if (callback != null) {
                            if (finalizeEvent.hasError()) {
                                // The numeric error code is turned into the exception message.
                                callback.onRecordError(new Exception("" + finalizeEvent.getError()));
                            } else {
                                callback.onRecordSaved(finalizeEvent.getOutputResults().getOutputUri());
                            }
                            callback.onRecordFinalize();
                        }
                        // Cleared even with no callback, so isRecording stays true from stop()
                        // until finalize arrives.
                        activeRecording = null;
                    }
                }
        );
    }

    public void stopRecording() {
        if (activeRecording != null) {
            // stop() returns at once; the file is finished and reported later by the Finalize
            // event.
            activeRecording.stop();
        }
    }

    public boolean isRecording() {
        return activeRecording != null;
    }
    // 照片拼接
    public interface StitchCallback {
        void onStitchSuccess(Uri uri);
        void onStitchFailed(Exception e);
    }
    
    /**
     * Runs on cameraExecutor and posts the result to the main thread. Only the first two URIs are
     * used. Direction 0 joins the top half of the first image with the bottom half of the second,
     * and any other value joins left and right halves.
     */
    public void stitchImages(List<Uri> imageUris, int direction, StitchCallback callback) {
        cameraExecutor.execute(() -> {
            try {
                if (imageUris.size() < 2) {
                    throw new Exception("至少需要两张图片才能拼接");
                }
                // BitmapFactory returns null for undecodable data, and the resulting
                // NullPointerException is caught below and reported as onStitchFailed.
                Bitmap bitmap1 = loadBitmapFromUri(imageUris.get(0));
                Bitmap bitmap2 = loadBitmapFromUri(imageUris.get(1));
                Bitmap stitchedBitmap;
                if (direction == 0) {
                    // 上下拼接
                    stitchedBitmap = stitchVerticalHalves(bitmap1, bitmap2);
                } else {
                    // 左右拼接
                    stitchedBitmap = stitchHorizontalHalves(bitmap1, bitmap2);
                }
                // May be null when the MediaStore insert fails, and that null is still passed to
                // onStitchSuccess.
                Uri savedUri = saveBitmapToUri(stitchedBitmap);
                // 释放资源
                bitmap1.recycle();
                bitmap2.recycle();
                stitchedBitmap.recycle();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onStitchSuccess(savedUri));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onStitchFailed(e));
                }
            }
        });
    }

    /**
     * Decodes at full resolution with no sampling, so two large photos plus the result are all
     * held in memory at once.
     */
    private Bitmap loadBitmapFromUri(Uri uri) throws IOException {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    /**
     * Inserts a JPEG row under Pictures/CameraX-Stitch on Q and later, then writes the bitmap at
     * quality 90; when insert returns null nothing is written and null is returned.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) throws IOException {
        // 生成文件名
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // 保存到MediaStore
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                    android.os.Environment.DIRECTORY_PICTURES + "/CameraX-Stitch");
        }
        Uri uri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
        );
        if (uri != null) {
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
        }
        return uri;
    }

    /**
     * The output always has the first image's size. The second image is scaled to that size,
     * ignoring aspect ratio. With width 1001, halfWidth is 500: the left 500 columns come from
     * image one and the right 501 from image two, drawn starting at x 500.
     */
    private Bitmap stitchHorizontalHalves(Bitmap bitmap1, Bitmap bitmap2) {
        // 获取基础尺寸
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        int halfWidth = width / 2;
        Bitmap scaledBitmap2;
        if (bitmap2.getWidth() != width || bitmap2.getHeight() != height) {
            scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, width, height, true);
        } else {
            scaledBitmap2 = bitmap2;
        }
        // 提取图1左半边
        Bitmap leftHalf = Bitmap.createBitmap(bitmap1, 0, 0, halfWidth, height);
        // 提取图2右半边
        Bitmap rightHalf = Bitmap.createBitmap(scaledBitmap2, halfWidth, 0, width - halfWidth, height);
        // 创建结果bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // 绘制左半边
        canvas.drawBitmap(leftHalf, 0, 0, null);
        // 绘制右半边
        canvas.drawBitmap(rightHalf, halfWidth, 0, null);
        // 释放资源
        leftHalf.recycle();
        rightHalf.recycle();
        // Recycles the scaled copy only when createScaledBitmap made a new one, never the caller's
        // bitmap2.
        if (scaledBitmap2 != bitmap2) {
            scaledBitmap2.recycle();
        }
        return resultBitmap;
    }

    /**
     * Returns immediately; deletion runs later on cameraExecutor with no completion callback,
     * skipping null entries and logging each failure without stopping the loop.
     */
    public void deleteImages(List<Uri> uris) {
        if (uris == null || uris.isEmpty()) return;
        cameraExecutor.execute(() -> {
            for (Uri uri : uris) {
                if (uri == null) continue;
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same sizing as the horizontal version, along the height. With height 1081, halfHeight is
     * 540: rows 0 to 539 come from image one and 541 rows from image two are drawn starting at y
     * 540.
     */
    private Bitmap stitchVerticalHalves(Bitmap bitmap1, Bitmap bitmap2) {
        // 获取基础尺寸
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        int halfHeight = height / 2;
        Bitmap scaledBitmap2;
        if (bitmap2.getWidth() != width || bitmap2.getHeight() != height) {
            scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, width, height, true);
        } else {
            scaledBitmap2 = bitmap2;
        }
        // 提取图1上半部分
        Bitmap topHalf = Bitmap.createBitmap(bitmap1, 0, 0, width, halfHeight);
        // 提取图2下半部分
        Bitmap bottomHalf = Bitmap.createBitmap(scaledBitmap2, 0, halfHeight, width, height - halfHeight);
        // 创建结果bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // 绘制上半部分
        canvas.drawBitmap(topHalf, 0, 0, null);
        // 绘制下半部分
        canvas.drawBitmap(bottomHalf, 0, halfHeight, null);
        // 释放资源
        topHalf.recycle();
        bottomHalf.recycle();
        if (scaledBitmap2 != bitmap2) {
            scaledBitmap2.recycle();
        }
        return resultBitmap;
    }
}
