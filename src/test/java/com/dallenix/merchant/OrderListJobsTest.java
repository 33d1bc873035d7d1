/*
 * Drives the app's order screens end to end under Robolectric, against a StandInServer whose order
 * JSON a test can edit before a screen fetches it. setUp starts the server and logs in. Each test
 * then reaches a screen in one of two ways: from the home lists through OrderScreens, or by
 * building the activity from a hand-made Intent. Table-driven tests replay one screen once for
 * each row of inputs. Private helpers turn user gestures into MotionEvent sequences and call
 * idle() before views are read. Requests the server received are read back to check the paging
 * parameters the app sent.
 */
package com.dallenix.merchant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.model.entity.OrderListBeen;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.PDFActivity;
import com.dallenix.merchant.ui.activitys.order.AddedServiceActivity;
import com.dallenix.merchant.ui.activitys.order.BailStateActivity;
import com.dallenix.merchant.ui.activitys.order.CarImageActivity;
import com.dallenix.merchant.ui.activitys.order.CarSubsidiaryActivity;
import com.dallenix.merchant.ui.activitys.order.CheckCarListActivity;
import com.dallenix.merchant.ui.activitys.order.CommentActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.activitys.order.PriceActivity;
import com.dallenix.merchant.ui.activitys.order.TestDrivePriceActivity;
import com.dallenix.merchant.ui.activitys.personal.DriverInfoModifyActivity;
import com.dallenix.merchant.ui.activitys.personal.ShowBigImageActivity;
import com.dallenix.merchant.ui.adapter.OrderListAdapter;
import com.dallenix.merchant.ui.fragments.order.Doing_Order_Fragment;
import com.dallenix.merchant.ui.fragments.order.Finish_Order_Fragment;
import com.dallenix.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dallenix.merchant.OrderScreens.home;
import static com.dallenix.merchant.OrderScreens.idle;
import static com.dallenix.merchant.OrderScreens.item;
import static com.dallenix.merchant.OrderScreens.list;
import static com.dallenix.merchant.OrderScreens.loaded;
import static com.dallenix.merchant.OrderScreens.row;
import static com.dallenix.merchant.OrderScreens.rows;
import static com.dallenix.merchant.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the order lists, the order's details and its side screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    /**
     * Started fresh for every test and stopped in tearDown. Tests read its received requests and
     * edit its state to change what the app is served next.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Used to read the intents that views start and to resolve colour resources in color().
        app = RuntimeEnvironment.getApplication();
        // Runs before every test body, so no test drives the first-start or login screens itself.
        StandIn.firstStartAndLogin(server, app, "1");
    }

    @After
    public void tearDown() {
        // Runs after each test whatever its result, so one test's server never outlives it.
        server.stop();
    }

    /**
     * Covers the first page of the doing list, a switch to the finished tab and back, a tap on a
     * row that starts the details screen with that order's id, and the empty state after the
     * server's list is emptied.
     */
    @Test
    public void ordersHomeShowsBothListsAndOpensAnOrder() throws Exception {
        MainActivity main = home();
        XRecyclerView doing = list(main, Doing_Order_Fragment.class);
        // The first page holds 20 rows, the same count the paging test sees requested as showrows.
        assertEquals(20, rows(doing));
        View first = row(doing, 0);
        assertEquals("12月20 - 12月22日", text(first, R.id.tv_order_plan_pickup_return_time));
        assertEquals("比亚迪汉", text(first, R.id.tv_order_car_test_drive));
        assertEquals("2024款 EV 610km", text(first, R.id.tv_car_des));
        assertEquals("已接单", text(first, R.id.tv_order_car_test_drive_state));
        // The second row shows a different state text than the first, so each row binds its own
        // status.
        assertEquals("已备车", text(row(doing, 1), R.id.tv_order_car_test_drive_state));
        // item(doing, 0) is the refresh header (see the paging test), so item(doing, 1) is the
        // first order row; its empty-state view stays hidden while orders exist.
        assertEquals(View.GONE, item(doing, 1).findViewById(R.id.tv_no_order).getVisibility());

        // The finished tab moves the pager to page 1 and swaps the tab colours: the selected tab
        // gets back_01 and the other gets gray_88.
        main.findViewById(R.id.text_finish).performClick();
        ViewPager pager = main.findViewById(R.id.viewPager_order);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(color(R.color.back_01), ((TextView) main.findViewById(R.id.text_finish)).getCurrentTextColor());
        assertEquals(color(R.color.gray_88), ((TextView) main.findViewById(R.id.text_doing)).getCurrentTextColor());
        XRecyclerView finished = list(main, Finish_Order_Fragment.class);
        assertEquals("已验车", text(row(finished, 0), R.id.tv_order_car_test_drive_state));
        assertEquals("已取消", text(row(finished, 2), R.id.tv_order_car_test_drive_state));
        main.findViewById(R.id.text_doing).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The third row belongs to order 1003, and that id travels as the orderid extra.
        row(doing, 2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1003", open.getStringExtra("orderid"));

        // Emptying the server's orders only shows after the next fetch, hence the pull that
        // follows.
        server.state.add("orders", new JsonArray());
        pull(doing);
        StandIn.await(() -> rows(doing) == 0);
        // With zero rows, position 1 is the empty-state view, which is now visible.
        assertEquals(View.VISIBLE, item(doing, 1).findViewById(R.id.tv_no_order).getVisibility());
    }

    /**
     * The first request asks for 20 rows from offset 0. A push at the end asks from offset 20 and
     * gets 2 more, 22 in all. The next push asks from 22, gets nothing, and the footer shows the
     * end text. A pull from the top starts again at offset 0 with 20 rows.
     */
    @Test
    public void listsPageByRownoAndRefreshFromTheFirstRow() throws Exception {
        XRecyclerView doing = list(home(), Doing_Order_Fragment.class);
        // Each read of received below follows a gesture and sees that gesture's list request, so
        // it checks the newest paging parameters.
        StandInServer.Request first = server.received.get("m.store.order.list");
        assertEquals("0", first.param("prevrows"));
        assertEquals("20", first.param("showrows"));
        assertEquals("101", first.param("storeid"));

        scrollToEnd(doing);
        StandIn.await(() -> rows(doing) == 22);
        assertEquals("20", server.received.get("m.store.order.list").param("prevrows"));
        // Row index 21 is the last of the 22 rows and the second one that came from offset 20.
        assertEquals("已取车", text(row(doing, 21), R.id.tv_order_car_test_drive_state));

        scrollToEnd(doing);
        // The third fetch starts at 22, the count already shown. Its reply adds nothing, so the
        // count stays 22 and the footer shows the end-of-list text.
        StandIn.await(() -> "22".equals(server.received.get("m.store.order.list").param("prevrows")));
        StandIn.await(() -> "没有更多了".equals(footer(doing)));
        assertEquals(22, rows(doing));

        // pull() drags down starting at y 50, so the list is first put back at its first row.
        doing.scrollToPosition(0);
        idle();
        pull(doing);
        StandIn.await(() -> rows(doing) == 20);
        assertEquals("0", server.received.get("m.store.order.list").param("prevrows"));

        // A pull with the server out of reach shows why and stops its spinner (the header at the top).
        server.stop();
        pull(doing);
        StandIn.await(() -> "网络连接异常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A header height of 0 means the refresh header has collapsed back after the failed pull.
        assertEquals(0, item(doing, 0).getLayoutParams().height);
    }

    @Test
    public void orderDetailsShowTheOrderAndDialTheCustomer() throws Exception {
        // A whole base total, without a decimal point.
        order("1001").addProperty("totalbaseamount", "600");
        OrderDetailsActivity details = openFromHome(0);
        assertEquals("比亚迪汉", text(details, R.id.tv_order_detail_brandnm_seriesnm));
        assertEquals("2024款 EV 610km", text(details, R.id.tv_order_detail_style));
        assertEquals("客户信息：李明", text(details, R.id.tv_order_detail_membernm));
        assertEquals("订单号：TD202612151001", text(details, R.id.tv_order_detail_orderno));
        assertEquals("10:00", text(details, R.id.tv_order_detail_takecar_time));
        assertEquals("12月20日 周日", text(details, R.id.tv_order_detail_takecar_data));
        assertEquals("12月22日 周二", text(details, R.id.tv_order_detail_backcar_data));
        // With the base total set to 600, the cost shown is ￥550.00. That is the same 550 the
        // price screen shows as its total once the 50 service fee and the 100 coupon are applied.
        assertEquals("￥550.00", text(details, R.id.tv_order_detail_testdrivecost));
        assertEquals("1项", text(details, R.id.tv_order_detail_extra_service));
        assertEquals("订单状态:已接单", text(details, R.id.tv_order_detail_orderstate));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rela_btn_vis).getVisibility());
        assertEquals("备车", text(details, R.id.btn_car));
        assertEquals("无法备车", text(details, R.id.btn_no_car));
        // The banner view is a container whose first child is the ViewPager holding the pictures,
        // two pages here.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) details.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        details.findViewById(R.id.tv_order_detail_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000011", ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        // The dial intent starts only when the dialog is confirmed. Its tel: URI carries the same
        // number the dialog showed.
        dialog.findViewById(R.id.text_dialog_define_go).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());

        // The camera denied for good (no rationale to show) is not asked for again.
        ShadowActivity.PermissionsRequest camera = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        // A denial is fed back to the activity. assertSame then shows that no newer permission
        // request was recorded, so the activity did not ask again.
        details.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(camera, shadowOf(details).getLastRequestedPermission());
    }

    /**
     * Checks the customer's fields on the driver info screen, then taps each of the four document
     * images and follows it into the image viewer.
     */
    @Test
    public void driverInfoShowsTheCustomerAndOpensEachImage() throws Exception {
        OrderDetailsActivity details = openFromHome(0);
        details.findViewById(R.id.tv_order_detail_user_info).performClick();
        DriverInfoModifyActivity info = StandIn.open(DriverInfoModifyActivity.class);
        assertEquals("李明", text(info, R.id.driver_info_name));
        assertEquals("男", text(info, R.id.driver_info_gender));
        assertEquals("1990-03-15", text(info, R.id.driver_info_date));
        assertEquals("2035-03-15", text(info, R.id.driver_info_validity_of_a_certificate));
        assertEquals("2032-06-01", text(info, R.id.driving_licence_info_validity));
        assertEquals("310101199003151234", text(info, R.id.driver_info_ID_card_No));
        assertEquals("上海市浦东新区锦绣路88号", text(info, R.id.driver_address_info));
        assertEquals("自有", text(info, R.id.house_statue));

        JsonObject order = order("1001");
        // paths[i] and images[i] line up, and the order of both matches the order of the urls in
        // the viewer's list.
        String[] paths = {"vipidfront", "vipidback", "viplicense1", "viplicense2"};
        int[] images = {R.id.driver_info_id_front_image, R.id.driver_info_id_reverse_image,
                R.id.driver_licence_front_image, R.id.driver_licence_reverse_image};
        for (int i = 0; i < 4; i++) {
            info.findViewById(images[i]).performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            // Each tap passes all four urls joined by ";" plus the tapped index. So image i opens
            // a viewer on page i of the same four-page list.
            String[] urls = view.getStringExtra("url").split(";");
            assertEquals(4, urls.length);
            assertEquals(Constant.URL_IMAGE + order.get(paths[i]).getAsString(), urls[i]);
            assertEquals(i, view.getIntExtra("position", -1));
            // Swaps the app's image base for the server's upload path, so the same relative path
            // is fetched from the server. It must return a non-empty JPEG body.
            assertEquals("image/jpeg", served(urls[i].replace(Constant.URL_IMAGE, server.url() + "service/upload/")));
            // The viewer is built from the captured Intent, so its page count and starting page
            // come only from the url and position extras.
            ShowBigImageActivity viewer = Robolectric.buildActivity(ShowBigImageActivity.class, view).setup().get();
            ViewPager pages = viewer.findViewById(R.id.pager);
            assertEquals(4, pages.getAdapter().getCount());
            assertEquals(i, pages.getCurrentItem());
        }
    }

    /**
     * Follows the details screen into its extra services, deposit and price screens, and checks
     * that each shows the amounts the order carries.
     */
    @Test
    public void extraServicesDepositsAndPricesShowWhatTheOrderHolds() throws Exception {
        OrderDetailsActivity details = openFromHome(0);
        details.findViewById(R.id.ll_order_detail_extra_service).performClick();
        AddedServiceActivity services = StandIn.open(AddedServiceActivity.class);
        XRecyclerView serviceList = services.findViewById(R.id.xrc_add_service);
        // Three adapter positions: the refresh header at 0 and two services, the last being the
        // child seat at ¥50.00.
        StandIn.await(() -> serviceList.getAdapter().getItemCount() == 3);
        View seat = item(serviceList, 2);
        assertEquals("儿童安全座椅", text(seat, R.id.order_service_item_name));
        assertEquals("¥50.00", text(seat, R.id.order_service_item_price));
        assertEquals("试驾期间提供一个儿童安全座椅", text(seat, R.id.order_service_item_detail));
        assertEquals(View.GONE, services.findViewById(R.id.tv_no_date).getVisibility());

        details.findViewById(R.id.ll_check_car_che).performClick();
        BailStateActivity bail = StandIn.open(BailStateActivity.class);
        // Deposit amounts carry a space after the sign and a thousands separator, so 3000 reads "¥
        // 3,000.00".
        assertEquals("¥ 3,000.00", text(bail, R.id.tv_bzj));
        assertEquals("已支付", text(bail, R.id.tv_bzj_state));
        assertEquals("¥ 2,000.00", text(bail, R.id.tv_wzbzj));
        assertEquals("已支付", text(bail, R.id.tv_wzbzj_state));

        details.findViewById(R.id.ll_sjfy).performClick();
        PriceActivity price = StandIn.open(PriceActivity.class);
        XRecyclerView priceList = price.findViewById(R.id.xrc_car_price_detail);
        // The title joins brand, series and style with no spaces. The rows below give 600 for the
        // test drive, 50 for the service, 100 off by coupon and a total of 550, that is 600 + 50 −
        // 100.
        assertEquals("比亚迪汉2024款 EV 610km", text(item(priceList, 1), R.id.tv_car_price_title));
        assertEquals("试驾费", text(item(priceList, 2), R.id.tv_car_price_item_name));
        assertEquals("¥600.00", text(item(priceList, 2), R.id.tv_car_price_item));
        assertEquals("¥50.00", text(item(priceList, 3), R.id.tv_car_price_item));
        assertEquals("新客立减券", text(item(priceList, 4), R.id.text_car_detail_bottom_cash_name));
        assertEquals("¥100.00", text(item(priceList, 4), R.id.text_car_detail_bottom_cash));
        assertEquals("¥550.00", text(item(priceList, 5), R.id.text_car_price_all));
    }

    /**
     * Opens the progress screen of the first finished order and checks its timeline times, the
     * two-page contract, the pickup photos and the inspection fee list.
     */
    @Test
    public void orderProgressShowsItsStepsContractPhotosAndInspectionList() throws Exception {
        OrderDetailsActivity details = openFinishedFromHome(0);
        details.findViewById(R.id.ll_check_car_list).performClick();
        CarSubsidiaryActivity progress = StandIn.open(CarSubsidiaryActivity.class);
        // The return-list link text is filled in from the loaded order, so the wait is on it
        // before the times are read.
        StandIn.await(() -> "查看验车清单".equals(text(progress, R.id.text_subsid_return_list)));
        assertEquals("2026-11-15 09:05", text(progress, R.id.text_subsid_pay));
        assertEquals("2026-11-19 18:00", text(progress, R.id.text_subsid_define));
        assertEquals("2026-11-20 10:10", text(progress, R.id.text_subsid_pick));
        assertEquals("2026-11-22 10:05", text(progress, R.id.text_subsid_return));

        progress.findViewById(R.id.text_contract).performClick();
        PDFActivity contract = StandIn.open(PDFActivity.class);
        // The PDF pager is looked up again after the wait, because findViewById returns null until
        // it exists.
        StandIn.await(() -> contract.findViewById(R.id.pdfViewPager) != null);
        idle();
        ViewPager pages = contract.findViewById(R.id.pdfViewPager);
        assertEquals(2, pages.getAdapter().getCount());
        swipeLeft(pages);
        assertEquals(1, pages.getCurrentItem());
        // After the swipe, page 1's bitmap must hold drawn content, not a blank page of one
        // colour.
        assertTrue(inked(shownPage(pages)));

        progress.findViewById(R.id.text_subsid_pick_image).performClick();
        CarImageActivity photos = StandIn.open(CarImageActivity.class);
        XRecyclerView photoList = photos.findViewById(R.id.xrc_car_image);
        // Ten positions: the header at 0, a heading at 1 and eight photos at 2 to 9. Tapping
        // position 9 therefore gives 8 urls and position 9 − 2 = 7.
        StandIn.await(() -> photoList.getAdapter().getItemCount() == 10);
        assertEquals("取车照片", text(item(photoList, 1), R.id.text_head));
        assertEquals("左前方", text(item(photoList, 2), R.id.text_image));
        assertEquals("里程油量", text(item(photoList, 9), R.id.text_image));
        item(photoList, 9).findViewById(R.id.image_car).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(8, view.getStringExtra("url").split(";").length);
        assertEquals(7, view.getIntExtra("position", -1));
        ShowBigImageActivity viewer = Robolectric.buildActivity(ShowBigImageActivity.class, view).setup().get();
        assertEquals(7, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        progress.findViewById(R.id.text_subsid_return_list).performClick();
        CheckCarListActivity check = StandIn.open(CheckCarListActivity.class);
        XRecyclerView fees = check.findViewById(R.id.xrc_check_detail);
        // Three positions, with fees at 1 and 2. The ¥110.00 total against the ¥80.00 fuel fee
        // leaves ¥30.00 for the washing fee.
        assertEquals(3, fees.getAdapter().getItemCount());
        assertEquals("油费", text(item(fees, 1), R.id.tv_cost_genre));
        assertEquals("¥80.00", text(item(fees, 1), R.id.tv_cost_sum));
        assertEquals("洗车费", text(item(fees, 2), R.id.tv_cost_genre));
        assertEquals("¥110.00", text(check, R.id.tv_check_car_js_price));
    }

    @Test
    public void customerCommentShowsStarsAndText() throws Exception {
        OrderDetailsActivity details = openFinishedFromHome(0);
        // For a finished order with a comment, the main button opens the comment screen instead of
        // acting on the order.
        assertEquals("查看评价", text(details, R.id.btn_car));
        details.findViewById(R.id.btn_car).performClick();
        CommentActivity comment = StandIn.open(CommentActivity.class);
        // stars() reads the rating view's private field, so a delta of 0 checks half stars such as
        // 4.5 exactly.
        assertEquals(4.5f, stars(comment, R.id.star_evaluate_car_comm), 0);
        assertEquals(5f, stars(comment, R.id.star_dri_car_comm), 0);
        assertEquals(4f, stars(comment, R.id.star_ser_car_comm), 0);
        assertEquals("车况很好，店员讲解很耐心", text(comment, R.id.edit_inout_comm));
        // The comment text is shown but cannot be edited.
        assertFalse(comment.findViewById(R.id.edit_inout_comm).isEnabled());
        // The selected-circle drawable is checked by the resource id it was created from.
        assertEquals(R.drawable.circle_select, shadowOf(((android.widget.ImageView) comment.findViewById(R.id.image_car_buy_comm))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void testDrivePriceShowsItsSummaryFromItsExtras() {
        Intent intent = new Intent(app, TestDrivePriceActivity.class).putExtra("brandnm", "比亚迪").putExtra("seriesnm", "汉")
                .putExtra("typenm", "2024款 EV 610km").putExtra("pickuptype", "2").putExtra("dayprice", "300.00")
                .putExtra("reservedays", "2").putExtra("totalbaseamount", "600.00").putExtra("servicefee", "60.00")
                .putExtra("totaldiscount", "100.00").putExtra("coupondiscount", "100.00");
        // Built straight from the extras, with no server request involved. Worked total: 300 × 2
        // days = 600 base, plus 60 service, minus 100 coupon, gives 560.
        TestDrivePriceActivity price = Robolectric.buildActivity(TestDrivePriceActivity.class, intent).setup().get();
        assertEquals("试驾比亚迪汉2024款 EV 610km", text(price, R.id.tv_depict));
        assertEquals("¥ 300.00  X  2天", text(price, R.id.tv_prices_days));
        // The service cost line is visible in this case, with pickuptype "2" and servicefee 60.00.
        assertEquals(View.VISIBLE, price.findViewById(R.id.ll_service_cost).getVisibility());
        assertEquals("¥ 60.00", text(price, R.id.tv_service_price));
        assertEquals("-¥ 100.00", text(price, R.id.tv_sjq_price));
        assertEquals("¥ 560.00", text(price, R.id.tv_js_price));
    }

    /** Status groups of a row: state text, which step texts are dark and which bars are red. */
    @Test
    public void statusStripAndStateTextFollowTheStatusGroup() {
        // Each row holds a status code, the expected state text, the steps with dark labels and
        // the steps with red bars. The two step strings are equal in every row, so labels and bars
        // move together. For example, 55 gives "bc sj", so bc and sj are done while yc and wc are
        // not. Codes 10, 20, 21, 31, 40, 42 and 89 mark no step.
        Object[][] groups = {
                {40, "已接单", "", ""}, {42, "已取消", "", ""}, {89, "已取消", "", ""},
                {50, "已备车", "bc", "bc"}, {54, "已备车", "bc", "bc"},
                {55, "已取车", "bc sj", "bc sj"}, {62, "已取车", "bc sj", "bc sj"},
                {70, "已还车", "bc sj yc", "bc sj yc"}, {72, "已还车", "bc sj yc", "bc sj yc"},
                {80, "已验车", "bc sj yc wc", "bc sj yc wc"}, {81, "已验车", "bc sj yc wc", "bc sj yc wc"},
                {10, "已下单", "", ""}, {20, "待审核", "", ""}, {21, "已审核", "", ""}, {31, "已签约", "", ""}};
        // The bare Activity and RecyclerView only give the adapter a context and a parent to
        // inflate the row into; no list screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        for (Object[] group : groups) {
            List<OrderListBeen.DataBean.OrderlistBean> rows = new ArrayList<>();
            OrderListBeen.DataBean.OrderlistBean bean = new OrderListBeen.DataBean.OrderlistBean();
            bean.setPlanpickuptime("2026-12-20 10:00:00");
            bean.setPlanreturntime("2026-12-22 10:00:00");
            bean.setStatus((Integer) group[0]);
            rows.add(bean);
            // Each group gets a new adapter holding one bean, created and bound at position 0
            // directly, without layout.
            OrderListAdapter adapter = new OrderListAdapter(rows);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, 0);
            View row = holder.itemView;
            assertEquals("status " + group[0], group[1], text(row, R.id.tv_order_car_test_drive_state));
            String[] steps = {"bc", "sj", "yc", "wc"};
            int[] labels = {R.id.tv_bc, R.id.tv_sj, R.id.tv_yc, R.id.tv_wc};
            int[] bars = {R.id.tv_bc_line, R.id.tv_sj_line, R.id.tv_yc_line, R.id.tv_wc_line};
            for (int i = 0; i < 4; i++) {
                // contains() is a substring test on the step string, so "sj" is found within "bc
                // sj yc".
                boolean done = ((String) group[2]).contains(steps[i]);
                assertEquals("status " + group[0] + " " + steps[i], color(done ? R.color.back_01 : R.color.gray_C8),
                        ((TextView) row.findViewById(labels[i])).getCurrentTextColor());
                assertEquals("status " + group[0] + " " + steps[i] + " bar", color(done ? R.color.red_bf00 : R.color.gray_text_color),
                        ((android.graphics.drawable.ColorDrawable) row.findViewById(bars[i]).getBackground()).getColor());
            }
        }
    }

    /** The one action bar of the details screen, by status and pickup / return type. */
    @Test
    public void actionBarFollowsStatusAndPickupReturnType() throws Exception {
        // Each case holds a status, pickuptype, returntype and commentflag, then the expected
        // button text, or null when the bar is hidden. In the table, pickup type decides the bar
        // at 50 and 55, return type decides it at 60, 70 and 72, and at 80 the bar shows only with
        // commentflag "1".
        Object[][] cases = {
                {40, "2", "2", "0", "备车"}, {50, "1", "1", "0", "验证客户"}, {50, "2", "1", "0", null},
                {55, "1", "1", "0", "上传车辆照片"}, {55, "2", "1", "0", null}, {60, "1", "1", "0", "确认还车"},
                {60, "1", "2", "0", null}, {70, "1", "1", "0", "录入验车信息"}, {70, "1", "2", "0", null},
                {72, "1", "1", "0", "验车费用结清"}, {72, "1", "2", "0", null}, {80, "1", "1", "1", "查看评价"},
                {80, "1", "1", "0", null}, {42, "1", "1", "0", null}};
        JsonObject order = order("1001");
        for (Object[] c : cases) {
            // Order 1001 on the server is edited in place and a fresh details screen is built each
            // round, so every case is loaded with its own four fields.
            order.addProperty("status", (Integer) c[0]);
            order.addProperty("pickuptype", (String) c[1]);
            order.addProperty("returntype", (String) c[2]);
            order.addProperty("commentflag", (String) c[3]);
            OrderDetailsActivity details = details("1001");
            String name = "status " + c[0] + " pickup " + c[1] + " return " + c[2] + " comment " + c[3];
            if (c[4] == null) {
                assertEquals(name, View.GONE, details.findViewById(R.id.rela_btn_vis).getVisibility());
            } else {
                assertEquals(name, View.VISIBLE, details.findViewById(R.id.rela_btn_vis).getVisibility());
                assertEquals(name, c[4], text(details, R.id.btn_car));
                // The second button shows only at status 40, next to the first action.
                assertEquals(name, (Integer) c[0] == 40 ? View.VISIBLE : View.GONE, details.findViewById(R.id.btn_no_car).getVisibility());
            }
        }
    }

    /** The step of the progress screen comes from the last done node of the order's history. */
    @Test
    public void timelineStepFollowsTheOrdersHistory() throws Exception {
        // Each case lists the history node keys present, then the expected contract, pickup-photo
        // and return-photo link texts. The links appear once nodes 3, 5 and 7 are reached.
        String[][] cases = {
                {"1", "", "", ""}, {"1 3", "查看合同", "", ""}, {"1 3 4", "查看合同", "", ""},
                {"1 3 4 5", "查看合同", "查看取车照片", ""}, {"1 3 4 5 7", "查看合同", "查看取车照片", "查看还车照片"}};
        JsonObject order = order("1001");
        for (String[] c : cases) {
            JsonObject history = new JsonObject();
            for (String node : c[0].split(" ")) {
                // The day part of each time ends with the node's own number, so every node gets a
                // distinct time string.
                history.addProperty(node, "2026-12-1" + node + " 10:00");
            }
            // Replaces the whole history, so nodes from the previous case never carry over.
            order.add("history", history);
            CarSubsidiaryActivity progress = Robolectric.buildActivity(CarSubsidiaryActivity.class,
                    new Intent().putExtra("orderid", "1001").putExtra("orderdetaillist", "")).setup().get();
            StandIn.await(() -> text(progress, R.id.text_contract).equals(c[1]) && text(progress, R.id.text_subsid_pick_image).equals(c[2])
                    && text(progress, R.id.text_subsid_return_image).equals(c[3]));
            // The define time is shown only when node 4 is present, and it is the text built for
            // node 4.
            assertEquals(c[0], c[0].contains("4") ? "2026-12-14 10:00" : "", text(progress, R.id.text_subsid_define));
        }
    }

    /**
     * Opens the details of the order at that row of the doing list, going through the home screen.
     */
    private OrderDetailsActivity openFromHome(int index) throws Exception {
        return OrderScreens.openFromHome(Doing_Order_Fragment.class, index).get();
    }

    private OrderDetailsActivity openFinishedFromHome(int index) throws Exception {
        return OrderScreens.openFromHome(Finish_Order_Fragment.class, index).get();
    }

    /**
     * Builds the details screen straight from an Intent, skipping the lists, and passes it through
     * loaded() before returning.
     */
    private OrderDetailsActivity details(String orderid) throws Exception {
        return loaded(Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderid", orderid)).setup().get());
    }

    /**
     * Tests edit the returned object and then open a screen, relying on the next request serving
     * those edits.
     */
    private JsonObject order(String orderid) {
        return OrderScreens.order(server, orderid);
    }

    /** The content type the stand-in server serves the URL with. */
    private static String served(String url) throws Exception {
        // Reads the whole body before the content type is returned, and fails the test on an empty
        // body.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
            return connection.getContentType();
        }
    }

    private static String footer(XRecyclerView list) {
        // The footer is the adapter's last position. Scrolling there and calling idle() lays it
        // out; before that, findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    /** A user's pull down from the top of the list, released past the refresh height. */
    private static void pull(XRecyclerView list) {
        // From 50 to 800 in 40 px steps gives moves at 50, 90 … 770, 19 moves in all, then the
        // release at 800, 750 px below the start.
        drag(list, 50, 800);
    }

    /** A user's push up at the end of the list; the list comes to rest there. */
    private static void scrollToEnd(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // From 300 up to 20 gives moves at 300, 260 … 20, 8 moves, and a release at 20. The two
        // idle seconds let the load that follows finish before the list is read.
        drag(list, 300, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void drag(XRecyclerView list, int from, int to) {
        long time = SystemClock.uptimeMillis();
        // The sign of step sets the direction, and the loop test flips with it, so both downward
        // and upward drags stop once y passes to.
        int step = from < to ? 40 : -40;
        // x stays at 100 throughout, and each move is stamped 20 ms after the one before, so the
        // gesture has a steady speed.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int y = from; step > 0 ? y <= to : y >= to; y += step) {
            time += 20;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The release keeps the last move's time as down time and is stamped 20 ms later, at y =
        // to even when the last move fell short of it.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, to, 0));
        idle();
    }

    /** A user's swipe from right to left across the view. */
    private static void swipeLeft(View view) {
        // Down at 90% of the width, moves at 80% through 10%, release at 10%. That is a drag
        // across 80% of the view at its vertical middle.
        int y = view.getHeight() / 2;
        StandIn.touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y);
        for (int k = 1; k <= 8; k++) {
            StandIn.touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - 0.1f * k), y);
        }
        StandIn.touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y);
        idle();
    }

    /** The picture of the pager's current page. */
    private static Bitmap shownPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // Each ViewPager page is laid out at its index times the pager width, so the shown
            // page is the child whose left edge is currentItem × width. Page 1 of a 1080-wide
            // pager sits at left 1080. If no child matches, null is returned.
            if (page.getLeft() == pages.getCurrentItem() * pages.getWidth()) {
                return ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    /** Whether anything is drawn on the bitmap: a pixel that differs from its corner's. */
    private static boolean inked(Bitmap bitmap) {
        // Every pixel is compared with pixels[0], the top-left corner, so a bitmap of one colour
        // returns false.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel != pixels[0]) {
                return true;
            }
        }
        return false;
    }

    private static float stars(Activity activity, int id) throws Exception {
        // getDeclaredField finds only fields declared on the view's own class, not inherited ones.
        // setAccessible lets the private value be read.
        Field mark = activity.findViewById(id).getClass().getDeclaredField("starMark");
        mark.setAccessible(true);
        return mark.getFloat(activity.findViewById(id));
    }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor and ColorDrawable.getColor
     * return, so the two can be compared directly.
     */
    private int color(int id) {
        return app.getResources().getColor(id);
    }

}
