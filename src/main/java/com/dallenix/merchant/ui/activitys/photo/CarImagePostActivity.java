/*
 * Runs a four-photo step for one order, in up to two rounds. It loads the photos the order already
 * has, fills an empty slot with a camera shot that is sent as Base64 at once, and lets a filled
 * slot open in a viewer that may return a replacement path. The "progress" extra (1 to 4) selects
 * the request step, the type codes sent and parsed, and the labels. Submitting from 1 or 3 moves
 * to 2 or 4 and reloads; 2 sends a pickup request and 4 opens the entry detail screen. All replies
 * from the one presenter arrive in onSuccess, so postMode must be set to the matching case before
 * each doPost, and imagePost names the slot that a capture, upload or viewer result belongs to.
 */
package com.dallenix.merchant.ui.activitys.photo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.ImageListInfo;
import com.dallenix.merchant.model.entity.ImageResult;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.order.EntryDetailActivity;
import com.dallenix.merchant.ui.activitys.personal.ShowBigImageActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.ImageUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.PermissionUtils;
import com.dallenix.merchant.utils.PhotoUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click target for the back arrow, the four slots and the submit button, all sorted
 * by view ID in onClick, and as the AppView that receives the presenter's replies.
 */
public class CarImagePostActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.tv_car_image_title)
    TextView tvCarImageTitle;
    @BindView(R.id.tv_car_image_sub)
    TextView tvCarImageSub;
    @BindView(R.id.image_post_1)
    ImageView imagePost1;
    @BindView(R.id.tv_post_1)
    TextView tvPost1;
    @BindView(R.id.image_post_2)
    ImageView imagePost2;
    @BindView(R.id.tv_post_2)
    TextView tvPost2;
    @BindView(R.id.image_post_3)
    ImageView imagePost3;
    @BindView(R.id.tv_post_3)
    TextView tvPost3;
    @BindView(R.id.image_post_4)
    ImageView imagePost4;
    @BindView(R.id.tv_post_4)
    TextView tvPost4;
    @BindView(R.id.btn_car_image_post)
    Button btnCarImagePost;
    private AppPresenter presenter;
    /**
     * Runs from 1 to 4, read from the intent with a default of 1. Values 1 and 2 send step "1" and
     * values 3 and 4 send step "2"; submitting turns 1 into 2 and 3 into 4. Any other value leaves
     * step and labels unset and makes submit do nothing.
     */
    private int progress = 1;
    private String path;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent.
     */
    private String orderid = "";
    private Uri uritempFile;
    /**
     * Sent as "oldupdatetime" in the pickup request and passed on as "updatetime" to
     * EntryDetailActivity.
     */
    private String oldupdatetime = "";
    /**
     * Set only in getProgress and reused by uploads and by the viewer intent. getProgress runs
     * before any slot can be used, so step is set by then.
     */
    private String step = "";
    /**
     * Picks how onSuccess reads the next reply: 1 parses the list with codes 11 to 14, 2 parses an
     * upload result, 3 parses the list with codes 21, 22, 23 and 41, and 6 ends the screen. The
     * value 4 is only passed to the viewer.
     */
    private int postMode = 1;
    private Bitmap bitmap_1, bitmap_2, bitmap_3, bitmap_4;
    private ImageResult imageResult;
    /**
     * Server path of each slot, shown with Constant.URL_IMAGE in front. An empty string means the
     * slot is unfilled, so a tap opens the camera and submit is blocked.
     */
    private String image_1 = "", image_2 = "", image_3 = "", image_4 = "";
    /**
     * Base64 of the latest capture, overwritten by each new shot.
     */
    private String imagedata = "";
    /**
     * Slot number 1 to 4 of the last tap. It is read later by setType, by the capture result and
     * by the upload reply.
     */
    private int imagePost = 1;
    private String imagetype = "";
    /**
     * Reused for each list reply: cleared and then refilled.
     */
    private List<ImageListInfo.DataBean> data = new ArrayList<>();
    /**
     * Set in getCamera and read back when the capture returns, so it must not change between those
     * two steps.
     */
    private Uri imageuri;

    @Override
    protected void initView() {
        // The activity is both the context and the view, so every reply comes back to onSuccess or
        // showMsg here.
        presenter = new AppPresenter(this, this);

        orderid = getIntent().getStringExtra("orderid");
        oldupdatetime = getIntent().getStringExtra("oldupdatetime");
        progress = getIntent().getIntExtra("progress", 1);
        // The first list reply is parsed as codes 11 to 14 for progress 1 or 3, and as codes 21 to
        // 41 for progress 2 or 4.
        postMode = progress == 2 | progress == 4 ? 3 : 1;
        // The first list load. postMode was set just above, so the reply is parsed with the code
        // set for this progress.
        getProgress();

        imagePost1.setOnClickListener(this);
        imagePost2.setOnClickListener(this);
        imagePost3.setOnClickListener(this);
        imagePost4.setOnClickListener(this);
        imageTestBack.setOnClickListener(this);
        btnCarImagePost.setOnClickListener(this);
    }

    private void getProgress() {
        Map<String, String> map = RequestParams.getRequestParams(getApplicationContext());
        map.put("orderid", orderid);
        // The non-short-circuit "|" evaluates both comparisons but gives the same result as "||"
        // here. With progress 3, step becomes "2".
        if (progress == 1 | progress == 2) {
            step = "1";
        } else if (progress == 3 | progress == 4) {
            step = "2";
        }
        // If progress is outside 1 to 4, step keeps its previous value, which is "" on the first
        // call.
        map.put("step", step);
        presenter.doPost(map, "service/deepdriving/api/m.order.material.list.php");
    }

    @Override
    protected int getLayoutId() {
        // The activity registers itself when the base class asks for its layout. The matching
        // killActivity call is in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_image_post;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.btn_car_image_post:
                // All four paths must be non-empty. A shot whose Base64 was empty or whose upload
                // never replied leaves its slot empty and blocks this step.
                if (TextUtils.isEmpty(image_1) | TextUtils.isEmpty(image_2) | TextUtils.isEmpty(image_3)
                        | TextUtils.isEmpty(image_4)) {
                    ToastUtil.showToast("请上传照片!");
                    return;
                }
                // The order matters here. setProgress must come first so that getProgress builds
                // its step from the new progress, and postMode must be 3 before the request so the
                // reply is read with the second code set. For example, progress 3 becomes 4, step
                // is "2", and a reply entry with filetype "41" fills slot 4.
                if (progress == 1 | progress == 3) {
                    setProgress();
                    postMode = 3;
                    getProgress();
                } else if (progress == 2) {
                    postData();
                } else if (progress == 4) {
                    // This activity is not finished here; the entry detail screen opens on top of
                    // it with the order ID and the original update time.
                    Intent intent = new Intent(this, EntryDetailActivity.class);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("updatetime", oldupdatetime);
                    startActivity(intent);
                }
                break;
            case R.id.image_post_1:
                // imagePost is set before setType so that imagetype matches this slot, for example
                // "41" for slot 4 at progress 2. It also tells the capture result which preview to
                // fill.
                imagePost = 1;
                setType();
                if (TextUtils.isEmpty(image_1)) {
                    checkPhonePermission();
                } else {
                    // A filled slot opens the viewer instead of the camera. A non-empty "strimage"
                    // returned under Constant.RESULT_CODE_IMAGE_1 to _4 replaces this slot.
                    Intent intent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                    intent.putExtra("url", Constant.URL_IMAGE + image_1);
                    intent.putExtra("position", 0);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("postMode", 4);
                    intent.putExtra("step", step);
                    intent.putExtra("imagetype", imagetype);
                    startActivityForResult(intent, Constant.RESULT_CODE_IMAGE_1);
                }

                break;
            case R.id.image_post_2:
                imagePost = 2;
                setType();
                if (TextUtils.isEmpty(image_2)) {
                    checkPhonePermission();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                    intent.putExtra("url", Constant.URL_IMAGE + image_2);
                    intent.putExtra("position", 0);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("postMode", 4);
                    intent.putExtra("step", step);
                    intent.putExtra("imagetype", imagetype);
                    startActivityForResult(intent, Constant.RESULT_CODE_IMAGE_2);
                }
                break;
            case R.id.image_post_3:
                imagePost = 3;
                setType();
                if (TextUtils.isEmpty(image_3)) {
                    checkPhonePermission();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                    intent.putExtra("url", Constant.URL_IMAGE + image_3);
                    intent.putExtra("position", 0);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("postMode", 4);
                    intent.putExtra("step", step);
                    intent.putExtra("imagetype", imagetype);
                    startActivityForResult(intent, Constant.RESULT_CODE_IMAGE_3);
                }
                break;
            case R.id.image_post_4:
                imagePost = 4;
                setType();
                if (TextUtils.isEmpty(image_4)) {
                    checkPhonePermission();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                    intent.putExtra("url", Constant.URL_IMAGE + image_4);
                    intent.putExtra("position", 0);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("postMode", 4);
                    intent.putExtra("step", step);
                    intent.putExtra("imagetype", imagetype);
                    startActivityForResult(intent, Constant.RESULT_CODE_IMAGE_4);
                }
                break;
        }
    }

    private void postData() {
        // Setting 6 makes a successful reply close the screen. The user ID comes from preferences
        // and falls back to "".
        postMode = 6;
        Map<String, String> map = RequestParams.getRequestParams(getApplicationContext());
        map.put("orderid", orderid);
        map.put("oldupdatetime", oldupdatetime);
        map.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        presenter.doPost(map, "service/deepdriving/api/m.store.order.pickup.php");
    }

    /**
     * Camera and storage are requested together under code 10003. The camera opens from the
     * success callback, or from the user's answer once all are granted.
     */
    private void checkPhonePermission() {
        // This array must match the one checked in onRequestPermissionsResult so that the answer
        // is judged against the same set.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionUtils.checkAndRequestMorePermissions(this, permissions, 10003, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                getCamera();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 10003 request belongs to this screen; other codes get only the base handling.
        if (requestCode != 10003) {
            return;
        }
        PermissionUtils.onRequestMorePermissionsResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                getCamera();
            }

            // On a refusal nothing happens: no camera and no message.
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {

            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            }
        });
    }

    private void getCamera() {
        // Each capture gets a fresh file path, exposed as a content URI through the app's
        // FileProvider authority.
        final String filePath = CommonUtil.getFilePath(this);
        imageuri = CommonUtil.getUri(filePath, this, "com.dallenix.merchant.fileProvider");

        PhotoUtils.photograph(this, imageuri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or viewer leaves every slot unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // The viewer results are checked first, and each one returns, so none of them falls
        // through to the capture branch. An empty "strimage" keeps the current path.
        if (data != null && requestCode == Constant.RESULT_CODE_IMAGE_1) {
            if (TextUtils.isEmpty(data.getStringExtra("strimage"))) {
                return;
            }
            image_1 = data.getStringExtra("strimage");
            // The returned value is a path like the others, shown with Constant.URL_IMAGE in front.
            Glide.with(getApplicationContext()).load(Constant.URL_IMAGE + image_1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imagePost1);
            return;
        }
        if (data != null && requestCode == Constant.RESULT_CODE_IMAGE_2) {
            if (TextUtils.isEmpty(data.getStringExtra("strimage"))) {
                return;
            }
            image_2 = data.getStringExtra("strimage");
            Glide.with(getApplicationContext()).load(Constant.URL_IMAGE + image_2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imagePost2);
            return;
        }
        if (data != null && requestCode == Constant.RESULT_CODE_IMAGE_3) {
            if (TextUtils.isEmpty(data.getStringExtra("strimage"))) {
                return;
            }
            image_3 = data.getStringExtra("strimage");
            Glide.with(getApplicationContext()).load(Constant.URL_IMAGE + image_3).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imagePost3);
            return;
        }
        if (data != null && requestCode == Constant.RESULT_CODE_IMAGE_4) {
            if (TextUtils.isEmpty(data.getStringExtra("strimage"))) {
                return;
            }
            image_4 = data.getStringExtra("strimage");
            Glide.with(getApplicationContext()).load(Constant.URL_IMAGE + image_4).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imagePost4);
            return;
        }
        // Request code 101 is treated as the camera capture. The photo is read back from imageuri
        // rather than from the intent, so this branch does not depend on data being non-null.
        if (requestCode == 101) {
            try {
                final Bitmap bitmap = ImageUtil.getBitmapFormUri(imageuri, this);
                // The preview is set at once, but the slot's path is filled only when the upload
                // reply arrives.
                imagedata = CommonUtil.bitmapToBase64(bitmap);
                switch (imagePost) {
                    case 1:
                        imagePost1.setImageBitmap(bitmap);
                        break;
                    case 2:
                        imagePost2.setImageBitmap(bitmap);
                        break;
                    case 3:
                        imagePost3.setImageBitmap(bitmap);
                        break;
                    case 4:
                        imagePost4.setImageBitmap(bitmap);
                        break;
                }
                // postMode must be 2 before the upload so that the reply is read as an image
                // result.
                postMode = 2;
                postImage();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showToast("照片不清晰,请重新拍照!");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showToast("照片不清晰,请重新拍照!");
            }
        }
    }

    private void postImage() {
        Map<String, String> map = RequestParams.getRequestParams(getApplicationContext());
        map.put("orderid", orderid);
        // imagetype is recomputed from the current progress and slot, so it always matches the
        // step sent with it.
        setType();
        map.put("step", step);
        map.put("imagetype", imagetype);
        map.put("imagedata", imagedata);
        // The map is already built but nothing is sent. The preview still shows the shot while the
        // slot's path stays empty.
        if (TextUtils.isEmpty(imagedata)) {
            ToastUtil.showToast("照片不清晰,请重新拍照!");
            return;
        }
        LogUtil.e("1111111132", map);
        presenter.doPost(map, "service/deepdriving/api/m.order.upload.php");
    }

    private void setType() {
        // Progress 1 or 3 maps slots 1 to 4 to "11" to "14", and progress 2 or 4 maps them to
        // "21", "22", "23" and "41". These must match the filetypes parsed in onSuccess cases 1
        // and 3. For any other progress, imagetype is left unchanged.
        if (progress == 1 | progress == 3) {
            switch (imagePost) {
                case 1:
                    imagetype = "11";
                    break;
                case 2:
                    imagetype = "12";
                    break;
                case 3:
                    imagetype = "13";
                    break;
                case 4:
                    imagetype = "14";
                    break;

            }
        } else if (progress == 2 | progress == 4) {
            switch (imagePost) {
                case 1:
                    imagetype = "21";
                    break;
                case 2:
                    imagetype = "22";
                    break;
                case 3:
                    imagetype = "23";
                    break;
                case 4:
                    imagetype = "41";
                    break;

            }
        }
    }

    @Override
    public void onSuccess(BaseModel model) {
        LogUtil.e("11111142", model);
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        // Dispatches on postMode. Replies under 4 or any other value are ignored.
        switch (postMode) {
            case 1:
                data.clear();
                // The model is turned back into a JSON string by CommonUtil.getObjectStr and
                // parsed as an ImageListInfo.
                data.addAll(gson.fromJson(commonUtil.getObjectStr(gson, model), ImageListInfo.class).getData());
                if (data.size() > 0) {
                    // When two entries share a filetype, the last one wins. Unknown filetypes are
                    // skipped, and an empty list leaves every slot as it was.
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(data.get(i).getFiletype(), "11")) {
                            image_1 = data.get(i).getLinkurl();
                        } else if (TextUtils.equals(data.get(i).getFiletype(), "12")) {
                            image_2 = data.get(i).getLinkurl();
                        } else if (TextUtils.equals(data.get(i).getFiletype(), "13")) {
                            image_3 = data.get(i).getLinkurl();
                        } else if (TextUtils.equals(data.get(i).getFiletype(), "14")) {
                            image_4 = data.get(i).getLinkurl();
                        }
                    }
                }

                LogUtil.e("111111132", Constant.URL_IMAGE + image_1);
                // Only filled slots are loaded; an empty slot keeps whatever image its view
                // already holds.
                if (!TextUtils.isEmpty(image_1)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_1).into(imagePost1);
                }
                if (!TextUtils.isEmpty(image_2)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_2).into(imagePost2);
                }
                if (!TextUtils.isEmpty(image_3)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_3).into(imagePost3);
                }
                if (!TextUtils.isEmpty(image_4)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_4).into(imagePost4);
                }
                // Labels are applied only after the first list reply, so the layout's own text
                // shows until then.
                setView();
                setType();
                break;
            case 2:
                imageResult = gson.fromJson(commonUtil.getObjectStr(gson, model), ImageResult.class);
                // The result goes to the slot named by imagePost when the reply arrives, so that
                // value must still be the uploaded slot's.
                switch (imagePost) {
                    case 1:
                        image_1 = imageResult.getData().getImageurl();
                        break;
                    case 2:
                        image_2 = imageResult.getData().getImageurl();
                        break;
                    case 3:
                        image_3 = imageResult.getData().getImageurl();
                        break;
                    case 4:
                        image_4 = imageResult.getData().getImageurl();
                        break;
                }
                break;
            // Same as case 1 but with the second code set. It is reached from initView at progress
            // 2 or 4 and after submit moves from 1 or 3.
            case 3:
                data.clear();
                data.addAll(gson.fromJson(commonUtil.getObjectStr(gson, model), ImageListInfo.class).getData());
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(data.get(i).getFiletype(), "21")) {
                            image_1 = data.get(i).getLinkurl();
                        } else if (TextUtils.equals(data.get(i).getFiletype(), "22")) {
                            image_2 = data.get(i).getLinkurl();
                        } else if (TextUtils.equals(data.get(i).getFiletype(), "23")) {
                            image_3 = data.get(i).getLinkurl();
                        } else if (TextUtils.equals(data.get(i).getFiletype(), "41")) {
                            image_4 = data.get(i).getLinkurl();
                        }
                    }
                }
                LogUtil.e("111111132", image_1);
                if (!TextUtils.isEmpty(image_1)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_1).into(imagePost1);
                }
                if (!TextUtils.isEmpty(image_2)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_2).into(imagePost2);
                }
                if (!TextUtils.isEmpty(image_3)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_3).into(imagePost3);
                }
                if (!TextUtils.isEmpty(image_4)) {
                    Glide.with(this).load(Constant.URL_IMAGE + image_4).into(imagePost4);
                }
                setView();
                setType();
                break;
            case 6:
                // The pickup request succeeded.
                finish();
                break;
        }
    }

    private void setView() {
        // Progress 1 and 2 share one title and 3 and 4 share another, while 1 and 3 share one set
        // of slot labels and 2 and 4 share the other.
        switch (progress) {
            case 1:
                tvCarImageTitle.setText(R.string.pick_image_post);
                tvCarImageSub.setText(R.string.image_out_post);
                tvPost1.setText(R.string.image_out_post_left);
                tvPost2.setText(R.string.image_out_post_right);
                tvPost3.setText(R.string.image_out_post_laf);
                tvPost4.setText(R.string.image_out_post_rbe);
                break;
            case 2:
                tvCarImageTitle.setText(R.string.pick_image_post);
                tvCarImageSub.setText(R.string.image_inner_post);
                tvPost1.setText(R.string.image_inner_post_be_site);
                tvPost2.setText(R.string.image_inner_post_af_site);
                tvPost3.setText(R.string.image_inner_post_p);
                tvPost4.setText(R.string.image_inner_post_or);
                break;
            case 3:
                tvCarImageTitle.setText(R.string.return_image_post);
                tvCarImageSub.setText(R.string.image_out_post);
                tvPost1.setText(R.string.image_out_post_left);
                tvPost2.setText(R.string.image_out_post_right);
                tvPost3.setText(R.string.image_out_post_laf);
                tvPost4.setText(R.string.image_out_post_rbe);
                break;
            case 4:
                tvCarImageTitle.setText(R.string.return_image_post);
                tvCarImageSub.setText(R.string.image_inner_post);
                tvPost1.setText(R.string.image_inner_post_be_site);
                tvPost2.setText(R.string.image_inner_post_af_site);
                tvPost3.setText(R.string.image_inner_post_p);
                tvPost4.setText(R.string.image_inner_post_or);
                break;
        }
    }

    /**
     * Progress 2 or 4 is left unchanged. All paths and previews are cleared so that the reload
     * shows only the slots named in the new reply.
     */
    private void setProgress() {
        if (progress == 1) {
            progress = 2;
        } else if (progress == 3) {
            progress = 4;
        }
        image_1 = "";
        image_2 = "";
        image_3 = "";
        image_4 = "";
        imagePost1.setImageBitmap(null);
        imagePost2.setImageBitmap(null);
        imagePost3.setImageBitmap(null);
        imagePost4.setImageBitmap(null);
    }

    @Override
    public void showMsg(int code, String msg) {
        // A non-empty message is shown as a toast, and with code 5 the login screen is also opened
        // first. An empty message shows the code number instead.
        if (!TextUtils.isEmpty(msg)) {
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
