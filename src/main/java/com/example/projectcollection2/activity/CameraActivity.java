/*
 * Opens a camera screen only after runtime permissions are granted. init asks for camera, image,
 * video and audio permissions, and the grant callback builds the preview manager, controller and
 * UI manager, wires them to each other and binds the preview to the layout's PreviewView.
 * Lifecycle callbacks then start, stop and release the preview through the preview manager.
 */
package com.example.projectcollection2.activity;

import androidx.camera.view.PreviewView;

import com.example.projectcollection2.ADActivity4;
import com.example.projectcollection2.controller.CameraController;
import com.example.projectcollection2.databinding.ActivityCameraBinding;
import com.example.projectcollection2.manager.CameraPreviewManager;
import com.example.projectcollection2.manager.CameraUIManager;
import com.example.projectcollection2.tools.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends ADActivity4<ActivityCameraBinding> {

    private CameraController cameraController;
    private CameraPreviewManager cameraPreviewManager;
    private CameraUIManager cameraUIManager;

    @Override
    protected void init() {

        checkPermissions();
    }
    private void checkPermissions() {
        List<String> permission =new ArrayList<>();
        permission.addAll( PermissionUtils.camera());
        permission.addAll( PermissionUtils.media_image());
        permission.addAll( PermissionUtils.media_video());
        permission.addAll( PermissionUtils.voice(false));
        PermissionUtils.checkPermissions(this,
                "相机功能需要相机和存储权限，用于拍摄照片和保存到相册",
                permission,
                permissions -> {
                    // 权限已获得，初始化相机
                    initCamera();
                });
    }

    /**
     * On the first run the controller is constructed while cameraUIManager is still null, because
     * the UI manager itself needs the controller. setCameraUIManager links the two once both
     * exist. The preview is attached before any camera index from the intent is applied, and
     * initUI runs last.
     */
    private void initCamera() {

        // 初始化相机预览管理器
        cameraPreviewManager = new CameraPreviewManager(context);

        // 初始化相机控制器
        cameraController = new CameraController(context,  this, cameraUIManager,
                cameraPreviewManager);

        // 初始化相机UI管理器
        cameraUIManager = new CameraUIManager(context, binding, cameraController);

        // 设置UI管理器到控制器
        cameraController.setCameraUIManager(cameraUIManager);

        // 初始化相机预览
        initCameraPreview();

        // 检查是否传入了默认相机信息
        if (getIntent() != null) {
            // -1 is the default meaning no camera was passed. Any other value is used both as the
            // controller's camera index and as the preview manager's filter type, so an extra of 2
            // selects camera 2 and filter type 2.
            int defaultCameraIndex = getIntent().getIntExtra("camera_index", -1);
            if (defaultCameraIndex != -1) {
                cameraController.setCurrentCameraIndex(defaultCameraIndex);
                // 预选的相机同样带上它的滤镜（与在对话框中选择一致）
                cameraPreviewManager.setCurrentFilterType(defaultCameraIndex);
            }
        }

        // 初始化UI
        cameraUIManager.initUI();
    }

    private void initCameraPreview() {

        // 获取PreviewView
        PreviewView previewView = binding.tvCameraPreview;

        cameraPreviewManager.initCameraPreview(previewView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cameraPreviewManager stays null until permissions are granted and initCamera has run, so
        // this call and the ones in onPause and onDestroy are skipped in that state.
        if (cameraPreviewManager != null) {
            cameraPreviewManager.startCameraPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPreviewManager != null) {
            cameraPreviewManager.stopCameraPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraPreviewManager != null) {
            cameraPreviewManager.releaseCamera();
        }
    }

    @Override
    protected boolean black() {
        return true;
    }

    @Override
    protected boolean setStateBar() {
        return true;
    }
}
