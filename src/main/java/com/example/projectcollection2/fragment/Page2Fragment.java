/*
 * Shows a two-column photo timeline, grouped by date, in two modes: unencrypted photos, or
 * encrypted photos behind a password overlay. init wires the mode tabs, the grid and the camera
 * button, then applyMode. applyMode sets the tab styling, the lock flag and the overlay, then
 * calls refreshPhotoList. refreshPhotoList reloads from PhotoRepository and builds rows with
 * buildTimelineItems. A long press opens a menu to encrypt (a password is set first if none
 * exists), decrypt or delete, and each completed action refreshes the list. refreshPhotoList reads
 * the overlay's visibility, so the overlay must be updated before it runs.
 */
package com.example.projectcollection2.fragment;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.projectcollection2.BaseFragment;
import com.example.projectcollection2.R;
import com.example.projectcollection2.activity.CameraActivity;
import com.example.projectcollection2.adapter.PhotoTimelineAdapter;
import com.example.projectcollection2.bean.PhotoItem;
import com.example.projectcollection2.bean.PhotoRepository;
import com.example.projectcollection2.databinding.FragmentPage2Binding;
import com.example.projectcollection2.utils.PasswordManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 照片过滤模式（默认 / 加密）和照片列表管理界面
public class Page2Fragment extends BaseFragment<FragmentPage2Binding> {

    /**
     * Parses the raw per-photo date strings that serve as group keys. SimpleDateFormat is not
     * thread-safe, so this shared instance relies on being used from one thread.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Created in setupRecyclerView. refreshPhotoList returns early while it is still null.
     */
    private PhotoTimelineAdapter photoAdapter;
    /**
     * True loads only unencrypted photos. False loads only encrypted ones.
     */
    private boolean defaultModeSelected = true;
    /**
     * Whether the password has been accepted since encrypted mode was entered. Applying default
     * mode resets it to false. A correct unlock, or encrypting a photo while in encrypted mode,
     * sets it to true.
     */
    private boolean encryptedModeUnlocked = false;

