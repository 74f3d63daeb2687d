/*
 * Drives a camera screen: it turns control clicks, mode and camera choices, and capture requests
 * into calls on the preview manager, and reflects results through the UI manager and short toasts.
 * Toggle states, the countdown setting, the flash cycle and the stitch round are all held here. A
 * photo request goes to the stitch flow in mode 2; otherwise it fires at once or after a
 * countdown, and each result is passed on to the caller's callback. Stitching collects two shots,
 * freezes the first in an overlay, sends both to the preview manager, then deletes the source
 * shots when it resets. Recording starts or stops on each call, and a main-looper handler
 * refreshes the elapsed time every second between the start and finalize callbacks.
 */
package com.example.projectcollection2.controller;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.projectcollection2.manager.CameraPreviewManager;
import com.example.projectcollection2.manager.CameraUIManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraController {   // 定义相机控制器类
    private final Context context;   // 上下文对象
    private final Activity activity;   // Activity引用
    /**
     * Updated only while currentMode is 0; in any other mode, camera selection writes
     * currentVideoCameraIndex instead.
     */
    private int currentCameraIndex = 0;   // 当前相机索引
    private int currentVideoCameraIndex = 0;   // 当前视频相机索引
    /**
     * Value 2 is stitch mode. Any value other than 0 routes camera selection to the video index.
     */
    private int currentMode = 0;   // 当前模式
    private final CameraPreviewManager cameraPreviewManager;   // 相机预览管理器
    private CameraUIManager cameraUIManager;   // 相机UI管理器
    private boolean beautyModeEnabled = false;   // 美颜模式是否开启
    private boolean antiShakeEnabled = false;   // 防抖是否开启
    private boolean countdownEnabled = false;   // 倒计时是否开启
    /**
     * The countdown dialog sets this only to 0, 3, 5 or 10.
     */
    private int countdownSeconds = 0;   // 倒计时秒数
    /**
     * Cleared while a countdown capture is pending, so repeated taps are ignored until the delayed
     * task runs.
     */
    private boolean captureButtonEnabled = true;   // 拍照按钮是否可用
    private boolean exposureLocked = false;   // 曝光是否锁定
    private int flashMode = 2;   // 闪光灯模式 0=自动 1=开启 2=关闭
    /**
     * URIs of the shots in the current stitch round. resetStitchState hands a copy of them to
     * deleteImages before clearing the list.
     */
    private List<Uri> stitchImages = new ArrayList<>();   // 拼接图片列表
    /**
     * Number of photos taken in the current stitch round, 0 to 2 plus any shot taken while the
     * stitch runs. It returns to 0 in resetStitchState.
     */
    private int stitchStep = 0;   // 拼接步骤
    /**
     * Chooses which frozen half is shown after the first shot, and is passed to the preview
     * manager's stitch call.
     */
    private int currentStitchMode = 0;   // 当前拼接模式 0=上下拼接 1=左右拼接

    // 录制
    private final Handler recordHandler = new Handler(Looper.getMainLooper());   // 录制计时Handler
    /**
     * Wall-clock start in milliseconds, set in onRecordStart, so the timer counts from when
     * recording actually began.
     */
    private long recordStartTime = 0;   // 录制开始时间
    /**
     * The runnable reposts itself every 1000 ms, so it keeps ticking until removeCallbacks in
     * onRecordFinalize or a new onRecordStart. For example, 65,000 ms elapsed shows "01:05".
     */
    private final Runnable recordTimeRunnable = new Runnable() {   // 录制时间更新Runnable
        @Override
        public void run() {   // 运行
            long duration = System.currentTimeMillis() - recordStartTime;   // 计算录制时长
            cameraUIManager.updateRecordTime(formatDuration(duration));   // 更新UI显示录制时间
            recordHandler.postDelayed(this, 1000);   // 延迟1秒后继续执行
        }
    };

    /**
     * Caller-facing mirror of the preview manager's photo callback, with an extra started event
     * that fires before the capture request is made.
     */
    public interface TakePhotoCallback {   // 拍照回调接口
        void onTakePhotoStarted();   // 拍照开始
        void onTakePhotoSuccess(Uri uri);   // 拍照成功
        void onTakePhotoFailed(Exception e);   // 拍照失败
    }

    // 构造函数：接收上下文、Activity、UI管理器和预览管理器
    public CameraController(Context context, Activity activity, CameraUIManager cameraUIManager, CameraPreviewManager cameraPreviewManager) {
        this.context = context;   // 保存上下文
        this.activity = activity;   // 保存Activity
        this.cameraUIManager = cameraUIManager;   // 保存相机UI管理器
        this.cameraPreviewManager = cameraPreviewManager;   // 保存相机预览管理器
    }

    // 完成Activity
    public void finishActivity() { activity.finish(); }

    // 打开相册
    public void openAlbum() {

    }

    // 处理控制按钮点击事件
    // 按钮索引：美颜(0)、防抖(1)、倒计时(2)、锁定(3)、灯光(4)
    public void handleControlClick(int index) {
        // Any index outside 0 to 4 falls through the switch and changes nothing.
        switch (index) {
            case 0:
                // 美颜开关
                beautyModeEnabled = !beautyModeEnabled;
                // The state flips here first, and then the new value is pushed to the preview
                // manager, so both always agree after the call.
                cameraPreviewManager.setBeautyModeEnabled(beautyModeEnabled);
                Toast.makeText(context, beautyModeEnabled ? "美颜已开启" : "美颜已关闭", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // 防抖开关
                antiShakeEnabled = !antiShakeEnabled;
                cameraPreviewManager.setAntiShakeEnabled(antiShakeEnabled);
                Toast.makeText(context, antiShakeEnabled ? "防抖已开启" : "防抖已关闭", Toast.LENGTH_SHORT).show();
                break;
            // The dialog is shown only when the context is an Activity; otherwise this click does
            // nothing.
            case 2:
                // 倒计时设置 - 弹出对话框，支持3/5/10秒选择或关闭
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> showCountdownDialog());
                }
                break;
            case 3:
                // 锁定曝光开关（切换）
                exposureLocked = !exposureLocked;
                cameraPreviewManager.setExposureLocked(exposureLocked);
                Toast.makeText(context, exposureLocked ? "曝光已锁定" : "曝光已解锁", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // 闪光灯 三态循环
                switch (flashMode) {
                    case 0: // 自动-> 开启
                        flashMode = 1;
                        Toast.makeText(context, "闪光灯已开启", Toast.LENGTH_SHORT).show();
                        break;
                    case 1: // 开启-> 关闭
                        flashMode = 2;
                        Toast.makeText(context, "闪光灯已关闭", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // 关闭 -> 自动
                        flashMode = 0;
                        Toast.makeText(context, "闪光灯已设置为自动", Toast.LENGTH_SHORT).show();
                        break;
                }
                // The cycle runs off (2) to auto (0) to on (1) and back to off. The field starts
                // at 2, so the first click selects auto.
                cameraPreviewManager.setFlashMode(flashMode);
                break;
        }
    }

    // 处理模式切换
    public void handleModeSwitch(int position) {
        // The old mode is saved before it is overwritten, so that leaving stitch mode can be
        // detected below.
        int previousMode = currentMode;
        currentMode = position;
        cameraUIManager.updateUIForMode(position);

        // 如果切换到拼接模式，默认重置为上下拼接
        if (position == 2) {
            // Entering stitch mode always starts with top-bottom stitching.
            currentStitchMode = 0;
            cameraUIManager.resetStitchOverlayForMode(currentStitchMode);
        } else if (previousMode == 2) {
            // 从拼接模式切走，清理覆盖与状态
            resetStitchState();
            // resetStitchState also deletes any shots from an unfinished round.
            cameraUIManager.clearStitchOverlays();
        }
    }

    // 处理拼接模式选择
    public void handleStitchModeSelect(int position) {
        // Position 2 is the restore option; positions 0 and 1 match the values of
        // currentStitchMode.
        if (position == 2) {
            // 还原选项：清理分割线与已生成的覆盖并重置状态
            cameraUIManager.clearStitchDivider();
            resetStitchState();
            cameraUIManager.clearStitchOverlays();
            Toast.makeText(context, "已还原", Toast.LENGTH_SHORT).show();
        } else {
            // 上下/左右拼接：更新模式，重置状态，更新拼接预览与覆盖
            currentStitchMode = position;
            // Changing direction discards a round in progress, including its first shot.
            resetStitchState();
            cameraUIManager.updateStitchPreview(position);
            cameraUIManager.resetStitchOverlayForMode(currentStitchMode);
            // The position here is 0 or 1, which indexes this two-item array.
            String[] tips = {"上下拼接", "左右拼接"};
            Toast.makeText(context, "已选择" + tips[position], Toast.LENGTH_SHORT).show();
        }
    }

    // 处理相机选择
    public void handleCameraSelect(int position) {
        // Both branches pass the same position to the preview manager as the filter type; only the
        // stored index and the selector that is updated differ.
        if (currentMode == 0) {
            currentCameraIndex = position;
            cameraUIManager.updateCameraSelector(position);
            cameraPreviewManager.setCurrentFilterType(position);
        } else {
            currentVideoCameraIndex = position;
            cameraUIManager.updateVideoCameraSelector(position);
            cameraPreviewManager.setCurrentFilterType(position);
        }
    }

    // 拍照
    public void takePhoto(TakePhotoCallback callback) {
        // Also blocks new requests while a countdown is pending.
        if (!captureButtonEnabled) return;   // 拍照按钮不可用时直接返回

        // 如果在拼接模式下，进入拼接流程
        if (currentMode == 2) {
            // Stitch capture skips the countdown even when one is set.
            handleStitchCapture(callback);
            return;
        }

        // 倒计时拍照逻辑（仅普通拍摄使用）
        if (countdownEnabled && countdownSeconds > 0) {
            captureButtonEnabled = false;
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    Toast.makeText(context, "倒计时 " + countdownSeconds + " 秒", Toast.LENGTH_SHORT).show();
                });
            }
            // The delay is countdownSeconds times 1000 ms, so 5 seconds gives 5000 ms, run on the
            // main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (callback != null) callback.onTakePhotoStarted();
                cameraPreviewManager.takePhoto(new CameraPreviewManager.TakePhotoCallback() {
                    @Override
                    public void onTakePhotoSuccess(Uri uri) {
                        if (callback != null) callback.onTakePhotoSuccess(uri);
                    }
                    @Override
                    public void onTakePhotoFailed(Exception e) {
                        if (callback != null) callback.onTakePhotoFailed(e);
                    }
                });
                // Re-enabled in the same task right after the capture request is issued, not when
                // its success or failure arrives.
                captureButtonEnabled = true;
            }, countdownSeconds * 1000);
        } else {
            // 立即拍照逻辑
            if (callback != null) callback.onTakePhotoStarted();
            // The no-countdown path, taken when the countdown is off or its seconds are 0.
            cameraPreviewManager.takePhoto(new CameraPreviewManager.TakePhotoCallback() {
                @Override
                public void onTakePhotoSuccess(Uri uri) {
                    if (callback != null) callback.onTakePhotoSuccess(uri);
                }
                @Override
                public void onTakePhotoFailed(Exception e) {
                    if (callback != null) callback.onTakePhotoFailed(e);
                }
            });
        }
    }

    // 处理拼接模式下的拍照逻辑，在拼接模式下不受倒计时影响
    private void handleStitchCapture(TakePhotoCallback callback) {
        // Fires for every stitch shot, including a third shot that is later reported as failed.
        if (callback != null) callback.onTakePhotoStarted();
        cameraPreviewManager.takePhoto(new CameraPreviewManager.TakePhotoCallback() {
            @Override
            public void onTakePhotoSuccess(Uri uri) {
                // Each successful shot is appended. Only the first and second shots are stitched;
                // a later shot in the same round, taken while the stitch runs, is reported as
                // failed and is deleted with the round at the next reset.
                stitchImages.add(uri);
                stitchStep++;
                if (stitchStep == 1) {
                    // 第一张照片拍摄完成，提示拍摄第二张
                    activity.runOnUiThread(() -> {
                        Toast.makeText(context, "第一张拍摄完成，请拍摄第二张", Toast.LENGTH_SHORT).show();
                    });
                    // 根据拼接模式显示不同的冻结效果
                    if (currentStitchMode == 0) {
                        // 上下拼接：显示上半冻结
                        cameraUIManager.showVerticalStitchTopFrozen(uri);
                    } else {
                        // 左右拼接：显示左半冻结
                        cameraUIManager.showHorizontalStitchLeftFrozen(uri);
                    }
                    // The first shot is reported to the caller as an ordinary success.
                    if (callback != null) {
                        callback.onTakePhotoSuccess(uri);
                    }
                } else if (stitchStep == 2) {
                    // 第二张照片拍摄完成，开始拼接
                    activity.runOnUiThread(() -> {
                        Toast.makeText(context, "第二张拍摄完成，正在拼接...", Toast.LENGTH_SHORT).show();
                    });
                    // The field itself is passed, holding the first and second shot URIs in order.
                    cameraPreviewManager.stitchImages(stitchImages, currentStitchMode, new CameraPreviewManager.StitchCallback() {
                        @Override
                        public void onStitchSuccess(Uri stitchedUri) {
                            activity.runOnUiThread(() -> {
                                Toast.makeText(context, "拼接完成", Toast.LENGTH_SHORT).show();
                            });
                            if (callback != null) {
                                // The caller receives the stitched image URI, not the second
                                // shot's.
                                callback.onTakePhotoSuccess(stitchedUri);
                            }
                            // 重置拼接状态与覆盖，为下一轮准备
                            resetStitchState();
                            // The overlay is rebuilt only if the user is still in stitch mode,
                            // because leaving that mode already cleared the overlays.
                            if (currentMode == 2) {
                                cameraUIManager.resetStitchOverlayForMode(currentStitchMode);
                            }
                        }
                        @Override
                        public void onStitchFailed(Exception e) {
                            activity.runOnUiThread(() -> {
                                Toast.makeText(context, "拼接失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            });
                            if (callback != null) {
                                callback.onTakePhotoFailed(e);
                            }
                            // 重置拼接状态与覆盖，方便重试
                            resetStitchState();
                            // Same rule as on success: the round is dropped and the overlay is
                            // restored only while stitch mode is active.
                            if (currentMode == 2) {
                                cameraUIManager.resetStitchOverlayForMode(currentStitchMode);
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.onTakePhotoFailed(new Exception("正在拼接，请稍候"));
                }
            }
            @Override
            public void onTakePhotoFailed(Exception e) {
                // A failed capture does not advance stitchStep, so the same step can be retried.
                if (callback != null) callback.onTakePhotoFailed(e);
            }
        });
    }

    // 录制视频
    public void recordVideo() {
        // A single entry point toggles between stopping an active recording and starting a new
        // one.
        if (cameraPreviewManager.isRecording()) {   // 如果正在录制，停止录制
            cameraPreviewManager.stopRecording();   // 停止录制
        } else {
            cameraPreviewManager.startRecording(new CameraPreviewManager.RecordVideoCallback() {   // 开始录制
                @Override
                public void onRecordStart() {   // 录制开始
                    recordStartTime = System.currentTimeMillis();   // 记录录制开始时间
                    cameraUIManager.showRecordTime(true);   // 显示录制时间
                    // Removing first keeps two copies of the ticker from running if onRecordStart
                    // is called again.
                    recordHandler.removeCallbacks(recordTimeRunnable);   // 移除之前的回调
                    recordHandler.post(recordTimeRunnable);   // 开始计时
                }

                @Override
                public void onRecordSaved(Uri uri) {   // 录制保存成功
                    activity.runOnUiThread(() -> {   // 运行在UI线程
                        Toast.makeText(context, "视频已保存到相册", Toast.LENGTH_SHORT).show();   // 显示保存成功提示
                    });
                }

                @Override
                public void onRecordError(Exception e) {   // 录制错误
                    activity.runOnUiThread(() -> {   // 运行在UI线程
                        Toast.makeText(context, "录制失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();   // 显示错误提示
                    });
                }

                @Override
                public void onRecordFinalize() {   // 录制完成
                    // Stopping the ticker here ends the self-reposting loop started in
                    // onRecordStart.
                    recordHandler.removeCallbacks(recordTimeRunnable);   // 移除计时回调
                    // Resets the label so the next recording starts its display from zero.
                    cameraUIManager.updateRecordTime("00:00");   // 重置录制时间显示
                    cameraUIManager.showRecordTime(false);   // 隐藏录制时间
                }
            });
        }
    }

    // 切换摄像头
    public void switchCamera() {
        cameraPreviewManager.switchCamera();   // 调用相机预览管理器的切换摄像头方法
    }

    // 格式化时长
    private String formatDuration(long durationMs) {
        // Example: 3,725,000 ms gives 5 seconds, 2 minutes and 1 hour, which prints as "01:02:05".
        long seconds = (durationMs / 1000) % 60;   // 计算秒
        long minutes = (durationMs / (1000 * 60)) % 60;   // 计算分钟
        // Hours are not wrapped, and when they are 0 the format shortens to minutes and seconds,
        // so 65,000 ms prints as "01:05".
        long hours = durationMs / (1000 * 60 * 60);   // 计算小时

        return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    // 显示倒计时设置对话框
    private void showCountdownDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择倒计时时间");

        // The current setting is mapped to its position in options. "Off" is the default when the
        // countdown is disabled or the seconds value is not listed.
        int selectedIndex = 0;
        if (countdownEnabled) {
            switch (countdownSeconds) {
                case 3:
                    selectedIndex = 1;
                    break;
                case 5:
                    selectedIndex = 2;
                    break;
                case 10:
                    selectedIndex = 3;
                    break;
                default:
                    selectedIndex = 0;
                    break;
            }
        }

        String[] options = {"关闭", "3秒", "5秒", "10秒"};
        // The which value is the tapped position in options, and each case sets both the flag and
        // the seconds together.
        builder.setSingleChoiceItems(options, selectedIndex, (dialog, which) -> {
            switch (which) {
                case 0: //关闭
                    countdownEnabled = false;
                    countdownSeconds = 0;
                    Toast.makeText(context, "倒计时已关闭", Toast.LENGTH_SHORT).show();
                    cameraUIManager.updateCountdownButtonState(false);
                    break;
                case 1: //3秒
                    countdownEnabled = true;
                    countdownSeconds = 3;
                    Toast.makeText(context, "倒计时已设置为3秒", Toast.LENGTH_SHORT).show();
                    cameraUIManager.updateCountdownButtonState(true);
                    break;
                case 2: //5秒
                    countdownEnabled = true;
                    countdownSeconds = 5;
                    Toast.makeText(context, "倒计时已设置为5秒", Toast.LENGTH_SHORT).show();
                    cameraUIManager.updateCountdownButtonState(true);
                    break;
                case 3: //10秒
                    countdownEnabled = true;
                    countdownSeconds = 10;
                    Toast.makeText(context, "倒计时已设置为10秒", Toast.LENGTH_SHORT).show();
                    cameraUIManager.updateCountdownButtonState(true);
                    break;
            }
            // Dismissed after any choice, so a single tap applies the setting and closes the
            // dialog.
            dialog.dismiss();
        });
        builder.show();
    }

    // 重置拼接状态并删除已拍摄的拼接图片
    private void resetStitchState() {
        // A separate copy is handed over, so clearing the field on the next line leaves the list
        // given to deleteImages unchanged.
        cameraPreviewManager.deleteImages(new ArrayList<>(stitchImages));
        stitchImages.clear();
        // Returning to 0 makes the next successful shot count as the first of a new round.
        stitchStep = 0;
    }

    // 获取当前相机索引
    public int getCurrentCameraIndex() { return currentCameraIndex; }

    // 获取当前视频相机索引
    public int getCurrentVideoCameraIndex() { return currentVideoCameraIndex; }

    // 获取当前模式
    public int getCurrentMode() { return currentMode; }

    // 外部设置当前相机索引
    public void setCurrentCameraIndex(int index) { this.currentCameraIndex = index; }

    // 获取当前拼接步骤
    public int getStitchStep() { return stitchStep; }

    /**
     * Replaces the UI manager for all later calls, including the record timer and the pending
     * capture callbacks, which read this field only when they run.
     */
    public void setCameraUIManager(CameraUIManager cameraUIManager) {
        this.cameraUIManager = cameraUIManager;  // 保存相机UI管理器引用
    }
}
