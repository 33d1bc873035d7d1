/*
 * Collects a new phone number, sends it to the phone-check service and, after a reply with code 4
 * and no message, requests a verification code and opens RegisterVerActivity for that number.
 * postMode records which request is outstanding: 1 for the check and 2 for the code request. The
 * check's reply is read in showMsg, while onSuccess acts only in mode 2.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.RegisterVerActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 更换手机号
 */

public class ModifyPhoneActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;

    @BindView(R.id.line_nickName_clear)
    LinearLayout lineNickNameClear;
    @BindView(R.id.edit_modify_name)
    EditText editModifyName;
    @BindView(R.id.image_nickName_clear)
    ImageView imageNickNameClear;
    @BindView(R.id.line_modify_nick)
    LinearLayout lineModifyNick;
    @BindView(R.id.btn_modify_num_new)
    Button btnModifyNumNew;
    @BindView(R.id.text_nickname_type)
    TextView textNicknameType;
    @BindView(R.id.text_modify_tip)
    TextView textModifyTip;
    private AppPresenter presenter;
    /**
     * -1 before any submit; both showMsg and onSuccess branch on it.
     */
    private int postMode = -1;

    @Override
    protected void initView() {
        textModifyTip.setText(R.string.modify_num_new_tip);
        editModifyName.setHint(R.string.new_num_input);
        // Brings up the phone keypad for the number field.
        editModifyName.setInputType(InputType.TYPE_CLASS_PHONE);
        btnModifyNumNew.setVisibility(View.VISIBLE);
        presenter = new AppPresenter<>(this, this);
        imageTestBack.setOnClickListener(this);
        imageNickNameClear.setOnClickListener(this);
        btnModifyNumNew.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Adds the screen to the shared ActivityManager when the layout is requested.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.image_nickName_clear:
                // The clear icon empties the input without any request.
                editModifyName.setText("");
                break;
            case R.id.btn_modify_num_new:
                // The empty check uses the raw text, while validation and the request use the text
                // with all spaces removed, so a number typed with spaces still passes.
                if (TextUtils.isEmpty(editModifyName.getText().toString())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                } else if (!StringFormat.validatePhoneNumber(editModifyName.getText().toString().replaceAll(" ", ""))) {
                    ToastUtil.showToast("请输入合法的手机号");
                    return;
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", editModifyName.getText().toString().replaceAll(" ", ""));
                    // Set before posting so that the reply is handled as a number check.
                    postMode = 1;
                    presenter.doPost(map, "service/base/api/m.user.phone.check.php");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onSuccess(BaseModel model) {
        switch (postMode) {
            case 2:
                // Reached only in mode 2, after the verification-code request succeeds; passes tag
                // 3 and the number without spaces to RegisterVerActivity.
                Intent intent = new Intent(this, RegisterVerActivity.class);
                intent.putExtra("tag", 3);
                intent.putExtra("num", editModifyName.getText().toString().replace(" ", ""));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        // Any non-empty message is shown as it is, whatever the mode or code.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            if (postMode == 1) {
                // In mode 1, code 14 and code 11 each show a fixed toast, code 4 starts the code
                // request, and any other code shows nothing.
                if (code == 14) {
                    ToastUtil.showToast("您输入的手机号已注册");
                } else if (code == 11) {
                    ToastUtil.showToast("您输入的手机号格式错误");
                } else if (code == 4) {
                    // Switching to mode 2 before posting routes the code request's success to
                    // onSuccess and any later empty-message error to the numeric toast below.
                    postMode = 2;
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", editModifyName.getText().toString().replaceAll(" ", ""));
                    presenter.doPost(map, "service/base/api/m.verifycode.send.php");
                }
            } else {
                // Outside mode 1 an empty message falls back to showing the numeric code.
                ToastUtil.showToast(String.valueOf(code));
            }
        }
    }


}
