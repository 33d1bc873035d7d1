/*
 * Shows, uploads and confirms the pickup proof image for one order. The intent supplies the order
 * id, its last update time, any existing image path, and a tag that makes the page editable only
 * when it is 1. Tapping the empty image offers album or camera; either source goes through
 * cropping, and the cropped image is compressed, Base64-encoded and uploaded, with the returned
 * path becoming pickupurl. The post button sends the pickup confirmation. Both requests go through
 * one AppPresenter and return to onSuccess, which tells them apart by the postMode field each
 * request sets just before sending.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.ImageResult;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.personal.ShowBigImageActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DialogUtil;
import com.dallenix.merchant.utils.ImageUtil;
import com.dallenix.merchant.utils.PermissionUtils;
import com.dallenix.merchant.utils.PhotoUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 描述:车辆证件页面
 */

public class CarCredentialActivity extends BaseActivity implements AppView {
    /**
     * Created in initView with this activity as its view, so results arrive in onSuccess and
     * showMsg.
     */
    private AppPresenter presenter;
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_car_cre_tip)
    TextView textCarCreTip;
    /**
     * The camera is told to write its photo here, the crop step is started on it, and the cropped
     * result is read back from it in onActivityResult.
     */
    private Uri imageuri;
    private String path;
    /**
     * The compressed bitmap, kept until the upload succeeds and then shown in the image view
     * without reloading it from the server.
     */
    private Bitmap bitmapShow;
    /**
     * Request code for ShowBigImageActivity, which may return a replacement image path in the
     * "strimage" extra.
     */
    private static final int REQUEST_PHOTO_S = 1033;
    @BindView(R.id.image_car_post_check)
    ImageView imageCarPostCheck;
    @BindView(R.id.line_title_entry)
    LinearLayout lineTitleEntry;
    @BindView(R.id.btn_car_cred_post)
    Button btnCarCredPost;

    /**
     * Server-relative image path. Empty means no proof yet, which decides both what tapping the
     * image does and whether posting is allowed.
     */
    private String pickupurl = "";
    private String imagedata = "";
    /**
     * Sent unchanged with the upload and with the ShowBigImageActivity intent.
     */
    private String imagetype = "5";
    /**
     * 1 marks the pickup confirmation request and 2 the image upload; onSuccess branches on the
     * value set by the most recent request.
     */
    private int postMode = 1;
    private String orderid = "";
    /**
     * Sent as oldupdatetime with the confirmation.
     */
    private String updatetime = "";

    @Override
    protected void initView() {
        int tag = getIntent().getIntExtra("tag", 1);
        pickupurl = getIntent().getStringExtra("pickupurl");
        orderid = getIntent().getStringExtra("orderid");
        updatetime = getIntent().getStringExtra("updatetime");
        presenter = new AppPresenter(this, this);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        // tag 1, also the default when the extra is absent, shows the post button and lets the
        // image be tapped. Any other value hides the button and disables the image, so the page
        // only displays.
        if (tag == 1) {
            btnCarCredPost.setVisibility(View.VISIBLE);
            imageCarPostCheck.setEnabled(true);
        } else {
            btnCarCredPost.setVisibility(View.GONE);
            imageCarPostCheck.setEnabled(false);
        }
        // An existing proof is loaded from Constant.URL_IMAGE plus the relative path, with
        // DiskCacheStrategy.SOURCE caching the downloaded original.
        if (!pickupurl.isEmpty()) {
            Glide.with(getApplicationContext())
                    .load(Constant.URL_IMAGE + pickupurl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageCarPostCheck);
        }
        btnCarCredPost.setOnClickListener(this);
        imageTestBack.setOnClickListener(this);
        imageCarPostCheck.setOnClickListener(this);
    }

    /**
     * Handles the chooser dialog's item position: 0 only closes it, 1 opens the album picker, and
     * 2 goes through the permission check before the camera. Each handled branch closes the dialog
     * first; other positions do nothing and leave it open.
     */
    private void setType(int Click, final DialogUtil dialogUtil) {
        switch (Click) {
            case 0:
                dialogUtil.close();
                break;
            case 1://相册
                dialogUtil.close();
                PhotoUtils.selectPictureFromAlbum(this);
                break;
            case 2://照相
                dialogUtil.close();
                checkPhonePermission();
                break;
        }
    }

    /**
     * getCamera runs from the callback when camera and storage permissions are already held, else
     * from onRequestPermissionsResult once the user grants them; request code 10003.
     */
    private void checkPhonePermission() {
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                10003, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        getCamera();
                    }
                });
    }

    /**
     * The user's answer to checkPhonePermission's request: the camera opens once all are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10003) {
            return;
        }
        PermissionUtils.onRequestMorePermissionsResult(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        getCamera();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    }
                });
    }

    /**
     * Builds a fresh file uri through the app's FileProvider authority and asks the camera to
     * write the photo there, so the later crop can start from imageuri.
     */
    private void getCamera() {
        imageuri = CommonUtil.getUri(CommonUtil.getFilePath(this), this, "com.dallenix.merchant.fileProvider");
        PhotoUtils.photograph(this, imageuri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing changes on cancel.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // A result from ShowBigImageActivity: an empty "strimage" keeps the current image,
        // otherwise the new path replaces pickupurl and the image is reloaded. Returning here
        // keeps the branches below from treating it as a photo result.
        if (data != null && requestCode == REQUEST_PHOTO_S) {
            if (TextUtils.isEmpty(data.getStringExtra("strimage"))) {

                return;
            }
            // A path relative to Constant.URL_IMAGE, like the one from the intent.
            pickupurl = data.getStringExtra("strimage");
            Glide.with(getApplicationContext())
                    .load(Constant.URL_IMAGE + pickupurl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageCarPostCheck);
            return;
        }
        // Checked before the data null test so cropping starts even if the camera returns no
        // intent, since the photo is already at imageuri.
        if (requestCode == 101) {//相机
            PhotoUtils.startPhotoZoom(this, imageuri);
        }
        if (data == null) {
            return;
        }
        // The picked gallery item is resolved to a file path and wrapped again as a FileProvider
        // uri, which then becomes the crop input and the place the crop result is read from.
        if (requestCode == 102) {//相册
            Uri uri = data.getData();
            path = ImageUtil.getPath(this, uri);

            imageuri = CommonUtil.getUri(path, getApplicationContext(), "com.dallenix.merchant.fileProvider");
            PhotoUtils.startPhotoZoom(this, imageuri);
        }
        // After cropping, the image at imageuri is decoded and compressed. The callback stores the
        // Base64 text and the bitmap and then uploads, so postImage runs only once compression has
        // finished.
        if (requestCode == 103) {//截图回调
            if (data == null) {
                return;
            }
            // try-with-resources closes the stream after decoding, whether or not decoding
            // succeeds.
            try (InputStream stream = getContentResolver().openInputStream(imageuri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                ImageUtil.compressBitmap(bitmap, 5, new ImageUtil.CompressCallback() {
                    @Override
                    public void finish(Bitmap bitmap) {
                        imagedata = CommonUtil.bitmapToBase64(bitmap);
                        bitmapShow = bitmap;
                        postImage();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "bundle空", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Marks the pending request as an upload and sends the order id, the Base64 image and
     * imagetype. An empty encoding stops with a retake prompt before any request; postMode is set
     * before that check.
     */
    private void postImage() {
        postMode = 2;
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("orderid", orderid);
        params.put("imagedata", imagedata);
        params.put("imagetype", imagetype);
        if (TextUtils.isEmpty(imagedata)) {
            ToastUtil.showToast("照片不清晰,请重新拍照!");
            return;
        }
        presenter.doPost(params, "service/deepdriving/api/m.order.upload.php");
    }

    @Override
    protected int getLayoutId() {
        // Registers with ActivityManager as the layout id is requested; onDestroy calls
        // killActivity on the same manager.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_credential;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.btn_car_cred_post:
                // Confirmation needs an uploaded or existing proof image first.
                if (pickupurl.isEmpty()) {
                    ToastUtil.showToast("请上传提车凭据");
                    return;
                }
                post();
                break;
            case R.id.image_car_post_check:
                // With no image yet, a source chooser dialog opens. With one, the full-size viewer
                // opens for a result, receiving the order id, the image type and postMode 2; any
                // replacement path comes back in onActivityResult.
                if (pickupurl.isEmpty()) {
                    final DialogUtil dialogUtil = new DialogUtil(this);
                    dialogUtil.setOnItemClickListener(new DialogUtil.OnItemTakeClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            setType(position, dialogUtil);
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                    intent.putExtra("url", Constant.URL_IMAGE + pickupurl);
                    intent.putExtra("position", 0);
                    intent.putExtra("postMode", 2);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("imagetype", imagetype);
                    startActivityForResult(intent, REQUEST_PHOTO_S);
                }
                break;
        }
    }

    /**
     * Marks the pending request as the confirmation and sends the member and user ids stored under
     * "userInfo" (empty if absent), the order id, and the update time from the intent as
     * oldupdatetime.
     */
    private void post() {
        postMode = 1;
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("memberid", SharedPreferencesUtils.getString(this, "userInfo", "memberId", ""));
        params.put("orderid", orderid);
        params.put("oldupdatetime", updatetime);
        params.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        presenter.doPost(params, "service/deepdriving/api/m.store.order.pickup.php");
    }

    @Override
    public void onSuccess(BaseModel data) {
        Gson gson = new Gson();
        CommonUtil<Object> commonUtil = new CommonUtil<>();
        // Confirmation success closes the page. Upload success parses the response into
        // ImageResult and keeps the returned path as the new pickupurl, which lets the post button
        // send. It then shows the local compressed bitmap.
        switch (postMode) {
            case 1:
                finish();
                break;
            case 2:
                ImageResult imageResult = gson.fromJson(commonUtil.getObjectStr(gson, data), ImageResult.class);
                pickupurl = imageResult.getData().getImageurl();
                imageCarPostCheck.setImageBitmap(bitmapShow);
                break;
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Code 5 sends the user to LoginActivity and still shows the message; with no message
            // text, the numeric code itself is shown.
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
