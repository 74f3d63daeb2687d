package com.example.projectcollection2.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.projectcollection2.BaseAdapter;
import com.example.projectcollection2.BaseFragment;
import com.example.projectcollection2.R;
import com.example.projectcollection2.activity.CameraActivity;
import com.example.projectcollection2.databinding.FragmentPage1Binding;
import com.example.projectcollection2.databinding.ItemCameraListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cameras in a two-column grid and switches between three category lists. Each item
 * opens CameraActivity with "camera_index" and "camera_name" extras.
 */
public class Page1Fragment extends BaseFragment<FragmentPage1Binding> {
    // 相机列表适配器
    private BaseAdapter<CameraItem, ItemCameraListBinding> cameraAdapter;
    // 相机数据列表
    private List<CameraItem> cameraList;
    // 经典相机列表
    private List<CameraItem> classicCameraList;
    // 特殊相机列表
    private List<CameraItem> specialCameraList;
    // 创新相机列表
    private List<CameraItem> innovationCameraList;
    @Override
    protected void init() {
        // 初始化相机列表
        initCameraList();
        // 为MiniCam按钮设置点击监听器
        binding.llMinicam.setOnClickListener(v -> {
            start(CameraActivity.class, os -> {
                // Extras are added only when the first element passed back is an Intent. Index 4
                // and "MiniCam" must match the MiniCam entry below, so this shortcut and the grid
                // item open the same camera.
                if (os != null && os.length > 0) {
                    Object o = os[0];
                    if (o instanceof Intent) {
                        Intent intent = (Intent) o;
                        // 设置相机参数
                        intent.putExtra("camera_index", 4);
                        intent.putExtra("camera_name", "MiniCam");
                    }
                }
            });
        });
        // The number passed to updateButtonState must match its switch: 0 classic, 1 special, 2
        // innovation.
        binding.llClassic.setOnClickListener(v -> {
            updateCameraList(classicCameraList);
            // Update button state - highlight this button
            updateButtonState(0);
        });
        binding.llSpecial.setOnClickListener(v -> {
            updateCameraList(specialCameraList);
            // Update button state - highlight this button
            updateButtonState(1);
        });
        binding.llInnovation.setOnClickListener(v -> {
            updateCameraList(innovationCameraList);
            // Update button state - highlight this button
            updateButtonState(2);
        });
        // 初始化RecyclerView
        initCameraRecyclerView();
        // Initialize button states
        updateButtonState(0); // Start with Classic selected
    }
    /**
     * Initialize camera list data
     */
    private void initCameraList() {
        // 每个相机都有索引、名称、描述和图标资源
        cameraList = new ArrayList<>();
        // Holds all 18 cameras, in display order rather than index order. The indices 0 to 17 each
        // appear exactly once.
        cameraList.add(new CameraItem(2, "DSLR", "专业摄影，新标杆", R.mipmap.dslr));
        cameraList.add(new CameraItem(11, "Instax", "即拍即得，分享快乐", R.mipmap.instax));
        cameraList.add(new CameraItem(9, "FutureCam", "颠覆想象，定义未来", R.mipmap.futurecam));
        cameraList.add(new CameraItem(4, "MiniCam", "小巧便携，随时拍摄", R.mipmap.minicam));
        cameraList.add(new CameraItem(16, "Analog", "复古胶片，经典质感", R.mipmap.analog));
        cameraList.add(new CameraItem(0, "FilmCam", "经典胶片，怀旧风格", R.mipmap.filmcam));
        cameraList.add(new CameraItem(1, "MirrorLS", "反光镜头，专业体验", R.mipmap.mirrorls));
        cameraList.add(new CameraItem(3, "TLR", "双镜头反光，经典设计", R.mipmap.tlr));
        cameraList.add(new CameraItem(5, "RangeFDR", "测距相机，精准对焦", R.mipmap.rangefdr));
        cameraList.add(new CameraItem(6, "ActionCam", "运动相机，捕捉精彩", R.mipmap.actioncam));
        cameraList.add(new CameraItem(7, "BoxCam", "盒式相机，简约风格", R.mipmap.boxcam));
        cameraList.add(new CameraItem(8, "ConceptCam", "概念相机，前卫设计", R.mipmap.conceptcam));
        cameraList.add(new CameraItem(10, "PhoneCam", "手机相机，便捷拍摄", R.mipmap.phonecam));
        cameraList.add(new CameraItem(12, "RetroCam", "复古相机，怀旧风格", R.mipmap.retrocam));
        cameraList.add(new CameraItem(13, "Monitor", "监控相机，实时查看", R.mipmap.monitor));
        cameraList.add(new CameraItem(14, "SportCam", "运动相机，专业捕捉", R.mipmap.sportcam));
        cameraList.add(new CameraItem(15, "GoCam", "便携相机，随时出发", R.mipmap.gocam));
        cameraList.add(new CameraItem(17, "PrintCam", "打印相机，即拍即印", R.mipmap.printcam));
        // Classic Cameras list
        classicCameraList = new ArrayList<>();
        // The category lists build their own CameraItem copies of entries above, so a change to a
        // camera's index, name or icon must be made in both places. Together they hold 13 of the
        // 18 cameras. MirrorLS, RangeFDR, BoxCam, PhoneCam and GoCam belong to no category.
        classicCameraList.add(new CameraItem(2, "DSLR", "专业摄影，新标杆", R.mipmap.dslr));
        classicCameraList.add(new CameraItem(16, "Analog", "复古胶片，经典质感", R.mipmap.analog)); // 复古胶片
        classicCameraList.add(new CameraItem(0, "FilmCam", "经典胶片，怀旧风格", R.mipmap.filmcam));
        classicCameraList.add(new CameraItem(3, "TLR", "双镜头反光，经典设计", R.mipmap.tlr)); // 双镜头反光
        classicCameraList.add(new CameraItem(12, "RetroCam", "复古相机，怀旧风格", R.mipmap.retrocam));
        // Special Features list
        specialCameraList = new ArrayList<>();
        specialCameraList.add(new CameraItem(11, "Instax", "即拍即得，分享快乐", R.mipmap.instax));
        specialCameraList.add(new CameraItem(13, "Monitor", "监控相机，实时查看", R.mipmap.monitor));
        specialCameraList.add(new CameraItem(17, "PrintCam", "打印相机，即拍即印", R.mipmap.printcam));
        // Innovation list
        innovationCameraList = new ArrayList<>();
        innovationCameraList.add(new CameraItem(9, "FutureCam", "颠覆想象，定义未来", R.mipmap.futurecam));
        innovationCameraList.add(new CameraItem(4, "MiniCam", "小巧便携，随时拍摄", R.mipmap.minicam));
        innovationCameraList.add(new CameraItem(8, "ConceptCam", "概念相机，前卫设计", R.mipmap.conceptcam));
        innovationCameraList.add(new CameraItem(6, "ActionCam", "运动相机，捕捉精彩", R.mipmap.actioncam));
        innovationCameraList.add(new CameraItem(14, "SportCam", "运动相机，专业捕捉", R.mipmap.sportcam));
    }
    /**
     * Initialize camera RecyclerView
     */
    private void initCameraRecyclerView() {
        // Create adapter with camera item listener
        cameraAdapter = new BaseAdapter<>(R.layout.item_camera_list);
        // Set item listener
        cameraAdapter.setItemListener((binding, item, position) -> {
            // A null item leaves the row's views as they were from any earlier bind.
            if (item == null) return;
            // Set camera icon
            binding.ivCameraItem.setImageResource(item.getIconResId());
            // Set camera name
            binding.tvCameraName.setText(item.getName());
            // Set camera description
            binding.tvCameraDesc.setText(item.getDescription());
            // Set click listener
            binding.getRoot().setOnClickListener(v -> {
                // Navigate to camera activity when item is clicked
                start(CameraActivity.class, os -> {
                    // The extras use the item captured when this row was bound. The click listener
                    // is replaced on every bind, so a recycled row opens the camera it currently
                    // shows.
                    if (os != null && os.length > 0) {
                        Object o = os[0];
                        if (o instanceof Intent) {
                            Intent intent = (Intent) o;
                            // Pass camera index to the intent for processing
                            intent.putExtra("camera_index", item.getIndex());
                            // Pass camera name to the intent for display
                            intent.putExtra("camera_name", item.getName());
                        }
                    }
                });
            });
        });
        // Set adapter data
        cameraAdapter.setNewInstance(classicCameraList);
        // Starts on the classic list, which matches the updateButtonState(0) call at the end of
        // init().
        GridLayoutManager layoutManager = new GridLayoutManager(context(), 2);
        binding.rvCameraList.setLayoutManager(layoutManager);
        // Set adapter
        binding.rvCameraList.setAdapter(cameraAdapter);
    }
    /**
     * Update camera list based on selected category
     *
     * @param newCameraList Camera list of the selected category
     */
    private void updateCameraList(List<CameraItem> newCameraList) {
        // Update adapter data
        if (cameraAdapter != null) {
            // Does nothing if the adapter has not been created yet. The adapter receives the
            // category list object itself.
            cameraAdapter.setNewInstance(newCameraList);
        }
    }
    // Update button states to show which one is selected
    private void updateButtonState(int selectedIndex) {
        // Reset all buttons to default state
        resetButtonStates();
        // Highlight selected button
        switch (selectedIndex) {
            // All icons are cleared first, so at most one is tinted. A value outside 0 to 2 leaves
            // none tinted.
            case 0: // Classic Cameras
                binding.ivClassic.setColorFilter(getResources().getColor(R.color.style_color));
                break;
            case 1: // Special Features
                binding.ivSpecial.setColorFilter(getResources().getColor(R.color.style_color));
                break;
            case 2: // Innovation
                binding.ivInnovation.setColorFilter(getResources().getColor(R.color.style_color));
                break;
        }
    }
    // Reset all button states to default appearance
    private void resetButtonStates() {
        // Reset tint to original colors
        binding.ivClassic.clearColorFilter();
        binding.ivSpecial.clearColorFilter();
        binding.ivInnovation.clearColorFilter();
    }
    /**
     * 相机数据列表Item
     * <p>
     * 包含相机索引、名称、描述和图标资源
     */
    private static class CameraItem {
        /**
         * Immutable. index is the value sent to CameraActivity as "camera_index", and name is sent
         * as "camera_name".
         */
        private final int index;       // 相机索引
        private final String name;     // 相机名称
        private final String description; // 相机描述
        private final int iconResId;  // 图标资源 ID
        /**
         * 相机数据列表Item构造函数
         *
         * @param index       相机索引
         * @param name        相机名称
         * @param description 相机描述
         * @param iconResId   图标资源 ID
         */
        public CameraItem(int index, String name, String description, int iconResId) {
            this.index = index;
            this.name = name;
            this.description = description;
            this.iconResId = iconResId;
        }
        /**
         * 获取相机索引
         *
         * @return 相机索引
         */
        public int getIndex() {
            return index;
        }
        /**
         * 获取相机名称
         *
         * @return 相机名称
         */
        public String getName() {
            return name;
        }
        /**
         * 获取相机描述
         *
         * @return 相机描述
         */
        public String getDescription() {
            return description;
        }
        /**
         * 获取图标资源 ID
         *
         * @return 图标资源 ID
         */
        public int getIconResId() {
            return iconResId;
        }
    }
}