    @Override
    protected void init() {
        // The adapter must exist before applyMode below, because applyMode ends in
        // refreshPhotoList, which does nothing without it.
        setupModeButtons();
        setupRecyclerView();

        // Opens the camera screen with no extras. When the user comes back, onResume reloads the
        // list in the current mode.
        binding.ivAdd.setOnClickListener(v -> start(CameraActivity.class, null));
        // 默认使用默认模式
        applyMode(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, keeping the current mode and lock state, so photos changed on
        // other screens appear here.
        refreshPhotoList();
    }
    // 两种过滤模式
    private void setupModeButtons() {
        binding.tvDefault.setOnClickListener(v -> applyMode(true));
        binding.tvEncrypted.setOnClickListener(v -> applyMode(false));
    }
    // 设置适配器和点击事件
    private void setupRecyclerView() {
        // A tap opens the full-size preview and a long press opens the encrypt/decrypt/delete
        // menu.
        photoAdapter = new PhotoTimelineAdapter(this::viewPhotoDetails, this::handlePhotoLongPress);
        // 设置为两列
        GridLayoutManager manager = new GridLayoutManager(context(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With rows header, photo, photo, photo, the header fills a whole row, the first
                // two photos share the next row and the third sits alone.
                if (photoAdapter.isSectionHeader(position)) {
                    return 2; // header spans entire row
                }
                return 1;
            }
        });
        binding.rvPhotoList.setLayoutManager(manager);
        binding.rvPhotoList.setAdapter(photoAdapter);
    }
    // 切换界面按钮样式，启动加密过滤刷新列表
    private void applyMode(boolean defaultMode) {
        defaultModeSelected = defaultMode;
        if (defaultMode) {
            binding.tvDefault.setBackgroundResource(R.drawable.round_back_style_color_2);
            binding.tvDefault.setTextColor(getResources().getColor(R.color.white));
            binding.tvEncrypted.setBackgroundResource(R.drawable.round_back_style_color);
            binding.tvEncrypted.setTextColor(getResources().getColor(R.color.black));
            encryptedModeUnlocked = false; // 切回默认模式后加密界面重新上锁
            updateEncryptedOverlay(false);
            // Called after the overlay has been updated, so the hint check in refreshPhotoList
            // sees the new overlay state.
            refreshPhotoList();
        } else {
            binding.tvEncrypted.setBackgroundResource(R.drawable.round_back_style_color_2);
            binding.tvEncrypted.setTextColor(getResources().getColor(R.color.white));
            binding.tvDefault.setBackgroundResource(R.drawable.round_back_style_color);
            binding.tvDefault.setTextColor(getResources().getColor(R.color.black));
            // Entering from default mode always shows the overlay, because default mode cleared
            // the flag. Tapping the encrypted tab again after unlocking keeps it hidden.
            updateEncryptedOverlay(!encryptedModeUnlocked);
            refreshPhotoList();
        }
    }
    // 刷新照片列表并根据当前模式显示/隐藏占位符和提示信息
    private void refreshPhotoList() {
        if (photoAdapter == null || context() == null) {
            return;
        }
        // 加密为true，默认模式为false
        boolean encryptedOnly = !defaultModeSelected;
        List<PhotoTimelineAdapter.RowItem> data =
                buildTimelineItems(PhotoRepository.getPhotos(context(), encryptedOnly));
        photoAdapter.setData(data);
        boolean empty = data.isEmpty();
        // An empty result hides the grid and shows the placeholder text instead.
        binding.rvPhotoList.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // In applyMode this runs after updateEncryptedOverlay, so the hint stays hidden while
        // the overlay shows, and otherwise this empty check decides it.
        boolean locked = binding.vEncryptedOverlay.getVisibility() == View.VISIBLE;
        binding.tvOperationHint.setVisibility(empty || locked ? View.GONE : View.VISIBLE);
        // The placeholder wording depends on which mode produced the empty list.
        if (empty) {
            binding.tvEmpty.setText(encryptedOnly ? "暂无加密照片" : "拍摄的照片会显示在这里");
        }
    }
    // 时间轴：按日期分组，每组前加日期标题
    private List<PhotoTimelineAdapter.RowItem> buildTimelineItems(List<PhotoItem> source) {
        // Null or empty input returns an immutable empty list, which refreshPhotoList treats as
        // the empty state.
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        List<PhotoItem> sorted = new ArrayList<>(source);
        // Sorts newest first. Because the LinkedHashMap keeps first-insertion order, each group
        // sits where its newest photo falls: timestamps 300 (date B), 200 (date A), 100 (date B)
        // give group B with [300, 100], then group A with [200].
        sorted.sort((a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        Map<String, List<PhotoItem>> grouped = new LinkedHashMap<>();
        for (PhotoItem item : sorted) {
            // Photos without a date share the empty key. Its header text comes from
            // formatFriendlyDate, where parsing fails and the key is returned unchanged.
            String key = item.getDate() == null ? "" : item.getDate();
            grouped.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
        }
        List<PhotoTimelineAdapter.RowItem> result = new ArrayList<>();
        for (Map.Entry<String, List<PhotoItem>> entry : grouped.entrySet()) {
            // Each group adds one header row, then its photos in newest-first order.
            result.add(new PhotoTimelineAdapter.SectionHeaderItem(formatFriendlyDate(entry.getKey())));
            for (PhotoItem photo : entry.getValue()) {
                result.add(new PhotoTimelineAdapter.PhotoRowItem(photo));
            }
        }
        return result;
    }

    /**
     * Today's key becomes 今天 and yesterday's becomes 昨天. Any other parseable key is rewritten in
     * the year-month-day Chinese pattern. Anything unparseable is returned unchanged.
     */
    private String formatFriendlyDate(String rawDate) {
        if (rawDate == null) {
            return "";
        }
        try {
            Date date = DATE_FORMAT.parse(rawDate);
            if (date == null) {
                return rawDate;
            }
            Calendar target = Calendar.getInstance();
            target.setTime(date);
            Calendar today = Calendar.getInstance();
            if (isSameDay(today, target)) {
                return "今天";
            }
            Calendar yesterday = Calendar.getInstance();
            // Adding -1 to DAY_OF_YEAR rolls back across a year boundary, so the comparison still
            // works on the first day of a year.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(yesterday, target)) {
                return "昨天";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdf.format(date);
        } catch (ParseException e) {
            return rawDate;
        }
    }

    /**
     * Compares year and day-of-year only, in the default time zone, so the time of day is ignored.
     */
    private boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private void viewPhotoDetails(PhotoItem photo) {
        showPhotoDialog(photo);
    }

    private void showPhotoDialog(PhotoItem photo) {
        if (photo == null || context() == null) {
            return;
        }
        View dialogView = LayoutInflater.from(context()).inflate(R.layout.dialog_photo_preview, null);
        ImageView ivPhoto = dialogView.findViewById(R.id.iv_dialog_photo);
        TextView btnClose = dialogView.findViewById(R.id.btn_close);

        if (photo.getPath() != null) {
            // The stored path is handed over as a URI. A null path leaves the preview blank.
            ivPhoto.setImageURI(Uri.parse(photo.getPath()));
        } else {
            ivPhoto.setImageDrawable(null);
        }

        AlertDialog dialog = new AlertDialog.Builder(context())
                .setView(dialogView)
                .create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
    // 长按弹出加密/移出加密或删除操作
    private void handlePhotoLongPress(PhotoItem photo) {
        if (photo == null || context() == null) {
            return;
        }
        // Which option sits at index 0 depends on the photo's encryption state. The click handler
        // checks isEncrypted() again to choose the matching action.
        String[] options = photo.isEncrypted()
                ? new String[]{"将照片移出加密列表", "删除照片"}
                : new String[]{"将照片加密", "删除照片"};
        new AlertDialog.Builder(context())
                .setTitle("照片操作")
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        if (photo.isEncrypted()) {
                            // Removing a photo from the encrypted list does not ask for the
                            // password.
                            PhotoRepository.decryptPhoto(context(), photo.getId());
                            Toast.makeText(context(), "照片已移出加密列表", Toast.LENGTH_SHORT).show();
                        } else {
                            ensurePasswordThenEncrypt(photo);
                        }
                        // This also runs right after encryption starts. If the password dialog
                        // opened instead, the photo is not encrypted yet, and encryptPhoto
                        // refreshes again once it is saved.
                        refreshPhotoList();
                    } else {
                        showDeleteConfirm(photo);
                    }
                })
                .show();
    }

