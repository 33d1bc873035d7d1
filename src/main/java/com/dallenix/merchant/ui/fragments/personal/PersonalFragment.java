/*
 * Shows the profile header and three menu rows, reading the login state and profile data from the
 * userInfo shared preferences each time the fragment resumes. setHead stores the login flag in
 * isLogin, and onClick checks it. While logged out, every row leads to the login page. While
 * logged in, the head and settings rows share one target, and the message and system rows each
 * have their own.
 */
package com.dallenix.merchant.ui.fragments.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseFragment;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.personal.SettingActivity;
import com.dallenix.merchant.ui.activitys.personal.SettingSystemActivity;
import com.dallenix.merchant.ui.activitys.personal.TeMessageActivity;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的: 头像、手机号和当前门店，以及消息、个人设置、系统设置的入口。未登录时都去登录页。
 */
public class PersonalFragment extends BaseFragment {
    @BindView(R.id.rela_personal_head)
    RelativeLayout relaPersonalHead;
    @BindView(R.id.image_personal_head)
    CircleImageView imagePersonalHead;
    @BindView(R.id.text_personal_phone)
    TextView textPersonalPhone;
    @BindView(R.id.text_personal_store)
    TextView textPersonalStore;
    @BindView(R.id.rela_personal_message)
    RelativeLayout relaPersonalMessage;
    @BindView(R.id.rela_personal_setting)
    RelativeLayout relaPersonalSetting;
    @BindView(R.id.rela_personal_system)
    RelativeLayout relaPersonalSystem;

    /**
     * Login flag from the last setHead. onClick depends on it, so it is only current once onResume
     * has run.
     */
    private boolean isLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView(View view) {
        // The fragment listens to all four rows, so onClick dispatches by view id.
        relaPersonalHead.setOnClickListener(this);
        relaPersonalMessage.setOnClickListener(this);
        relaPersonalSetting.setOnClickListener(this);
        relaPersonalSystem.setOnClickListener(this);
    }

    /**
     * 头像、手机号、门店和退出登录都在别的页面改，所以每次回来都重新读。
     */
    @Override
    public void onResume() {
        super.onResume();
        setHead();
    }

    private void setHead() {
        // Read with false as the default, so a missing key counts as logged out.
        isLogin = SharedPreferencesUtils.getBoolean(getContext(), "userInfo", "isLogin", false);
        if (isLogin) {
            // The stored photo name is appended to Constant.URL_IMAGE. The avatar drawable shows
            // while loading and on error, and dontAnimate skips the transition.
            Glide.with(this).load(Constant.URL_IMAGE + SharedPreferencesUtils.getString(getContext(), "userInfo", "userPhoto", ""))
                    .placeholder(R.drawable.avatar).error(R.drawable.avatar).dontAnimate().into(imagePersonalHead);
            // The stored phone number passes through StringFormat.getPhoneFormat, with an empty
            // default when nothing is stored.
            textPersonalPhone.setText(StringFormat.getPhoneFormat(SharedPreferencesUtils.getString(getContext(), "userInfo", "userphone", "")));
            textPersonalStore.setText(SharedPreferencesUtils.getString(getContext(), "userInfo", "userStoreidName", ""));
            textPersonalStore.setVisibility(View.VISIBLE);
        } else {
            // Logged out: resets to the default avatar, shows the login/register prompt and hides
            // the store line.
            imagePersonalHead.setImageResource(R.drawable.avatar);
            textPersonalPhone.setText("登录/注册");
            textPersonalStore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so a tap on any row while logged out opens login instead of
        // the row's page.
        if (!isLogin) {
            ActivityUtil.getInstance().onNext(getContext(), LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            // The head and settings rows fall through to the same SettingActivity.
            case R.id.rela_personal_head:
            case R.id.rela_personal_setting:
                ActivityUtil.getInstance().onNext(getContext(), SettingActivity.class);
                break;
            case R.id.rela_personal_message:
                ActivityUtil.getInstance().onNext(getContext(), TeMessageActivity.class);
                break;
            case R.id.rela_personal_system:
                ActivityUtil.getInstance().onNext(getContext(), SettingSystemActivity.class);
                break;
        }
    }
}
