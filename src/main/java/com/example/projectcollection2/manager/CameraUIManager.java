/*
 * Builds and drives the camera screen's UI: the title bar, top control toggles, the mode tabs, the
 * stitch-style picker, the camera picker, the bottom buttons and a border image over the preview.
 * User clicks go to CameraController. The controller's state (current mode, camera index, stitch
 * step) is read back to decide what to show, and its calls into the public update methods switch
 * the visible views. Stitch mode works through views added at run time to the preview's parent: a
 * white divider tagged "stitch_divider", an ImageView holding half of the first shot, and a black
 * mask over the other half. The overlays are sized by currentStitchMode once the parent has been
 * measured. Stitch overlay methods may be called off the main thread; they decode on the caller's
 * thread and then switch to the main thread through runOnUiThread.
 */
package com.example.projectcollection2.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.BaseAdapter;
import com.example.projectcollection2.R;
import com.example.projectcollection2.activity.MainActivity;
import com.example.projectcollection2.bean.PhotoItem;
import com.example.projectcollection2.bean.PhotoRepository;
import com.example.projectcollection2.controller.CameraController;
import com.example.projectcollection2.databinding.ActivityCameraBinding;
import com.example.projectcollection2.databinding.ItemCameraControlBinding;
import com.example.projectcollection2.databinding.ItemCameraSelectorBinding;
import com.example.projectcollection2.databinding.ItemModeSwitchBinding;
import com.example.projectcollection2.databinding.ItemStitchSelectorBinding;
import com.example.projectcollection2.resources.CameraResources;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 摄像头UI管理类，负责初始化和管理摄像头界面UI组件，包括拍照、摄像、拼图等模式的UI展示，以及相机选择、风格选择、模式切换等功能。
 * 该类是摄像头功能的核心UI管理类，负责协调各组件的显示和交互。
 */
public class CameraUIManager {

    /**
     * Used to create views, read colors and resources, open image streams through the
     * ContentResolver, and start the album activity.
     */
    private final Context context;              // 上下文对象
    private final ActivityCameraBinding binding;// 摄像头主界面的binding对象
    private final CameraController cameraController;    // 摄像头控制器

    /**
     * Created lazily by ensureStitchOverlays and null until then. Despite its name, it holds the
     * left half of the first shot in mode 1.
     */
    private ImageView stitchTopFrozenView;            // 拼图模式：顶部冻结画面
    /**
     * Black view, also created lazily, that covers the second half of the preview until the first
     * stitch shot is frozen.
     */
    private View stitchBottomMaskView;                // 拼图模式：底部遮罩/第二张预留区

    // ==================== 主线程调度器 ====================
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 缓存当前拼图模式，供异步UI逻辑使用，避免跨线程调用 controller 方法
    private int currentStitchMode = 0;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param binding 布局绑定对象
     * @param cameraController 摄像头控制器
     */
    public CameraUIManager(Context context, ActivityCameraBinding binding, CameraController cameraController) {
        // The constructor only stores the references; no view is touched until initUI or another
        // public method runs.
        this.context = context;
        this.binding = binding;
        this.cameraController = cameraController;
    }

    /**
     * 初始化UI
     * 功能说明：
     * - 初始化标题栏：设置返回按钮、标题、边框按钮
     * - 初始化摄像头预览视图
     * - 初始化顶部控制栏
     * - 初始化模式选择栏（拍照/摄像/拼图）
     * - 初始化风格选择栏
     * - 初始化相机选择器
     * - 初始化底部按钮栏（相册、拍照、切换摄像头）
     */
    public void initUI() {
        // ==================== 设置标题栏 ====================
        binding.tbTitle.addDefaultLeftBack(R.drawable.default_back);    // 添加左侧返回按钮
        // Listeners capture cameraController, so the controller has to be usable by the time the
        // user can click. initCameraSelector below also reads its current camera index during
        // initUI.
        binding.tbTitle.leftImg.setOnClickListener(v -> {
            cameraController.finishActivity();    // 点击返回按钮，退出摄像头界面
        });

        binding.tbTitle.binding.title.setText("");    // 标题文字（摄像头界面不显示标题）
        // The right-hand "边框" text opens the border grid dialog, whose choice is applied through
        // selectBorder.
        binding.tbTitle.addDefaultRightText("边框", R.color.black);    // 添加右侧"边框"按钮
        binding.tbTitle.rightText.setOnClickListener(v -> {
            showBorderSelectionDialog();    // 点击边框按钮，显示边框列表
        });

        // ==================== 初始化各个模块 ====================
        // 初始化摄像头预览视图
        initCameraPreview();

        // 初始化顶部控制栏
        initTopControls();

        // 初始化模式选择栏（拍照/摄像/拼图）
        initModeSwitch();

        // 初始化风格选择栏
        initStyleSelector();

        // 初始化相机选择器
        initCameraSelector();

        // 初始化底部按钮栏（相册、拍照、切换摄像头）
        initBottomControls();

        // 初始化边框为隐藏状态
        binding.ivBorder.setVisibility(View.GONE);
    }

    // ==================== 拼图预览更新（UI刷新，不触发控制器逻辑） ====================

    /**
     * 更新拼图预览（添加分隔线）
     * 功能说明：
     * - 在预览界面添加拼图模式的分隔线
     * - 模式0：水平分隔线（上下拼接），模式1：垂直分隔线（左右拼接）
     * 
     * @param stitchMode 拼图模式（0=上下，1=左右）
     */
    public void updateStitchPreview(int stitchMode) {
        // 获取摄像头预览视图的父容器
        ViewGroup parent = (ViewGroup) binding.tvCameraPreview.getParent();

        // 移除已存在的分隔线（避免重复添加）
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Only children carrying the exact string tag set below are matched. The flash view
            // and the stitch overlays have no tag, so they stay in place.
            View child = parent.getChildAt(i);
            if (child.getTag() != null && child.getTag().equals("stitch_divider")) {
                parent.removeView(child);
            }
        }

