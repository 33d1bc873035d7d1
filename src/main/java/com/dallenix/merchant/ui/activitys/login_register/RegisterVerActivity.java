/*
 * Drives a four-box verification-code screen for a phone number passed in the launching Intent, in
 * one of three modes picked by the "tag" extra. In modes 1 and 2 it shows a different tip and,
 * once the code checks out, opens RegisterPassActivity. Mode 3 instead enables a button that posts
 * a phone-number update for the stored user. initView reads the extras, builds the presenter and
 * calls setinitView, which installs box watchers that call check() once all four boxes are filled.
 * Every request sets postMode just before AppPresenter.doPost, and onSuccess switches on that
 * shared field, so the most recently set mode decides how a reply is handled.
 */
package com.dallenix.merchant.ui.activitys.login_register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.personal.ModifyPhoneActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.AsyncTaskUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

/**
 * Receives request results through the AppView callbacks onSuccess and showMsg, and acts as the
 * click listener for its own views.
 */
public class RegisterVerActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;//返回
    @BindView(R.id.text_register_tip)
    TextView textRegisterTip;//提示
    @BindView(R.id.text_num_show)
    TextView textNumShow;//电话
    @BindView(R.id.text_register_ver_get)
    TextView textRegisterVerGet;//获取验证码
    private int topcompanyid;
    @BindView(R.id.edit_regi_ver_1)
    EditText editRegiVer1;
    @BindView(R.id.edit_regi_ver_2)
    EditText editRegiVer2;
    @BindView(R.id.edit_regi_ver_3)
    EditText editRegiVer3;
    @BindView(R.id.edit_regi_ver_4)
    EditText editRegiVer4;
    @BindView(R.id.line_register_ver)
    LinearLayout lineRegisterVer;
    @BindView(R.id.btn_register_reset)
    Button btnRegisterReset;
    private AsyncTaskUtil asyncTaskUtil;
    /**
     * Phone number from the "num" extra; it is shown formatted, sent with both the send and check
     * requests, and forwarded to the next screen.
     */
    private String num;
    /**
     * Mode from the "tag" extra, -1 when absent; a value other than 1, 2 or 3 matches no case in
     * setinitView, so no box watchers or key listeners are installed.
     */
    private int tag = 1;

    private AppPresenter presenter;
    /**
     * Which request is in flight: 1 code check, 3 code send, 6 phone update; onSuccess dispatches
     * on it.
     */
    private int postMode = 1;
    /**
     * Only read in initView and never reassigned here, so initView always creates asyncTaskUtil.
     */
    private boolean isCount = true;
    private String phone = "";
    /**
     * Set only after a code check succeeds in mode 3; gates the update button in onClick.
     */
    private boolean btnOnClick = false;


    @Override
    protected int getLayoutId() {
        // Registers this screen with ActivityManager; onDestroy makes the matching killActivity
        // call.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        lineRegisterVer.setVisibility(View.VISIBLE);
        tag = getIntent().getIntExtra("tag", -1);
        num = getIntent().getStringExtra("num");
        if (isCount) {
            // The same TextView is later given a fresh AsyncTaskUtil each time a new code is
            // requested.
            asyncTaskUtil = new AsyncTaskUtil(this, textRegisterVerGet);
        }
        textNumShow.setText(StringFormat.getPhoneFormat(num));
        setinitView();
        presenter = new AppPresenter(this, this);
        imageTestBack.setOnClickListener(this);
        findViewById(R.id.viewStub_common_register).setOnClickListener(this);
        textRegisterVerGet.setOnClickListener(this);
    }

    private void setinitView() {
        // Assigns tag to postMode and switches on it; mode 3 also shows the reset button, labels
        // it with the change-number title and makes this activity its listener.
        switch (postMode = tag) {
            case 1:
                textRegisterTip.setText(R.string.ver_code_input_tip);
                setEdit();
                break;
            case 2:
                textRegisterTip.setText(R.string.forget_pass_tip);
                setEdit();
                break;
            case 3:
                textRegisterTip.setText(R.string.modify_num_title);
                btnRegisterReset.setVisibility(View.VISIBLE);
                btnRegisterReset.setText(R.string.modify_num_title);
                btnRegisterReset.setOnClickListener(this);
                setEdit();
                break;
        }
    }

    private void setEdit() {
        // Spaces are stripped before each emptiness test, so a box holding only spaces counts as
        // empty. Example: typing 5 into box 1 while the others are empty moves focus to box 2;
        // once all four boxes hold a character, the watcher that fires last calls check().
        editRegiVer1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editRegiVer4.getText().toString().replace(" ", "")) ||
                        TextUtils.isEmpty(editRegiVer3.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer2.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer1.getText().toString().replace(" ", ""))) {
                    // Advance to the next box only when this box now holds something, so clearing
                    // it leaves focus where it is.
                    if (!TextUtils.isEmpty(editRegiVer1.getText().toString().replace(" ", ""))) {
                        editRegiVer2.setFocusable(true);
                        editRegiVer2.setFocusableInTouchMode(true);
                        editRegiVer2.requestFocus();
                        editRegiVer2.setSelection(editRegiVer2.getText().toString().length());
                    }
                } else {
                    //检查验证码是否正确
                    check();
                }
            }
        });
        editRegiVer2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editRegiVer4.getText().toString().replace(" ", "")) ||
                        TextUtils.isEmpty(editRegiVer3.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer2.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer1.getText().toString().replace(" ", ""))) {
                    if (!TextUtils.isEmpty(editRegiVer2.getText().toString().replace(" ", ""))) {
                        editRegiVer3.setFocusable(true);
                        editRegiVer3.setFocusableInTouchMode(true);
                        editRegiVer3.requestFocus();
                        editRegiVer3.setSelection(editRegiVer3.getText().toString().length());
                    }
                } else {
                    //检查验证码是否正确
                    check();
                }
            }
        });
        editRegiVer3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editRegiVer4.getText().toString().replace(" ", "")) ||
                        TextUtils.isEmpty(editRegiVer3.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer2.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer1.getText().toString().replace(" ", ""))) {
                    if (!TextUtils.isEmpty(editRegiVer3.getText().toString().replace(" ", ""))) {
                        editRegiVer4.setFocusable(true);
                        editRegiVer4.setFocusableInTouchMode(true);
                        editRegiVer4.requestFocus();
                        editRegiVer4.setSelection(editRegiVer4.getText().toString().length());
                    }
                } else {
                    //检查验证码是否正确
                    check();
                }
            }
        });
        editRegiVer4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The last box has no next box, so its watcher only triggers the check when all
                // four are filled.
                if (TextUtils.isEmpty(editRegiVer4.getText().toString().replace(" ", "")) ||
                        TextUtils.isEmpty(editRegiVer3.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer2.getText().toString().replace(" ", ""))
                        || TextUtils.isEmpty(editRegiVer1.getText().toString().replace(" ", ""))) {
                } else {
                    //检查验证码是否正确
                    check();
                }
            }
        });
        // DEL on an already empty box jumps back to the previous box with the cursor at its end;
        // returning false lets the key event continue to the box's default handling.
        editRegiVer2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(editRegiVer2.getText().toString())) {
                        editRegiVer1.requestFocus();
                        editRegiVer1.setSelection(editRegiVer1.getText().toString().length());
                    }
                }
                return false;
            }
        });
        editRegiVer3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(editRegiVer3.getText().toString())) {
                        editRegiVer2.requestFocus();
                        editRegiVer2.setSelection(editRegiVer2.getText().toString().length());
                    }
                }
                return false;
            }
        });
        editRegiVer4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(editRegiVer4.getText().toString())) {
                        editRegiVer3.requestFocus();
                        editRegiVer3.setSelection(editRegiVer3.getText().toString().length());
                    }
                }
                return false;
            }
        });
    }

    private void check() {
        // Joins the four boxes in order, e.g. 1, 2, 3, 4 gives "1234"; spaces are not stripped
        // here, unlike in the emptiness tests.
        String code = editRegiVer1.getText().toString() + editRegiVer2.getText().toString()
                + editRegiVer3.getText().toString() + editRegiVer4.getText().toString();
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("phone", num);
        params.put("verifycode", code);
        // Marks the reply as a check result before posting.
        postMode = 1;
        presenter.doPost(params, "service/base/api/m.verifycode.check.php");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the current AsyncTaskUtil when the screen leaves the foreground; onResume then
        // restores the get-code label.
        asyncTaskUtil.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        textRegisterVerGet.setText(R.string.verification_code_get);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_reset:
                // btnOnClick becomes true only after a successful check in mode 3, so the update
                // is posted only after a verified code; otherwise the user is told to enter the
                // correct code.
                if (btnOnClick) {
                    phone = num;
                    postUpDate();
                } else {
                    ToastUtil.showToast("请输入正确的验证码");
                }
                break;
            case R.id.image_test_back:
                finish();
                break;
            case R.id.text_register_ver_get:
                //获取验证码
                Map<String, String> params = RequestParams.getRequestParams(this);
                params.put("phone", num);
                // Marks the reply as a send result; onSuccess then resets postMode to tag.
                postMode = 3;
                presenter.doPost(params, "service/base/api/m.verifycode.send.php");
                // Replaces the previous AsyncTaskUtil with a new one bound to the same get-code
                // text.
                asyncTaskUtil = new AsyncTaskUtil(this, textRegisterVerGet);
                break;
            case R.id.viewStub_common_register:
                // Tapping the background view closes the keyboard for each of the four boxes.
                KeybordUtils.closeKeybord(editRegiVer1, this);
                KeybordUtils.closeKeybord(editRegiVer2, this);
                KeybordUtils.closeKeybord(editRegiVer3, this);
                KeybordUtils.closeKeybord(editRegiVer4, this);
                break;
        }
    }

    /**
     * Builds the update request from the "userInfo" preferences: the stored update time as
     * oldupdatetime, the verified phone, and the stored userId as both userid and updateuserid.
     * Any missing stored value is sent as an empty string.
     */
    private void postUpDate() {
        postMode = 6;
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("oldupdatetime", SharedPreferencesUtils.getString(this, "userInfo", "userupdatetime", ""));
        params.put("phone", phone);
        params.put("userid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userId", ""));
        params.put("updateuserid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "userId", ""));
        presenter.doPost(params, "service/base/api/m.user.update.php");
    }


    @Override
    public void onSuccess(BaseModel baseModel) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        switch (postMode) {
            case 1:
                // In mode 3 a valid code only unlocks the update button. In other modes it opens
                // RegisterPassActivity carrying the mode, the phone and the code re-joined from
                // the boxes.
                if (tag == 3) {
                    ToastUtil.showToast("验证码验证成功");
                    btnOnClick = true;
                } else {
                    Intent intent = new Intent(this, RegisterPassActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("phone", num);
                    intent.putExtra("verifycode", editRegiVer1.getText().toString()
                            + editRegiVer2.getText().toString() + editRegiVer3.getText().toString() + editRegiVer4.getText().toString());
                    startActivity(intent);
                }
                break;
            case 3:
                ToastUtil.showToast("验证码获取成功");
                // Returns postMode to the screen's mode after a send succeeds.
                postMode = tag;
                break;

            case 6://修改手机号
                // Closes the earlier change-phone screens along with this one once the phone
                // update succeeds.
                ActivityManager.getInstance().finishSingleActivityByClass(ModifyPhoneActivity.class);
                ActivityManager.getInstance().finishSingleActivityByClass(RegisterActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        // Shows the server message, or the numeric code when the message is empty or null.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
