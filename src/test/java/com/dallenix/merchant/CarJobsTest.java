/*
 * Exercises the car screens under Robolectric against a fresh StandInServer, with a login prepared
 * in setUp. Tests open screens through StandIn helpers and act on them with clicks and synthetic
 * touches. They check both the views and the server's JSON state, which some tests edit directly
 * to set up a case. The tall screen qualifier gives lists room for many rows at once. The private
 * helpers drive gestures on the paused main looper and read cars, photo order and field values
 * from the server state.
 */
package com.dallenix.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.options.CarCalendarActivity;
import com.dallenix.merchant.ui.activitys.options.CarCalendarStatusActivity;
import com.dallenix.merchant.ui.activitys.options.CarDetailActivity;
import com.dallenix.merchant.ui.activitys.options.CarImageShowActivity;
import com.dallenix.merchant.ui.activitys.options.CarIntroActivity;
import com.dallenix.merchant.ui.activitys.options.CarOptionAddActivity;
import com.dallenix.merchant.ui.activitys.options.CarParameterActivity;
import com.dallenix.merchant.ui.activitys.options.CarPhotoActivity;
import com.dallenix.merchant.ui.activitys.options.CarPublishActivity;
import com.dallenix.merchant.ui.activitys.options.CarTypeActivity;
import com.dallenix.merchant.ui.activitys.options.PayResultActivity;
import com.dallenix.merchant.ui.activitys.options.PhotoSetActivity;
import com.dallenix.merchant.ui.activitys.photo.ImageGriActivity;
import com.dallenix.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car jobs, part 1: the Car tab's list, adding a car step by step, and publishing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CarJobsTest {

    /**
     * Started fresh for each test and stopped in tearDown. Tests read its received requests and
     * both read and edit its state.
     */
    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Prepares the first start and a login with user id "1" through StandIn.
        StandIn.firstStartAndLogin(server, app, "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void carTabListsUnreleasedThenReleasedCarsAndOpensThem() throws Exception {
        // Opens the main screen on the Car tab.
        MainActivity main = StandIn.carTab();
        RecyclerView list = main.findViewById(R.id.xrc_option_list);
        // Each group's first row carries the group header before a colon: six unreleased cars,
        // then two released ones.
        assertEquals(Arrays.asList("待发布:大众·朗逸/2023款 1.5L 自动舒适版", "比亚迪·宋PLUS/2023款 DM-i 旗舰型",
                "比亚迪·汉/2024款 DM-i 冠军版", "大众·朗逸/2023款 1.5L 自动舒适版", "特斯拉·Model 3/2024款 后轮驱动版",
                "比亚迪·宋PLUS/2023款 DM-i 旗舰型", "已发布:比亚迪·汉/2024款 EV 610km", "特斯拉·Model 3/2024款 后轮驱动版"), StandIn.rows(list));
        // The no-car tip stays hidden while the list has rows.
        assertEquals(View.GONE, main.findViewById(R.id.text_pub_car_tip).getVisibility());
        // The cover of each row is the car's first photo, which the server serves.
        String cover = car("1001").getAsJsonArray("materiallist").get(0).getAsJsonObject().get("linkurl").getAsString();
        // The cover is fetched under service/upload/ and must come back as a JPEG.
        HttpURLConnection photo = (HttpURLConnection) new URL(server.url() + "service/upload/" + cover).openConnection();
        assertEquals(200, photo.getResponseCode());
        assertEquals("image/jpeg", photo.getContentType());

        StandIn.row(list, 0).performClick();
        Intent unreleased = StandIn.next(CarOptionAddActivity.class);
        // Row 0 is unreleased car 1003, which opens the add hub with status -1.
        assertEquals("1003", unreleased.getStringExtra("carid"));
        assertEquals(-1, unreleased.getIntExtra("status", 0));
        // Row 6 is the first released row and opens the detail screen with the car's title.
        StandIn.row(list, 6).performClick();
        Intent released = StandIn.next(CarDetailActivity.class);
        assertEquals("1001", released.getStringExtra("carid"));
        assertEquals("2024款 EV 610km", released.getStringExtra("title"));

        // Pulled down, the list shows what the server holds now: no car, and the tip.
        JsonArray cars = server.state.getAsJsonArray("cars");
        // Walks backwards, so removing a car does not shift the indexes still to be visited.
        for (int i = cars.size() - 1; i >= 0; i--) {
            if (cars.get(i).getAsJsonObject().get("storeid").getAsString().equals("101")) {
                cars.remove(i);
            }
        }
        // A downward drag of 590 px from the top triggers a refresh.
        StandIn.touch(list, MotionEvent.ACTION_DOWN, 100, 10);
        StandIn.touch(list, MotionEvent.ACTION_MOVE, 100, 200);
        StandIn.touch(list, MotionEvent.ACTION_MOVE, 100, 600);
        StandIn.touch(list, MotionEvent.ACTION_UP, 100, 600);
        StandIn.await(() -> StandIn.rows(list).isEmpty() && main.findViewById(R.id.text_pub_car_tip).getVisibility() == View.VISIBLE);

        // A pull with the server out of reach shows why and stops its spinner (the header at the top).
        server.stop();
        StandIn.touch(list, MotionEvent.ACTION_DOWN, 100, 10);
        StandIn.touch(list, MotionEvent.ACTION_MOVE, 100, 200);
        StandIn.touch(list, MotionEvent.ACTION_MOVE, 100, 600);
        StandIn.touch(list, MotionEvent.ACTION_UP, 100, 600);
        StandIn.await(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        // Position 0 is the refresh header, and height 0 shows it collapsed.
        assertEquals(0, list.getLayoutManager().findViewByPosition(0).getLayoutParams().height);
    }

    @Test
    public void longPressAsksBeforeDeletingACarAndOpensNothing() throws Exception {
        MainActivity main = StandIn.carTab();
        RecyclerView list = main.findViewById(R.id.xrc_option_list);
        // Row 1 is car 1004.
        longPress(StandIn.row(list, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此车源吗?", ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        // The long press must not also count as a click that opens the car.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dialog.findViewById(R.id.text_dialog_cancel).performClick();
        // Cancel closes the dialog and the car stays on the server.
        assertFalse(dialog.isShowing());
        assertNotNull(car("1004"));

        longPress(StandIn.row(list, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_define_go).performClick();
        // Confirming deletes the car on the server; the list reloads with seven rows and the next
        // car moves up.
        StandIn.await(() -> StandIn.rows(list).size() == 7);
        assertEquals("比亚迪·汉/2024款 DM-i 冠军版", StandIn.rows(list).get(1));
        assertNull(car("1004"));
    }

    @Test
    public void plusCreatesOneCarWithItsTypeAndParameters() throws Exception {
        MainActivity main = StandIn.carTab();
        // Count before adding, so the new car is found at this index.
        int cars = server.state.getAsJsonArray("cars").size();
        main.findViewById(R.id.text_add_new).performClick();
        CarOptionAddActivity hub = StandIn.open(CarOptionAddActivity.class);
        // A new car's hub offers the content step first.
        assertEquals(R.id.btn_car_add_content_cont, StandIn.step(hub));
        hub.findViewById(R.id.btn_car_add_content_cont).performClick();
        CarTypeActivity type = StandIn.open(CarTypeActivity.class);
        // Next stays disabled until brand, series and type are chosen.
        assertFalse(type.findViewById(R.id.btn_next).isEnabled());
        type.findViewById(R.id.rela_select_brand).performClick();
        // Picks item 2 of the brand chooser, then the first series and the first type.
        StandIn.pick(2);
        type.findViewById(R.id.rela_select_series).performClick();
        StandIn.pick(0);
        type.findViewById(R.id.rela_select_type).performClick();
        StandIn.pick(0);
        assertEquals("特斯拉", StandIn.text(type, R.id.text_select_brand));
        assertEquals("2024款 后轮驱动版", StandIn.text(type, R.id.text_select_type));
        type.findViewById(R.id.btn_next).performClick();
        // Goes straight back from the parameter screen.
        StandIn.open(CarParameterActivity.class).findViewById(R.id.image_test_back).performClick();
        // Back from the parameters and next again: the car made by the first next is saved again.
        type.findViewById(R.id.btn_next).performClick();
        CarParameterActivity parameters = StandIn.open(CarParameterActivity.class);
        // Only one car was added, although next was clicked twice.
        assertEquals(cars + 1, server.state.getAsJsonArray("cars").size());
        // The new car sits at the old count, the end of the array.
        JsonObject car = server.state.getAsJsonArray("cars").get(cars).getAsJsonObject();
        assertEquals("101", car.get("storeid").getAsString());
        // The chosen brand, series and type names reached the server.
        assertEquals("特斯拉 Model 3 2024款 后轮驱动版", car.get("brandnm").getAsString() + " " + car.get("seriesnm").getAsString() + " " + car.get("typenm").getAsString());

        ((EditText) parameters.findViewById(R.id.text_car_color)).setText("珍珠白");
        // choose picks the option at the given index for each parameter field.
        StandIn.choose(parameters, R.id.rela_count_sete, 2);
        StandIn.choose(parameters, R.id.rela_car_displacement, 5);
        StandIn.choose(parameters, R.id.rela_spee_type, 1);
        StandIn.choose(parameters, R.id.rela_car_drive, 1);
        StandIn.choose(parameters, R.id.rela_car_eng, 3);
        StandIn.choose(parameters, R.id.rela_car_doby, 1);
        ((EditText) parameters.findViewById(R.id.text_car_licence)).setText("沪A66666");
        parameters.findViewById(R.id.btn_next).performClick();
        CarOptionAddActivity next = StandIn.open(CarOptionAddActivity.class);
        // The new hub offers the photo step once it has reloaded.
        StandIn.await(() -> StandIn.step(next) == R.id.btn_car_add_photo_cont);
        // The typed and chosen values are read back from the server in this field order.
        assertEquals("珍珠白|5座|1.5L|自动|后驱|纯电动|进口|沪A66666", fields(car, "color", "param1", "param3", "param4", "param5", "param6", "param7", "plateno"));
        // Finishing the parameters closes the old hub, the type screen and the parameter screen
        // itself.
        assertTrue(hub.isFinishing() && type.isFinishing() && parameters.isFinishing());
    }

    @Test
    public void typeScreenOffersNoBrandOfGroupZeroAndRefusesAnEmptyList() throws Exception {
        // Only the first brand group is left; the type screen must not offer it, so its brand list
        // is empty.
        JsonArray groups = server.state.getAsJsonObject("basedata").getAsJsonArray("carbrands");
        while (groups.size() > 1) {
            groups.remove(1);
        }
        // A new topcompanyid plus a fresh main screen makes the app store the changed base data;
        // the await confirms that it arrived.
        server.state.getAsJsonObject("basedata").getAsJsonObject("config").addProperty("topcompanyid", "1002");
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.await(() -> "1002".equals(RequestParams.getRequestParams(app).get("topcompanyid")));
        Activity type = Robolectric.buildActivity(CarTypeActivity.class, new Intent().putExtra("progress", 1)).setup().get();
        type.findViewById(R.id.rela_select_brand).performClick();
        // An empty list gives a toast and opens no chooser dialog.
        assertTrue(ShadowToast.showedToast("暂无车型数据"));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void parameterScreenFinishesOnlyWithColourPlateSeatsGearboxAndDisplacement() throws Exception {
        // Opened directly with the extras this screen reads for car 1008.
        Activity parameters = Robolectric.buildActivity(CarParameterActivity.class,
                new Intent().putExtra("carid", "1008").putExtra("storeid", "101").putExtra("oldupdatetime", "1")).setup().get();
        View finish = parameters.findViewById(R.id.btn_next);
        ((EditText) parameters.findViewById(R.id.text_car_color)).setText("红色");
        StandIn.choose(parameters, R.id.rela_count_sete, 0);
        StandIn.choose(parameters, R.id.rela_spee_type, 0);
        StandIn.choose(parameters, R.id.rela_car_displacement, 0);
        // Colour, seats, gearbox and displacement are set, but without the plate the button stays
        // disabled.
        assertFalse(finish.isEnabled());
        ((EditText) parameters.findViewById(R.id.text_car_licence)).setText("沪A12345");
        assertTrue(finish.isEnabled());
        ((EditText) parameters.findViewById(R.id.text_car_color)).setText("");
        // Clearing the colour disables the button again, and retyping it enables it: the state
        // follows every edit.
        assertFalse(finish.isEnabled());
        ((EditText) parameters.findViewById(R.id.text_car_color)).setText("红色");
        assertTrue(finish.isEnabled());
    }

    @Test
    public void photosAreUploadedTogetherAndDraggedIntoOrder() throws Exception {
        // Car 1007 is at the photo step.
        ActivityController<CarOptionAddActivity> hub = StandIn.hub(server, "1007");
        hub.get().findViewById(R.id.btn_car_add_photo_cont).performClick();
        Activity add = StandIn.open(CarPhotoActivity.class);
        // Prepares three images for the picker.
        StandIn.gallery(3);
        add.findViewById(R.id.btn_photo_add).performClick();
        Intent pick = StandIn.next(ImageGriActivity.class);
        Activity picker = Robolectric.buildActivity(ImageGriActivity.class, pick).setup().get();
        RecyclerView cells = picker.findViewById(R.id.recycler_image_grid);
        // Four cells show for three images; the loop picks cells 1 to 3.
        StandIn.await(() -> cells.getChildCount() == 4);
        for (int i = 1; i <= 3; i++) {
            cells.getChildAt(i).performClick();
        }
        // The title's right button confirms. Nothing links separately built activities, so the
        // picker's result is passed back to the add screen by hand.
        picker.findViewById(R.id.text_test_right).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Activity show = StandIn.open(CarImageShowActivity.class);
        RecyclerView grid = show.findViewById(R.id.swip_show);
        StandIn.await(() -> grid.getChildCount() == 3);
        // The uploaded photos get seqids 1, 2 and 3 in the order they were picked.
        assertEquals("[1, 2, 3]", seqids("1007"));
        // All three went in one multipart request, as parts file0 to file2.
        assertEquals("multipart", "file0,file1,file2", String.join(",", server.received.get("m.store.car.multiupload").files.keySet()));
        // Drags the first cell 10 px past the bottom of the third, so that it lands last.
        drag(grid, grid.getChildAt(0), grid.getChildAt(2).getBottom() - grid.getChildAt(0).getBottom() + 10);
        show.findViewById(R.id.btn_into_next).performClick();
        StandIn.open(CarIntroActivity.class);
        // Saving the new order moves seqid 1 to the end.
        assertEquals("[2, 3, 1]", seqids("1007"));
        // Moving on to the description closes the photo-adding screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aPhotoBecomesTheCoverOrIsDeleted() throws Exception {
        // The hub's photo line opens the grid for car 1003, which has two photos.
        StandIn.hub(server, "1003").get().findViewById(R.id.line_add_photo).performClick();
        Activity show = StandIn.open(CarImageShowActivity.class);
        RecyclerView grid = show.findViewById(R.id.swip_show);
        StandIn.await(() -> grid.getChildCount() == 2);

        PhotoSetActivity set = tap(show, grid, 1);
        // The second photo's screen shows its place among the photos.
        assertEquals("第2张,共2张照片", StandIn.text(set, R.id.text_test_title));
        set.findViewById(R.id.btn_sort_photo).performClick();
        // Making it the cover moves it to the front.
        returned(show, set);
        assertEquals("[2, 1]", seqids("1003"));

        set = tap(show, grid, 1);
        // The photo now in second place is seqid 1.
        assertEquals("1", set.getIntent().getStringExtra("seqid"));
        set.findViewById(R.id.btn_delect_photo).performClick();
        returned(show, set);
        // Deleting leaves one photo, on the server and in the grid.
        assertEquals("[2]", seqids("1003"));
        StandIn.await(() -> grid.getChildCount() == 1);
    }

    @Test
    public void descriptionOfFiveCharactersLeadsToTheScheduleStep() throws Exception {
        ActivityController<CarOptionAddActivity> hub = StandIn.hub(server, "1006");
        hub.get().findViewById(R.id.btn_car_add_photo_cont).performClick();
        Activity show = StandIn.open(CarImageShowActivity.class);
        show.findViewById(R.id.btn_into_next).performClick();
        CarIntroActivity intro = StandIn.open(CarIntroActivity.class);
        EditText text = intro.findViewById(R.id.edit_car_intro);
        View next = intro.findViewById(R.id.btn_intro_into_next);
        text.setText("车况很好");
        // Four characters are too few; a fifth enables next.
        assertFalse(next.isEnabled());
        text.setText("车况很好。");
        assertTrue(next.isEnabled());
        next.performClick();
        StandIn.await(intro::isFinishing);
        assertEquals("车况很好。", car("1006").get("profile").getAsString());
        // Finishing the description also closes the photo grid.
        assertTrue(show.isFinishing());
        // Pausing and resuming reloads the hub, which then offers the schedule step.
        hub.pause().resume();
        StandIn.await(() -> StandIn.step(hub.get()) == R.id.btn_car_add_date_cont);
    }

    @Test
    public void feedbackModeSendsTheTextWithTheCustomersNumbers() throws Exception {
        // Mode 2 makes the description screen a feedback form, with the customer's numbers taken
        // from the extras.
        CarIntroActivity feedback = Robolectric.buildActivity(CarIntroActivity.class, new Intent(app, CarIntroActivity.class)
                .putExtra("mode", 2).putExtra("vipno", "V1001").putExtra("phone", "13900000002")).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_car_intro)).setText("空调制冷不太好。");
        feedback.findViewById(R.id.btn_intro_into_next).performClick();
        StandIn.await(feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // The stored feedback holds the user id, the platformid and source values, the customer's
        // numbers and the text.
        assertEquals("1|4|5|V1001|13900000002|空调制冷不太好。", fields(server.state.getAsJsonArray("feedbacks").get(0).getAsJsonObject(),
                "userid", "platformid", "source", "vipno", "phone", "content"));
    }

    @Test
    public void publishReleasesTheCarAndAFailedReleaseShowsTheFailurePage() throws Exception {
        CarOptionAddActivity hub = StandIn.hub(server, "1003").get();
        // For a car with every step done, step answers the title's id, and the title's next button
        // leads on.
        assertEquals(R.id.viewStub_common_title, StandIn.step(hub));
        hub.findViewById(R.id.btn_next).performClick();
        CarPublishActivity publish = StandIn.open(CarPublishActivity.class);
        // The publish screen shows price, name and type from the car's data.
        assertEquals("¥180.00|大众朗逸|2023款 1.5L 自动舒适版", StandIn.text(publish, R.id.text_publish_price) + "|"
                + StandIn.text(publish, R.id.text_publish_title) + "|" + StandIn.text(publish, R.id.text_publish_detail));

        // The server's ispriceok flag decides the release: 0 fails and leaves releaseflag at 0.
        car("1003").addProperty("ispriceok", "0");
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("发布失败", StandIn.text(StandIn.open(PayResultActivity.class), R.id.text_pay_result_status));
        assertEquals("0", car("1003").get("releaseflag").getAsString());

        car("1003").addProperty("ispriceok", "1");
        publish.findViewById(R.id.btn_publish).performClick();
        PayResultActivity result = StandIn.open(PayResultActivity.class);
        assertEquals("发布成功", StandIn.text(result, R.id.text_pay_result_status));
        // Confirming the success closes the hub, the publish screen and the result screen.
        result.findViewById(R.id.btn_pay_result_define).performClick();
        assertTrue(hub.isFinishing() && publish.isFinishing() && result.isFinishing());
        // The Car tab now lists car 1003 as the last released row.
        assertEquals(Arrays.asList("已发布:比亚迪·汉/2024款 EV 610km", "特斯拉·Model 3/2024款 后轮驱动版", "大众·朗逸/2023款 1.5L 自动舒适版"),
                StandIn.rows(StandIn.carTab().findViewById(R.id.xrc_option_list)).subList(5, 8));
    }

    @Test
    public void hubOffersTheStepTheServerHoldsAndReopensFinishedSteps() throws Exception {
        // Each row holds a car id, the step the hub must offer and the screen that step opens. Car
        // 9999 is not on the server and gets a new car's first step. The same step opens different
        // screens depending on the car's progress: the photo step opens the adding screen for 1007
        // and the grid for 1006, and the date step opens the status screen or the calendar.
        Object[][] steps = {
                {"9999", R.id.btn_car_add_content_cont, CarTypeActivity.class},
                {"1008", R.id.btn_car_add_content_cont, CarTypeActivity.class},
                {"1007", R.id.btn_car_add_photo_cont, CarPhotoActivity.class},
                {"1006", R.id.btn_car_add_photo_cont, CarImageShowActivity.class},
                {"1005", R.id.btn_car_add_date_cont, CarCalendarStatusActivity.class},
                {"1004", R.id.btn_car_add_date_cont, CarCalendarActivity.class},
                {"1003", R.id.viewStub_common_title, CarPublishActivity.class}};
        for (Object[] step : steps) {
            CarOptionAddActivity hub = StandIn.hub(server, (String) step[0]).get();
            assertEquals((String) step[0], step[1], StandIn.step(hub));
            // When every step is done, the title's next button is clicked instead.
            hub.findViewById((int) step[1] == R.id.viewStub_common_title ? R.id.btn_next : (int) step[1]).performClick();
            StandIn.next((Class<? extends Activity>) step[2]);
        }
        CarOptionAddActivity hub = StandIn.hub(server, "1003").get();
        // Each finished step's line reopens its screen; the type screen comes back filled in and
        // ready.
        hub.findViewById(R.id.line_add_brand).performClick();
        Activity type = StandIn.open(CarTypeActivity.class);
        assertEquals("大众|朗逸|2023款 1.5L 自动舒适版", StandIn.text(type, R.id.text_select_brand) + "|" + StandIn.text(type, R.id.text_select_series) + "|" + StandIn.text(type, R.id.text_select_type));
        assertTrue(type.findViewById(R.id.btn_next).isEnabled());
        hub.findViewById(R.id.line_add_photo).performClick();
        StandIn.next(CarImageShowActivity.class);
        hub.findViewById(R.id.line_add_date).performClick();
        StandIn.next(CarCalendarStatusActivity.class);

        type.findViewById(R.id.btn_next).performClick();
        Activity parameters = StandIn.open(CarParameterActivity.class);
        ((EditText) parameters.findViewById(R.id.text_car_color)).setText("白色");
        parameters.findViewById(R.id.btn_next).performClick();
        CarOptionAddActivity reopened = StandIn.open(CarOptionAddActivity.class);
        // Saving again with only the colour typed keeps the car's other parameters.
        assertEquals("白色|前驱|汽油|国产", fields(car("1003"), "color", "param5", "param6", "param7"));
        // The reopened hub returns to the publish state.
        StandIn.await(() -> StandIn.step(reopened) == R.id.viewStub_common_title);
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void longPress(View view) {
        StandIn.touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // One second is past the platform's long-press timeout, which runs while the looper idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.touch(view, MotionEvent.ACTION_UP, 10, 10);
        // Runs what the lift posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the grid cell and drags it down by dy pixels. */
    private static void drag(RecyclerView grid, View cell, int dy) {
        // Starts 20 px inside the cell so the touch lands on it.
        float x = cell.getLeft() + 20;
        float y = cell.getTop() + 20;
        StandIn.touch(grid, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Four evenly spaced moves, with idling after each, so the grid can react between them.
        // Example: dy 200 gives moves to +50, +100, +150 and +200.
        for (int k = 1; k <= 4; k++) {
            StandIn.touch(grid, MotionEvent.ACTION_MOVE, x, y + dy * k / 4);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandIn.touch(grid, MotionEvent.ACTION_UP, x, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's photo: the photo screen it opens. */
    private static PhotoSetActivity tap(Activity show, RecyclerView grid, int index) throws InterruptedException {
        // Lets a second of posted work run before the cell is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View cell = grid.getChildAt(index);
        StandIn.touch(grid, MotionEvent.ACTION_DOWN, cell.getLeft() + 20, cell.getTop() + 20);
        // Down and up with no time between them make a tap, not a long press.
        StandIn.touch(grid, MotionEvent.ACTION_UP, cell.getLeft() + 20, cell.getTop() + 20);
        return StandIn.open(PhotoSetActivity.class);
    }

    /** The photo screen closes after its request; its result reaches the grid, which reloads. */
    private void returned(Activity show, PhotoSetActivity set) throws InterruptedException {
        StandIn.await(set::isFinishing);
        // Forgets the last car request, so the wait below sees only the reload this result causes.
        server.received.remove("m.store.car.get");
        // Hands the photo screen's result to the grid screen by hand.
        shadowOf(show).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        StandIn.await(() -> server.received.containsKey("m.store.car.get"));
        // A short real pause lets the reply be posted before the looper runs it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject car(String carid) {
        // Reads the live server state, so it sees changes right after a request.
        return StandInServer.find(server.state.getAsJsonArray("cars"), "carid", carid);
    }

    private String seqids(String carid) {
        List<Integer> seqids = new ArrayList<>();
        // Array order is the photo order.
        for (JsonElement photo : car(carid).getAsJsonArray("materiallist")) {
            seqids.add(photo.getAsJsonObject().get("seqid").getAsInt());
        }
        return seqids.toString();
    }

    private static String fields(JsonObject car, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            // Throws if a field is missing from the object.
            values.add(car.get(name).getAsString());
        }
        return String.join("|", values);
    }
}
