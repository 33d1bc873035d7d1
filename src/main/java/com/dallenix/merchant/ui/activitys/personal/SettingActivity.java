/*
 * Shows the signed-in user's profile settings (avatar, nickname, phone and shop) and keeps them in
 * step with the server. initView sends a user fetch through AppPresenter, and onSuccess fills the
 * views and writes the returned fields to the "userInfo" preferences. An avatar change runs from a
 * choice dialog, through the camera or album, a crop, compression to Base64 and an upload. The tag
 * field links each doPost to its reply: it is set just before each request, and onSuccess switches
 * on it to choose the reply type. Rows that open editors set isReset, so onResume fetches the user
 * again when the user returns.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.SaveResultInfo;
import com.dallenix.merchant.model.entity.UserInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DialogUtil;
import com.dallenix.merchant.utils.ImageUtil;
import com.dallenix.merchant.utils.PermissionUtils;
import com.dallenix.merchant.utils.PhotoUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SettingActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.image_head_set)
    CircleImageView imageHeadSet;
    @BindView(R.id.rela_head_setting)
    RelativeLayout relaHeadSetting;
    @BindView(R.id.text_name_setting)
    TextView textNameSetting;
    @BindView(R.id.rela_name_setting)
    RelativeLayout relaNameSetting;
    @BindView(R.id.text_pay_setting)
    TextView textPaySetting;
    @BindView(R.id.rela_pay_setting)
    RelativeLayout relaPaySetting;
    @BindView(R.id.text_num_setting)
    TextView textNumSetting;
    @BindView(R.id.rela_pho_setting)
    RelativeLayout relaPhoSetting;
    @BindView(R.id.rela_login_setting)
    RelativeLayout relaLoginSetting;

    private Dialog dialog_head_image;
    private Dialog dialog_time;
    private EditText edit_modify_name;
    private File file;
    /*是否刷新*/
    private boolean isReset = false;
    private UserInfo userInfo;
    private Bitmap bitmapImage;
    private String name = "";
    private String image = "";
    private String num = "";
    private String imagetype = "";
    private String imagedata = "";
    private AppPresenter presenter;
    /**
     * -1 before any request. 1 marks a user fetch whose reply is parsed as UserInfo. 2 marks an
     * avatar upload whose reply is parsed as SaveResultInfo. It always holds the kind of the last
     * request sent.
     */
    private int tag = -1;

    @Override
    protected int getLayoutId() {
        // Registers this screen with ActivityManager while the layout is looked up; onDestroy
        // calls killActivity for the same instance.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

        presenter = new AppPresenter(this, this);
        // Set before doPost so that the reply reaching onSuccess is read as UserInfo.
        tag = 1;
        Map<String, String> requestParams = RequestParams.getRequestParams(this);
        // The user id comes from the "userInfo" preferences; if none is saved, an empty id is
        // sent.
        requestParams.put("userid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        presenter.doPost(requestParams, "service/base/api/m.user.get.php");
        imageTestBack.setOnClickListener(this);
        relaHeadSetting.setOnClickListener(this);
        relaNameSetting.setOnClickListener(this);
        relaPhoSetting.setOnClickListener(this);
        relaLoginSetting.setOnClickListener(this);
        relaPaySetting.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only after a row click set the flag. The flag is cleared first, so a later
        // resume without a new click sends nothing.
        if (isReset) {
            isReset = false;
            tag = 1;
            Map<String, String> requestParams = RequestParams.getRequestParams(this);
            requestParams.put("userid", SharedPreferencesUtils.getString(SettingActivity.this, "userInfo", "userId", ""));

            presenter.doPost(requestParams, "service/base/api/m.user.get.php");
        }

    }

    /**
     * 发送用户头像
     */
    private void postImage() {
        // 2 makes onSuccess parse the reply as SaveResultInfo and show bitmapImage.
        tag = 2;
        Map<String, String> requestParams = RequestParams.getRequestParams(this);
        // imagedata must already hold the Base64 avatar; the compress callback in onActivityResult
        // fills it just before calling here.
        requestParams.put("imagedata", imagedata);
        requestParams.put("userid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userId", ""));
        // The same stored id is sent both as the user being changed and as the user making the
        // change.
        requestParams.put("updateuserid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userId", ""));
        presenter.doPost(requestParams, "service/base/api/m.user.upload.php");
    }

    /**
     * 与 postImage 相同，上传头像数据
     */
    private void postPwd() {

        // Sets the same upload tag and fields as postImage, so its reply goes through the same
        // case in onSuccess.
        tag = 2;
        Map<String, String> requestParams = RequestParams.getRequestParams(this);
        requestParams.put("imagedata", imagedata);
        requestParams.put("userid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userId", ""));
        requestParams.put("updateuserid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userId", ""));
        presenter.doPost(requestParams, "service/base/api/m.user.upload.php");
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.rela_head_setting:

                // The index of the chosen dialog item goes to setType: 0 only closes the dialog, 1
                // opens the album, and 2 checks permissions before the camera opens.
                DialogUtil dialogUtil = new DialogUtil(this);
                dialogUtil.setOnItemClickListener(new DialogUtil.OnItemTakeClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        setType(i, dialogUtil);
                    }
                });
                break;
            case R.id.rela_name_setting:
                isReset = true;
                Intent nameIntent = new Intent(this, PersonalModifyActivity.class);
                nameIntent.putExtra("title", "修改昵称");
                // Request code 119 is shared with the phone row; onActivityResult tells them apart
                // by result code, 1 for nickname and 2 for phone.
                startActivityForResult(nameIntent, 119);
                break;
            case R.id.rela_pho_setting:
                isReset = true;
                Intent intent = new Intent(this, PersonalModifyActivity.class);
                intent.putExtra("title", "修改手机号码");
                intent.putExtra("num", num);
                // The phone editor opens only once a fetched, formatted number exists; before the
                // first reply num is empty, so the click only sets isReset.
                if (!TextUtils.isEmpty(num)) {
                    startActivityForResult(intent, 119);
                }
                break;
            case R.id.rela_login_setting:
                isReset = true;
                // Opens RegisterActivity with the extra tag = 3; isReset makes the profile reload
                // when this screen resumes.
                ActivityUtil.getInstance().onNext(this, RegisterActivity.class, "tag", 3);
                break;
            //修改商铺
            case R.id.rela_pay_setting:
                isReset = true;
                // benStr carries the JSON of the fetched user data; it stays empty until a user
                // reply with at least one store arrives.
                ActivityUtil.getInstance().onNext(this, ShopListActivity.class, "benStr", benStr);
                break;
            case R.id.text_cancel:
                dialog_head_image.dismiss();
                break;
        }
    }

    private void setType(int i, DialogUtil dialogUtil) {
        switch (i) {
            case 0:
                dialogUtil.close();
                break;
            case 1:
                dialogUtil.close();
                PhotoUtils.selectPictureFromAlbum(this);
                break;
            case 2:
                dialogUtil.close();
                checkPhonePermission();
                break;
        }
    }

    private void checkPhonePermission() {
        // The camera opens only after all three permissions are granted. 10003 is the permission
        // request code; onRequestPermissionsResult opens it once the user grants them.
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 10003, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                getCamera();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only replies to request 10003 are handled, and the permission list repeats the one
        // requested in checkPhonePermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10003) {
            return;
        }
        PermissionUtils.onRequestMorePermissionsResult(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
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

    private void getCamera() {
        // The URI is built from a CommonUtil path through the app's FileProvider authority and
        // kept in a field, because the 101 and 103 replies read the image back from it.
        String fileEntitys = CommonUtil.getFilePath(this);
        imageuri = CommonUtil.getUri(fileEntitys, SettingActivity.this, "com.dallenix.merchant.fileProvider");
        PhotoUtils.photograph(this, imageuri);
    }

    /**
     * Carries the image between the activity-result steps: getCamera or the 102 branch sets it,
     * the 101 branch crops it, and the 103 branch reads the cropped result from it.
     */
    private Uri imageuri;
    private String path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, album or crop ends the flow with no upload and no state change.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Handled before the null-data return, so the crop of the captured file starts even when
        // the reply carries no Intent.
        if (requestCode == 101) {
            PhotoUtils.startPhotoZoom(this, imageuri);
        }
        if (data == null) {
            return;
        }


        if (requestCode == 102) {
            // The picked content URI is turned into a file path and wrapped again through the
            // FileProvider, so the crop gets the same kind of URI as in the camera path.
            path = ImageUtil.getPath(this, data.getData());
            imageuri = CommonUtil.getUri(path, getApplicationContext(), "com.dallenix.merchant.fileProvider");
            PhotoUtils.startPhotoZoom(this, imageuri);
        }

        if (requestCode == 103) {
            if (data == null)
                return;

            // The cropped image is read from imageuri, decoded and compressed with argument 50.
            // The callback stores the Base64 string and the bitmap before calling postImage,
            // because postImage sends imagedata and onSuccess shows bitmapImage.
            try (InputStream input = getContentResolver().openInputStream(imageuri)) {
                ImageUtil.compressBitmap(BitmapFactory.decodeStream(input), 50, new ImageUtil.CompressCallback() {
                    @Override
                    public void finish(Bitmap bitmap) {
                        imagedata = CommonUtil.bitmapToBase64(bitmap);
                        bitmapImage = bitmap;
                        postImage();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // If the read fails, the avatar stays unchanged and nothing is uploaded.
                Toast.makeText(this, "bundle空", Toast.LENGTH_SHORT).show();
            }

        }
        // Result code 1 carries the new nickname in "nick" and 2 carries the new phone in "num";
        // any other code leaves both labels as they are.
        if (requestCode == 119 && resultCode == 1) {
            String textName = data.getStringExtra("nick");
            textNameSetting.setText(textName);
        } else if (requestCode == 119 && resultCode == 2) {
            String textNum = data.getStringExtra("num");
            textNumSetting.setText(textNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Both cases turn the reply into a JSON string with getObjectStr and then parse it with
        // Gson into the type that tag selects.
        CommonUtil commonUtil = new CommonUtil<>();
        Gson gson = new Gson();
        switch (tag) {
            case 1:
                userInfo = gson.fromJson(commonUtil.getObjectStr(gson, baseModel), UserInfo.class);
                name = userInfo.getData().getUsernm();
                // A freshly uploaded bitmap takes precedence. Only without one is the server photo
                // loaded.
                if (bitmapImage != null) {
                    imageHeadSet.setImageBitmap(bitmapImage);
                } else {
                    image = Constant.URL_IMAGE + userInfo.getData().getPhoto();
                    Glide.with(this).load(image).error(R.drawable.avatar).into(imageHeadSet);
                }
                // num holds the formatted phone; the phone row needs it to be non-empty before it
                // opens the editor.
                num = StringFormat.getPhoneFormat(userInfo.getData().getPhone());
                if (!TextUtils.isEmpty(name)) {
                    textNameSetting.setText(name);
                }
                if (!TextUtils.isEmpty(num)) {
                    textNumSetting.setText(num);
                }
                // The raw reply JSON, photo, phone and, further down, the update time are cached
                // in the "userInfo" preferences.
                SharedPreferencesUtils.saveString(this, "userInfo", "serAllInfo", commonUtil.getObjectStr(gson, baseModel));
                SharedPreferencesUtils.saveString(this, "userInfo", "userPhoto", userInfo.getData().getPhoto());
                SharedPreferencesUtils.saveString(this, "userInfo", "userphone", userInfo.getData().getPhone());
                // With no stores the shop row is hidden. Otherwise the first store is saved as the
                // current one only when no store id is stored yet, so an existing choice is kept.
                // For example, with stores A and B and nothing saved, A's id and name are saved
                // and the row shows A's name.
                if (!(userInfo.getData().getStorelist().size() > 0)) {
                    relaPaySetting.setVisibility(View.GONE);
                } else {
                    if (SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userStoreid", "").isEmpty()) {
                        SharedPreferencesUtils.saveString(this, "userInfo", "userStoreid", userInfo.getData().getStorelist().get(0).getStoreid());
                        SharedPreferencesUtils.saveString(getApplicationContext(), "userInfo", "userStoreidName", userInfo.getData().getStorelist().get(0).getStorename());
                    }
                    relaPaySetting.setVisibility(View.VISIBLE);
                    benStr = commonUtil.getObjectStr(gson, userInfo.getData());
                    textPaySetting.setText(SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userStoreidName", ""));
                }
                SharedPreferencesUtils.saveString(this, "userInfo", "userupdatetime", userInfo.getData().getUpdatetime());
                break;
            case 2:
                SaveResultInfo resultObject = gson.fromJson(commonUtil.getObjectStr(gson, baseModel), SaveResultInfo.class);
                // An upload reply only refreshes the stored update time and shows the bitmap that
                // was just sent; name, phone and photo URL are not read again.
                SharedPreferencesUtils.saveString(this, "userInfo", "userupdatetime", resultObject.getData().getUpdatetime());

                if (bitmapImage != null) {
                    imageHeadSet.setImageBitmap(bitmapImage);
                }
                break;
        }

    }

    /**
     * JSON of the last fetched user data, passed on to ShopListActivity.
     */
    private String benStr = "";

    @Override
    public void showMsg(int state, String msg) {
        // State 5 with a message sends the user to LoginActivity instead of showing a toast. An
        // empty message shows the bare state number, so state 3 shows "3".
        if (!TextUtils.isEmpty(msg)) {
            if (state == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            } else {
                ToastUtil.showToast(msg);
            }
        } else {
            ToastUtil.showToast(String.valueOf(state));
        }
    }
}
