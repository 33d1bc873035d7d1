/*
 * Opens each listed screen of the merchant app in Robolectric against the StandInServer and checks
 * that it lays out a view, collecting failures instead of stopping at the first. StandIn.start
 * launches the server and resets app state before any screen opens. Each open call builds an
 * Intent with the extras that screen reads, creates and resumes the activity, runs the main
 * looper's pending work and checks the content view. Failures go into one list, so the single
 * assertion at the end reports every broken screen together, each with its exception's cause
 * chain.
 */
package com.dallenix.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dallenix.merchant.face.FaceDetectExpActivity;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.PDFActivity;
import com.dallenix.merchant.ui.activitys.SplashActivity;
import com.dallenix.merchant.ui.activitys.WebActivity;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterPassActivity;
import com.dallenix.merchant.ui.activitys.login_register.RegisterVerActivity;
import com.dallenix.merchant.ui.activitys.options.*;
import com.dallenix.merchant.ui.activitys.order.AddedServiceActivity;
import com.dallenix.merchant.ui.activitys.order.BailStateActivity;
import com.dallenix.merchant.ui.activitys.order.CarImageActivity;
import com.dallenix.merchant.ui.activitys.order.CarSubsidiaryActivity;
import com.dallenix.merchant.ui.activitys.order.CheckCarListActivity;
import com.dallenix.merchant.ui.activitys.order.CommentActivity;
import com.dallenix.merchant.ui.activitys.order.EntryDetailActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.activitys.order.TestDrivePriceActivity;
import com.dallenix.merchant.ui.activitys.personal.*;
import com.dallenix.merchant.ui.activitys.photo.CarImagePostActivity;
import com.dallenix.merchant.ui.activitys.photo.ImageGriActivity;

