package com.dallenix.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.options.CarOptionAddActivity;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.widget.wheelUtil.WheelView;
import com.dallenix.standin.StandInServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server with the app pointed at it, a login, and waiting for replies. */
public class StandIn {

    /** Starts a stand-in server from the seed, points the app at it and at the local broker. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/server/seed"),
                Files.createTempDirectory("upload").toFile()).start();
        System.setProperty("merchant.server", server.url());
        System.setProperty("merchant.mqtt", "tcp://127.0.0.1:1883");
        newProcess();
        return server;
    }

    /**
     * Forgets what a new app process would not have: the open database helper. A reply that comes
     * back after its test ended is only printed: left to Bugly's crash handler it would end the JVM.
     */
    public static void newProcess() throws Exception {
        RxJavaPlugins.setErrorHandler(e -> System.err.println("Late reply after its test: " + e));
        Field helper = DatabaseUtils.class.getDeclaredField("opeHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** Stores a login of the user as LoginActivity does. */
    public static void login(StandInServer server, Context context, String userid) {
        String[] session = server.session(userid);
        SharedPreferencesUtils.saveString(context, "userInfo", "tokenid", session[0]);
        SharedPreferencesUtils.saveString(context, "userInfo", "userId", session[1]);
        SharedPreferencesUtils.saveBoolean(context, "userInfo", "isLogin", true);
    }

    /** Runs the main looper until the condition holds (replies come on other threads), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The app's first start, which downloads the base data the requests need (its Home tab, logged
     * out, sends the user to LoginActivity), then a login of the user as LoginActivity stores it,
     * with the store it chooses (the user's first).
     */
    public static void firstStartAndLogin(StandInServer server, Context context, String userid) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> RequestParams.getRequestParams(context).containsKey("topcompanyid")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login(server, context, userid);
        String storeid = StandInServer.find(server.state.getAsJsonArray("users"), "userid", userid)
                .getAsJsonArray("storelist").get(0).getAsJsonObject().get("storeid").getAsString();
        SharedPreferencesUtils.saveString(context, "userInfo", "userStoreid", storeid);
    }

    /** The next activity the app started (from any context, waiting for it); it must be of the class. */
    public static Intent next(Class<? extends Activity> cls) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next activity the app started, as the system would: its controller. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls) throws InterruptedException {
        return Robolectric.buildActivity(cls, next(cls)).setup();
    }

    /** Starts the next activity the app started, as the system would. */
    public static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        return start(cls).get();
    }

    /** Turns the wheel of the dialog shown last to the item and confirms it. */
    public static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.quantum)).setCurrentItem(index);
        dialog.findViewById(R.id.dialog_util_confirm).performClick();
    }

    /** Sends the view one touch event at (x, y) in its own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The store's add-a-car screen for the car, once it showed the car's step. */
    public static ActivityController<CarOptionAddActivity> hub(StandInServer server, String carid) throws InterruptedException {
        server.received.remove("m.store.car.get");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOptionAddActivity.class)
                .putExtra("carid", carid).putExtra("storeid", "101").putExtra("status", -1);
        ActivityController<CarOptionAddActivity> hub = Robolectric.buildActivity(CarOptionAddActivity.class, intent).setup();
        await(() -> step(hub.get()) != 0);
        return hub;
    }

    /** The step the add-a-car screen offers: the id of its one visible continue (or publish) button, 0 before it drew one. */
    public static int step(Activity hub) {
        int shown = 0;
        int visible = 0;
        for (int id : new int[]{R.id.btn_car_add_content_cont, R.id.btn_car_add_photo_cont, R.id.btn_car_add_date_cont, R.id.viewStub_common_title}) {
            if (hub.findViewById(id).getVisibility() == View.VISIBLE) {
                shown = id;
                visible++;
            }
        }
        return visible == 1 ? shown : 0;
    }

    /** The phone's gallery holds that many new photos (small JPEGs), newest first. */
    public static void gallery(int count) throws Exception {
        File dir = Files.createTempDirectory("gallery").toFile();
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < count; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            Files.write(photo.toPath(), StandInServer.picture(photo.getName()));
            rows.addRow(new Object[]{photo.getPath()});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The main screen on its Car tab, once the tab shows the store's cars. */
    public static MainActivity carTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.line_bottom_car).performClick();
        await(() -> main.findViewById(R.id.xrc_option_list) != null && !rows(main.findViewById(R.id.xrc_option_list)).isEmpty());
        return main;
    }

    /** The car rows the Car tab shows: "header:title/type" (the header only where it shows). */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.text_opt_item_title) != null) {
                TextView header = row.findViewById(R.id.text_opt_item_status);
                rows.add((header.getVisibility() == View.VISIBLE ? header.getText() + ":" : "")
                        + ((TextView) row.findViewById(R.id.text_opt_item_title)).getText() + "/" + ((TextView) row.findViewById(R.id.text_opt_item_des)).getText());
            }
        }
        return rows;
    }

    /** Taps the row of the screen and picks the item from the wheel it opens. */
    public static void choose(Activity activity, int row, int item) {
        activity.findViewById(row).performClick();
        pick(item);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The Car tab's car row (the tappable part), counted from the top. */
    public static View row(RecyclerView list, int index) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.rela_add_list_into_push);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows.get(index);
    }
}
