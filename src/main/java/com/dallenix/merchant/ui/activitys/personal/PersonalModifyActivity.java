/*
 * Runs one screen in three modes, chosen once from the title extra and kept in tag: nickname
 * editing (1), phone change (2) and passenger details (3). Each mode shows only its own section,
 * and onClick, postUpDate and onSuccess all branch on tag. Saving a nickname posts an update
 * through AppPresenter. The reply arrives in onSuccess, which returns result code 1 with a "nick"
 * extra, or in showMsg on failure. Passenger mode returns a typed name, or a name picked from the
 * contacts. Picking needs a permission check first, then a pick request whose answer fills the
 * fields in onActivityResult.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.PermissionUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

/**
 * 修改信息
 */
public class PersonalModifyActivity extends BaseActivity implements AppView {


    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.edit_modify_name)
    EditText editModifyName;
    @BindView(R.id.image_nickName_clear)
    ImageView imageNickNameClear;
    @BindView(R.id.line_nickName_clear)
    LinearLayout lineNickNameClear;
    @BindView(R.id.line_modify_nick)
    LinearLayout lineModifyNick;
    @BindView(R.id.text_your_num)
    TextView textYourNum;
    @BindView(R.id.btn_modify_num)
    Button btnModifyNum;

    @BindView(R.id.line_modify_num)
    LinearLayout lineModifyNum;

    @BindView(R.id.text_select_per_name)
    EditText textSelectPerName;
    @BindView(R.id.text_select_per_name_info)
    EditText textSelectPerNameInfo;
    @BindView(R.id.text_add_book)
    TextView textAddBook;
    @BindView(R.id.text_select_per_pho)
    EditText textSelectPerPho;
    @BindView(R.id.line_select_per_info)
    LinearLayout lineSelectPerInfo;
    @BindView(R.id.text_nickname_type)
    TextView textNicknameType;

    /**
     * A new Intent is created on each right-button click. In nickname mode, onSuccess later fills
     * and returns this same object, so it must be set before the reply arrives.
     */
    private Intent intent;
    private AppPresenter presenter;
    /**
     * Stays -1 when the title matches none of the three strings, and then the right button does
     * nothing.
     */
    private int tag = -1;
    private String nickname = "";
    private String phone = "";


    @Override
    protected void initView() {
        // The activity serves as both context and AppView, so server replies come back to
        // onSuccess and showMsg.
        presenter = new AppPresenter(this, this);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_gray));
        // Only the matching branch makes its section visible and adds the listeners it needs.
        if (getIntent().getStringExtra("title").equals("修改昵称")) {
            tag = 1;
            textTestRight.setText(R.string.save);
            findViewById(R.id.ViewStub_Common_modify_nickName).setVisibility(View.VISIBLE);
            textNicknameType.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("title").equals("修改手机号码")) {
            tag = 2;
            lineModifyNum.setVisibility(View.VISIBLE);
            // Shows the number from the "num" extra after StringFormat formats it.
            textYourNum.setText(StringFormat.getPhoneFormat(getIntent().getStringExtra("num")));
            // The next-step button only gets a listener in phone mode.
            btnModifyNum.setOnClickListener(this);
        } else if (getIntent().getStringExtra("title").equals("乘车人信息")) {
            tag = 3;
            lineSelectPerInfo.setVisibility(View.VISIBLE);
            textTestRight.setText("确认");
        }
        // The contacts link gets its listener in every mode, not only in passenger mode.
        textAddBook.setOnClickListener(this);

        editModifyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before the check, so text of only spaces counts as empty. For
                // example, "  " becomes "", and the field shows the shape_round_bb image instead
                // of the clear icon.
                if (!TextUtils.isEmpty(editModifyName.getText().toString().replace(" ", "")))
                    imageNickNameClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.clear));
                else {
                    imageNickNameClear.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape_round_bb));
                }

            }
        });
        imageNickNameClear.setOnClickListener(this);
        imageTestBack.setOnClickListener(this);
        lineModifyNick.setOnClickListener(this);
        textTestRight.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Registers the activity with ActivityManager as the layout is requested. The matching
        // killActivity runs in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_personal_modify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_num:
                //点击下一步
                ActivityUtil.getInstance().onNext(this, RegisterActivity.class, "tag", 4);
                break;
            case R.id.image_nickName_clear:
                //点击清除
                editModifyName.setText("");
                break;
            case R.id.image_test_back:
                //点击返回
                finish();
                break;
            case R.id.line_modify_nick:
                // Tapping the nickname row hides the keyboard for the name field.
                KeybordUtils.closeKeybord(editModifyName, this);
                break;
            case R.id.text_add_book:
                //导入通讯录
                getPersimmions();
                break;
            case R.id.text_test_right:
                //确定
                intent = new Intent();
                if (tag == 1) {
                    // All spaces are removed, not just the outer ones: "Ann Lee" becomes "AnnLee"
                    // before it is posted.
                    nickname = editModifyName.getText().toString().replace(" ", "");
                    postUpDate();
                }
                if (tag == 3) {
                    //使用intent返回
                    if (!TextUtils.isEmpty(textSelectPerName.getText().toString().trim())) {
                        intent.putExtra("nick", textSelectPerName.getText().toString().trim());
                        setResult(1, intent);
                        finish();
                        // Removes the activity from ActivityManager right away. onDestroy calls
                        // killActivity again later.
                        ActivityManager.getInstance().killActivity(this);
                    } else if (!TextUtils.isEmpty(textSelectPerNameInfo.getText().toString())) {
                        intent.putExtra("nick", textSelectPerNameInfo.getText().toString());
                        setResult(1, intent);
                        finish();
                        ActivityManager.getInstance().killActivity(this);
                    } else {
                        // With both name fields empty, a toast is shown and the screen stays open.
                        Toast.makeText(mContext, "请选择乘车人信息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    private void getPersimmions() {
        // Both permissions are checked together under request code 1006. The contact picker opens
        // only through the callback, once PermissionUtils reports that the permissions are held.
        String[] persimmions = {
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionUtils.checkAndRequestMorePermissions(this, persimmions, 1006, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                intoAdd_book();
            }
        });
    }

    private void intoAdd_book() {
        // Asks the system to let the user pick one entry from the contacts list.
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, Constant.REQUESTCODE_ADDRESSBOOK);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.REQUESTCODE_ADDRESSBOOK) {
            // A pick that returns no data, as on cancel, leaves the fields unchanged.
            if (data == null) {
                return;
            }
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            // Element 0 is used as the name and element 1 as the phone number.
            String[] contacts = CommonUtil.getPhoneContacts(uri, this);
            //用于设置从通讯录拿到的姓名和电话
            textSelectPerNameInfo.setText(contacts[0]);
            // Every "+86" is removed from the number, so "+86123" becomes "123".
            textSelectPerPho.setText(contacts[1].replace("+86", ""));

        }
        // The base class still receives every result, including contact picks.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void postUpDate() {
        // Starts from the common request parameters. It adds the stored user update time, or "" if
        // none is saved, as oldupdatetime.
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("oldupdatetime", SharedPreferencesUtils.getString(this, "userInfo", "userupdatetime", ""));
        if (tag == 1) {
            params.put("nickname", nickname);
        }
        if (tag == 2) {
            params.put("licensevalidto", phone);
        }
        params.put("memberid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "memberId", ""));
        // The stored member id is sent both as the member to update and as the user making the
        // change.
        params.put("updateuserid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "memberId", ""));
        // The reply comes back through the presenter to onSuccess or showMsg.
        presenter.doPost(params, "service/base/api/m.user.update.php");
    }


    @Override
    public void onSuccess(BaseModel model) {
        // Acts only in nickname mode. The "nick" extra is added only when the field is not blank
        // after trimming, and then with all spaces removed, so "a b" returns "ab".
        if (tag == 1) {
            if (!TextUtils.isEmpty(editModifyName.getText().toString().trim())) {
                intent.putExtra("nick", editModifyName.getText().toString().replace(" ", ""));
            }
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        // A message with code 5 opens LoginActivity. Any other message is shown as a toast, and an
        // empty message shows the bare code, so code 3 shows "3".
        if (!TextUtils.isEmpty(msg)) {
            if ((code == 5)) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            } else {
                ToastUtil.showToast(msg);
            }
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
