/*
 * Runs the password-entry step, with the "tag" extra choosing the request: 1 registers with phone
 * and verification code, 2 resets a password with them, and 3 changes the password of the stored
 * user. initView reads tag, phone and verifycode, setinitView adapts the shared activity_register
 * layout, and onClick checks the input and posts through AppPresenter. onSuccess then switches on
 * tag, not postMode, to close the earlier screens of the flow and either open login or simply
 * finish. RegisterActivity opens this screen with tag 3.
 */
package com.dallenix.merchant.ui.activitys.login_register;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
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
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.AsyncTaskUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.SpanForTextViewUtil;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

public class RegisterPassActivity extends BaseActivity implements AppView {


    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_register_tip)
    TextView textRegisterTip;
    @BindView(R.id.edit_pass_set_input)
    EditText editPassSetInput;
    @BindView(R.id.image_regi_pass_set_clear)
    ImageView imageRegiPassSetClear;
    @BindView(R.id.line_register_pass)
    LinearLayout lineRegisterPass;
    @BindView(R.id.btn_register_reset)
    Button btnRegisterReset;
    @BindView(R.id.text_register_clause)
    TextView textRegisterClause;
    @BindView(R.id.line_register_clause)
    LinearLayout lineRegisterClause;

    private int tag = 1;
    private AppPresenter presenter;
    private int postMode = 1;
    private int topcompanyid;
    private AsyncTaskUtil asyncTaskUtil;
    /**
     * Whether the password shows as plain text; it starts false and flips on each tap of
     * imageRegiPassSetClear.
     */
    private boolean isShow = false;
    /**
     * phone and verifycode come from the intent and are only sent for tags 1 and 2. They stay null
     * when the extras are absent, as when RegisterActivity opens this screen with tag 3.
     */
    private String phone;
    private String verifycode;

    @Override
    protected void initView() {
        lineRegisterPass.setVisibility(View.VISIBLE);
        btnRegisterReset.setVisibility(View.VISIBLE);
        btnRegisterReset.setHint(R.string.finish);
        tag = getIntent().getIntExtra("tag", -1);
        phone = getIntent().getStringExtra("phone");
        verifycode = getIntent().getStringExtra("verifycode");
        setinitView();
        presenter = new  AppPresenter(this, this);
        imageTestBack.setOnClickListener(this);
        btnRegisterReset.setOnClickListener(this);
        findViewById(R.id.viewStub_common_register).setOnClickListener(this);

         editPassSetInput.addTextChangedListener(new TextWatcher() {

             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {


             }

             @Override
             public void afterTextChanged(Editable s) {
             }
         });
         imageRegiPassSetClear.setOnClickListener(this);
    }

    private void setinitView() {
        postMode = tag;
        switch (tag) {
            case 1:
                lineRegisterClause.setVisibility(View.VISIBLE);
                textRegisterTip.setText(R.string.password_build);
                SpanForTextViewUtil spanForTextViewUtil = new SpanForTextViewUtil(this, textRegisterClause);
                // Colours only the register_clause_1 part: the span runs from the length of
                // register_clause to the length of both strings joined. For example, lengths 6 and
                // 4 give the range 6 to 10 of the 10-character text.
                spanForTextViewUtil.setSpanForTextView(
                        getString(R.string.register_clause) + getString(R.string.register_clause_1),getString(R.string.register_clause).length(),
                        (getString(R.string.register_clause) + getString(R.string.register_clause_1)).length(),
                        getResources().getColor(R.color.red_bf00), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                lineRegisterClause.setVisibility(View.GONE);
                textRegisterTip.setText(R.string.password_build);
                break;
            case 3:
                lineRegisterClause.setVisibility(View.GONE);
                textRegisterTip.setText(R.string.password_build);
                btnRegisterReset.setHint(R.string.finish);
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        // Same layout as RegisterActivity; initView reveals lineRegisterPass instead of the
        // phone-number row.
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
                return;
            case R.id.image_regi_pass_set_clear:
                isShow = !isShow;
                if (isShow) {
                    // Plain TYPE_CLASS_TEXT shows the characters, and adding
                    // TYPE_TEXT_VARIATION_PASSWORD masks them again. setSelection keeps the cursor
                    // at the end of the text after each switch.
                    editPassSetInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    editPassSetInput.setSelection(editPassSetInput.getText().toString().length());
                    imageRegiPassSetClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.close_image_icon));
                } else {
                    editPassSetInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editPassSetInput.setSelection(editPassSetInput.getText().toString().length());
                    imageRegiPassSetClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.show_icon));
                }

                return;
            case R.id.btn_register_reset:

                if (TextUtils.isEmpty(editPassSetInput.getText().toString())) {
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
                    return;
                }
                Map<String, String> map = RequestParams.getRequestParams(RegisterPassActivity.this);
                // Tag 1 sends the value StringFormat.md5 returns under "password", while tags 2
                // and 3 send the typed text under "newpwd". Tag 3 identifies the user by the
                // stored userId rather than phone and verifycode, and any other tag posts nothing
                // while the keyboard still closes.
                if (tag == 1) {
                    map.put("password", StringFormat.md5(editPassSetInput.getText().toString()));
                    map.put("verifycode", verifycode);
                    map.put("phone", phone);
                    presenter.doPost(map, "service/base/api/m.member.register.php");
                } else if (tag == 2) {
                    map.put("newpwd", editPassSetInput.getText().toString());
                    map.put("phone", phone);
                    map.put("verifycode", verifycode);
                    presenter.doPost(map, "service/base/api/m.user.resetpwd.php");
                } else if (tag == 3) {
                    map.put("newpwd", editPassSetInput.getText().toString());
                    map.put("userid", SharedPreferencesUtils.getString(RegisterPassActivity.this, "userInfo", "userId", ""));
                    presenter.doPost(map, "service/base/api/m.user.changepwd.php");
                }
                break;
            case R.id.viewStub_common_register:
                break;
            default:
                return;
        }
        // Reached only after a submit or a tap on viewStub_common_register, because the back and
        // toggle cases return early.
        KeybordUtils.closeKeybord(editPassSetInput, RegisterPassActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();

        switch (tag) {
            case 1:
            case 2:
                giIntoLogin();
                break;
            case 3:
                ToastUtil.showToast("\u4fee\u6539\u6210\u529f");
                ActivityManager.getInstance().finishSingleActivityByClass(RegisterActivity.class);
                finish();
                break;
            case 4:
                ActivityManager.getInstance().finishSingleActivityByClass(RegisterActivity.class);
                ActivityManager.getInstance().finishSingleActivityByClass(RegisterVerActivity.class);
                finish();
                break;

        }

    }

    /**
     * Ends a register or reset flow: it asks ActivityManager to finish the LoginActivity,
     * RegisterActivity and RegisterVerActivity it tracks, opens a new LoginActivity through
     * ActivityUtil.onNext, and then finishes this screen. RegisterActivity and this class add
     * themselves to ActivityManager in getLayoutId.
     */
    private void giIntoLogin() {
        ActivityManager.getInstance().finishSingleActivityByClass(LoginActivity.class);
        ActivityManager.getInstance().finishSingleActivityByClass(RegisterActivity.class);
        ActivityManager.getInstance().finishSingleActivityByClass(RegisterVerActivity.class);
        ActivityUtil.getInstance().onNext(this, LoginActivity.class);
        finish();
    }

    @Override
    public void showMsg(int errorId, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(errorId));
        }
    }

}