import com.dallenix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens every activity of the manifest with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Canned reply in the server's shape (stat plus a data object) holding one order with one
     * detail line and empty lists; it is passed as a JSON string extra to the screens that parse
     * an order or its price detail.
     */
    private static final String ORDER = "{\"stat\":\"0\",\"data\":{\"status\":\"40\",\"orderdetaillist\":[{\"itemtype\":\"1\",\"itemname\":\"试驾费\",\"amount\":\"100.00\",\"payamount\":\"100.00\",\"stage\":\"2\"}],"
            + "\"materiallist\":[],\"commentlist\":[],\"ordercouponlist\":[],\"vipidno\":\"110101199001011234\",\"birthday\":\"19900101\",\"vipidvalidto\":\"20300101\",\"viplicensevalidto\":\"20300101\","
            + "\"totalbaseamount\":\"100.00\",\"reservedays\":\"1\",\"dayprice\":\"100\",\"coupondiscount\":\"0\"}}";
    /**
     * Canned car-list reply: data is an array with a single car that carries one material image,
     * given as the loadInfo string extra.
     */
    private static final String CAR = "{\"stat\":\"0\",\"data\":[{\"carid\":\"1\",\"initmonth\":\"1\",\"materiallist\":[{\"seqid\":\"1\",\"linkurl\":\"a.jpg\"}],"
            + "\"profile\":\"\",\"updatetime\":\"1\",\"price\":\"100\",\"ispriceok\":\"0\",\"isscheduleok\":\"0\"}]}";

    /**
     * One line per screen that threw or showed nothing; JUnit makes a new instance per test
     * method, so the list starts empty.
     */
    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyActivityOpensWithItsViews() throws Exception {
        // The server and reset app state must exist before the first screen opens, because screens
        // may send requests as they start.
        StandInServer server = StandIn.start();
        open(SplashActivity.class);
        open(MainActivity.class);
        open(WebActivity.class, "url", "about:blank");
        open(PDFActivity.class, "url", "http://127.0.0.1:9/a.pdf");
        open(FaceDetectExpActivity.class, "orderid", "1", "name", "张三", "number", "110101199001011234", "oldupdatetime", "1");
        open(LoginActivity.class);
        // Each of the three register screens is opened once for every tag value from 1 to 4,
        // twelve openings in all.
        for (int tag = 1; tag <= 4; tag++) {
            open(RegisterActivity.class, "tag", tag);
            open(new Intent().putExtra("tag", tag).putExtra("num", "13812345678"), RegisterVerActivity.class);
            open(new Intent().putExtra("tag", tag).putExtra("phone", "13812345678").putExtra("verifycode", "1234"), RegisterPassActivity.class);
        }
        open(CarCalendarActivity.class, "carid", "1");
        open(CarCalendarStatusActivity.class, "loadInfo", CAR);
        open(CarConfigActivity.class, "carInfo", "{\"data\":{\"carinfo\":[{\"paramlist\":[{\"title\":\"座位\",\"content\":\"5\"}]}]}}");
        open(CarCredentialActivity.class, "tag", 1, "pickupurl", "", "orderid", "1", "updatetime", "1");
        open(CarDescribeMoreActivity.class);
        open(CarDetailActivity.class, "title", "车", "carid", "1", "storeid", "1");
        open(new Intent().putExtra("loadInfo", CAR).putExtra("carid", "1").putExtra("images", ""), CarImageShowActivity.class);
        open(new Intent().putExtra("loadInfo", CAR).putExtra("carid", "1").putExtra("mode", 1), CarIntroActivity.class);
        open(new Intent().putExtra("status", 1).putExtra("carid", "1").putExtra("storeid", "1"), CarOptionAddActivity.class);
        open(CarParameterActivity.class, "loadInfo", CAR);
        open(CarPhotoActivity.class, "carid", "1");
        open(CarPreviewActivity.class, "carid", "1", "storeid", "1");
        open(CarPublishActivity.class, "loadInfo", CAR);
        open(CarTypeActivity.class, "progress", 1);
        open(PayResultActivity.class, "tag", 1);
        open(new Intent().putExtra("title", "封面").putExtra("carid", "1").putExtra("seqid", "1").putExtra("image", "a.jpg").putExtra("position", 0), PhotoSetActivity.class);
        // Two classes share the simple name PriceActivity, one under options and one under order,
        // so both are written with their package.
        open(com.dallenix.merchant.ui.activitys.options.PriceActivity.class, "carid", "1");
        open(AddedServiceActivity.class, "orderid", "1", "pickuptype", "1", "returntype", "1", "servicefee", "0");
        open(BailStateActivity.class, "bond1", "100", "bond2", "100", "bond1status", "1", "bond2status", "1");
        open(CarImageActivity.class, "orderid", "1");
        open(CarSubsidiaryActivity.class, "orderid", "1", "orderdetaillist", ORDER);
        open(CheckCarListActivity.class, "orderdetaillist", ORDER);
        open(CommentActivity.class, "carstars", "5", "drivestars", "4", "servicestars", "3", "content", "好", "buyflg", "1");
        open(EntryDetailActivity.class, "orderid", "1", "updatetime", "1");
        open(OrderDetailsActivity.class, "orderid", "1");
        open(new Intent().putExtra("priceDetail", ORDER).putExtra("pickuptype", "1").putExtra("returntype", "1").putExtra("mode", 1),
                com.dallenix.merchant.ui.activitys.order.PriceActivity.class);
        open(TestDrivePriceActivity.class, "brandnm", "品牌", "dayprice", "100", "reservedays", "2", "totalbaseamount", "200.00",
                "servicefee", "0", "totaldiscount", "0", "coupondiscount", "0", "pickuptype", "1");
        open(AboutActivity.class);
        open(DriverInfoModifyActivity.class, "dataBean", ORDER);
        open(ModifyPhoneActivity.class);
        open(PersonalModifyActivity.class, "title", "修改手机号码", "num", "13812345678");
        open(SettingActivity.class);
        open(SettingSystemActivity.class);
        open(ShopListActivity.class, "benStr", "{\"storelist\":[{\"storeid\":\"1\",\"storename\":\"一号店\"}]}");
        open(new Intent().putExtra("url", "a.jpg;b.jpg").putExtra("position", 0).putExtra("postMode", 1), ShowBigImageActivity.class);
        open(TeMessageActivity.class);
        open(CarImagePostActivity.class, "orderid", "1", "oldupdatetime", "1");
        open(ImageGriActivity.class);
        // This line is reached even when screens fail, because open catches everything they throw;
        // stopping the server before the assertion keeps a failed assertion from leaving it
        // running.
        server.stop();
        // An empty list joins to an empty string and passes; otherwise the message lists one
        // failing screen per line.
        assertEquals("", String.join("\n", failures));
    }

    /**
     * Extras come as key, value pairs with String keys and Integer or String values: ("tag", 1)
     * becomes an int extra and ("carid", "1") a String extra. Any other value type throws
     * ClassCastException here, outside the catch in the other overload.
     */
    private void open(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            // Integers go in as int extras because getIntExtra returns its default for a String
            // such as "1".
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        open(intent, type);
    }

    /**
     * Callers that need other extra types pass a prepared Intent; setup() runs create, start and
     * resume and makes the window visible.
     */
    private void open(Intent intent, Class<? extends Activity> type) {
        try {
            intent.setClass(RuntimeEnvironment.getApplication(), type);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work the screen posted during setup, so a crash there is caught and charged to
            // this screen rather than the next.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(type.getSimpleName() + " shows nothing", content.getChildCount() > 0);
        } catch (Throwable e) {
            StringBuilder trace = new StringBuilder(type.getSimpleName() + ": " + e);
            // Walks the cause chain, giving lines such as "LoginActivity:
            // java.lang.RuntimeException: x <- java.lang.NullPointerException".
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
                trace.append(" <- ").append(c);
            }
            failures.add(trace.toString());
        }
    }
}