    private void ensurePasswordThenEncrypt(PhotoItem photo) {
        if (context() == null) return;
        // The first encryption forces the user to set a password. Later ones encrypt immediately.
        if (PasswordManager.hasPassword(context())) {
            encryptPhoto(photo);
        } else {
            showSetPasswordDialog(photo);
        }
    }

    private void showSetPasswordDialog(PhotoItem photo) {
        if (context() == null) return;
        View view = LayoutInflater.from(context()).inflate(R.layout.dialog_set_password, null);
        EditText etPassword = view.findViewById(R.id.et_password);
        EditText etConfirm = view.findViewById(R.id.et_confirm_password);
        TextView tvError = view.findViewById(R.id.tv_error);

        AlertDialog dialog = new AlertDialog.Builder(context())
                .setTitle("设置加密密码")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        }

        // getButton only returns the button after show(). Replacing its listener here stops the
        // dialog from closing automatically, so a validation error keeps it open.
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Both fields are trimmed, so input made only of whitespace counts as empty.
            String pwd = etPassword.getText().toString().trim();
            String confirm = etConfirm.getText().toString().trim();
            tvError.setVisibility(View.GONE);

            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)) {
                tvError.setText("密码不能为空");
                tvError.setVisibility(View.VISIBLE);
                return;
            }
            if (!pwd.equals(confirm)) {
                tvError.setText("两次密码不一致");
                tvError.setVisibility(View.VISIBLE);
                return;
            }
            // Cancelling the dialog instead leaves the photo unencrypted and stores no password.
            PasswordManager.setPassword(context(), pwd);
            dialog.dismiss();
            encryptPhoto(photo);
        });
    }

    private void encryptPhoto(PhotoItem photo) {
        PhotoRepository.encryptPhoto(context(), photo.getId());
        Toast.makeText(context(), "照片已加入加密列表", Toast.LENGTH_SHORT).show();
        // In encrypted mode this drops the overlay and marks the mode unlocked without asking for
        // the password.
        if (!defaultModeSelected) {
            encryptedModeUnlocked = true;
            updateEncryptedOverlay(false);
        }
        refreshPhotoList();
    }

    private void showDeleteConfirm(PhotoItem photo) {
        // Only the positive button deletes. Cancel closes the dialog without touching the
        // repository.
        new AlertDialog.Builder(context())
                .setTitle("确认删除")
                .setMessage("删除后无法恢复，是否继续？")
                .setPositiveButton("删除", (dialog, which) -> {
                    PhotoRepository.deletePhoto(context(), photo.getId());
                    Toast.makeText(context(), "照片已删除", Toast.LENGTH_SHORT).show();
                    refreshPhotoList();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Showing the overlay also hides the operation hint. Hiding it shows the hint unconditionally,
     * and the next refreshPhotoList may hide it again for an empty list.
     */
    private void updateEncryptedOverlay(boolean show) {
        int vis = show ? View.VISIBLE : View.GONE;
        binding.vEncryptedOverlay.setVisibility(vis);
        binding.tvOverlayMsg.setVisibility(vis);
        binding.btnOverlayUnlock.setVisibility(vis);
        binding.tvOperationHint.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            // The unlock listeners are attached only while the overlay is visible and are cleared
            // when it is hidden.
            binding.vEncryptedOverlay.setOnClickListener(v -> showUnlockDialog());
            binding.btnOverlayUnlock.setOnClickListener(v -> showUnlockDialog());
        } else {
            binding.vEncryptedOverlay.setOnClickListener(null);
            binding.btnOverlayUnlock.setOnClickListener(null);
        }
    }

    private void showUnlockDialog() {
        if (context() == null) return;
        View v = LayoutInflater.from(context()).inflate(R.layout.dialog_input_password, null);
        EditText etPassword = v.findViewById(R.id.et_password);
        TextView tvError = v.findViewById(R.id.tv_error);

        AlertDialog dialog = new AlertDialog.Builder(context())
                .setTitle("输入密码")
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", null)
                .create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        }

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String pwd = etPassword.getText().toString().trim();
            tvError.setVisibility(View.GONE);

            if (TextUtils.isEmpty(pwd)) {
                tvError.setText("密码不能为空");
                tvError.setVisibility(View.VISIBLE);
                return;
            }

            // On success the adapter already holds the encrypted photos, so hiding the overlay
            // reveals them without a reload. On failure the dialog stays open with an error.
            if (PasswordManager.verifyPassword(context(), pwd)) {
                encryptedModeUnlocked = true;
                updateEncryptedOverlay(false);
                dialog.dismiss();
            } else {
                tvError.setText("密码错误");
                tvError.setVisibility(View.VISIBLE);
            }
        });
    }
}
