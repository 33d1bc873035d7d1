/*
 * Login screen that sends the account and password to the server, then fetches the user's profile
 * and stores both results in the "userInfo" shared preferences before closing. Requests go through
 * AppPresenter, whose replies come back through the AppView methods showMsg and onSuccess, and the
 * postMode field tells onSuccess which request a reply belongs to. The flow runs from postLogin
 * (mode 1) to a login reply that saves the token and user id and calls getUserInfo (mode 2), then
 * to a profile reply that saves profile data, picks a default store and finishes. The screen also
 * has clear buttons, keyboard handling and a double-back-press exit.
 */
package com.dallenix.merchant.ui.activitys.login_register;

import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.event.MessageIsLogin;
import com.dallenix.merchant.model.entity.LoginBeen;
import com.dallenix.merchant.model.entity.UserInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.AsyncTaskUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.edit_cell_number_input_login)
    EditText editCellNumberInputLogin;
    @BindView(R.id.image_num_clear)
    ImageView imageNumClear;
    @BindView(R.id.edit_password_input_login)
    EditText editPasswordInputLogin;
    @BindView(R.id.image_pass_clear)
    ImageView imagePassClear;
    @BindView(R.id.text_into_register)
    TextView textIntoRegister;
    @BindView(R.id.text_password_forget)
    TextView textPasswordForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ling_login)
    LinearLayout lingLogin;

    private AsyncTaskUtil asyncTaskUtil;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until the
     * first press.
     */
    private long mExitTime;

    private AppPresenter presenter;

    @Override
    protected void initView() {
        // The back image gets a close icon but is hidden, so back presses go through onKeyDown and
        // onBackPressed instead.
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        imageTestBack.setVisibility(View.GONE);

        btnLogin.setOnClickListener(this);
        imageTestBack.setOnClickListener(this);
        textIntoRegister.setOnClickListener(this);
        textPasswordForget.setOnClickListener(this);
        // Tapping the view with this id closes the keyboard for both input fields (see onClick).
        findViewById(R.id.viewStub_common_login).setOnClickListener(this);

        // The presenter reports to this activity as its AppView, so server replies arrive in
        // showMsg and onSuccess.
        presenter = new AppPresenter(this, this);

        editCellNumberInputLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon once the field has text; the plain circle icon comes back
                // only through the clear button in onClick.
                if (!TextUtils.isEmpty(editCellNumberInputLogin.getText().toString())) {
                    imageNumClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cicle_clear_icon));
                }
            }
        });
        editPasswordInputLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editPasswordInputLogin.getText().toString())) {
                    imagePassClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cicle_clear_icon));
                }
            }
        });
        editPasswordInputLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The password field's IME action works as submit. With both fields non-empty it
                // logs in, closes the keyboard and returns true to consume the action; otherwise
                // it returns false and the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!TextUtils.isEmpty(editCellNumberInputLogin.getText()
                            .toString())
                            && !TextUtils.isEmpty(editPasswordInputLogin
                            .getText().toString())) {
                        postLogin();
                        KeybordUtils.closeKeybord(editPasswordInputLogin,
                                getApplicationContext());
                        KeybordUtils.closeKeybord(editCellNumberInputLogin,
                                getApplicationContext());
                        return true;
                    }
                }
                return false;
            }
        });
        imageNumClear.setOnClickListener(this);
        imagePassClear.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Registers with ActivityManager when the layout is requested, and onDestroy removes this
        // activity again.
        ActivityManager.getInstance().addActivity(this);

        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double press to exit: a press more than 2000 ms after the recorded time only shows a
            // toast and records the new time. For example, mExitTime starts at 0, so a press at
            // 10000 ms shows the toast and stores 10000, and a press at 11500 ms differs by 1500
            // and exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, R.string.exit_system, Toast.LENGTH_SHORT)
                        .show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                // Finishes this screen and every activity registered with ActivityManager.
                ActivityManager.getInstance().killAllActivity();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Applies the same two-press rule as onKeyDown to back presses that reach this method.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, R.string.exit_system, Toast.LENGTH_SHORT)
                    .show();
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            finish();
            ActivityManager.getInstance().killAllActivity();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewStub_common_login:
                KeybordUtils.closeKeybord(editPasswordInputLogin, this);
                KeybordUtils.closeKeybord(editCellNumberInputLogin, this);
                break;
            case R.id.image_num_clear: //清除手机号
                editCellNumberInputLogin.setText("");
                imageNumClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_icon));
                break;
            case R.id.image_pass_clear: //清除密码
                editPasswordInputLogin.setText("");
                imagePassClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_icon));
                break;
            case R.id.btn_login:
                // Both fields must be non-empty before the request is sent, and each empty field
                // stops the click with its own toast.
                if (TextUtils.isEmpty(editCellNumberInputLogin.getText().toString())) {
                    ToastUtil.showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(editPasswordInputLogin.getText().toString())) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                postLogin();
                break;
            case R.id.image_test_back: // 关闭
                break;
            case R.id.text_into_register: // 注册
                // Register and forgot-password both open RegisterActivity and differ only in the
                // "tag" extra, 1 or 2.
                ActivityUtil.getInstance().onNext(this, RegisterActivity.class, "tag", 1);
                break;
            case R.id.text_password_forget: // 密码
                ActivityUtil.getInstance().onNext(this, RegisterActivity.class, "tag", 2);
                break;
        }
    }

    /**
     * Selects how onSuccess parses the next reply: 1 for the login request, 2 for the user-info
     * request. It holds only the mode of the most recent request, so it is set right before each
     * doPost.
     */
    private int postMode = 1;

    /**
     * 登录
     */
    private void postLogin() {
        Map<String, String> column = new HashMap<>();
        // Spaces are stripped from the account name, so "138 0000 1111" becomes "13800001111"; the
        // password is sent exactly as typed.
        column.put("loginname", editCellNumberInputLogin.getText()
                .toString().replaceAll(" ", ""));
        column.put("password", editPasswordInputLogin.getText()
                .toString());
        postMode = 1;

        presenter.doPost(column, "service/base/api/m.user.login.php");
    }

    @Override
    protected void onPause() {
        if (null != asyncTaskUtil) {
            asyncTaskUtil.cancel();
            asyncTaskUtil = null;
        }
        super.onPause();
    }

    @Override
    public void showMsg(int msgCode, String msgBody) {
        // Shows the server message, or the numeric code as text when the message is empty; for
        // example, code 500 with an empty body shows "500".
        if (!TextUtils.isEmpty(msgBody)) {
            ToastUtil.showToast(msgBody);
        } else {
            ToastUtil.showToast(String.valueOf(msgCode));
        }
    }

    /**
     * Store list from the last profile reply; it is replaced only when the reply carries a
     * non-null list.
     */
    private List<UserInfo.DataBean.StorelistBean> storelist = new ArrayList<>();

    @Override
    public void onSuccess(BaseModel msgBase) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();

        switch (postMode) {
            case 1: //登录

                // CommonUtil turns the reply into a JSON string, which is parsed as LoginBeen
                // twice, once for the token id and once for the user id.
                String tokenid = gson.fromJson(commonUtil.getObjectStr(gson, msgBase), LoginBeen.class)
                        .getData()
                        .getTokenid();
                String userid = gson.fromJson(commonUtil.getObjectStr(gson, msgBase), LoginBeen.class)
                        .getData()
                        .getUserid();

                // Subscribers on EventBus learn of the login through a MessageIsLogin event that
                // carries the user id.
                EventBus.getDefault().post(new MessageIsLogin(userid));
                // These saves must happen before getUserInfo, which reads userId back from the
                // same preferences to build its request.
                SharedPreferencesUtils.saveString(this, "userInfo", "tokenid", tokenid);
                SharedPreferencesUtils.saveString(this, "userInfo", "userId", userid);
                SharedPreferencesUtils.saveBoolean(this, "userInfo", "isLogin", true);

                getUserInfo();

                break;
            case 2: //获取用户信息

                // The profile reply is parsed as UserInfo, and its raw JSON string is also kept
                // under "serAllInfo".
                UserInfo msEntities = gson.fromJson(commonUtil.getObjectStr(gson, msgBase), UserInfo.class);

                SharedPreferencesUtils.saveString(this, "userInfo", "serAllInfo", commonUtil.getObjectStr(gson, msgBase));
                SharedPreferencesUtils.saveString(this, "userInfo", "userPhoto", msEntities.getData().getPhoto());
                SharedPreferencesUtils.saveString(this, "userInfo", "userphone", msEntities.getData().getPhone());

                if (msEntities.getData().getStorelist() != null) {
                    storelist.clear();
                    storelist.addAll(msEntities.getData().getStorelist());
                }

                // A default store is set only when none is saved yet. An empty saved userStoreid
                // is replaced by the first store's id and name, and an existing choice is kept.
                if (storelist.size() > 0) {
                    String userStoreid = SharedPreferencesUtils.getString(LoginActivity.this, "userInfo", "userStoreid", "");

                    if (userStoreid.isEmpty()) {
                        SharedPreferencesUtils.saveString(this, "userInfo", "userStoreid"
                                , msEntities.getData().getStorelist().get(0).getStoreid());
                        SharedPreferencesUtils.saveString(getApplicationContext(), "userInfo", "userStoreidName", storelist.get(0).getStorename());
                    }
                }
                SharedPreferencesUtils.saveString(this, "userInfo", "userupdatetime", msEntities.getData().getUpdatetime());
                // The screen closes only in this branch, after the profile data has been saved.
                finish();
                break;
        }
    }


    /**
     * Requests the profile for the stored user id, setting postMode to 2 first so that the reply
     * is parsed as UserInfo.
     */
    private void getUserInfo() {
        postMode = 2;

        // Common request parameters come from RequestParams, and the user id is added on top of
        // them.
        Map<String, String> column = RequestParams.getRequestParams(LoginActivity.this);
        column.put("userid", SharedPreferencesUtils.getString(LoginActivity.this, "userInfo", "userId", ""));

        presenter.doPost(column, "service/base/api/m.user.get.php");
    }
}
