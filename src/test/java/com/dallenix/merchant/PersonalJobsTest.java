package com.dallenix.merchant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.WebActivity;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.activitys.personal.AboutActivity;
import com.dallenix.merchant.ui.activitys.personal.PersonalModifyActivity;
import com.dallenix.merchant.ui.activitys.personal.SettingActivity;
import com.dallenix.merchant.ui.activitys.personal.SettingSystemActivity;
import com.dallenix.merchant.ui.activitys.personal.ShopListActivity;
import com.dallenix.merchant.ui.activitys.personal.TeMessageActivity;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.widget.SlidingButtonView;
import com.dallenix.standin.StandInServer;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.dallenix.merchant.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal jobs (issue 6), run from the Me tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so no state or recorded request carries over
     * between tests.
     */
    private StandInServer server;
    private Application app;
    /**
     * Set by meTab(); tests pause and resume it to stand for other screens covering it, since the
     * Me tab re-reads the stored login and store when resumed.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The avatar and cache tests write files under external storage and its cache directory,
        // which need the storage to report itself mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the main screen on its Me tab, once it has the base data (requests carry the token only then). */
    private void meTab() throws InterruptedException {
        // setup() runs create, start and resume, so the first requests go out at once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // StandIn.await keeps running the main looper until the condition holds, which here means
        // the base-data reply has been stored into the request parameters.
        StandIn.await(() -> RequestParams.getRequestParams(app).containsKey("topcompanyid"));
        main.get().findViewById(R.id.line_bottom_me).performClick();
        idle();
        // Empties the queue of started activities, so each later getNextStartedActivity returns
        // what the test's own taps started and nothing from the main screen's start-up.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Logs in, opens the Me tab, taps one of its rows and opens the screen it started. */
    private <T extends Activity> ActivityController<T> fromMeTab(int row, Class<T> type) throws InterruptedException {
        // Logs in before the main screen is built, so it is created with the login already in
        // place.
        StandIn.login(server, app, "1");
        meTab();
        main.get().findViewById(row).performClick();
        return open(type);
    }

    /** Opens the screen last started, as the system would. */
    private <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
        ActivityController<T> controller = StandIn.start(type);
        idle();
        return controller;
    }

    /** Runs the main looper for a few frames, so views changed by a reply are laid out again. */
    private static void idle() {
        // The main looper is paused under Robolectric; this advances its clock by 100 ms and runs
        // every task due within that time, including posted layout passes and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads by reflection the private field model of the view's tag object; tests compare it with
     * Constant.URL_IMAGE plus the stored photo path, checking which image was asked for. Throws a
     * NullPointerException if the view has no tag and NoSuchFieldException if the tag's class
     * lacks the field.
     */
    private static Object glideModel(ImageView view) throws Exception {
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    /**
     * A 400 by 300 image of one colour, JPEG quality 90; centre pixels keep their colour closely
     * enough for the test's check of blue above 200 and red below 50.
     */
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * find returns the live object from the state array, so properties added to it change what the
     * server answers; it returns null when no entry matches, as the delete test relies on.
     */
    private JsonObject user() {
        return StandInServer.find(server.state.getAsJsonArray("users"), "userid", "1");
    }

    private JsonObject message(String seqid) {
        return StandInServer.find(server.state.getAsJsonArray("messages"), "seqid", seqid);
    }

    @Test
    public void meTabShowsTheStoredLoginOpensItsScreensAndSendsALoggedOutUserToLogIn() throws Exception {
        // No login yet, so the phone line shows the login/register prompt and the message row
        // sends the user to LoginActivity.
        meTab();
        assertEquals("登录/注册", text(main.get(), R.id.text_personal_phone));
        main.get().findViewById(R.id.rela_personal_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        StandIn.login(server, app, "1");
        SharedPreferencesUtils.saveString(app, "userInfo", "userphone", "13800000001");
        SharedPreferencesUtils.saveString(app, "userInfo", "userPhoto", "user/me.jpg");
        SharedPreferencesUtils.saveString(app, "userInfo", "userStoreidName", "浦东一号店");
        // Pausing and resuming makes the Me tab read the values just stored; 13800000001 is shown
        // as 138****0001, its middle four digits masked.
        main.pause().resume();
        assertEquals("138****0001", text(main.get(), R.id.text_personal_phone));
        assertEquals("浦东一号店", text(main.get(), R.id.text_personal_store));
        assertEquals(Constant.URL_IMAGE + "user/me.jpg", glideModel(main.get().findViewById(R.id.image_personal_head)));
        // The two arrays pair up by index: tapping rows[i] must start screens[i], and the head row
        // opens the same SettingActivity as the settings row.
        int[] rows = {R.id.rela_personal_message, R.id.rela_personal_setting, R.id.rela_personal_system, R.id.rela_personal_head};
        Class<?>[] screens = {TeMessageActivity.class, SettingActivity.class, SettingSystemActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.get().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void personalSettingsLoadTheProfileFromTheServer() throws Exception {
        // The photo is stored on the server before the screen opens, so the profile reply already
        // carries its path.
        user().addProperty("photo", server.saveUpload("user", jpeg(Color.RED)));
        SettingActivity settings = fromMeTab(R.id.rela_personal_setting, SettingActivity.class).get();
        // Name, phone, store and photo come in one reply, so once the name shows the other fields
        // can be checked directly.
        StandIn.await(() -> "王店长".equals(text(settings, R.id.text_name_setting)));
        assertEquals("138****0001", text(settings, R.id.text_num_setting));
        assertEquals("浦东一号店", text(settings, R.id.text_pay_setting));
        assertEquals(Constant.URL_IMAGE + user().get("photo").getAsString(), glideModel(settings.findViewById(R.id.image_head_set)));
        // The screen keeps the server's updatetime of the user in preferences under
        // userupdatetime.
        assertEquals(user().get("updatetime").getAsString(), SharedPreferencesUtils.getString(app, "userInfo", "userupdatetime", ""));
    }

    /** Takes the camera, album or crop request the screen made and answers it with a JPEG of that colour. */
    private ShadowActivity.IntentForResult answer(Activity activity, int requestCode, int color, Intent result) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 101 is the camera, 102 the album and 103 the crop request in the tests below.
        assertEquals(requestCode, request.requestCode);
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Camera and crop requests carry an output Uri and expect the image written there, as a
        // real camera or crop app would; the album request has none, so its colour argument is
        // ignored.
        if (out != null) {
            Files.write(fileOf(out).toPath(), jpeg(color));
        }
        // The result intent may be null, as for the camera, whose picture lives only in the output
        // file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        return request;
    }

    /** The file behind one of the app's FileProvider Uris (roots as in res/xml/file_paths.xml). */
    private File fileOf(Uri uri) {
        // The first path segment names the provider root, the rest is the path under it: segments
        // external, DCIM, a.jpg give external storage plus DCIM/a.jpg; any root other than
        // external or external_cache maps to the files directory.
        List<String> path = uri.getPathSegments();
        File root = path.get(0).equals("external") ? Environment.getExternalStorageDirectory()
                : path.get(0).equals("external_cache") ? app.getExternalCacheDir() : app.getFilesDir();
        return new File(root, String.join("/", path.subList(1, path.size())));
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException for any other drawable type, so callers first wait until the
        // view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void changeAvatarByCameraOrAlbumAndCropUploadsItAndKeepsItAfterAReload() throws Exception {
        ActivityController<SettingActivity> controller = fromMeTab(R.id.rela_personal_setting, SettingActivity.class);
        SettingActivity settings = controller.get();
        ImageView head = settings.findViewById(R.id.image_head_set);
        StandIn.await(() -> head.getDrawable() != null);
        ComponentName crop = new ComponentName("com.android.camera", "com.android.camera.CropImage");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(crop, filter);

        settings.findViewById(R.id.rela_head_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_camera).performClick();
        // Asked for the first time, the user grants the permissions and the camera opens.
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        settings.onRequestPermissionsResult(10003, asked, new int[asked.length]);
        // The camera output is written red and its Uri kept for the next check.
        Uri photo = answer(settings, 101, Color.RED, null).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop request must be given the camera's photo as its data; its own output is written
        // blue, so a blue avatar proves the cropped image, not the camera image, was uploaded.
        assertEquals(photo, answer(settings, 103, Color.BLUE, new Intent()).intent.getData());
        // The server's photo path changes once the upload has been stored.
        StandIn.await(() -> user().get("photo").getAsString().startsWith("user/"));
        StandIn.await(() -> head.getDrawable() instanceof BitmapDrawable);
        Bitmap uploaded = shown(head);
        // Centre pixel of the shown bitmap, away from any edge effects of scaling.
        int pixel = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        assertEquals(user().get("updatetime").getAsString(), SharedPreferencesUtils.getString(app, "userInfo", "userupdatetime", ""));

        server.received.clear();
        // Opening the store list and coming back stands for leaving the screen; the shown bitmap
        // must stay the same instance, so resuming does not load the avatar again.
        settings.findViewById(R.id.rela_pay_setting).performClick();
        controller.pause().resume();
        StandIn.await(() -> user().get("photo").getAsString().equals(SharedPreferencesUtils.getString(app, "userInfo", "userPhoto", "")));
        assertSame(uploaded, shown(head));

        String first = user().get("photo").getAsString();
        // A green picture placed where a gallery would keep it, handed back as the album's pick.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), jpeg(Color.GREEN));
        settings.findViewById(R.id.rela_head_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_album).performClick();
        // The album request must be an ACTION_PICK; its answer carries the file's Uri as data, and
        // the colour 0 goes unused since a pick has no output file.
        assertEquals(Intent.ACTION_PICK, answer(settings, 102, 0, new Intent().setData(Uri.fromFile(picked))).intent.getAction());
        answer(settings, 103, Color.GREEN, new Intent());
        // A second upload stores a new path, different from the first one.
        StandIn.await(() -> !first.equals(user().get("photo").getAsString()));

        settings.findViewById(R.id.rela_head_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_camera).performClick();
        // Permission was granted earlier, so this time the camera starts at once without asking
        // again.
        assertEquals(101, shadowOf(settings).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void chooseTheStoreMarksTheCurrentOneAndSettingsAndMeTabShowThePickedOne() throws Exception {
        ActivityController<SettingActivity> settings = fromMeTab(R.id.rela_personal_setting, SettingActivity.class);
        StandIn.await(() -> "浦东一号店".equals(text(settings.get(), R.id.text_pay_setting)));
        // The Me tab is paused while other screens cover it, and resumed at the end to check it
        // shows the new store.
        main.pause();
        settings.get().findViewById(R.id.rela_pay_setting).performClick();
        settings.pause();
        ShopListActivity shops = open(ShopListActivity.class).get();
        List<View> rows = rows(shops.findViewById(R.id.xrc_shop_list), R.id.tv_shop_title);
        assertEquals(2, rows.size());
        assertEquals("浦东二号店", text(rows.get(1), R.id.tv_shop_title));
        // Drawables loaded from the same resource share one ConstantState, so comparing states
        // tells which resource each marker shows: the current store is marked selected, the other
        // not.
        assertEquals(drawable(R.drawable.circle_select), ((ImageView) rows.get(0).findViewById(R.id.image_select_shop)).getDrawable().getConstantState());
        assertEquals(drawable(R.drawable.circle_no_select), ((ImageView) rows.get(1).findViewById(R.id.image_select_shop)).getDrawable().getConstantState());

        rows.get(1).findViewById(R.id.image_select_shop).performClick();
        // Picking a store finishes the list at once and stores the picked store's id, "102".
        assertTrue(shops.isFinishing());
        assertEquals("102", SharedPreferencesUtils.getString(app, "userInfo", "userStoreid", ""));
        settings.resume();
        StandIn.await(() -> "浦东二号店".equals(text(settings.get(), R.id.text_pay_setting)));
        main.resume();
        assertEquals("浦东二号店", text(main.get(), R.id.text_personal_store));
    }

    private Drawable.ConstantState drawable(int id) {
        return app.getResources().getDrawable(id, null).getConstantState();
    }

    /** The laid-out rows of a list that hold the given view, top to bottom. */
    private static List<View> rows(XRecyclerView list, int id) {
        // Runs pending layout first, so the children reflect the latest data.
        idle();
        List<View> rows = new ArrayList<>();
        // Only children attached to the list are seen, so rows scrolled out of view are not
        // returned; headers and footers lack the given view and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        // Sorted by their top edge, since child order need not follow screen order once rows are
        // recycled.
        rows.sort(Comparator.comparingInt(View::getTop));
        return rows;
    }

    @Test
    public void phoneNumberScreenShowsTheNumberAndLeadsToTheChangePhoneFlow() throws Exception {
        SettingActivity settings = fromMeTab(R.id.rela_personal_setting, SettingActivity.class).get();
        StandIn.await(() -> "138****0001".equals(text(settings, R.id.text_num_setting)));
        settings.findViewById(R.id.rela_pho_setting).performClick();
        // Both the phone and the name rows open PersonalModifyActivity with request code 119; the
        // title extra tells the screen which change it is for.
        ShadowActivity.IntentForResult modify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(119, modify.requestCode);
        assertEquals("修改手机号码", modify.intent.getStringExtra("title"));
        // Built from the intent settings sent, as the system would start it.
        PersonalModifyActivity phone = Robolectric.buildActivity(PersonalModifyActivity.class, modify.intent).setup().get();
        assertEquals("138****0001", text(phone, R.id.text_your_num));
        phone.findViewById(R.id.btn_modify_num).performClick();
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), check.getComponent().getClassName());
        // The change-phone flow goes on in RegisterActivity, told by tag 4 which flow to run.
        assertEquals(4, check.getIntExtra("tag", -1));
    }

    @Test
    public void nicknameChangeIsSavedAndShowsInSettingsAndAfterReopening() throws Exception {
        SettingActivity settings = fromMeTab(R.id.rela_personal_setting, SettingActivity.class).get();
        StandIn.await(() -> "王店长".equals(text(settings, R.id.text_name_setting)));
        settings.findViewById(R.id.rela_name_setting).performClick();
        ShadowActivity.IntentForResult modify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(119, modify.requestCode);
        PersonalModifyActivity nickname = Robolectric.buildActivity(PersonalModifyActivity.class, modify.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.edit_modify_name)).setText("李 店长");
        nickname.findViewById(R.id.text_test_right).performClick();
        // The screen finishes only after the save reply arrives, so this waits on the server.
        StandIn.await(nickname::isFinishing);
        // The two activities are not linked under Robolectric, so the nickname screen's result is
        // handed back to settings by the test.
        shadowOf(settings).receiveResult(modify.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("李店长", text(settings, R.id.text_name_setting));
        // A fresh settings screen loads the name from the server, which proves the change was
        // saved there and not only shown.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        StandIn.await(() -> "李店长".equals(text(reopened, R.id.text_name_setting)));
    }

    private static void write(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        // Zero bytes of the given size; only the length counts for the cache size.
        Files.write(new File(dir, name).toPath(), new byte[size]);
    }

    /**
     * Checks the confirm dialog is the expected one before tapping its confirm button.
     */
    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.findViewById(android.R.id.content), R.id.text_dialog_title));
        dialog.findViewById(R.id.text_dialog_define_go).performClick();
    }

    @Test
    public void systemSettingsShowCacheAndVersionClearTheCacheOpenClauseAndAboutAndLogOut() throws Exception {
        StandIn.login(server, app, "1");
        meTab();
        // Empties both cache directories first, so the shown size counts only the files written
        // below.
        for (File dir : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            for (File file : dir.listFiles()) {
                // Reverse order of the walk puts children before their parents, so each directory
                // is already empty when deleted.
                Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // 3072 plus 2048 bytes make 5120, shown as 5.00KB; keep.txt in the files directory counts
        // toward neither the size nor the clearing.
        write(new File(app.getCacheDir(), "web"), "page.html", 3072);
        write(app.getExternalCacheDir(), "photo.jpg", 2048);
        write(app.getFilesDir(), "keep.txt", 100);
        main.get().findViewById(R.id.rela_personal_system).performClick();
        // Paused as the new screen covers it; resumed after logging out.
        main.pause();
        SettingSystemActivity system = open(SettingSystemActivity.class).get();
        assertEquals("5.00KB", text(system, R.id.text_clear_mem));
        assertEquals("1.0.0版本", text(system, R.id.text_setting_version));

        system.findViewById(R.id.rela_clear_mem).performClick();
        confirm("您确定要清理吗?");
        // Clearing shows 0KB, empties the external cache and removes the web directory, while the
        // files directory stays untouched.
        assertEquals("0KB", text(system, R.id.text_clear_mem));
        assertEquals(0, app.getExternalCacheDir().list().length);
        assertFalse(new File(app.getCacheDir(), "web").exists());
        assertTrue(new File(app.getFilesDir(), "keep.txt").exists());

        system.findViewById(R.id.rela_setting_clause).performClick();
        Intent clause = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), clause.getComponent().getClassName());
        assertEquals(server.url() + "page/register.html", clause.getStringExtra("url"));
        system.findViewById(R.id.rela_setting_about).performClick();
        open(AboutActivity.class);

        system.findViewById(R.id.rela_setting_quit).performClick();
        confirm("您确定要退出登录吗?");
        // Logging out finishes the system screen and clears isLogin, so the resumed Me tab shows
        // the login prompt again.
        assertTrue(system.isFinishing());
        assertFalse(SharedPreferencesUtils.getBoolean(app, "userInfo", "isLogin", false));
        main.resume();
        assertEquals("登录/注册", text(main.get(), R.id.text_personal_phone));
    }

    /** A finger moving over the view from one point to another, held still before it lifts. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Ten moves, 30 ms apart, spaced evenly between the points: from y 200 to 1000 the fifth
        // move is at y 600 and t plus 150 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // Repeats the end point 300 ms after the last step, so the finger is still when it lifts
        // at t plus 610.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    private static int count(XRecyclerView list) {
        // The adapter's count minus three items that are not messages, the same offset
        // OrderScreens.rows uses; it is 10 after the first page.
        return list.getAdapter().getItemCount() - 3;
    }

    /**
     * Titles of the laid-out rows only, top to bottom, so rows off screen are missing.
     */
    private static List<String> titles(XRecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list, R.id.text_remove_te_mess_title)) {
            titles.add(text(row, R.id.text_remove_te_mess_title));
        }
        return titles;
    }

    private TeMessageActivity messages() throws Exception {
        TeMessageActivity messages = fromMeTab(R.id.rela_personal_message, TeMessageActivity.class).get();
        XRecyclerView list = messages.findViewById(R.id.xrc_message);
        // The first page holds ten messages; the tests wait for it before touching the list.
        StandIn.await(() -> count(list) == 10);
        return messages;
    }

    @Test
    public void messagesPageRefreshLoadMoreToTheEndAndMarkAllRead() throws Exception {
        TeMessageActivity messages = messages();
        XRecyclerView list = messages.findViewById(R.id.xrc_message);
        TextView header = messages.findViewById(R.id.text_header_message);
        assertEquals("保证金提醒", titles(list).get(0));
        // six unread in all, one of them (seqid 2) on the second page
        assertEquals("您有6条消息未读", header.getText().toString());
        assertTrue(messages.findViewById(R.id.text_test_right).isClickable());

        // A copy of message 13 with a new seqid and title; it keeps 13's unread flag, so the
        // unread count rises from 6 to 7.
        JsonObject news = message("13").deepCopy();
        news.addProperty("seqid", "14");
        news.addProperty("title", "新消息");
        server.state.getAsJsonArray("messages").add(news);
        // Dragging down from the top pulls to refresh, which reloads the first page with the new
        // message at its head.
        drag(list, 300, 200, 300, 1000);
        StandIn.await(() -> titles(list).get(0).equals("新消息"));
        assertEquals("您有7条消息未读", header.getText().toString());

        loadMore(list);
        StandIn.await(() -> count(list) == 14);
        // lastseqid is the seqid of the last message the list holds: "5" after the first page and
        // "1" after the second.
        assertEquals("5", server.received.get("m.user.message.list").param("lastseqid"));
        loadMore(list);
        assertEquals("1", server.received.get("m.user.message.list").param("lastseqid"));
        // Drags again until the footer shows that nothing is left; the count stays at 14.
        StandIn.await(() -> {
            drag(list, 300, 1000, 300, 100);
            return hasText(list, "没有更多了");
        });
        assertEquals(14, count(list));

        messages.findViewById(R.id.text_test_right).performClick();
        StandIn.await(() -> header.getVisibility() == View.GONE);
        // The all-read request sends an empty seqid, and the header disappears once it is
        // answered.
        assertEquals("", server.received.get("m.user.message.read").param("seqid"));
        assertFalse(messages.findViewById(R.id.text_test_right).isClickable());
    }

    /** Scrolls up to the list's end, until the screen asks for the next page. */
    private void loadMore(XRecyclerView list) throws InterruptedException {
        // Dropping the last recorded list request makes the loop wait for a fresh one.
        server.received.remove("m.user.message.list");
        // Up to five drags, each followed by up to 50 waits of 20 ms, about a second of real time;
        // the request reaches the server on another thread, so real time must pass.
        for (int i = 0; i < 5 && !server.received.containsKey("m.user.message.list"); i++) {
            drag(list, 300, 1000, 300, 100);
            for (int j = 0; j < 50 && !server.received.containsKey("m.user.message.list"); j++) {
                Thread.sleep(20);
            }
        }
        assertTrue(server.received.containsKey("m.user.message.list"));
    }

    private static boolean hasText(XRecyclerView list, String text) {
        // The no-more footer is a TextView sitting directly in the list, so only direct children
        // are checked.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView && text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static View row(XRecyclerView list, String title) {
        for (View row : rows(list, R.id.text_remove_te_mess_title)) {
            if (title.equals(text(row, R.id.text_remove_te_mess_title))) {
                return row;
            }
        }
        // Rows not laid out on screen are not found either.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void openingUnreadMessagesMarksThemReadAndOpensTheOrderOrLinkAndSwipeDeletes() throws Exception {
        TeMessageActivity messages = messages();
        XRecyclerView list = messages.findViewById(R.id.xrc_message);
        shadowOf(app).clearNextStartedActivities();

        List<View> rows = rows(list, R.id.text_remove_te_mess_title);
        // The second row is message 12, tied to order 1011: tapping it opens the order and marks
        // the message read, 6 unread become 5.
        rows.get(1).findViewById(R.id.ll_remove_content).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1011", order.getStringExtra("orderid"));
        StandIn.await(() -> "您有5条消息未读".equals(text(messages, R.id.text_header_message)));
        assertEquals("1", message("12").get("readflag").getAsString());

        // A message with a link opens it in WebActivity and is marked read too, 5 become 4.
        row(list, "活动通知").findViewById(R.id.ll_remove_content).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.url() + "page/notice.html", link.getStringExtra("url"));
        StandIn.await(() -> "您有4条消息未读".equals(text(messages, R.id.text_header_message)));
        assertEquals("1", message("8").get("readflag").getAsString());

        SlidingButtonView first = (SlidingButtonView) rows(list, R.id.text_remove_te_mess_title).get(0);
        // Swiping the first row from x 600 to 100 slides it left, showing the delete button behind
        // it.
        drag(first, 600, 50, 100, 50);
        assertTrue(first.getScrollX() > 0);
        first.findViewById(R.id.btn_remove_delete).performClick();
        StandIn.await(() -> "消息删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted message is gone from the server, and the list no longer starts with it.
        assertEquals(null, message("13"));
        StandIn.await(() -> !titles(list).get(0).equals("保证金提醒"));
    }

    @Test
    public void comingBackFromAMessageShowsTheFirstPageAgainWithItsReadState() throws Exception {
        ActivityController<TeMessageActivity> messages = fromMeTab(R.id.rela_personal_message, TeMessageActivity.class);
        XRecyclerView list = messages.get().findViewById(R.id.xrc_message);
        StandIn.await(() -> count(list) == 10);
        loadMore(list);
        // Ten on the first page plus three on the second.
        StandIn.await(() -> count(list) == 13);
        row(list, "订单已取消").findViewById(R.id.ll_remove_content).performClick();
        // Coming back reloads just the first page, so the count drops to ten again.
        messages.pause().resume();
        StandIn.await(() -> count(list) == 10);

        // back before the server answered the mark-read of an unread message; then all replies are in
        list.scrollToPosition(0);
        // The second row is opened and the screen left and resumed at once, before the mark-read
        // reply comes back.
        rows(list, R.id.text_remove_te_mess_title).get(1).findViewById(R.id.ll_remove_content).performClick();
        messages.pause().resume();
        // Both the mark-read reply and the reload must be handled: the header shows one fewer than
        // the first page's six, and every dialog shown has been closed.
        StandIn.await(() -> "您有5条消息未读".equals(text(messages.get(), R.id.text_header_message))
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(10, count(list));
    }

    @Test
    public void aReadOrDeleteTheServerRefusesLeavesTheListAsItWas() throws Exception {
        TeMessageActivity messages = messages();
        XRecyclerView list = messages.findViewById(R.id.xrc_message);
        List<String> before = titles(list);

        // Giving message 12 a newer updatetime than the list holds makes the server refuse the
        // read with its stale-data message.
        message("12").addProperty("updatetime", server.now());
        rows(list, R.id.text_remove_te_mess_title).get(1).findViewById(R.id.ll_remove_content).performClick();
        StandIn.await(() -> "消息已更新，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", message("12").get("readflag").getAsString());

        // Removed on the server only, so the list still shows it and the delete request fails.
        server.state.getAsJsonArray("messages").remove(message("13"));
        SlidingButtonView first = (SlidingButtonView) rows(list, R.id.text_remove_te_mess_title).get(0);
        drag(first, 600, 50, 100, 50);
        first.findViewById(R.id.btn_remove_delete).performClick();
        StandIn.await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));

        // After both refusals the list must keep its ten rows, their order and the unread count of
        // six.
        idle();
        assertEquals(10, count(list));
        assertEquals(before, titles(list));
        assertEquals("您有6条消息未读", text(messages, R.id.text_header_message));
    }

    @Test
    public void webActivityShowsThePageOfItsUrlWithThePageTitle() throws Exception {
        String url = server.url() + "page/notice.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The WebView is asked to load exactly the given URL.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals("正在加载...", text(web, R.id.text_test_title));
        // Robolectric's WebView draws nothing: the test fetches the page and reports its title as the engine would.
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // 7 is the length of "<title>", so the substring is the text between the two tags.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // Hands the title to the screen's chrome client, which shows it in place of the loading
        // text.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        assertEquals("平台公告", text(web, R.id.text_test_title));
    }
}
