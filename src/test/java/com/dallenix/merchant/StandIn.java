package com.dallenix.merchant;

import android.content.Context;
import android.os.Looper;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.standin.StandInServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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
     * The app's first start, which downloads the base data the requests need, then a login of the
     * user as LoginActivity stores it, with the store it chooses (the user's first).
     */
    public static void firstStartAndLogin(StandInServer server, Context context, String userid) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> RequestParams.getRequestParams(context).containsKey("topcompanyid"));
        login(server, context, userid);
        String storeid = StandInServer.find(server.state.getAsJsonArray("users"), "userid", userid)
                .getAsJsonArray("storelist").get(0).getAsJsonObject().get("storeid").getAsString();
        SharedPreferencesUtils.saveString(context, "userInfo", "userStoreid", storeid);
    }
}
