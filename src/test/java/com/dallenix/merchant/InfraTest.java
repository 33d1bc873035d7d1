/*
 * Checks the app's request plumbing in Robolectric. One test checks that RequestParams builds its
 * parameters from base data kept in the database and from login values in shared preferences. The
 * other checks that AppPresenter posts a form and hands each reply to its AppView. A local
 * HttpServer answers every path with the text in reply and records the last request body. The
 * presenter test drives it through four replies via post(), which waits for a Recorder view to be
 * called.
 */
package com.dallenix.merchant;

import android.app.Activity;
import android.os.Looper;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.model.entity.DateSerializable;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.SplashActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfraTest {

    private HttpServer server;
    /**
     * Body of every answer; a test sets it before each post, and the server's thread reads it.
     */
    private String reply;
    /**
     * Last request body as UTF-8 text, written on the server's thread and checked after post()
     * returns.
     */
    private String lastBody;

    @Before
    public void setUp() throws Exception {
        StandIn.newProcess();
        // Port 0 lets the system pick a free port, which is read back into the base URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The presenter test expects its post to arrive at this server, so the base URL is given
        // through this property; tearDown clears it again.
        System.setProperty("merchant.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/platform/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("merchant.server");
    }

    @Test
    public void requestParamsCarryCompanyFromStoredBaseDataAndStoredToken() {
        Activity context = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gson parses the data object into maps, so this base data carries topcompanyid under
        // data.config.
        BaseModel<Object> baseData = new Gson().fromJson(
                "{\"stat\":\"0\",\"error\":\"\",\"data\":{\"config\":{\"topcompanyid\":\"C7\"}}}", BaseModel.class);
        DatabaseUtils.initHelper(RuntimeEnvironment.getApplication(), "baseDateMer.db");
        DateSerializable row = new DateSerializable();
        // The base data is stored as a serialized DateSerializable row, where RequestParams is
        // expected to find topcompanyid.
        row.setDate(new CommonUtil().getObjectStr(new Gson(), baseData));
        DatabaseUtils.getHelper().save(row);
        SharedPreferencesUtils.saveString(context, "userInfo", "tokenid", "tok");
        SharedPreferencesUtils.saveString(context, "userInfo", "userId", "u1");

        Map<String, String> params = RequestParams.getRequestParams(context);

        assertEquals("C7", params.get("topcompanyid"));
        assertEquals("tok", params.get("tokenid"));
        // The stored userId value comes back under the name tokenuserid.
        assertEquals("u1", params.get("tokenuserid"));
    }

    @Test
    public void presenterHandsRepliesToTheView() throws Exception {
        reply = "{\"stat\":\"0\",\"error\":\"\",\"data\":{\"updatetime\":\"9\"}}";
        Recorder view = post();
        // The body is form-encoded, so the single parameter reads a=1.
        assertEquals("a=1", lastBody);
        // With stat 0 the reply reaches onSuccess; its data is a Gson map, whose toString gives
        // {updatetime=9}.
        assertEquals("{updatetime=9}", String.valueOf(view.success.data));

        reply = "{\"stat\":\"5\",\"error\":\"请重新登录\"}";
        view = post();
        // A non-zero stat goes to showMsg with that stat and the reply's error, and onSuccess is
        // not called.
        assertNull(view.success);
        assertEquals("5 请重新登录", view.message);

        reply = "{\"error\":\"服务器繁忙\"}";
        view = post();
        assertNull(view.success);
        // Without a stat, the view gets state 201713 with the reply's error.
        assertEquals("201713 服务器繁忙", view.message);

        reply = "<html>not json</html>";
        view = post();
        assertNull(view.success);
        // A body that is not JSON also gets 201713, with an empty message.
        assertEquals("201713 ", view.message);
    }

    private Recorder post() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Recorder view = new Recorder();
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        new AppPresenter<>(activity, view).doPost(params, "service/base/api/m.test.php");
        // Polls up to 200 times at 20 ms, about four seconds, and idles the main looper so
        // callbacks posted to it run. It stops as soon as either callback has fired and returns
        // the view unchanged on timeout.
        for (int i = 0; i < 200 && view.success == null && view.message == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    /**
     * AppView that keeps the last success and the last message as "state message" for the asserts.
     */
    static class Recorder implements AppView {
        BaseModel success;
        String message;

        @Override
        public void onSuccess(BaseModel responseBean) {
            success = responseBean;
        }

        @Override
        public void showMsg(int state, String message) {
            this.message = state + " " + message;
        }
    }
}
