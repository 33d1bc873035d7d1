package com.dallenix.merchant;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.event.MessageIsLogin;
import com.dallenix.merchant.model.entity.NetInfo;
import com.dallenix.merchant.service.DallenixMqttService;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.widget.CommomDialog;
import com.dallenix.standin.StandInServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clearing received first matters: without it, a request from an earlier start would satisfy
     * the wait and the later containsKey checks.
     */
    private MainActivity startMain() throws InterruptedException {
        server.received.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> server.received.containsKey("m.basedata.check"));
        return main;
    }

    @Test
    public void baseDataIsDownloadedWhenItsMd5ChangesAndFoundAfterARestart() throws Exception {
        MainActivity closed = startMain();
        StandIn.await(() -> server.received.containsKey("m.basedata.get"));
        closed.finish();
        startMain();
        StandIn.await(() -> RequestParams.getRequestParams(app).containsKey("topcompanyid"));
        assertEquals("1001", RequestParams.getRequestParams(app).get("topcompanyid"));
        String md5 = SharedPreferencesUtils.getString(app, "baseData", "basedatamd5", "");
        // A 32-character value fits a hex MD5 of the base data.
        assertEquals(32, md5.length());

        // After a simulated new process and a login, the request parameters still carry the
        // downloaded topcompanyid and take tokenuserid from the login.
        StandIn.newProcess();
        StandIn.login(server, app, "1");
        Map<String, String> params = RequestParams.getRequestParams(app);
        assertEquals("1001", params.get("topcompanyid"));
        assertEquals("1", params.get("tokenuserid"));

        startMain();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the md5 unchanged, this start sent its check but no download request.
        assertFalse(server.received.containsKey("m.basedata.get"));

        // Changing the server's config makes its base data differ, so the next start must download
        // again and store a different md5.
        server.state.getAsJsonObject("basedata").getAsJsonObject("config").addProperty("topcompanyid", "1002");
        startMain();
        StandIn.await(() -> "1002".equals(RequestParams.getRequestParams(app).get("topcompanyid")));
        assertFalse(md5.equals(SharedPreferencesUtils.getString(app, "baseData", "basedatamd5", "")));
    }

    @Test
    public void updateIsOfferedOnlyForANewerShopVersion() throws Exception {
        startMain();
        StandIn.await(() -> server.received.containsKey("m.basedata.get"));
        assertNull(updateDialog());

        // With the seed's versions no update dialog appears; once the server reports
        // android-shop-version 1.0.1, the next start shows one.
        server.state.getAsJsonObject("versions").addProperty("android-shop-version", "1.0.1");
        startMain();
        StandIn.await(() -> updateDialog() != null);
    }

    /**
     * Searches every dialog shown so far for one still showing with the update title, and returns
     * null when none matches.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.text_dialog_title);
            if (dialog.isShowing() && title != null && "版本更新？".equals(title.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void compareVersionRules() {
        // Parts compare as numbers, and missing parts count as zero: 1.0.0 equals 1.0, 1.2 is
        // below 1.10 because 2 < 10, and 2 beats 1.9.9 on its first part.
        assertEquals(1, MainActivity.compareVersion("1.0.1", "1.0"));
        assertEquals(0, MainActivity.compareVersion("1.0.0", "1.0"));
        assertEquals(-1, MainActivity.compareVersion("1.2", "1.10"));
        assertEquals(1, MainActivity.compareVersion("2", "1.9.9"));
    }

    @Test
    public void pushMessageBecomesANotificationAndReachesMainActivity() throws Exception {
        StandIn.login(server, app, "1");
        MainActivity main = startMain();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DallenixMqttService.class.getName(), start.getComponent().getClassName());
        // The service is started from the exact Intent MainActivity sent, as the system would
        // start it.
        ServiceController<DallenixMqttService> service = Robolectric.buildService(DallenixMqttService.class, start).create().startCommand(0, 1);

        MqttClient publisher = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        byte[] payload = "{\"title\":\"新订单\",\"content\":\"您有一个新的试驾订单\"}".getBytes(StandardCharsets.UTF_8);
        // Publishing repeats, up to 50 times, until a notification is posted: the messages are QoS
        // 1 and not retained, so one sent before the service has subscribed is never delivered.
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            publisher.publish("topic.1", payload, 1, false);
            StandIn.await(() -> true);
            Thread.sleep(100);
        }
        publisher.disconnect();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertFalse(posted.isEmpty());
        // The notification text is the payload's content field, and the service logs the topic as
        // the prefix of its log message.
        assertEquals("您有一个新的试驾订单", shadowOf(posted.get(0)).getContentText().toString());
        StandIn.await(() -> !ShadowLog.getLogsForTag("收到消息").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("收到消息").get(0).msg.startsWith("topic.1:"));
        service.destroy();
    }

    @Test
    public void aLoggedInStartClosedAtOnceShowsNoNotificationPrompt() throws Exception {
        StandIn.login(server, app, "1");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The activity is created and destroyed at once with notifications disabled; after 3 s of
        // main-looper time no prompt dialog may have appeared.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof CommomDialog));
    }

    @Test
    public void loginMessageStartsPushWithoutARestart() throws Exception {
        MainActivity main = startMain();
        // A logged-out start starts no service; the login event alone starts it, checked right
        // after post with no looper idle in between.
        assertNull(shadowOf(main).getNextStartedService());
        EventBus.getDefault().post(new MessageIsLogin("1"));
        assertEquals(DallenixMqttService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Set by onNetInfo while this test is registered on the default EventBus.
     */
    private NetInfo netInfo;

    @Subscribe
    public void onNetInfo(NetInfo info) {
        netInfo = info;
    }

    @Test
    public void connectivityChangesArePosted() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registering only after setup and unregistering before destroy means only the event this
        // broadcast causes, delivered by idling the looper, is caught.
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        main.destroy();
        assertTrue(netInfo != null);
    }
}
