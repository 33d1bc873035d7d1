/*
 * Hosts the three-tab main screen: bottom-bar taps swap a fragment into the frame and highlight
 * the matching tab, and the middle tab needs the stored login flag. On start it posts a base-data
 * check through AppPresenter. The reply comes back to onSuccess, which may chain a base-data
 * download and offer a version update. The int tag is the state shared between request and reply:
 * getBaseCheck sets 1 and getBaseInfo sets 2 before posting, and onSuccess branches on it. When
 * logged in, at start or on a login event, it starts DallenixMqttService, listens for its local
 * broadcasts and later prompts for notification permission if notifications are off.
 */
package com.dallenix.merchant.ui.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.event.MessageIsLogin;
import com.dallenix.merchant.model.entity.BaseCheckInfo;
import com.dallenix.merchant.model.entity.DateSerializable;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.service.DallenixMqttService;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.fragments.home.HomeFragment;
import com.dallenix.merchant.ui.fragments.option.OptionFragment;
import com.dallenix.merchant.ui.fragments.personal.PersonalFragment;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.ApkVersionCodeUtils;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.CommomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_bottom_home)
    ImageView imageBottomHome;
    @BindView(R.id.text_bottom_home)
    TextView textBottomHome;
    @BindView(R.id.line_bottom_home)
    LinearLayout lineBottomHome;
    @BindView(R.id.image_bottom_car)
    ImageView imageBottomCar;
    @BindView(R.id.text_bottom_car)
    TextView textBottomCar;
    @BindView(R.id.line_bottom_car)
    LinearLayout lineBottomCar;
    @BindView(R.id.image_bottom_me)
    ImageView imageBottomMe;
    @BindView(R.id.layout_fragment_main)
    FrameLayout viewPagerMain;
    @BindView(R.id.text_bottom_me)
    TextView textBottomMe;
    @BindView(R.id.line_bottom_me)
    LinearLayout lineBottomMe;

    private int mLastFgIndex;

    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private AppPresenter presenter;
    /**
     * Read once at start. onClick reads the stored flag again instead, so a later login is seen
     * there.
     */
    private boolean isLogin;
    private MyReceiver receiver;
    /**
     * The update dialog on screen, or null. Every dismissal path in show sets it back to null.
     */
    private Dialog dialog;
    private TextView text_dialog_title;
    /**
     * Is 1 while the check reply is awaited and 2 while the download reply is. Only one of these
     * requests may be outstanding at a time, since onSuccess has nothing else to tell the replies
     * apart.
     */
    private int tag = 1;
    /** The server's base-data hash, stored once the download it asked for is saved. */
    private String newBasedatamd5;
    /** Holds the delayed notification-permission prompt, removed at destroy. */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        // Registers this activity with ActivityManager. onDestroy removes it, and the back-key
        // exit uses the manager to close every registered activity.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The presenter takes this activity as both context and view, so replies land in onSuccess
        // and showMsg below.
        presenter = new AppPresenter(this, this);
        isLogin = SharedPreferencesUtils.getBoolean(getApplicationContext(), "userInfo", "isLogin", false);
        if (isLogin) {
            LogUtil.e("isLogin_________", "用车无忧已登录！");
            //初始化启动mqtt
            initMqttService();
        } else {
            LogUtil.e("isLogin_________", "用车无忧未登录！");
        }

        // Enables userEventBus. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initFragment sets fragmentManager, which switchFragment needs, so this order must stay.
        initFragment();
        switchFragment(0);
        getBaseCheck();
        lineBottomHome.setOnClickListener(this);
        lineBottomCar.setOnClickListener(this);
        lineBottomMe.setOnClickListener(this);
    }

    /**
     * Posts os "2" and the installed version name to the check endpoint, after setting tag to 1 so
     * onSuccess reads the reply as a check.
     */
    private void getBaseCheck() {
        tag = 1;
        Map<String, String> map = new HashMap<>();
        map.put("os", "2");
        map.put("appver", ApkVersionCodeUtils.getVerName(this));
        presenter.doPost(map, "service/base/api/m.basedata.check.php");
    }

    /**
     * Puts all three tabs in the unselected state with grey text. Each highlight path calls this
     * first so that only the chosen tab ends up red.
     */
    private void resetToDefaultIcon() {
        imageBottomCar.setSelected(false);
        textBottomCar.setTextColor(getResources().getColor(R.color.gray_5a60));
        imageBottomHome.setSelected(false);
        textBottomHome.setTextColor(getResources().getColor(R.color.gray_5a60));
        imageBottomMe.setSelected(false);
        textBottomMe.setTextColor(getResources().getColor(R.color.gray_5a60));
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.layout_fragment_main, new HomeFragment()).commit();
    }


    /**
     * Replaces the frame's fragment with a new instance for the tab (0 home, 1 option, 2 personal)
     * and highlights that tab. A new fragment is made on every call, and any other position does
     * nothing.
     */
    private void switchFragment(int position) {
        switch (position) {
            case 0:
                fragmentManager.beginTransaction().replace(R.id.layout_fragment_main, new HomeFragment()).commit();
                resetToDefaultIcon();
                imageBottomHome.setSelected(true);
                textBottomHome.setTextColor(getResources().getColor(R.color.red_bf00));
                break;
            case 1:
                fragmentManager.beginTransaction().replace(R.id.layout_fragment_main, new OptionFragment()).commit();
                resetToDefaultIcon();
                imageBottomCar.setSelected(true);
                textBottomCar.setTextColor(getResources().getColor(R.color.red_bf00));
                break;
            case 2:
                fragmentManager.beginTransaction().replace(R.id.layout_fragment_main, new PersonalFragment()).commit();
                resetToDefaultIcon();
                imageBottomMe.setSelected(true);
                textBottomMe.setTextColor(getResources().getColor(R.color.red_bf00));
                break;
            default:
                break;
        }
    }

    /**
     * Page-change listener that only mirrors the tab highlight for pages 0 to 2, without touching
     * fragments. The scroll callbacks are empty.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    resetToDefaultIcon();
                    imageBottomHome.setSelected(true);
                    textBottomHome.setTextColor(getResources().getColor(R.color.red_bf00));
                    break;
                case 1:
                    resetToDefaultIcon();
                    imageBottomCar.setSelected(true);
                    textBottomCar.setTextColor(getResources().getColor(R.color.red_bf00));
                    break;
                case 2:
                    resetToDefaultIcon();
                    imageBottomMe.setSelected(true);
                    textBottomMe.setTextColor(getResources().getColor(R.color.red_bf00));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Posts the notification check to handler two seconds ahead, so onDestroy can cancel it. It
     * then starts the MQTT service and registers a receiver for the service's broadcasts.
     */
    private void initMqttService() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNotice();
            }
        }, 2000);

        startService(new Intent(this, DallenixMqttService.class));
        // Must match the action DallenixMqttService broadcasts.
        IntentFilter filter = new IntentFilter("com.weijiadev.mqtt");
        // Each call makes a new receiver and keeps only the latest one in the field, which is the
        // one onDestroy unregisters.
        receiver = new MyReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
    }

    /**
     * Logs the first MQTT broadcast it gets and unregisters itself inside onReceive, so later
     * broadcasts no longer reach it.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            Log.i("收到消息", intent.getStringExtra("MQTT"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().killActivity(this);
        // Drops the pending notification check so it cannot open a dialog on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // receiver stays null when initMqttService never ran, that is when no login was seen
        // during this activity.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
    }


    /**
     * If the app's notifications are disabled, opens a dialog: confirm dismisses it and opens the
     * system settings, while the decline branch only shows a long toast.
     */
    private void checkNotice() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        boolean isOpened = manager.areNotificationsEnabled();
        if (!isOpened) {
            new CommomDialog(this, R.style.dialog, "Android8.0 系统 需要前往系统设置打开用车无忧的通知权限", "不去设置", "开启权限", new CommomDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        // 跳转到系统的通知设置页面
                        goToNotificationSetting(MainActivity.this);
                    } else {
                        Toast.makeText(MainActivity.this, "Android8.0 通知权限未设置开启 \uD83D\uDE2D ", Toast.LENGTH_LONG).show();
                    }
                }
            }).setTitle("提示信息").show();
        } else {
            Log.i("notice_________", "用车无忧通知已打开！");
        }
    }

    private void goToNotificationSetting(Context context) {
        Intent intent = new Intent();
        // Android O and later receive the package through EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets the start work from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Routes each reply by tag: 1 is the base-data check and 2 the downloaded base data. Replies
     * arriving while the activity is finishing are dropped.
     */
    @Override
    public void onSuccess(BaseModel pos_res) {
        if (isFinishing()) {
            return;
        }
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        // Sets up the local database helper on every reply, before either branch touches the
        // database.
        DatabaseUtils.initHelper(MerchantApp.getAppContext(), "baseDateMer.db");

        if (tag == 1) {
            // Only the first data element is read, for both the hash and the shop version.
            BaseCheckInfo baseCheckInfo = gson.fromJson(commonUtil.getObjectStr(gson, pos_res), BaseCheckInfo.class);
            String basedatamd5 = baseCheckInfo.getData().get(0).getBasedatamd5();
            // First run, with no stored hash: download base data and store the hash. Later runs
            // download only when the server hash differs. The new hash is saved once the
            // download reply is stored.
            if (TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "baseData", "basedatamd5", ""))) {
                getBaseInfo();
                newBasedatamd5 = basedatamd5;
            } else {
                if (!TextUtils.equals(basedatamd5, SharedPreferencesUtils.getString(this, "baseData", "basedatamd5", ""))) {
                    newBasedatamd5 = basedatamd5;
                    getBaseInfo();
                }
            }
            boolean hasNewVersion = false;
            String androidShopVersion = baseCheckInfo.getData().get(0).getAndroidshopversion();
            // The update prompt appears only when the server version is strictly newer.
            // compareVersion("1.3.0", "1.2.9") is 1, while an equal or older server version gives
            // 0 or -1.
            hasNewVersion = compareVersion(androidShopVersion, ApkVersionCodeUtils.getVerName(this)) == 1;
            if (hasNewVersion) {
                show("版本更新？");
            }
        } else if (tag == 2) {
            // Earlier rows are cleared first, so the table holds just the latest download as one
            // JSON string.
            List<DateSerializable> dateList = DatabaseUtils.getHelper().queryAll(DateSerializable.class);
            if (dateList != null) {
                DatabaseUtils.getHelper().clear(DateSerializable.class);
            }
            DateSerializable dateSerializable = new DateSerializable();
            dateSerializable.setDate(commonUtil.getObjectStr(gson, pos_res));
            DatabaseUtils.getHelper().save(dateSerializable);
            // The hash is saved only after the data row. A download reply that never comes leaves
            // the old hash, so the next start downloads again.
            SharedPreferencesUtils.saveString(this, "baseData", "basedatamd5", newBasedatamd5);
        }
    }

    /**
     * Compares dot-separated numeric versions part by part, returning 1 when version1 is newer, -1
     * when older and 0 when equal. Example: "1.2.10" against "1.2.9" matches 1 and 2, then 10 - 9
     * = 1 gives 1. Trailing zero parts don't count: "1.2" against "1.2.0" returns 0, but against
     * "1.2.1" it returns -1. A part that is not a plain integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return at once, before any parsing.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");

        String[] version2Array = version2.split("\\.");
        Log.e("HomePageActivity", "version1Array==" + version1Array.length);
        Log.e("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        //取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        // diff keeps the last part difference. The loop stops at the first non-zero one and leaves
        // index on that part.
        int diff = 0;
        Log.e("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        //逐位比较共同部分
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // All shared parts are equal, so any non-zero extra part decides, in favour of the longer
        // version.
        if (diff == 0) {
            //如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Builds and shows the update prompt with the given title. Confirm dismisses it and opens the
     * download page through ACTION_VIEW, and cancel only dismisses it.
     */
    private void show(String title) {
        if (null != dialog) {
            dialog = null;
        }

        dialog = new Dialog(this, R.style.AnimationPreview);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_common_dialog_judge, null);
        text_dialog_title = inflate.findViewById(R.id.text_dialog_title);
        text_dialog_title.setText(title);
        TextView comfirm = inflate.findViewById(R.id.text_dialog_define_go);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons check isFinishing so that a dismissal never runs on a closing
                // activity.
                if (null != dialog && isFinishing() == false) {
                    dialog.dismiss();
                    dialog = null;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://www.pgyer.com/testBusiness");
                intent.setData(uri);
                startActivity(intent);
            }
        });

        TextView cancel = inflate.findViewById(R.id.text_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialog && isFinishing() == false) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        dialog.setContentView(inflate);
        Window popupWindow = dialog.getWindow();
        popupWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = popupWindow.getAttributes();  //获取对话框当前的参数值
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //高度自适应内容
        // Divides before multiplying: a 1080 px wide display gives 1080 / 5 = 216, then 216 * 4 =
        // 864.
        p.width = ((size.x) / 5) * 4;    //宽度设置为屏幕的0.8
        dialog.setCanceledOnTouchOutside(true);
        // Shown only while the activity is not finishing. setCanceledOnTouchOutside above lets a
        // touch outside close it.
        if (isFinishing() == false) {
            dialog.show();
        }

        // Any other dismissal, such as that outside touch, also clears the field.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != dialog && isFinishing() == false) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    /**
     * Asks for the full base data. tag becomes 2 before posting, so onSuccess stores the reply and
     * then saves newBasedatamd5.
     */
    private void getBaseInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("os", "2");
        map.put("appver", ApkVersionCodeUtils.getVerName(this));
        tag = 2;
        presenter.doPost(map, "service/base/api/m.basedata.get.php");
    }


    /**
     * Shows the server message, or the bare code when the message is empty: code 500 with an empty
     * msg shows "500".
     */
    @Override
    public void showMsg(int mes_code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else ToastUtil.showToast(String.valueOf(mes_code));
    }

    /**
     * Clears all tab highlights before routing. When the car tab sends a logged-out user to
     * LoginActivity, no tab stays highlighted.
     */
    @Override
    public void onClick(View view) {
        resetToDefaultIcon();
        switch (view.getId()) {
            case R.id.line_bottom_home:
                switchFragment(0);
                break;
            case R.id.line_bottom_car:
                // Reads the stored login flag on each tap rather than the isLogin field, so a
                // login made since start is seen.
                if (SharedPreferencesUtils.getBoolean(getApplicationContext(), "userInfo", "isLogin", false)) {
                    switchFragment(1);
                } else {
                    ActivityUtil.getInstance().onNext(getApplicationContext(), LoginActivity.class);
                }
                break;
            case R.id.line_bottom_me:
                switchFragment(2);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It is 0 at start, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内再按一次返回键即退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms after one at 9000 ms is within 2000 ms, so it finishes
            // this activity and calls killAllActivity.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, R.string.exit_system, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                ActivityManager.getInstance().killAllActivity();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called on the main thread. A login event with a non-empty member id starts MQTT the same way
     * initView does for a stored login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MessageIsLogin messageIsLogin) {
        if (!TextUtils.isEmpty(messageIsLogin.getMemberId())) {
            initMqttService();
        }
    }
}
