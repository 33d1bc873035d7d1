/*
 * Runs the first screen of several account flows, chosen by the integer "tag" extra: tags 1 and 2
 * take a phone number, and tags 3 and 4 take the current password. initView reads the tag,
 * setinitView fits the hint, tip and formatting to it, and onClick checks the input and posts
 * through AppPresenter. Every request first sets postMode. The AppView callbacks onSuccess and
 * showMsg switch on postMode to decide the next step, so one request can chain into another (phone
 * check, then verification-code send) before RegisterVerActivity, RegisterPassActivity or
 * ModifyPhoneActivity is opened.
 */
package com.dallenix.merchant.ui.activitys.login_register;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dallenix.merchant.utils.AddSpaceTextWatcher;
import com.dallenix.merchant.utils.AsyncTaskUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.EditTextSet;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.edit_cell_number_input)
    EditText editCellNumberInput;
    @BindView(R.id.image_regi_num_clear)
    ImageView imageRegiNumClear;
    @BindView(R.id.line_register_num)
    LinearLayout lineRegisterNum;
    @BindView(R.id.text_num_show)
    TextView textNumShow;
    @BindView(R.id.btn_register_reset)
    Button btnRegisterReset;
    @BindView(R.id.text_register_tip)
    TextView textRegisterTip;

    /**
     * Flow selector copied from the "tag" extra, or -1 when the extra is missing; with -1, neither
     * setinitView nor the submit switch matches a case, so the button does nothing.
     */
    private int tag = 1;
    private AppPresenter presenter;
    /**
     * Marks the request in flight and starts equal to tag. It becomes 6 for the phone check, 3 for
     * the verification-code send, and 4 or 5 for the password check; onSuccess and showMsg read it
     * to route each reply.
     */
    private int postMode = 1;
    private int topcompanyid;
    private AsyncTaskUtil asyncTaskUtil;

    @Override
    protected void initView() {
        btnRegisterReset.setVisibility(View.VISIBLE);
        lineRegisterNum.setVisibility(View.VISIBLE);
        tag = getIntent().getIntExtra("tag", -1);
        setinitView();
        presenter = new  AppPresenter(this, this);
        imageTestBack.setOnClickListener(this);
        btnRegisterReset.setOnClickListener(this);
        findViewById(R.id.viewStub_common_register).setOnClickListener(this);

        editCellNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped first, so a field that holds only spaces does not switch the
                // icon; only the clear click in onClick restores circle_icon.
                if (!TextUtils.isEmpty(editCellNumberInput.getText().toString().replace(" ", ""))) {
                    imageRegiNumClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.delete));
                }
            }
        });
        imageRegiNumClear.setOnClickListener(this);
    }

    private void setinitView() {
        AddSpaceTextWatcher addSpaceTextWatcher = null;
        postMode = tag;
        // Tags 1 and 2 attach AddSpaceTextWatcher (built with 13 and the mobile-phone space type)
        // and EditTextSet to the input field. Tags 3 and 4 only change the tip and hint.
        switch (tag) {
            case 1:
                addSpaceTextWatcher = new AddSpaceTextWatcher(editCellNumberInput, 13);
                addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
                EditTextSet editTextSet = new EditTextSet(editCellNumberInput, this);
                textRegisterTip.setText(R.string.veri_num_tip);
                editCellNumberInput.setHint(R.string.cell_number_input);
                break;
            case 2:
                addSpaceTextWatcher = new AddSpaceTextWatcher(editCellNumberInput, 13);
                addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
                EditTextSet editTextSet2 = new EditTextSet(editCellNumberInput, this);
                textRegisterTip.setText(R.string.forget_pass_tip);
                editCellNumberInput.setHint(R.string.forget_pass_input_tip);
                break;
            case 3:
                textRegisterTip.setText(R.string.authentication);
                editCellNumberInput.setHint(R.string.authentication_input_tip);
                break;
            case 4:
                textRegisterTip.setText(R.string.authentication);
                editCellNumberInput.setHint(R.string.authentication_input_tip);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        // Registers the activity with ActivityManager as a side effect of supplying the layout,
        // paired with killActivity in onDestroy. RegisterPassActivity uses the same
        // activity_register layout but shows a different row of it.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_register;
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
            case R.id.image_regi_num_clear:
                imageRegiNumClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_icon));
                editCellNumberInput.setText("");
                break;
            case R.id.btn_register_reset:
                switch (tag) {
                    case 1:
                    case 2:
                        // The empty check sees the raw text, while validatePhoneNumber sees it
                        // with spaces removed; for example, "138 1234 5678" is validated and sent
                        // as "13812345678".
                        if (TextUtils.isEmpty(editCellNumberInput.getText().toString())) {
                            ToastUtil.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                            return;
                        }
                        if (!StringFormat.validatePhoneNumber(editCellNumberInput.getText().toString().replaceAll(" ", ""))) {
                            ToastUtil.showToast("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u624b\u673a\u53f7");
                            return;
                        }
                        // Disabled until a reply comes back: showMsg re-enables it on every call,
                        // and onSuccess does so for postMode 3. Setting postMode to 6 before
                        // doPost sends the reply to the phone-check branch of showMsg.
                        btnRegisterReset.setEnabled(false);
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", editCellNumberInput.getText().toString().replaceAll(" ", ""));
                        postMode = 6;
                        presenter.doPost(map, "service/base/api/m.user.phone.check.php");
                        break;
                    case 3:
                        if (TextUtils.isEmpty(editCellNumberInput.getText().toString())) {
                            ToastUtil.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u5bc6\u7801");
                            return;
                        }
                        // Tags 3 and 4 post the same password check and differ only in postMode,
                        // which onSuccess maps to RegisterPassActivity (4) or ModifyPhoneActivity
                        // (5). The userid comes from the "userInfo" preferences and is "" when
                        // none is stored.
                        Map<String, String> map2 = RequestParams.getRequestParams(RegisterActivity.this);
                        map2.put("userid", SharedPreferencesUtils.getString(RegisterActivity.this, "userInfo", "userId", ""));
                        map2.put("oldpwd", editCellNumberInput.getText().toString().replace(" ", ""));
                        postMode = 4;
                        presenter.doPost(map2, "service/base/api/m.user.password.check.php");
                        break;
                    case 4:
                        if (TextUtils.isEmpty(editCellNumberInput.getText().toString())) {
                            ToastUtil.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u5bc6\u7801");
                            return;
                        }
                        Map<String, String> map3 = RequestParams.getRequestParams(RegisterActivity.this);
                        map3.put("oldpwd", editCellNumberInput.getText().toString().replace(" ", ""));
                        map3.put("userid", SharedPreferencesUtils.getString(RegisterActivity.this, "userInfo", "userId", ""));
                        postMode = 5;
                        presenter.doPost(map3, "service/base/api/m.user.password.check.php");
                        break;
                }


                break;
            case R.id.viewStub_common_register:
                KeybordUtils.closeKeybord(editCellNumberInput, RegisterActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through RegisterActivity_ViewBinding, using
        // this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        switch (postMode) {
            case 3:
                btnRegisterReset.setEnabled(true);
                Intent intent = new Intent(RegisterActivity.this, RegisterVerActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("num", editCellNumberInput.getText().toString().replace(" ", ""));
                startActivity(intent);
                break;
            case 4:
                Intent intent2 = new Intent(RegisterActivity.this, RegisterPassActivity.class);
                intent2.putExtra("tag", 3);
                startActivity(intent2);
                break;
            case 5:
                Intent intent3 = new Intent(RegisterActivity.this, ModifyPhoneActivity.class);
                intent3.putExtra("pass", editCellNumberInput.getText().toString().replace(" ", ""));
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void showMsg(int errorId, String msg) {
        // Re-enabled first, so every reply routed here frees the button that onClick disabled,
        // even when the reply starts a further request.
        btnRegisterReset.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {

            // The phone check result decides whether a verification code is sent
            if (postMode == 6) {
                // With tag 1, errorId 4 chains into the verification-code send; with tag 2,
                // errorId 14 does. In both, 11 only shows a toast, and any other id falls through
                // to the return without feedback.
                switch (tag) {
                    case 1:
                        if (errorId == 14) {
                            ToastUtil.showToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
                        } else if (errorId == 11) {
                            ToastUtil.showToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
                        } else if (errorId == 4) {
                            Map<String, String> map = new HashMap<>();
                            map.put("phone", editCellNumberInput.getText().toString().replaceAll(" ", ""));
                            // postMode changes to 3 before the send, so the send's success reaches
                            // the RegisterVerActivity branch of onSuccess.
                            postMode = 3;
                            presenter.doPost(map, "service/base/api/m.verifycode.send.php");

                        }
                        break;
                    case 2:
                        if (errorId == 14) {
                            Map<String, String> map = new HashMap<>();
                            map.put("phone", editCellNumberInput.getText().toString().replaceAll(" ", ""));
                            postMode = 3;
                            presenter.doPost(map, "service/base/api/m.verifycode.send.php");
                            ToastUtil.showToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u5df2\u6ce8\u518c");

                        } else if (errorId == 11) {
                            ToastUtil.showToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
                        }
                        break;
                }
                return;
            } else {
                // Outside the phone check, an empty message falls back to a toast of the numeric
                // errorId.
                ToastUtil.showToast(String.valueOf(errorId));
            }

        }
    }

}
