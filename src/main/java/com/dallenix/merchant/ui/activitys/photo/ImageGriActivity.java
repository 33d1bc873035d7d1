/*
 * Shows the device's images in a three-column grid, optionally preceded by a camera cell, and lets
 * the user pick up to the picker's select limit before returning the picks. initView sets up the
 * grid and asks for storage permission, and images load either from the granted callback or from
 * onRequestPermissionsResult. The camera cell asks for camera permission, and openCamera then
 * records cameraPath before launching capture, so onActivityResult can put that file in front. The
 * adapter and the click handlers share images and selectedImages. Each change to the lists is
 * followed by notifyDataSetChanged, and each selection change also by updateSelectCount.
 */
package com.dallenix.merchant.ui.activitys.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.ImagePicker;
import com.dallenix.merchant.utils.PermissionUtils;
import com.dallenix.merchant.utils.PhotoUtils;
import com.dallenix.merchant.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 图片选择网格：列出手机里的图片（可选第一格拍照），最多选 ImagePicker 的 selectLimit 张，
 * 点完成后以 1004 返回 "extra_result_items"。
 */
public class ImageGriActivity extends BaseActivity {
    /**
     * Result code the caller has to check: the picks are returned with this code, not with
     * RESULT_OK.
     */
    private static final int RESULT_CODE_ITEMS = 1004;
    /**
     * Permission request codes that onRequestPermissionsResult uses to decide between loading
     * images and opening the camera.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 10005;
    private static final int REQUEST_PERMISSION_CAMERA = 10006;
    // PhotoUtils.photograph 的请求码
    private static final int REQUEST_TAKE_PHOTO = 101;

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.recycler_image_grid)
    RecyclerView recyclerImageGrid;

    /**
     * Shared picker instance that supplies the select limit, whether the camera cell is shown, and
     * the image loader.
     */
    private ImagePicker imagePicker;
    /**
     * Grid data in display order. With the camera cell on, adapter position p shows images[p - 1].
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Picks in selection order, matched with contains and remove against the items held in images.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private GridAdapter adapter;
    /**
     * Path of the file handed to the camera. It stays empty until openCamera runs, and
     * onActivityResult ignores a capture while it is empty.
     */
    private String cameraPath = "";
    /**
     * Cell edge in pixels, used both for the cell height and for the size of the loaded image. For
     * example, a 1080 px wide screen gives 360.
     */
    private int itemSize;