        // 创建新的分隔线视图
        View divider = new View(context);
        // clearStitchDivider and the removal loop above find dividers by this string, so all three
        // must stay identical.
        divider.setTag("stitch_divider");    // 设置标签，方便后续识别和移除
        divider.setBackgroundColor(Color.WHITE);    // 设置分隔线颜色为白色

        // 根据拼图模式设置分隔线的方向和位置
        if (stitchMode == 0) {
            // 模式0：水平分隔线（从左到右）
            // 宽度：MATCH_PARENT（占满父容器宽度），高度：2px
            divider.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    2));    // 分隔线高度：2px
            // 使用RelativeLayout参数，垂直居中
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    2);
            params.addRule(RelativeLayout.CENTER_VERTICAL);    // 垂直居中
            divider.setLayoutParams(params);
        } else {
            // 模式1：垂直分隔线（从上到下）
            // 宽度：2px，高度：MATCH_PARENT（占满父容器高度）
            divider.setLayoutParams(new ViewGroup.LayoutParams(
                    2,    // 分隔线宽度：2px
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 使用RelativeLayout参数，水平居中
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    2,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);    // 水平居中
            divider.setLayoutParams(params);
        }

        // 将分隔线添加到预览界面
        parent.addView(divider);
    }

    /**
     * 重置拼图模式的覆盖层（冻结前显示黑屏）
     * 功能说明：
     * - 重置拼图覆盖层到初始状态
     * - 在拼图模式冻结前，显示黑屏效果
     * - 清除顶部冻结画面，显示底部遮罩（黑屏）
     * 
     * @param stitchMode 拼图模式（0=上下，1=左右）
     */
    public void resetStitchOverlayForMode(int stitchMode) {
        // Written on the calling thread before the UI work is queued, so the layout pass that
        // updateStitchOverlayLayout posts later reads the new mode.
        currentStitchMode = stitchMode;
        // Runs inline when already on the main thread; otherwise it is posted to the main looper
        // and runs later.
        runOnUiThread(() -> {
            ensureStitchOverlays();    // 确保拼图覆盖层已初始化
            // Dropping the previous frozen image and showing the black mask returns the preview to
            // its first-shot state, with the second half blacked out.
            stitchTopFrozenView.setImageDrawable(null);    // 清除顶部冻结画面
            stitchTopFrozenView.setVisibility(View.GONE);    // 隐藏顶部冻结画面
            stitchBottomMaskView.setVisibility(View.VISIBLE);    // 显示底部遮罩（黑屏）

            // 根据拼图模式更新布局（上下或左右）
            updateStitchOverlayLayout();
        });
    }

    /**
     * 显示垂直拼图模式的顶部冻结画面
     * 功能说明：
     * - 在垂直拼图模式下，显示第一张照片的上半部分作为冻结画面
     * - 用于拼图模式的分步拍照功能（先拍第一张，再拍第二张）
     * 
     * @param imageUri 第一张照片的Uri地址
     */
    public void showVerticalStitchTopFrozen(Uri imageUri) {
        // 从Uri加载Bitmap
        Bitmap oneBitmap = loadBitmapFromUri(imageUri);
        // Decoding runs on the caller's thread. A null uri, an IOException or an undecodable
        // stream all give null, and then the overlays are left unchanged.
        if (oneBitmap == null) {
            return;    // 如果Bitmap加载失败，直接返回
        }

        // 计算上半部分的高度（垂直拼图模式：上半部分为第一张照片）
        int half = oneBitmap.getHeight() / 2;
        // 创建上半部分的Bitmap
        Bitmap top = Bitmap.createBitmap(oneBitmap, 0, 0, oneBitmap.getWidth(), half);
        // The crop keeps rows 0 to half-1 at full width; for example, a 1080x1920 photo gives half
        // = 960 and a 1080x960 top image. Only the cropped copy is kept, and the source bitmap is
        // recycled.
        oneBitmap.recycle();    // 回收原始Bitmap，释放内存

        // 在UI线程更新冻结画面显示
        runOnUiThread(() -> {
            ensureStitchOverlays();    // 确保拼图覆盖层已初始化
            // The same ImageView serves both stitch directions; the layout pass decides which half
            // of the preview it covers.
            stitchTopFrozenView.setImageBitmap(top);    // 设置顶部冻结画面
            stitchTopFrozenView.setVisibility(View.VISIBLE);    // 显示顶部冻结画面
            stitchBottomMaskView.setVisibility(View.GONE);    // 隐藏底部遮罩

            // Forced to 0 here so the layout pass places the image in the top half and the mask in
            // the bottom half.
            currentStitchMode = 0;    // 记录当前拼图模式
            updateStitchOverlayLayout();    // 更新布局
        });
    }

    /**
     * 显示横向拼图模式的左侧冻结画面
     * 功能说明：
     * - 在横向拼图模式下，显示第一张照片的左半部分作为冻结画面
     * - 用于拼图模式的分步拍照功能（先拍第一张，再拍第二张）
     * 
     * @param imageUri 第一张照片的Uri地址
     */
    public void showHorizontalStitchLeftFrozen(Uri imageUri) {
        // 从Uri加载Bitmap
        Bitmap oneBitmap = loadBitmapFromUri(imageUri);
        if (oneBitmap == null) {
            return;    // 如果Bitmap加载失败，直接返回
        }

        // 计算左半部分的宽度（横向拼图模式：左半部分为第一张照片）
        int half = oneBitmap.getWidth() / 2;
        // 创建左半部分的Bitmap
        Bitmap left = Bitmap.createBitmap(oneBitmap, 0, 0, half, oneBitmap.getHeight());
        // Keeps columns 0 to half-1 at full height; a 1080x1920 photo gives half = 540 and a
        // 540x1920 left image.
        oneBitmap.recycle();    // 回收原始Bitmap，释放内存

        // 在UI线程更新冻结画面显示
        runOnUiThread(() -> {
            ensureStitchOverlays();    // 确保拼图覆盖层已初始化
            // In mode 1 the layout pass pins this view to the left half.
            stitchTopFrozenView.setImageBitmap(left);    // 设置顶部冻结画面（这里实际是左侧）
            stitchTopFrozenView.setVisibility(View.VISIBLE);    // 显示顶部冻结画面
            stitchBottomMaskView.setVisibility(View.GONE);    // 隐藏底部遮罩

            // Set to 1 so the posted layout uses left and right halves instead of top and bottom.
            currentStitchMode = 1;    // 记录当前拼图模式
            updateStitchOverlayLayout();    // 更新布局
        });
    }

    /**
     * 清除拼图覆盖层
     * 功能说明：
     * - 清除拼图相关的覆盖层
     * - 将预览恢复为普通实时画面
     */
    public void clearStitchOverlays() {
        // The overlays exist only after ensureStitchOverlays has run, so the null checks make this
        // a no-op before stitch mode is first used. The views stay attached to the parent and are
        // only hidden.
        runOnUiThread(() -> {
            // 清除顶部冻结画面
            if (stitchTopFrozenView != null) {
                stitchTopFrozenView.setImageDrawable(null);
                stitchTopFrozenView.setVisibility(View.GONE);
            }
            // 隐藏底部遮罩
            if (stitchBottomMaskView != null) {
                stitchBottomMaskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化顶部控制栏
     * 功能说明：
     * - 初始化顶部控制按钮列表
     * - 使用 BaseAdapter 和 RecyclerView 显示控制按钮
     * - 支持点击交互和状态切换
     */
    public void initTopControls() {
        // 创建顶部控制栏适配器
        BaseAdapter<Integer, ItemCameraControlBinding> adapter =
                new BaseAdapter<>(R.layout.item_camera_control);
        
        // ==================== 设置列表项显示逻辑 ====================
        adapter.setItemListener((binding, item, position) -> {
            // Item values are drawable resource ids from TOP_CONTROL_ICONS.
            if (item == null) return;

            // 设置图标和文字
            binding.ivControlIcon.setImageResource(item);
            // position also indexes TOP_CONTROL_TEXTS, so that array needs at least as many
            // entries as the icon array.
            binding.tvControlText.setText(CameraResources.TOP_CONTROL_TEXTS[position]);
            // Every bind starts the text in style_color, which is the value the click toggles
            // below compare against.
            binding.tvControlText.setTextColor(context.getColor(R.color.style_color));

            // ==================== 设置点击事件监听 ====================
            // 保存binding引用，用于点击回调中修改文字颜色
            binding.getRoot().setTag(binding);
            
            // The binding stored as the root view's tag lets updateCountdownButtonState reach this
            // row's text view from its ViewHolder. The controller handles the click first; the
            // on/off state is then read back from the text color itself, with no separate field.
            binding.getRoot().setOnClickListener(v -> {
                // 委托给控制器处理点击事件
                cameraController.handleControlClick(position);

                // ==================== 处理特殊控制按钮的交互状态 ====================
                // 第0项：切换文字颜色（默认色/粉色）
                if (position == 0) {
                    // Two-state toggle: style_color becomes pink, and any other color goes back to
                    // style_color.
                    int currentColor = binding.tvControlText.getCurrentTextColor();
                    if (currentColor == context.getColor(R.color.style_color)) {
                        binding.tvControlText.setTextColor(context.getColor(R.color.pink));    // 开启：粉色
                    } else {
                        binding.tvControlText.setTextColor(context.getColor(R.color.style_color));    // 关闭：默认色
                    }
                }

                // 第1项：切换文字颜色（默认色/蓝色）
                if (position == 1) {
                    // Same toggle with blue as the "on" color.
                    int currentColor = binding.tvControlText.getCurrentTextColor();
                    if (currentColor == context.getColor(R.color.style_color)) {
                        binding.tvControlText.setTextColor(context.getColor(R.color.blue));    // 开启：蓝色
                    } else {
                        binding.tvControlText.setTextColor(context.getColor(R.color.style_color));    // 关闭：默认色
                    }
                }

                // 第3项：切换文字颜色（默认色/黄色）
                if (position == 3) {
                    // Same toggle with yellow. Position 2 has no case here; its color is set only
                    // through updateCountdownButtonState.
                    int currentColor = binding.tvControlText.getCurrentTextColor();
                    if (currentColor == context.getColor(R.color.style_color)) {
                        binding.tvControlText.setTextColor(context.getColor(R.color.yellow));    // 开启：黄色
                    } else {
                        binding.tvControlText.setTextColor(context.getColor(R.color.style_color));    // 关闭：默认色
                    }
                }

                // 第4项：循环切换文字颜色（默认色/绿色/黄色）
                if (position == 4) {
                    // Three-state cycle: style_color → green → yellow → style_color. For example,
                    // three clicks from the default end back at style_color.
                    int currentColor = binding.tvControlText.getCurrentTextColor();
                    if (currentColor == context.getColor(R.color.style_color)) {
                        binding.tvControlText.setTextColor(context.getColor(R.color.green));    // 切换到绿色
                    } else if (currentColor == context.getColor(R.color.green)) {
                        binding.tvControlText.setTextColor(context.getColor(R.color.yellow));    // 切换到黄色
                    } else {
                        binding.tvControlText.setTextColor(context.getColor(R.color.style_color));    // 恢复默认色
                    }
                }
            });
        });

        // 设置适配器数据（图标ID列表）
        adapter.setNewInstance(Arrays.asList(CameraResources.TOP_CONTROL_ICONS));

        // 设置RecyclerView布局管理器（水平滚动）
        binding.rvTopControls.setLayoutManager(new LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false));
        // 设置适配器
        binding.rvTopControls.setAdapter(adapter);
    }

    /**
     * 初始化模式选择栏
     * 功能说明：
     * - 初始化模式切换栏（拍照/摄像/拼图）
     * - 使用 BaseAdapter 和 RecyclerView 显示模式列表
     * - 支持点击切换模式，选中项高亮显示
     */
    public void initModeSwitch() {
        // 创建模式切换适配器
        BaseAdapter<String, ItemModeSwitchBinding> adapter =
                new BaseAdapter<>(R.layout.item_mode_switch);

        // ==================== 设置列表项显示逻辑 ====================
        adapter.setItemListener((binding, item, position) -> {
            // Highlighting compares each row's position with adapter.getSelect(): the selected row
            // gets style_color and bold, and every other row gets white and the default typeface.
            if (item == null) return;

            // 判断当前项是否为选中项
            boolean isSelected = adapter.getSelect() == position;
            binding.tvModeName.setText(item);    // 设置模式名称
            // 选中项为主题色，非选中项为白色
            binding.tvModeName.setTextColor(isSelected ? context.getColor(R.color.style_color) : Color.WHITE);
            // 选中项使用粗体字体
            binding.tvModeName.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            // ==================== 设置点击事件监听 ====================
            binding.getRoot().setOnClickListener(v -> {
                // The adapter's selection is updated before the controller switches modes, and the
                // same position index is passed on.
                adapter.setSelect2(position);    // 切换选中位置，高亮显示
                cameraController.handleModeSwitch(position);    // 委托给控制器切换模式（拍照/摄像/拼图）
            });
        });

        // 设置适配器数据（模式名称列表）
        adapter.setNewInstance(Arrays.asList(CameraResources.MODE_SWITCH_TEXTS));

        // 设置RecyclerView布局管理器（水平滚动）
        binding.rvModeSwitch.setLayoutManager(new LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false));
        // 设置适配器
        binding.rvModeSwitch.setAdapter(adapter);
    }

    /**
     * 初始化摄像头预览视图（当前为空实现）
     */
    private void initCameraPreview() {
    }

    /**
     * 初始化风格选择栏（当前为空实现）
     */
    public void initStyleSelector() {
    }

    /**
     * 初始化拼图方式选择栏
     * 功能说明：
     * - 初始化拼图方式选择器
     * - 使用 BaseAdapter 和 RecyclerView 显示拼图方式列表
     * - 支持点击切换拼图方式
     */
    public void initStitchSelector() {
        // 创建拼图方式适配器
        BaseAdapter<CameraResources.StitchMode, ItemStitchSelectorBinding> adapter =
                new BaseAdapter<>(R.layout.item_stitch_selector);

        // ==================== 设置列表项显示逻辑 ====================
        adapter.setItemListener((binding, item, position) -> {
            // updateUIForMode(2) calls this each time stitch mode is entered, so a new adapter
            // replaces the old one on every entry.
            if (item == null) return;

            // 设置拼图方式的图标和名称
            binding.ivStitchIcon.setImageResource(item.iconResId);
            // Each item supplies its own icon resource and display name.
            binding.tvStitchName.setText(item.name);

            // ==================== 设置点击事件监听 ====================
            binding.getRoot().setOnClickListener(v -> {
                // The list position is handed to the controller as the stitch-style index into
                // STITCH_MODE_LIST.
                cameraController.handleStitchModeSelect(position);    // 委托给控制器处理拼图方式切换
            });
        });

        // 设置适配器数据（拼图方式列表）
        adapter.setNewInstance(Arrays.asList(CameraResources.STITCH_MODE_LIST));

        // 设置RecyclerView布局管理器（水平滚动）
        binding.rvStitchSelector.setLayoutManager(new LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false));
        // 设置适配器
        binding.rvStitchSelector.setAdapter(adapter);
    }

    /**
     * 初始化相机选择器
     * 功能说明：
     * - 初始化相机选择器（拍照模式）
     * - 显示当前选中的相机信息
     * - 点击可打开相机切换对话框
     */
    public void initCameraSelector() {
        // 初始化时显示拍照模式的相机选择器
        updateCameraSelector(cameraController.getCurrentCameraIndex());
        // The initial label comes from the photo-mode list (CAMERA_LIST), using the controller's
        // current camera index.
        binding.llCameraSelector.setVisibility(View.VISIBLE);    // 显示相机选择器
        // 设置点击事件：点击打开相机切换对话框
        binding.llCameraSelector.setOnClickListener(v -> {
            // In mode 2 the click does nothing; updateUIForMode also hides this selector in that
            // mode.
            if (cameraController.getCurrentMode() != 2) {    // 拼图模式下不允许切换相机
                showCameraSelectionDialog();    // 显示相机选择对话框
            }
        });
    }

    /**
     * 初始化底部控制栏
     * 功能说明：
     * - 初始化底部操作按钮（相册、拍照、切换摄像头）
     * - 设置各按钮的点击事件
     * - 实现拍照动画效果
     */
    public void initBottomControls() {
        // ==================== 相册按钮 ====================
        binding.llAlbum.setOnClickListener(v -> {
            // 跳转到主界面的相册页面
            if (context instanceof Activity) {
                // Runs only when the context is an Activity; with any other context the click does
                // nothing.
                context.startActivity(
                        new Intent(context, MainActivity.class)
                                .putExtra("fragment", "Page2Fragment"));    // 传递参数，指定显示相册页面
            }
        });

        // ==================== 拍照/录制按钮 ====================
        binding.llCapture.setOnClickListener(v -> {
            // 根据当前模式执行不同操作
            if (cameraController.getCurrentMode() == 0 ||
                    cameraController.getCurrentMode() == 2) {
                // 拍照模式或拼图模式：拍照
                cameraController.takePhoto(new CameraController.TakePhotoCallback() {
                    // Modes 0 and 2 take a photo. Every other mode value goes to recordVideo in
                    // the else branch.
                    @Override
                    public void onTakePhotoStarted() {
                        // The flash view is added to the preview's parent, so this callback is
                        // expected on the main thread.
                        triggerCaptureAnimation();    // 触发拍照动画
                    }

                    // getStitchStep() is read when the result arrives. When it is 1 in mode 2, the
                    // photo is not added to the repository.
                    @Override
                    public void onTakePhotoSuccess(Uri uri) {
                        // 拼图模式拍摄第一张照片时不保存，等待合成
                        boolean stitchFirstShot = cameraController.getCurrentMode() == 2 &&
                                cameraController.getStitchStep() == 1;
                        
                        // 保存照片到数据仓库
                        if (!stitchFirstShot && uri != null) {
                            // One timestamp serves three fields: the millisecond value as a string
                            // id, a "yyyy-MM-dd" title in the default locale, and the time value
                            // itself.
                            long dateTime = System.currentTimeMillis();
                            String title = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(dateTime));
                            PhotoItem photoItem = new PhotoItem(String.valueOf(dateTime), title, uri.toString(), dateTime, false);
                            // The uri is stored as its string form.
                            PhotoRepository.addPhoto(context, photoItem);
                        }
                        // Toast提示在主线程
                        new Handler(context.getMainLooper()).post(() -> {
                            // The Toast is posted to the context's main looper, so it works
                            // whichever thread delivers the callback.
                            Toast.makeText(context, "照片已保存到相册", Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onTakePhotoFailed(Exception exception) {
                        // Toast提示在主线程
                        new Handler(context.getMainLooper()).post(() -> {
                            // The failure message is appended after the "拍照失败：" prefix.
                            Toast.makeText(context, "拍照失败：" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            } else {
                // 摄像模式：录制视频
                cameraController.recordVideo();    // 委托给控制器处理录制
            }
        });

        // ==================== 切换摄像头按钮 ====================
        binding.llCameraSwitch.setOnClickListener(v -> cameraController.switchCamera());    // 切换摄像头
    }

    /**
     * 触发拍照动画（闪光效果）
     * 功能说明：
     * - 在拍照时显示白色闪光效果
     * - 模拟快门按下的闪烁效果
     */
    private void triggerCaptureAnimation() {
        // Returns early without animating when the preview view is absent.
        View previewView = binding.tvCameraPreview;
        if (previewView == null) return;
        
        // 创建白色闪光动画效果（模拟快门闪烁）
        View flashView = new View(context);
        flashView.setBackgroundColor(Color.WHITE);
        // Starts fully transparent, so adding the view causes no white frame before the animation
        // runs.
        flashView.setAlpha(0f);
        // 将闪光视图添加到预览界面，覆盖整个预览区域
        ViewGroup parent = (ViewGroup) previewView.getParent();
        // Added as the parent's last child, so it is drawn above the preview and any stitch
        // overlays.
        parent.addView(flashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        
        // 执行闪烁动画：透明 -> 白色 -> 透明（模拟快门闪烁效果）
        ObjectAnimator flash = ObjectAnimator.ofFloat(flashView, "alpha", 0f, 1f, 0f);
        // The three keyframes spread over 300 ms, so full white comes near 150 ms and the view is
        // clear again at 300 ms.
        flash.setDuration(300);    // 动画时长300毫秒
        flash.setInterpolator(new AccelerateDecelerateInterpolator());    // 加速减速插值器
        flash.start();
        // The listener is attached right after start(); the animation ends later on the main
        // thread, so onAnimationEnd still fires and removes the view.
        flash.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(flashView);    // 动画结束后移除闪光视图
            }
        });
    }

    /**
     * 显示摄像头选择对话框
     * 功能说明：
     * - 根据当前模式显示不同的摄像头列表
     * - 使用 AlertDialog 和 RecyclerView 显示摄像头列表
     * - 支持点击切换摄像头
     */
    public void showCameraSelectionDialog() {
        // 创建AlertDialog对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Mode 0 lists CAMERA_LIST; every other mode lists VIDEO_CAMERA_LIST. Stitch mode never
        // reaches here through the selector click.
        builder.setTitle("选择相机");

        // 根据当前模式选择对应的摄像头列表
        CameraResources.CameraInfo[] cameraList = cameraController.getCurrentMode() == 0
                ? CameraResources.CAMERA_LIST
                : CameraResources.VIDEO_CAMERA_LIST;

        // ==================== 创建摄像头列表适配器 ====================
        BaseAdapter<CameraResources.CameraInfo, ItemCameraSelectorBinding> adapter =
                new BaseAdapter<>(R.layout.item_camera_selector);

        // ==================== 设置列表项显示逻辑（包含点击事件） ====================
        adapter.setItemListener((binding, item, position) -> {
            // This first listener cannot close the dialog because the dialog does not exist yet;
            // it is replaced once the dialog is created.
            if (item == null) return;

            binding.ivCameraItemIcon.setImageResource(item.iconResId);
            binding.tvCameraItemName.setText(item.name);

            // 设置点击事件（委托给控制器处理）
            binding.getRoot().setOnClickListener(v -> {
                // The position indexes whichever list was shown, photo or video.
                cameraController.handleCameraSelect(position);
            });
        });

        adapter.setNewInstance(Arrays.asList(cameraList));

        // 使用 GridLayoutManager 展示 3 列
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // The list is built in code and used as the dialog's whole content view.
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Padding values are raw pixels, not dp.
        rv.setPadding(16, 16, 16, 16);

        builder.setView(rv);
        AlertDialog dialog = builder.create();
        // The dialog has to exist before the replacement listener below can capture it.
        dialog.show();

        // 重新设置 adapter listener 以获取 dialog 引用，点击后关闭对话框
        adapter.setItemListener((binding, item, position) -> {
            // The replacement listener binds rows the same way as the first, and it also dismisses
            // the dialog after forwarding the selection.
            if (item == null) return;
            binding.ivCameraItemIcon.setImageResource(item.iconResId);
            binding.tvCameraItemName.setText(item.name);
            binding.getRoot().setOnClickListener(v -> {
                cameraController.handleCameraSelect(position);
                dialog.dismiss();
            });
        });
        // The list is supplied again after the listener swap, so rows are bound through the
        // listener that holds the dialog.
        adapter.setNewInstance(Arrays.asList(cameraList));
    }

    /**
     * 更新拍照模式的相机选择器
     * 功能说明：
     * - 更新拍照模式下的相机选择器显示
     * - 显示当前选中的相机图标和名称
     * 
     * @param cameraIdx 相机索引
     */
    public void updateCameraSelector(int cameraIdx) {
        // For a list of n cameras, only indices 0 to n-1 are shown; any other index leaves the
        // label unchanged.
        if (cameraIdx < 0 || cameraIdx >= CameraResources.CAMERA_LIST.length) return;

        CameraResources.CameraInfo camera = CameraResources.CAMERA_LIST[cameraIdx];
        // Photo and video modes share this one icon view and name view.
        binding.ivCameraIcon.setImageResource(camera.iconResId);
        binding.tvCameraName.setText(camera.name);
    }

    /**
     * 更新摄像模式的相机选择器
     * 功能说明：
     * - 更新摄像模式下的相机选择器显示
     * - 显示当前选中的相机图标和名称
     * 
     * @param videoCameraIdx 视频相机索引
     */
    public void updateVideoCameraSelector(int videoCameraIdx) {
        // Same bounds rule as updateCameraSelector, checked against VIDEO_CAMERA_LIST.
        if (videoCameraIdx < 0 || videoCameraIdx >= CameraResources.VIDEO_CAMERA_LIST.length) return;

        CameraResources.CameraInfo camera = CameraResources.VIDEO_CAMERA_LIST[videoCameraIdx];
        binding.ivCameraIcon.setImageResource(camera.iconResId);
        binding.tvCameraName.setText(camera.name);
    }

    /**
     * 根据模式更新UI界面
     * 功能说明：
     * - 根据当前模式（拍照/摄像/拼图）切换UI显示
     * - 显示或隐藏相应的控件
     * - 初始化对应模式的选择器
     * 
     * @param mode 模式（0=拍照，1=摄像，2=拼图）
     */
    public void updateUIForMode(int mode) {
        // A mode value other than 0, 1 or 2 matches no case and changes nothing.
        switch (mode) {
            case 0:
                // 拍照模式：显示相机选择器，隐藏拼图选择器
                binding.llCameraSelector.setVisibility(View.VISIBLE);
                // The label is rebuilt from the photo list, so it shows the photo camera even
                // after a video camera was shown.
                updateCameraSelector(cameraController.getCurrentCameraIndex());
                binding.llStyleSelector.setVisibility(View.VISIBLE);
                binding.llStitchSelector.setVisibility(View.GONE);
                // Leaving stitch mode removes the dividers and hides the overlays; the overlay
                // views stay attached but invisible.
                clearStitchDivider();    // 清除拼图分隔线
                clearStitchOverlays();    // 清除拼图覆盖层
                break;
            case 1:
                // 摄像模式：显示相机选择器，隐藏拼图选择器
                binding.llCameraSelector.setVisibility(View.VISIBLE);
                // Uses the controller's separate video camera index and the video list.
                updateVideoCameraSelector(cameraController.getCurrentVideoCameraIndex());
                binding.llStyleSelector.setVisibility(View.VISIBLE);
                binding.llStitchSelector.setVisibility(View.GONE);
                clearStitchDivider();    // 清除拼图分隔线
                clearStitchOverlays();    // 清除拼图覆盖层
                break;
            case 2:
                // 拼图模式：隐藏相机选择器，显示拼图方式选择器
                binding.llCameraSelector.setVisibility(View.GONE);
                binding.llStyleSelector.setVisibility(View.VISIBLE);
                binding.llStitchSelector.setVisibility(View.VISIBLE);

                // Each entry into mode 2 starts at the top/bottom layout: a horizontal divider and
                // an overlay reset for mode 0.
                initStitchSelector();          // 加载拼图方式列表
                updateStitchPreview(0);        // 默认显示水平分隔线
                // 初始化拼图覆盖层：默认底部显示黑屏（拼图冻结前）
                resetStitchOverlayForMode(0);
                break;
        }
    }

    /**
     * 显示/隐藏摄像录制时长
     * 
     * @param isRecording 是否正在录制
     */
    public void showRecordTime(boolean isRecording) {
        // Hidden views take no layout space (GONE), so the record time label occupies space only
        // while recording.
        binding.tvRecordTime.setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新摄像录制时长显示
     * 
     * @param timeText 时长文本
     */
    public void updateRecordTime(String timeText) {
        // Only the text changes; visibility is controlled separately by showRecordTime.
        binding.tvRecordTime.setText(timeText);
    }

    /**
     * 清除拼图预览的分隔线（切换到拍照/摄像模式时调用）
     * 功能说明：
     * - 移除预览界面的拼图分隔线
     * - 切换到拍照/摄像模式时调用
     */
    public void clearStitchDivider() {
        // Uses the same tag match as updateStitchPreview. It changes views directly, without
        // runOnUiThread, so it must be called on the main thread.
        ViewGroup parent = (ViewGroup) binding.tvCameraPreview.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag() != null && child.getTag().equals("stitch_divider")) {
                parent.removeView(child);
            }
        }
    }

    // ==================== 拼图覆盖层（stitchTopFrozenView + stitchBottomMaskView） ====================

    /**
     * 确保拼图覆盖层已初始化（只加载一次，不重复创建）
     * 功能说明：
     * - 初始化拼图覆盖层视图（顶部冻结画面 + 底部遮罩）
     * - 将覆盖层添加到预览界面
     */
    private void ensureStitchOverlays() {
        // Called only from inside runOnUiThread actions, so the overlay views are always created
        // and attached on the main thread.
        ViewGroup parent = (ViewGroup) binding.tvCameraPreview.getParent();

        // 初始化顶部冻结画面视图
        if (stitchTopFrozenView == null) {
            stitchTopFrozenView = new ImageView(context);
            stitchTopFrozenView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 裁剪填充，不变形
            stitchTopFrozenView.setVisibility(View.GONE);
            // Added at the end of the child list, so it draws over the preview. It has no sized
            // layout params until updateStitchOverlayLayout runs.
            parent.addView(stitchTopFrozenView); // 直接叠加，覆盖所有
        }

        // 初始化底部遮罩/第二预留区视图
        if (stitchBottomMaskView == null) {
            // Added after the ImageView, so it is drawn above it where the two overlap.
            stitchBottomMaskView = new View(context);
            stitchBottomMaskView.setBackgroundColor(Color.BLACK); // 黑色实体，拼图模式冻结前遮住底部
            stitchBottomMaskView.setVisibility(View.GONE);
            // Both overlays start hidden; the callers set visibility after this method returns.
            parent.addView(stitchBottomMaskView);
        }
    }

    /**
     * 更新拼图覆盖层的位置（根据拼图模式和预览尺寸）
     * 功能说明：
     * - 根据拼图模式调整覆盖层的位置和大小
     * - 模式0：顶部为第一张照片，底部为第二张预留区
     * - 模式1：左侧为第一张照片，右侧为第二张预留区
     */
    private void updateStitchOverlayLayout() {
        // 获取预览视图的父容器
        ViewGroup parent = (ViewGroup) binding.tvCameraPreview.getParent();
        // 延迟执行，确保预览视图已完成测量
        parent.post(() -> {
            // Posted to the parent's queue so the sizes are read after pending layout. If the
            // parent has not been measured yet (either size 0), the overlays keep their default
            // params.
            int h = parent.getHeight();
            int w = parent.getWidth();
            if (h <= 0 || w <= 0) return;

            // Guards against a layout pass that runs before ensureStitchOverlays has created both
            // views.
            if (stitchTopFrozenView == null || stitchBottomMaskView == null) return;

            // Example: with a 1080x1920 parent, mode 0 gives half = 960, so the frozen image
            // covers 1080x960 at the top and the mask 1080x960 at the bottom. Any other mode value
            // lays out side by side.
            if (currentStitchMode == 0) {
                // 上下拼图布局：顶部显示第一张照片，底部显示第二张预留区
                int half = h / 2;
                // ImageView：固定顶部半屏
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, half);
                // ALIGN_PARENT rules apply only when the parent is a RelativeLayout. With an odd
                // height such as 1921, each half is 960 and one middle row is covered by neither
                // view.
                lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                stitchTopFrozenView.setLayoutParams(lp1);
                // View：固定底部半屏
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, half);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                stitchBottomMaskView.setLayoutParams(lp2);
            } else {
                // 左右拼图布局：左侧显示第一张照片，右侧显示第二张预留区
                int half = w / 2;
                // ImageView：固定左侧半屏
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        half, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                stitchTopFrozenView.setLayoutParams(lp1);
                // View：固定右侧半屏
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                        half, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                stitchBottomMaskView.setLayoutParams(lp2);
            }
        });
    }

    /**
     * 加载Uri对应的Bitmap（内部使用）
     * 功能说明：
     * - 从Uri地址加载Bitmap
     * - 使用 ContentResolver 打开Uri输入流
     * 
     * @param uri 图片Uri地址
     * @return Bitmap对象，加载失败返回null
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        // A null uri returns null before any I/O.
        if (uri == null) return null;
        try {
            // openInputStream reports a missing resource with FileNotFoundException, a subclass of
            // IOException, so the catch below turns it into null.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null when the data is not a decodable image, and that null is
            // returned to the caller.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (stream != null) {
                stream.close();
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    // ==================== 线程调度工具方法（统一UI操作在主线程） ====================

    /**
     * 统一在UI线程执行操作（确保UI操作在正确的线程执行）
     * 功能说明：
     * - 如果当前已在主线程，直接执行
     * - 如果不在主线程，通过 Handler 切换到主线程执行
     * 
     * @param action 要执行的Runnable操作
     */
    private void runOnUiThread(Runnable action) {
        // The looper comparison decides whether the action can run immediately on the current
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // Posted actions run later, so state the caller set before this call, such as
            // currentStitchMode, is already in place when they run.
            mainHandler.post(action);
        }
    }

    /**
     * 更新定时器按钮的状态（开启/关闭）
     * 功能说明：
     * - 定时器开启时，将按钮文字颜色变为绿色
     * - 定时器关闭时，将按钮文字颜色恢复为默认颜色
     * 
     * @param isActive 定时器是否激活
     */
    public void updateCountdownButtonState(boolean isActive) {
        // Returns without change before the top control list has an adapter.
        if (binding.rvTopControls == null || binding.rvTopControls.getAdapter() == null) return;
        
        // 获取定时器按钮（第2项）的 ViewHolder
        RecyclerView.ViewHolder holder = binding.rvTopControls.findViewHolderForAdapterPosition(2);
        // The holder is null while item 2 is not laid out, and then the color is not updated.
        if (holder != null) {
            // 获取定时器按钮的binding对象
            ItemCameraControlBinding itemBinding = (ItemCameraControlBinding) holder.itemView.getTag();
            if (itemBinding != null) {
                if (isActive) {
                    // Green means active and style_color means inactive. This row's own click in
                    // initTopControls does not change its color.
                    itemBinding.tvControlText.setTextColor(context.getColor(R.color.green));    // 定时器开启：绿色
                } else {
                    itemBinding.tvControlText.setTextColor(context.getColor(R.color.style_color));    // 定时器关闭：默认色
                }
            }
        }
    }

    /**
     * 显示边框选择对话框
     * 功能说明：
     * - 显示边框选择对话框
     * - 包含"无边框"选项和列表中的边框选项
     * - 使用 GridLayoutManager 显示4列布局
     */
    public void showBorderSelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择边框");

        // ==================== 构造边框列表数据 ====================
        List<Integer> borderList = new ArrayList<>();
        // ==================== 添加"无边框"选项（值为0） ====================
        borderList.add(0);
        // Builds 33 entries: 0 for "no border", followed by 1 to 32.
        for (int i = 1; i <= 32; i++) {
            borderList.add(i);    // 边框ID列表（1-32）
        }

        // ==================== 创建适配器 ====================
        BaseAdapter<Integer, ItemCameraControlBinding> adapter =
                new BaseAdapter<>(R.layout.item_camera_control);

        // ==================== 设置列表项显示逻辑 ====================
        adapter.setItemListener((binding, item, position) -> {
            if (item == null) return;

            // 设置图标
            if (item == 0) {
                binding.ivControlIcon.setImageResource(R.drawable.default_close);
                binding.tvControlText.setText("无边框");
            } else {
                // The icon is looked up by name as mipmap "border_N"; getIdentifier returns 0 when
                // there is no such resource, and then this row's icon and text are not set.
                int resId = context.getResources().getIdentifier("border_" + item, "mipmap", context.getPackageName());
                if (resId > 0) {
                    binding.ivControlIcon.setImageResource(resId);
                    binding.tvControlText.setText("边框" + item);
                }
            }
            // Every border row uses the same default text color; no row is marked as selected.
            binding.tvControlText.setTextColor(context.getColor(R.color.style_color));

            // ==================== 设置边框选中事件监听 ====================
            binding.getRoot().setOnClickListener(v -> {
                // Same item value as shown, so 0 hides the border and 1 to 32 load the matching
                // image.
                selectBorder(item);    // 选中边框
            });
        });

        adapter.setNewInstance(borderList);

        // ==================== 创建网格布局，4列显示 ====================
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        // The grid has four columns, so the 33 entries fill nine rows, the last holding a single
        // item.
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // 设置内边距
        rv.setPadding(16, 16, 16, 16);
        
        builder.setView(rv);
        AlertDialog dialog = builder.create();
        // As in the camera dialog, the listener is replaced only after the dialog exists so that a
        // click can dismiss it.
        dialog.show();

        // ==================== 重新设置适配器监听器以获取dialog引用 ====================
        adapter.setItemListener((binding, item, position) -> {
            // Binding is the same as the first listener; the only difference is the dismiss call
            // in the click handler.
            if (item == null) return;

            if (item == 0) {
                binding.ivControlIcon.setImageResource(R.drawable.default_close);
                binding.tvControlText.setText("无边框");
            } else {
                int resId = context.getResources().getIdentifier("border_" + item, "mipmap", context.getPackageName());
                if (resId > 0) {
                    binding.ivControlIcon.setImageResource(resId);
                    binding.tvControlText.setText("边框" + item);
                }
            }
            binding.tvControlText.setTextColor(context.getColor(R.color.style_color));

            binding.getRoot().setOnClickListener(v -> {
                selectBorder(item);    // 选中边框
                // The border is applied first, then the dialog closes.
                dialog.dismiss();
            });
        });
        // The same list instance is supplied again, so the rows are bound through the listener
        // that holds the dialog.
        adapter.setNewInstance(borderList);
    }

    /**
     * 选择边框并显示在预览界面
     * 功能说明：
     * - 根据选中的边框索引加载对应的边框图片
     * - 如果边框索引为0，隐藏边框显示
     * - 否则加载对应的边框图片并显示
     * 
     * @param index 选中的边框索引（0=无边框，1-32=边框图片）
     */
    public void selectBorder(int index) {
        // Index 0 hides the border view but keeps its last image.
        if (index == 0) {
            binding.ivBorder.setVisibility(View.GONE);    // 隐藏边框
        } else {
            // 根据索引加载对应的边框图片
            int resId = context.getResources().getIdentifier("border_" + index, "mipmap", context.getPackageName());
            // When "border_N" does not exist, the border view is left exactly as it was, visible
            // or hidden.
            if (resId > 0) {
                binding.ivBorder.setImageResource(resId);
                binding.ivBorder.setVisibility(View.VISIBLE);    // 显示边框
            }
        }
    }
}
