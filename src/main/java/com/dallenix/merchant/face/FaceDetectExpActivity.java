/*
 * Face capture screen for an order, built on the SDK's detect activity. A successful detection
 * keeps the captured images, re-encodes one into image and shows a dialog; confirming it posts
 * order id, image, ID number and name to the face-verify endpoint through the presenter. onSuccess
 * then opens CarImagePostActivity and closes this screen, while showMsg turns failures into toasts
 * or a jump to login. isFace is the shared state linking detection to the dialog button.
 */
package com.dallenix.merchant.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.dallenix.merchant.R;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.face.widget.DefaultDialog;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.photo.CarImagePostActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FaceDetectExpActivity extends FaceDetectActivity implements AppView {
    private AppPresenter presenter;
    //更新
    private String oldupdatetime = "";
    /**
     * 对话框
     */
    private DefaultDialog mDefaultDialog;
    /**
     * 2 means a capture succeeded, 1 means nothing to upload; the dialog button posts only on 2.
     */
    private int isFace = 1;
    // 图像数据
    private HashMap<String, String> base64ImageMapS = new HashMap<>();
    private String orderid = "";
    private String image = "";
    private String image_type = "BASE64";
    private String id_card_number = "";
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppPresenter<AppView>(this, this);
        // Missing extras make these fields null rather than the empty defaults.
        orderid = getIntent().getStringExtra("orderid");
        name = getIntent().getStringExtra("name");
        id_card_number = getIntent().getStringExtra("number");
        oldupdatetime = getIntent().getStringExtra("oldupdatetime");
    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);
        // mIsCompletion is the superclass's flag; both it and OK are needed to treat the capture
        // as done.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showMessageDialog("人脸图像采集", "采集成功,请确认上传校验!");
            // Set before the user can press the dialog button, which reads it at click time.
            isFace = 2;
            this.base64ImageMapS = base64ImageMap;
            getImage();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // Resetting to 1 makes the dialog button only dismiss, so no stale image is posted
            // after a timeout.
            isFace = 1;
            showMessageDialog("人脸图像采集", "采集超时");
        }
    }


    /**
     * 获取全部图像
     */
    private void getImage() {
        // 获得Map
        Set<Map.Entry<String, String>> entrySet = base64ImageMapS.entrySet();
        mImageLayout.removeAllViews();
        // 遍历
        for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> me = it.next();
            // Decodes the SDK's base64 into a Bitmap and re-encodes it with
            // CommonUtil.bitmapToBase64.
            image = CommonUtil.bitmapToBase64(base64ToBitmap(me.getValue()));
        }
    }

    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 弹出对话框
     */
    private void showMessageDialog(String title, String message) {
        // The dialog is built only on the first call. Later calls put their own title and
        // message into it.
        if (mDefaultDialog == null) {
            // The listener reads isFace when clicked, not when built, so this single listener
            // serves every later message.
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title).setMessage(message)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDefaultDialog.dismiss();
                            LogUtil.e("111111132", isFace);
                            if (isFace == 2) {
                                postImage();
                            }
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        ((TextView) mDefaultDialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) mDefaultDialog.findViewById(R.id.dialog_message)).setText(message);
        // Dismissing first lets a repeated call show the dialog again with its new text.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    private void postImage() {
        // Starts from the common request parameters and adds the order and identity fields.
        Map<String, String> params = RequestParams.getRequestParams(getApplicationContext());
        params.put("orderid", orderid);
        params.put("image", image);
        params.put("image_type", image_type);
        params.put("id_card_number", id_card_number);
        params.put("name", name);
        LogUtil.e("111111142", params);
        // The presenter was created with this activity as its AppView.
        presenter.doPost(params, "service/deepdriving/api/m.store.order.face.verify.php");

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        LogUtil.e("1111142", baseModel);
        // Passes progress 1, orderid and oldupdatetime to the photo screen; finish then removes
        // this screen so back does not return to capture.
        Intent intent = new Intent(this, CarImagePostActivity.class);
        intent.putExtra("progress", 1);
        intent.putExtra("orderid", orderid);
        intent.putExtra("oldupdatetime",oldupdatetime);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMsg(int code, String msg) {
        LogUtil.e("111111132",code);
        if (!TextUtils.isEmpty(msg)) {
            // Code 5 opens the login screen and still shows msg.
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            // With no message the code itself is shown, e.g. code 3 displays "3".
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
