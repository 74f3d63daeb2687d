/*
 * Holds the fixed lists the camera screen draws from: the top control bar icons and labels, the
 * shooting mode labels, the stitch modes, and the photo and video camera lists. TOP_CONTROL_ICONS
 * and TOP_CONTROL_TEXTS are parallel arrays of five, so index i picks both the icon and the label.
 * Adding an entry to one array without the other leaves them out of step. CAMERA_LIST is indexed
 * by camera_index, so its order is part of that contract. With 18 entries, the valid range is 0 to
 * 17, and an index of 18 or more throws ArrayIndexOutOfBoundsException.
 */
package com.example.projectcollection2.resources;

import com.example.projectcollection2.R;

/**
 * 相机界面资源：顶部控制栏、模式、拼图方式、相机列表
 */
public class CameraResources {

    /**
     * 顶部控制栏图标（顺序与 TOP_CONTROL_TEXTS 一致）
     */
    public static final Integer[] TOP_CONTROL_ICONS = {
            R.mipmap.camera_beauty,
            R.mipmap.camera_stabilization,
            R.mipmap.camera_timer,
            R.mipmap.camera_exposure,
            R.mipmap.camera_flash
    };

    /**
     * 顶部控制栏文字
     */
    public static final String[] TOP_CONTROL_TEXTS = {"美颜", "防抖", "倒计时", "锁定", "灯光"};

    /**
     * 模式：0=拍照 1=摄像 2=拼图
     */
    public static final String[] MODE_SWITCH_TEXTS = {"拍照", "摄像", "拼图"};

    /**
     * 拼图方式
     */
    public static final class StitchMode {
        /**
         * In this class iconResId holds a drawable id, while CameraInfo holds mipmap ids.
         */
        public final int iconResId;   // 图标
        public final String name;     // 名称

        /**
         * The fields are final, so each entry keeps its icon and name after construction; its
         * position in STITCH_MODE_LIST, not a field, identifies which mode it is.
         */
        public StitchMode(int iconResId, String name) {
            this.iconResId = iconResId;
            this.name = name;
        }
    }

    /**
     * 拼图方式列表：0=上下拼接 1=左右拼接 2=还原
     */
    public static final StitchMode[] STITCH_MODE_LIST = {
            new StitchMode(R.drawable.ic_stitch_vertical, "上下拼接"),
            new StitchMode(R.drawable.ic_stitch_horizontal, "左右拼接"),
            new StitchMode(R.drawable.ic_stitch_reset, "还原")
    };

    /**
     * 相机信息
     */
    public static final class CameraInfo {
        public final int iconResId;   // 图标
        public final String name;     // 名称

        /**
         * Same shape as StitchMode. VIDEO_CAMERA_LIST has 8 entries, so its valid indices are 0 to
         * 7, separate from the 0 to 17 of CAMERA_LIST.
         */
        public CameraInfo(int iconResId, String name) {
            this.iconResId = iconResId;
            this.name = name;
        }
    }

    /**
     * 拍照相机列表（下标与相机列表页传入的 camera_index 一致）
     */
    public static final CameraInfo[] CAMERA_LIST = {
            new CameraInfo(R.mipmap.filmcam, "FilmCam"),        // 0
            new CameraInfo(R.mipmap.mirrorls, "MirrorLS"),      // 1
            new CameraInfo(R.mipmap.dslr, "DSLR"),              // 2
            new CameraInfo(R.mipmap.tlr, "TLR"),                // 3
            new CameraInfo(R.mipmap.minicam, "MiniCam"),        // 4
            new CameraInfo(R.mipmap.rangefdr, "RangeFDR"),      // 5
            new CameraInfo(R.mipmap.actioncam, "ActionCam"),    // 6
            new CameraInfo(R.mipmap.boxcam, "BoxCam"),          // 7
            new CameraInfo(R.mipmap.conceptcam, "ConceptCam"),  // 8
            new CameraInfo(R.mipmap.futurecam, "FutureCam"),    // 9
            new CameraInfo(R.mipmap.phonecam, "PhoneCam"),      // 10
            new CameraInfo(R.mipmap.instax, "Instax"),          // 11
            new CameraInfo(R.mipmap.retrocam, "RetroCam"),      // 12
            new CameraInfo(R.mipmap.monitor, "Monitor"),        // 13
            new CameraInfo(R.mipmap.sportcam, "SportCam"),      // 14
            new CameraInfo(R.mipmap.gocam, "GoCam"),            // 15
            new CameraInfo(R.mipmap.analog, "Analog"),          // 16
            new CameraInfo(R.mipmap.printcam, "PrintCam")       // 17
    };

    /**
     * 摄像相机列表
     */
    public static final CameraInfo[] VIDEO_CAMERA_LIST = {
            new CameraInfo(R.mipmap.camcorder, "Camcorder"),
            new CameraInfo(R.mipmap.action_cam, "Action"),
            new CameraInfo(R.mipmap.retro_cam, "Retro"),
            new CameraInfo(R.mipmap.vintage_film, "Vintage"),
            new CameraInfo(R.mipmap.spy_camera, "Spy"),
            new CameraInfo(R.mipmap.nikonos, "Nikonos"),
            new CameraInfo(R.mipmap.modern_action, "Modern"),
            new CameraInfo(R.mipmap.box_camera, "BoxCam")
    };
}
