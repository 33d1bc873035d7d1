/*
 * Shows the app settings screen: cache size, app version, terms link, about page and logout.
 * Clearing the cache and logging out share one confirmation dialog, and dialogTag records which
 * row opened it so the confirm button performs that action. show builds the dialog with this
 * activity as click listener for both buttons, so their clicks arrive in onClick next to the row
 * clicks. The dialog field is set by show and cleared on cancel, confirm or any dismiss.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.model.entity.BaseDateInfo;
import com.dallenix.merchant.model.entity.DateSerializable;
import com.dallenix.merchant.ui.activitys.WebActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.ApkVersionCodeUtils;
import com.dallenix.merchant.utils.DataCleanManager;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;

public class SettingSystemActivity extends BaseActivity {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_clear_mem)
    TextView textClearMem;
    @BindView(R.id.rela_clear_mem)
    RelativeLayout relaClearMem;
    @BindView(R.id.text_setting_version)
    TextView textSettingVersion;
    @BindView(R.id.rela_setting_version)
    RelativeLayout relaSettingVersion;
    @BindView(R.id.rela_setting_clause)
    RelativeLayout relaSettingClause;
    @BindView(R.id.rela_setting_about)
    RelativeLayout relaSettingAbout;
    @BindView(R.id.rela_setting_quit)
    RelativeLayout relaSettingQuit;
    /**
     * The open confirmation dialog, or null; the dismiss listener resets it however the dialog
     * closes.
     */
    private Dialog dialog;
    private TextView text_dialog_title;


    @Override
    protected void initView() {
        imageTestBack.setOnClickListener(this);
        try {
            // If reading the cache size fails, the exception is printed and the label keeps its
            // previous text.
            textClearMem.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the version name followed by 版本.
        textSettingVersion.setText(ApkVersionCodeUtils.getVerName(this) + "版本");
        relaClearMem.setOnClickListener(this);
        relaSettingClause.setOnClickListener(this);
        relaSettingAbout.setOnClickListener(this);
        relaSettingQuit.setOnClickListener(this);
    }

    /**
     * 1 means confirm clears the cache and 2 means confirm logs out; -1 matches no action, and the
     * value is not reset after use.
     */
    private int dialogTag = -1;

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_setting_system;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.rela_clear_mem:
                dialogTag = 1;
                show("您确定要清理吗?");
                break;
            case R.id.rela_setting_clause:
                String textClause = "";
                Gson gson = new Gson();
                try {
                    // Takes the first cached row of baseDateMer.db, parses it as BaseDateInfo and
                    // opens its register_url. Any failure, such as an empty table or a parse
                    // error, shows 数据加载错误 and leaves the user on this screen.
                    DatabaseUtils.initHelper(MerchantApp.getAppContext(), "baseDateMer.db");
                    DateSerializable dateSerializable = DatabaseUtils.getHelper().queryAll(DateSerializable.class).get(0);
                    String date = dateSerializable.getDate();
                    BaseDateInfo baseDateInfo = gson.fromJson(date, BaseDateInfo.class);
                    textClause = baseDateInfo.getData().getConfig().getRegister_url();
                    ActivityUtil.getInstance().onNext(this, WebActivity.class, "url", textClause);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("数据加载错误");
                }
                break;
            case R.id.rela_setting_about:
                ActivityUtil.getInstance().onNext(this, AboutActivity.class);
                break;
            case R.id.rela_setting_quit:
                dialogTag = 2;
                show("您确定要退出登录吗?");
                break;
            case R.id.text_dialog_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case R.id.text_dialog_define_go:
                // Acts for the row that last opened the dialog; with dialogTag still -1 nothing
                // happens.
                switch (dialogTag) {
                    case 1:
                        DataCleanManager.clearAllCache(this);
                        try {
                            // The size is read again after clearing, so the label shows what
                            // remains.
                            textClearMem.setText(DataCleanManager.getTotalCacheSize(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        break;
                    case 2:
                        // Logout clears the whole userInfo preference group, including the isLogin
                        // flag logged below, and then closes this screen.
                        SharedPreferencesUtils.clear(this, "userInfo");
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        LogUtil.e("11111132", SharedPreferencesUtils.getBoolean(this, "userInfo", "isLogin", false));
                        finish();
                        break;
                }
                break;
        }

    }

    private void show(String msg) {

        if (dialog != null) {
            dialog = null;
        }
        dialog = new Dialog(this, R.style.AnimationPreview);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_common_dialog_judge, null);
        text_dialog_title = (TextView) inflate.findViewById(R.id.text_dialog_title);
        text_dialog_title.setText(msg);
        // Both buttons report to this activity's onClick, where their ids choose cancel or
        // confirm.
        inflate.findViewById(R.id.text_dialog_define_go).setOnClickListener(this);
        inflate.findViewById(R.id.text_dialog_cancel).setOnClickListener(this);

        dialog.setContentView(inflate);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕中间
        window.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        Point p = new Point();
        //获取屏幕宽度
        getWindowManager().getDefaultDisplay().getSize(p);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        //设置window属性
        lp.width = p.x / 5 * 4; // 宽度,设置为屏幕的0.8
        // A tap outside closes the dialog, and the dismiss listener then clears the field.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener's parameter shadows the field, so the field is reached through
                // SettingSystemActivity.this.
                if (SettingSystemActivity.this.dialog != null) {
                    SettingSystemActivity.this.dialog.dismiss();
                    SettingSystemActivity.this.dialog = null;
                }
            }
        });
    }
}