    @Override
    protected int getLayoutId() {
        // Registers this page with the shared ActivityManager list, and onDestroy removes the
        // entry again.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_image_grid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    protected void initView() {
        imagePicker = ImagePicker.getInstance();
        textTestTitle.setText("图片");
        imageTestBack.setOnClickListener(this);
        textTestRight.setOnClickListener(this);
        // Width divided by 3 to match the three columns of the GridLayoutManager, which together
        // with the fixed height gives square cells.
        itemSize = CommonUtil.getScreenWidth(this) / 3;
        recyclerImageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter();
        recyclerImageGrid.setAdapter(adapter);
        // Runs before any image loads, so the button starts disabled and shows 0 against the
        // limit.
        updateSelectCount();
        // When permission is already there the callback loads images at once. Otherwise
        // onRequestPermissionsResult handles the REQUEST_PERMISSION_STORAGE answer and loads them
        // as well.
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                loadImages();
            }
        });
    }

    /**
     * 按添加时间倒序读取手机里所有图片的路径。
     */
    private void loadImages() {
        // Clearing first means a second load replaces the list instead of appending duplicates.
        images.clear();
        // Queries only the file path column, newest first. Rows with an empty path are skipped
        // below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    images.add(item);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        // Once camera permission is available, openCamera runs either from this callback or from
        // onRequestPermissionsResult.
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                openCamera();
            }
        });
    }

    private void openCamera() {
        // The path is stored before launching because onActivityResult receives no path and must
        // know which file to add.
        cameraPath = CommonUtil.getFilePath(this);
        PhotoUtils.photograph(this, CommonUtil.getUri(cameraPath, this, "com.dallenix.merchant.fileProvider"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when results exist, so an empty grantResults array counts as denied,
        // and any entry that was not granted also clears it.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // A denied storage request leaves the grid empty. A denied camera request only shows the
        // toast.
        if (!granted) {
            ToastUtil.showToast("没有获取到权限");
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
            loadImages();
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            openCamera();
        }
    }

    /**
     * 拍到的照片放到网格最前面，没超过数量限制就选中它。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the photo request code, RESULT_OK and a recorded path, so a cancelled capture adds
        // nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && !TextUtils.isEmpty(cameraPath)) {
            ImageItem item = new ImageItem();
            item.path = cameraPath;
            // Index 0 puts the new photo directly after the camera cell.
            images.add(0, item);
            // With a limit of 9 and 9 already chosen, the photo appears in the grid but is not
            // selected.
            if (selectedImages.size() < imagePicker.getSelectLimit()) {
                selectedImages.add(item);
            }
            adapter.notifyDataSetChanged();
            updateSelectCount();
        }
    }

    private void onImageClick(ImageItem item) {
        // Works as a toggle: a selected item can always be removed. A new item is refused with a
        // toast once the size reaches the limit, and the grid is not refreshed.
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            ToastUtil.showToast("最多选择" + imagePicker.getSelectLimit() + "张图片");
            return;
        } else {
            selectedImages.add(item);
        }
        adapter.notifyDataSetChanged();
        updateSelectCount();
    }

    private void updateSelectCount() {
        // For example, two picks with a limit of 9 read 完成(2/9).
        textTestRight.setText("完成(" + selectedImages.size() + "/" + imagePicker.getSelectLimit() + ")");
        // The done button is clickable only with at least one pick, and it then turns red.
        // Otherwise it is grey.
        textTestRight.setEnabled(selectedImages.size() > 0);
        textTestRight.setTextColor(Color.parseColor(selectedImages.size() > 0 ? "#BF0021" : "#BBBBBB"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                // Back finishes without setResult, so the caller receives none of the picks.
                finish();
                break;
            case R.id.text_test_right:
                Intent intent = new Intent();
                // The ArrayList goes through the Serializable overload of putExtra, under the key
                // extra_result_items.
                intent.putExtra("extra_result_items", selectedImages);
                setResult(RESULT_CODE_ITEMS, intent);
                finish();
                break;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageGriActivity.this).inflate(R.layout.item_image_grid, parent, false);
            // The fixed height equal to itemSize makes each cell square within its one-third-width
            // column.
            view.getLayoutParams().height = itemSize;
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(GridHolder holder, int position) {
            // 显示拍照时第一格是相机
            if (imagePicker.isShowCamera() && position == 0) {
                // Cancelling any pending Glide load and clearing the drawable keeps a recycled
                // holder from showing a photo in the camera cell.
                Glide.clear(holder.imageGridItem);
                holder.imageGridItem.setImageDrawable(null);
                holder.textGridCamera.setVisibility(View.VISIBLE);
                holder.cbGridCheck.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return;
            }
            // Shifts by one when the camera cell takes position 0. For example, position 5 shows
            // images[4].
            final ImageItem item = images.get(imagePicker.isShowCamera() ? position - 1 : position);
            imagePicker.getImageLoader().displayImage(ImageGriActivity.this, item.path, holder.imageGridItem, itemSize, itemSize);
            holder.textGridCamera.setVisibility(View.GONE);
            holder.cbGridCheck.setVisibility(View.VISIBLE);
            // The tick is taken from selectedImages on every bind, so a recycled holder does not
            // keep an old check state.
            holder.cbGridCheck.setChecked(selectedImages.contains(item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Adds one cell for the camera when it is shown, so 20 images give 21 items.
            return imagePicker.isShowCamera() ? images.size() + 1 : images.size();
        }
    }

    private static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageGridItem;
        TextView textGridCamera;
        CheckBox cbGridCheck;

        GridHolder(View itemView) {
            super(itemView);
            // The three views are looked up once when the holder is created, so binding only
            // updates them.
            imageGridItem = (ImageView) itemView.findViewById(R.id.image_grid_item);
            textGridCamera = (TextView) itemView.findViewById(R.id.text_grid_camera);
            cbGridCheck = (CheckBox) itemView.findViewById(R.id.cb_grid_check);
        }
    }
}
