/*
 * Drives the account screens under Robolectric against a local StandInServer. Each test opens
 * activities, types into fields and clicks, then checks the toasts, the screen the app started
 * next, the userInfo preferences, and the server's received requests or state. The system does not
 * launch screens here, so next() takes the started intent and builds that activity itself, and
 * StandIn.await polls until network replies have landed. click and enterCode reset the latest
 * toast, so each check sees only the toast caused by that action.
 */
package com.dallenix.merchant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterPassActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterVerActivity;
import com.dallenix.merchant.ui.activitys.personal.ModifyPhoneActivity;
import com.dallenix.merchant.ui.activitys.personal.PersonalModifyActivity;
import com.dallenix.merchant.ui.activitys.personal.SettingActivity;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

import static com.dallenix.merchant.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of issue 5, through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started fresh for each test and stopped in tearDown; tests read its received map and its
     * state JSON.
     */
    private StandInServer server;
    private Application app;

    /**
     * A fresh server, and the base data the app downloads at its start (the requests' tokens need it).
     * The code countdown's AsyncTask gets its own executor, as in a new process: screens other tests
     * left open would otherwise keep the shared one busy for 60 s each.
     */
    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until the base data's topcompanyid has been stored.
        StandIn.await(() -> RequestParams.getRequestParams(app).containsKey("topcompanyid"));
        // Only the stored data is needed, so the main screen is taken down through its lifecycle.
        main.pause().stop().destroy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logInByTheButtonAndByTheKeyboard() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The number is typed with spaces; the userphone stored later has none.
        type(login, R.id.edit_cell_number_input_login, "138 0000 0001");
        type(login, R.id.edit_password_input_login, "1234567");
        // The first attempt uses a wrong password.
        click(login, R.id.btn_login);
        awaitToast("账号或密码错误");
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.edit_password_input_login, "123456");
        click(login, R.id.btn_login);
        StandIn.await(login::isFinishing);
        assertEquals("1", sp("userId"));
        // The token's value comes from the server, so only its length of 32 is checked.
        assertEquals(32, sp("tokenid").length());
        assertTrue(SharedPreferencesUtils.getBoolean(app, "userInfo", "isLogin", false));
        assertEquals("13800000001", sp("userphone"));
        assertEquals("101", sp("userStoreid"));
        assertEquals("浦东一号店", sp("userStoreidName"));
        assertEquals("20261201090000000", sp("userupdatetime"));

        // Clearing the preferences logs out, so the keyboard path starts with no session.
        app.getSharedPreferences("userInfo", 0).edit().clear().commit();
        login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_cell_number_input_login, "13800000001");
        type(login, R.id.edit_password_input_login, "123456");
        ((EditText) login.findViewById(R.id.edit_password_input_login)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        StandIn.await(login::isFinishing);
        assertEquals("1", sp("userId"));
        assertEquals("13800000001", sp("userphone"));
    }

    @Test
    public void registerANewPhoneThenLogInWithIt() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.text_into_register);
        // next() builds the registration screen from the intent the login link started.
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edit_cell_number_input, "138 1234 5678");
        click(register, R.id.btn_register_reset);
        RegisterVerActivity ver = next(RegisterVerActivity.class);
        // The number is shown with its middle four digits masked.
        assertEquals("138****5678", text(ver, R.id.text_num_show));
        // The label matches only while 50 to 59 seconds remain, which shows that the code request
        // went out and the countdown is running.
        StandIn.await(() -> text(ver, R.id.text_register_ver_get).matches("已发送\\(5\\ds\\)"));
        // No SMS is sent, so the code is taken from the server's state.
        enterCode(ver, code("13812345678"));
        RegisterPassActivity pass = next(RegisterPassActivity.class);
        type(pass, R.id.edit_pass_set_input, "abc123");
        click(pass, R.id.btn_register_reset);
        next(LoginActivity.class);
        // Finishing registration closes every screen of the flow, including the first login
        // screen, and starts a new login screen.
        assertTrue(login.isFinishing() && register.isFinishing() && ver.isFinishing() && pass.isFinishing());

        assertTrue(logIn("13812345678", "abc123"));
        // The new account gets user id 2, after the seeded account's 1.
        assertEquals("2", sp("userId"));
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The forget link reuses the registration, verification and password screens.
        click(login, R.id.text_password_forget);
        RegisterActivity forgot = next(RegisterActivity.class);
        type(forgot, R.id.edit_cell_number_input, "138 0000 0001");
        click(forgot, R.id.btn_register_reset);
        RegisterVerActivity ver = next(RegisterVerActivity.class);
        enterCode(ver, code("13800000001"));
        RegisterPassActivity pass = next(RegisterPassActivity.class);
        type(pass, R.id.edit_pass_set_input, "888888");
        click(pass, R.id.btn_register_reset);
        next(LoginActivity.class);

        // The old password must now be refused.
        assertFalse(logIn("13800000001", "123456"));
        assertTrue(logIn("13800000001", "888888"));
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        assertTrue(logIn("13800000001", "123456"));
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.rela_login_setting);
        RegisterActivity check = next(RegisterActivity.class);
        // Reached from the settings, the registration screen takes the current password in its
        // number field.
        type(check, R.id.edit_cell_number_input, "123456");
        click(check, R.id.btn_register_reset);
        RegisterPassActivity pass = next(RegisterPassActivity.class);
        type(pass, R.id.edit_pass_set_input, "654321");
        click(pass, R.id.btn_register_reset);
        // Success closes the password screen with a toast and also closes the checking screen.
        StandIn.await(pass::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());

        assertFalse(logIn("13800000001", "123456"));
        assertTrue(logIn("13800000001", "654321"));
    }

    @Test
    public void phoneIsChangedAndTheProfileShowsIt() throws Exception {
        assertTrue(logIn("13800000001", "123456"));
        // The controller is kept so the settings screen can be stopped and restarted later; it
        // shows the masked phone once loaded.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = settings.get();
        StandIn.await(() -> text(setting, R.id.text_num_setting).equals("138****0001"));
        click(setting, R.id.rela_pho_setting);
        // Stopped as the system would stop a screen that another screen covers.
        settings.pause().stop();
        PersonalModifyActivity modify = next(PersonalModifyActivity.class);
        click(modify, R.id.btn_modify_num);
        RegisterActivity check = next(RegisterActivity.class);
        type(check, R.id.edit_cell_number_input, "123456");
        click(check, R.id.btn_register_reset);
        ModifyPhoneActivity phone = next(ModifyPhoneActivity.class);
        type(phone, R.id.edit_modify_name, "13912345678");
        click(phone, R.id.btn_modify_num_new);
        RegisterVerActivity ver = next(RegisterVerActivity.class);
        // Confirming before any code is entered only shows the prompt toast.
        click(ver, R.id.btn_register_reset);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        enterCode(ver, code("13912345678"));
        // Filling the four boxes triggers verification by itself, without a click.
        awaitToast("验证码验证成功");
        click(ver, R.id.btn_register_reset);
        StandIn.await(ver::isFinishing);
        assertTrue(phone.isFinishing() && check.isFinishing());

        // Going back from the profile and restarting the settings screen must reload it and show
        // the new masked number.
        click(modify, R.id.image_test_back);
        settings.restart().start().resume();
        StandIn.await(() -> text(setting, R.id.text_num_setting).equals("139****5678"));
        // Only the number changed, so the old password still works.
        assertTrue(logIn("13912345678", "123456"));
    }

    @Test
    public void inputChecks() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_cell_number_input_login, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The empty-field checks never reach the server: no login request was received.
        assertNull(server.received.get("m.user.login"));

        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("tag", 1));
        click(register, R.id.btn_register_reset);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An eleven-digit number that the screen still rejects as invalid.
        type(register, R.id.edit_cell_number_input, "123 4567 8901");
        click(register, R.id.btn_register_reset);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_cell_number_input, "138 0000 0001");
        click(register, R.id.btn_register_reset);
        // The already-registered check needs a server reply, hence the wait.
        awaitToast("您输入的手机号已注册");

        ModifyPhoneActivity phone = open(ModifyPhoneActivity.class, new Intent());
        click(phone, R.id.btn_modify_num_new);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits are rejected.
        type(phone, R.id.edit_modify_name, "1380000");
        click(phone, R.id.btn_modify_num_new);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edit_modify_name, "13800000001");
        click(phone, R.id.btn_modify_num_new);
        awaitToast("您输入的手机号已注册");

        // The registration screen opened earlier is reused with an unregistered number.
        type(register, R.id.edit_cell_number_input, "138 1234 5678");
        click(register, R.id.btn_register_reset);
        RegisterVerActivity ver = next(RegisterVerActivity.class);
        String code = code("13812345678");
        // A wrong code made by adding one and wrapping at four digits: 0420 becomes 0421 and 9999
        // becomes 0000.
        enterCode(ver, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        awaitToast("验证码错误");
        ver.finish();
        // A refused code opens no password screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Opened with the extras a valid code would bring, to check the empty-password refusal on
        // its own.
        RegisterPassActivity pass = open(RegisterPassActivity.class, new Intent().putExtra("tag", 1)
                .putExtra("phone", "13812345678").putExtra("verifycode", code));
        click(pass, R.id.btn_register_reset);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Nor did any register request reach the server.
        assertNull(server.received.get("m.member.register"));
    }

    /** Logs in through the login screen; true once it closed, false when the server refused. */
    private boolean logIn(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_cell_number_input_login, phone);
        type(login, R.id.edit_password_input_login, password);
        click(login, R.id.btn_login);
        // Waits for either outcome, since a refusal shows a toast. click has already reset toasts,
        // so an old toast cannot end the wait early.
        StandIn.await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views are
        // ready to use.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the app started last of that class, as the system would. */
    private <T extends Activity> T next(Class<T> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it finds across polls.
        Intent[] started = new Intent[1];
        StandIn.await(() -> {
            // Drains every started intent and keeps the last one of the wanted class; intents of
            // other classes are dropped from the queue.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return open(screen, started[0]);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // Resets toasts first, so a later check cannot see a toast from before this click.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    private static void enterCode(RegisterVerActivity ver, String code) {
        ShadowToast.reset();
        int[] boxes = {R.id.edit_regi_ver_1, R.id.edit_regi_ver_2, R.id.edit_regi_ver_3, R.id.edit_regi_ver_4};
        for (int i = 0; i < 4; i++) {
            // Each box gets one digit; a code shorter than four characters throws.
            type(ver, boxes[i], code.substring(i, i + 1));
        }
    }

    /** The code the server sent to the phone (it has no SMS; it keeps each code in its state). */
    private String code(String phone) {
        // Throws if the server holds no code for that phone.
        return server.state.getAsJsonObject("verifycodes").get(phone).getAsString();
    }

    private String sp(String key) {
        // A missing key reads as an empty string.
        return SharedPreferencesUtils.getString(app, "userInfo", key, "");
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls until the latest toast is exactly this text.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
