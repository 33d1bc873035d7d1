/*
 * Robolectric tests that drive the car schedule, price, released-car detail, preview and full
 * add-and-publish screens against a StandInServer, checking both what the views show and what the
 * server stored in its `cars` state or received as requests. Before each test, setUp starts a
 * server and logs in as "1"; tearDown stops whichever server is current and clears the
 * `standin.today` property, which only the weekday test sets. The helpers `loaded`, `grid`,
 * `cell`, `state` and `tap` reach one day of the nested calendar: the outer list holds months
 * found by title, and each month's grid holds blank weekday cells before its days. `car` and
 * `status` read a car's record and one day's schedule status back from the server state.
 */
package com.dallenix.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.options.CarCalendarActivity;
import com.dallenix.merchant.ui.activitys.options.CarCalendarStatusActivity;
import com.dallenix.merchant.ui.activitys.options.CarConfigActivity;
import com.dallenix.merchant.ui.activitys.options.CarDescribeMoreActivity;
import com.dallenix.merchant.ui.activitys.options.CarDetailActivity;
import com.dallenix.merchant.ui.activitys.options.CarImageShowActivity;
import com.dallenix.merchant.ui.activitys.options.CarIntroActivity;
import com.dallenix.merchant.ui.activitys.options.CarOptionAddActivity;
import com.dallenix.merchant.ui.activitys.options.CarParameterActivity;
import com.dallenix.merchant.ui.activitys.options.CarPhotoActivity;
import com.dallenix.merchant.ui.activitys.options.CarPreviewActivity;
import com.dallenix.merchant.ui.activitys.options.CarPublishActivity;
import com.dallenix.merchant.ui.activitys.options.CarTypeActivity;
import com.dallenix.merchant.ui.activitys.options.PayResultActivity;
import com.dallenix.merchant.ui.activitys.options.PriceActivity;
import com.dallenix.merchant.ui.activitys.photo.ImageGriActivity;
import com.dallenix.standin.StandInServer;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car jobs, part 2: schedule and price, the released car's pages, the preview; one car from "+" to released. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CarScheduleJobsTest {

    /**
     * Replaced inside calendarGridsLineUpWithTheirWeekdays when the server is restarted, so
     * tearDown always stops the last one started.
     */
    private StandInServer server;
    private Context app;
    /**
     * Taken once per test instance; every calendar offset is counted from it, except in grid(),
     * which uses the `standin.today` property first when it is set.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Each test starts logged in as user "1", so the cars used below ("1001" to "1005") are
        // looked up under that login.
        StandIn.firstStartAndLogin(server, app, "1");
    }

    @After
    public void tearDown() {
        server.stop();
        // Without this, a date pinned by the weekday test would leak into later tests and shift
        // grid()'s month positions.
        System.clearProperty("standin.today");
    }

    @Test
    public void scheduleStepOpensTheChosenMonthsThenTheCalendar() throws Exception {
        // Car "1005" goes through the hub's date button, which leads to the months screen first.
        StandIn.hub(server, "1005").get().findViewById(R.id.btn_car_add_date_cont).performClick();
        Activity months = StandIn.open(CarCalendarStatusActivity.class);
        // Choice index 2 is expected to give the three-month label checked next, and the server is
        // expected to store "2" as initmonth.
        StandIn.choose(months, R.id.rela_cal_status_de, 2);
        assertEquals("未来3个月可预订", StandIn.text(months, R.id.text_cal_status_de));
        months.findViewById(R.id.btn_next).performClick();
        Activity calendar = StandIn.open(CarCalendarActivity.class);
        // Pressing next replaces the months screen instead of stacking the calendar on top of it.
        assertTrue(months.isFinishing());
        assertEquals("1/2", car("1005").get("isscheduleok").getAsString() + "/" + car("1005").get("initmonth").getAsString());
        RecyclerView days = loaded(calendar);
        // The booking window ends one day before today plus three months: that day is still open
        // ("1") and the day after it is closed ("5").
        assertEquals("1", state(cell(days, today)));
        assertEquals("1", state(cell(days, today.plusMonths(3).minusDays(1))));
        assertEquals("5", state(cell(days, today.plusMonths(3))));
    }

    @Test
    public void calendarTogglesOpenAndClosedDaysOnlyAndSendsTheChangedOnes() throws Exception {
        StandIn.hub(server, "1004").get().findViewById(R.id.btn_car_add_date_cont).performClick();
        RecyclerView days = loaded(StandIn.open(CarCalendarActivity.class));
        // Tapping today turns it from open to closed, so its cell later reads "5".
        tap(days, today);
        // After its single tap this day reads open ("1").
        tap(days, today.plusDays(40));
        // This day is booked, so the tap is ignored and the cell stays disabled.
        tap(days, today.plusDays(3));
        // Two taps on the same day toggle it closed and then open again, so it ends as it started.
        tap(days, today.plusDays(1));
        tap(days, today.plusDays(1));
        assertEquals("5/1/booked/1", state(cell(days, today)) + "/" + state(cell(days, today.plusDays(40))) + "/"
                + state(cell(days, today.plusDays(3))) + "/" + state(cell(days, today.plusDays(1))));
        // The calendar's next button sends the schedule and then opens the price screen.
        days.getRootView().findViewById(R.id.btn_sch_next).performClick();
        StandIn.next(PriceActivity.class);
        // Only the text before the first updatetime key is compared, so the check pins the first
        // entry of the sent list to today with status 5 and ignores the timestamps.
        assertEquals("[{\"workday\":\"" + today + "\",\"status\":5", server.received.get("m.store.car.schedule.reset").param("schedulelist").split(",\"updatetime")[0]);
        // On the server, the booked day keeps its stored status "2", while the toggled days hold
        // the values the screen showed.
        assertEquals("5/1/2/1", status("1004", today) + "/" + status("1004", today.plusDays(40)) + "/"
                + status("1004", today.plusDays(3)) + "/" + status("1004", today.plusDays(1)));
    }

    @Test
    public void priceComesFromTheServerAndConfirmingItOffersPublish() throws Exception {
        ActivityController<CarOptionAddActivity> hub = StandIn.hub(server, "1004");
        hub.get().findViewById(R.id.btn_car_add_date_cont).performClick();
        Activity calendar = StandIn.open(CarCalendarActivity.class);
        // No day is tapped, so the unchanged schedule goes straight on to the price screen.
        loaded(calendar).getRootView().findViewById(R.id.btn_sch_next).performClick();
        Activity price = StandIn.open(PriceActivity.class);
        // The calendar's next button is expected to be enabled again once the price screen is
        // open, so a second press is possible.
        assertTrue(calendar.findViewById(R.id.btn_sch_next).isEnabled());
        // The prices come from the server, so the test waits until the day price is filled in
        // before reading both fields.
        StandIn.await(() -> StandIn.text(price, R.id.text_price_day).startsWith("¥"));
        assertEquals("¥260.00/¥312.00", StandIn.text(price, R.id.text_price_day) + "/" + StandIn.text(price, R.id.text_car_price_special_day));
        price.findViewById(R.id.btn_next).performClick();
        // Confirming the price finishes the price screen and, as checked next, the calendar under
        // it too.
        StandIn.await(price::isFinishing);
        assertTrue(calendar.isFinishing());
        assertEquals("1", car("1004").get("ispriceok").getAsString());
        // Pausing and resuming the hub makes it refresh its current step; with price done it
        // should reach the title stub, which carries the publish offer.
        hub.pause().resume();
        StandIn.await(() -> StandIn.step(hub.get()) == R.id.viewStub_common_title);
    }

    @Test
    public void scheduleAsTheScreensShowItAfterInitializeAndReset() throws Exception {
        // Car "1003" is reached through the date row rather than the continue button.
        StandIn.hub(server, "1003").get().findViewById(R.id.line_add_date).performClick();
        Activity months = StandIn.open(CarCalendarStatusActivity.class);
        // Before anything is chosen, this car's stored setting shows the six-month label.
        assertEquals("未来6个月可预订", StandIn.text(months, R.id.text_cal_status_de));
        StandIn.choose(months, R.id.rela_cal_status_de, 1);
        months.findViewById(R.id.btn_next).performClick();
        RecyclerView days = loaded(StandIn.open(CarCalendarActivity.class));
        // Even with the one-month choice the calendar still spans six months: days past the first
        // month show closed ("5"), and the last day of the six-month range is closed as well.
        assertEquals("1/5/booked/5", state(cell(days, today)) + "/" + state(cell(days, today.plusMonths(1))) + "/"
                + state(cell(days, today.plusDays(5))) + "/" + state(cell(days, today.plusMonths(6).minusDays(1))));
        tap(days, today);
        // These two taps swap the window edge: today becomes closed and the first day after one
        // month becomes open.
        tap(days, today.plusMonths(1));
        days.getRootView().findViewById(R.id.btn_sch_next).performClick();
        StandIn.next(PriceActivity.class);
        // A fresh calendar built from only the carid shows what the server stored, proving the
        // reset was saved and not just kept in the old screen.
        days = loaded(Robolectric.buildActivity(CarCalendarActivity.class, new Intent().putExtra("carid", "1003")).setup().get());
        assertEquals("5/1/booked", state(cell(days, today)) + "/" + state(cell(days, today.plusMonths(1))) + "/" + state(cell(days, today.plusDays(5))));
    }

    @Test
    public void calendarGridsLineUpWithTheirWeekdays() throws Exception {
        Set<Integer> firstWeekdays = new TreeSet<>();
        for (String first : new String[]{"2026-06-12", "2027-01-10"}) {
            // Each start date needs its own server, so the one from setUp is stopped and a new one
            // is started after pinning `standin.today`.
            server.stop();
            System.setProperty("standin.today", first);
            server = StandIn.start();
            StandIn.firstStartAndLogin(server, app, "1");
            RecyclerView days = loaded(Robolectric.buildActivity(CarCalendarActivity.class, new Intent().putExtra("carid", "1004")).setup().get());
            LocalDate start = LocalDate.parse(first);
            for (LocalDate month = start.withDayOfMonth(1); month.isBefore(start.plusMonths(6)); month = month.plusMonths(1)) {
                RecyclerView grid = grid(days, month);
                // ISO weekday modulo 7 gives the grid's Sunday-first offset: Sunday (7) gives 0
                // blanks, Monday 1, and so on up to Saturday 6.
                int blanks = month.getDayOfWeek().getValue() % 7;
                // Two pinned starts cover fourteen months, enough for the final check that every
                // offset 0 to 6 occurs.
                firstWeekdays.add(blanks);
                for (int i = 0; i < blanks; i++) {
                    assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.text_item_day).getVisibility());
                }
                // Every day sits in its weekday's column, the days before the first one too ("01"...).
                int shown = Math.min(month.lengthOfMonth(), (int) (start.plusMonths(6).toEpochDay() - month.toEpochDay()));
                assertEquals(blanks + shown, grid.getAdapter().getItemCount());
                for (int day = 1; day <= shown; day++) {
                    // Day labels are zero-padded to two digits and sit right after the blanks.
                    assertEquals(month + " " + day, String.format("%02d", day), ((TextView) grid.getChildAt(blanks + day - 1).findViewById(R.id.text_item_day)).getText().toString());
                }
            }
        }
        // This fails if the pinned dates stop covering some first weekday, which would leave a
        // column offset untested.
        assertEquals("a month starting on each weekday", "[0, 1, 2, 3, 4, 5, 6]", firstWeekdays.toString());
    }

    @Test
    public void releasedCarShowsItsTwoPagesAndSavesEachTappedDay() throws Exception {
        MainActivity main = StandIn.carTab();
        // Row 6 of the car list is expected to be the released car "1001", whose detail screen
        // opens next.
        StandIn.row(main.findViewById(R.id.xrc_option_list), 6).performClick();
        ActivityController<CarDetailActivity> screen = StandIn.start(CarDetailActivity.class);
        CarDetailActivity detail = screen.get();
        View option = detail.findViewById(R.id.view_change_option);
        View date = detail.findViewById(R.id.view_change_date);
        ViewPager pages = detail.findViewById(R.id.viewPager_change_option_date);
        // The detail screen opens on the option page (index 0), with the date marker hidden.
        assertEquals("VISIBLE/GONE/0", visibility(option) + "/" + visibility(date) + "/" + pages.getCurrentItem());
        detail.findViewById(R.id.rela_change_date).performClick();
        // The date tab switches both the marker views and the pager.
        assertEquals("GONE/VISIBLE/1", visibility(option) + "/" + visibility(date) + "/" + pages.getCurrentItem());

        RecyclerView days = loaded(detail);
        tap(days, today);
        // On a released car each tap is saved at once, without a next button, so the test waits
        // for the server's status to change.
        StandIn.await(() -> "5".equals(status("1001", today)));
        StandIn.await(() -> ShadowToast.showedToast("修改成功！"));
        // Tapping the same day again reopens it, and that change is saved too.
        tap(days, today);
        StandIn.await(() -> "1".equals(status("1001", today)));

        detail.findViewById(R.id.rela_change_option).performClick();
        assertEquals("VISIBLE/GONE/0", visibility(option) + "/" + visibility(date) + "/" + pages.getCurrentItem());
        // This waits for the car-fetch request so that the intro row acts on loaded data.
        StandIn.await(() -> server.received.containsKey("m.store.car.get"));
        detail.findViewById(R.id.rela_into_detail).performClick();
        CarIntroActivity intro = StandIn.open(CarIntroActivity.class);
        ((EditText) intro.findViewById(R.id.edit_car_intro)).setText("新换了轮胎，车况更好。");
        intro.findViewById(R.id.btn_intro_into_next).performClick();
        StandIn.await(intro::isFinishing);
        // Resuming the detail screen is expected to reload the car, so the new intro text shows up
        // on the next click.
        screen.pause().resume();
        // Each click starts a new intent, which getNextStartedActivity takes off the queue;
        // clicking again until the loadInfo extra has the new text covers a reload that has not
        // finished yet.
        StandIn.await(() -> {
            detail.findViewById(R.id.rela_into_detail).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("loadInfo").contains("新换了轮胎");
        });
        detail.findViewById(R.id.line_into_review).performClick();
        StandIn.next(CarPreviewActivity.class);
        detail.findViewById(R.id.image_car_photo).performClick();
        StandIn.next(CarImageShowActivity.class);
    }

    @Test
    public void previewShowsTheCarAsCustomersSeeIt() throws Exception {
        // The hub's preview link for car "1003" opens the customer-facing page.
        StandIn.hub(server, "1003").get().findViewById(R.id.text_into_car_review).performClick();
        CarPreviewActivity preview = StandIn.open(CarPreviewActivity.class);
        // The preview fills in after its request returns, so the brand name is awaited before the
        // other fields are read.
        StandIn.await(() -> StandIn.text(preview, R.id.tv_brandnm).equals("大众"));
        assertEquals("朗逸/2023款 1.5L 自动舒适版/厂商指导价：12.09万/￥180每天", StandIn.text(preview, R.id.tv_seriesnm) + "/"
                + StandIn.text(preview, R.id.tv_typenm) + "/" + StandIn.text(preview, R.id.tv_leaseamt) + "/" + StandIn.text(preview, R.id.tv_refprice));
        assertEquals("浦东一号店/营业时间：09:00-18:00/上海市浦东新区张杨路100号/0", StandIn.text(preview, R.id.tv_storename) + "/"
                + StandIn.text(preview, R.id.tv_servicetime) + "/" + StandIn.text(preview, R.id.tv_address) + "/" + StandIn.text(preview, R.id.tv_stars));
        assertEquals("大众朗逸1.5L自动舒适版，省油好开。", StandIn.text(preview, R.id.tv_car_describe));

        Banner banner = preview.findViewById(R.id.banner_car_detail);
        // Banner keeps its click listener in a private field, so reflection is the only way to
        // check that the preview registered itself.
        Field listener = Banner.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertSame(preview, listener.get(banner));
        // The banner's first child is its ViewPager, and two pages means two photos were handed to
        // it.
        assertEquals(2, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        RecyclerView week = preview.findViewById(R.id.rv_cardetail_data);
        StandIn.await(() -> week.getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.plusDays(i);
            // ISO weekdays 6 and 7 are Saturday and Sunday, which are expected at the higher
            // price.
            boolean holiday = day.getDayOfWeek().getValue() >= 6;
            assertEquals(String.format("%02d ￥%s", day.getDayOfMonth(), holiday ? "216.0" : "180.0"),
                    ((TextView) week.getChildAt(i).findViewById(R.id.tv_days)).getText() + " " + ((TextView) week.getChildAt(i).findViewById(R.id.tv_price)).getText());
        }
        // The booked day is struck through; its row, recycled for today (open), is not.
        TextView booked = week.getChildAt(5).findViewById(R.id.tv_days);
        assertEquals(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG, booked.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        ((RecyclerView.Adapter) week.getAdapter()).onBindViewHolder(week.getChildViewHolder(week.getChildAt(5)), 0);
        assertEquals(0, booked.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        preview.findViewById(R.id.tv_show_config).performClick();
        Activity config = StandIn.open(CarConfigActivity.class);
        RecyclerView parameters = config.findViewById(R.id.xrc_config);
        // More than 8 children are awaited because the list also holds rows without a title, which
        // the loop skips.
        StandIn.await(() -> parameters.getChildCount() > 8);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < parameters.getChildCount(); i++) {
            TextView title = parameters.getChildAt(i).findViewById(R.id.text_config_title);
            // Rows without the title view are not parameter rows and add nothing to the compared
            // list.
            if (title != null) {
                rows.add(title.getText() + ":" + ((TextView) parameters.getChildAt(i).findViewById(R.id.text_config_des)).getText());
            }
        }
        assertEquals(Arrays.asList("颜色:银色", "座位数:5座", "排量:1.5L", "变速箱:自动", "驱动:前驱", "能源:汽油", "产地:国产", "车牌:沪A10003"), rows);
        preview.findViewById(R.id.tv_car_describe_more).performClick();
        StandIn.next(CarDescribeMoreActivity.class);
    }

    @Test
    public void oneCarGoesFromPlusToTheReleasedList() throws Exception {
        StandIn.carTab().findViewById(R.id.text_add_new).performClick();
        StandIn.open(CarOptionAddActivity.class).findViewById(R.id.btn_car_add_content_cont).performClick();
        Activity type = StandIn.open(CarTypeActivity.class);
        // Taking the first choice in brand, series and type in order; each choice may depend on
        // the one before.
        for (int row : new int[]{R.id.rela_select_brand, R.id.rela_select_series, R.id.rela_select_type}) {
            StandIn.choose(type, row, 0);
        }
        type.findViewById(R.id.btn_next).performClick();
        Activity parameters = StandIn.open(CarParameterActivity.class);
        ((EditText) parameters.findViewById(R.id.text_car_color)).setText("黑色");
        // Index 1 in each of the six parameter pickers gives the new car non-default values.
        for (int row : new int[]{R.id.rela_count_sete, R.id.rela_car_displacement, R.id.rela_spee_type, R.id.rela_car_drive, R.id.rela_car_eng, R.id.rela_car_doby}) {
            StandIn.choose(parameters, row, 1);
        }
        ((EditText) parameters.findViewById(R.id.text_car_licence)).setText("沪A88888");
        parameters.findViewById(R.id.btn_next).performClick();

        // Parameter next starts a new hub carrying the server-assigned carid, which is used below
        // to read the car back.
        ActivityController<CarOptionAddActivity> hub = StandIn.start(CarOptionAddActivity.class);
        String carid = hub.get().getIntent().getStringExtra("carid");
        // The hub is expected to move on to the photo step once the content step is saved.
        StandIn.await(() -> StandIn.step(hub.get()) == R.id.btn_car_add_photo_cont);
        hub.get().findViewById(R.id.btn_car_add_photo_cont).performClick();
        Activity add = StandIn.open(CarPhotoActivity.class);
        StandIn.gallery(1);
        add.findViewById(R.id.btn_photo_add).performClick();
        Intent pick = StandIn.next(ImageGriActivity.class);
        Activity picker = Robolectric.buildActivity(ImageGriActivity.class, pick).setup().get();
        RecyclerView cells = picker.findViewById(R.id.recycler_image_grid);
        // The grid is expected to show two cells, and the one at index 1 is picked.
        StandIn.await(() -> cells.getChildCount() == 2);
        cells.getChildAt(1).performClick();
        picker.findViewById(R.id.text_test_right).performClick();
        // The picker was built separately, so its result is handed to the photo screen by hand;
        // Robolectric does not deliver it between such activities.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity show = StandIn.open(CarImageShowActivity.class);
        RecyclerView grid = show.findViewById(R.id.swip_show);
        StandIn.await(() -> grid.getChildCount() == 1);
        show.findViewById(R.id.btn_into_next).performClick();
        Activity intro = StandIn.open(CarIntroActivity.class);
        ((EditText) intro.findViewById(R.id.edit_car_intro)).setText("新到的比亚迪汉，欢迎试驾。");
        intro.findViewById(R.id.btn_intro_into_next).performClick();
        StandIn.await(intro::isFinishing);

        // Resuming refreshes the hub; after the intro it should offer the date step.
        hub.pause().resume();
        StandIn.await(() -> StandIn.step(hub.get()) == R.id.btn_car_add_date_cont);
        hub.get().findViewById(R.id.btn_car_add_date_cont).performClick();
        Activity months = StandIn.open(CarCalendarStatusActivity.class);
        // Choice index 3 is expected to give this car a four-month window.
        StandIn.choose(months, R.id.rela_cal_status_de, 3);
        months.findViewById(R.id.btn_next).performClick();
        RecyclerView days = loaded(StandIn.open(CarCalendarActivity.class));
        // One tap closes the day two days from now; after publishing, its stored status is checked
        // to be "5".
        tap(days, today.plusDays(2));
        days.getRootView().findViewById(R.id.btn_sch_next).performClick();
        Activity price = StandIn.open(PriceActivity.class);
        // The price for this new car differs from car "1004", so the awaited text also shows that
        // it was fetched for the right car.
        StandIn.await(() -> StandIn.text(price, R.id.text_price_day).equals("¥380.00"));
        price.findViewById(R.id.btn_next).performClick();
        StandIn.await(price::isFinishing);

        hub.pause().resume();
        // With schedule and price done, the hub shows the title stub whose next button leads to
        // publishing.
        StandIn.await(() -> StandIn.step(hub.get()) == R.id.viewStub_common_title);
        hub.get().findViewById(R.id.btn_next).performClick();
        StandIn.open(CarPublishActivity.class).findViewById(R.id.btn_publish).performClick();
        assertEquals("发布成功", StandIn.text(StandIn.open(PayResultActivity.class), R.id.text_pay_result_status));
        assertEquals("5", status(carid, today.plusDays(2)));
        // Rows 6 to 8 of the refreshed list: the new car comes first with the released prefix,
        // ahead of the rows that were already there.
        assertEquals(Arrays.asList("已发布:比亚迪·汉/2024款 EV 610km", "特斯拉·Model 3/2024款 后轮驱动版", "比亚迪·汉/2024款 EV 610km"),
                StandIn.rows(StandIn.carTab().findViewById(R.id.xrc_option_list)).subList(6, 9));
        // The server marks the car released as well as listing it.
        assertEquals("1", car(carid).get("releaseflag").getAsString());
    }

    /** The calendar of the screen, once it shows the months the server sent. */
    private RecyclerView loaded(Activity screen) throws InterruptedException {
        // The month list can exist before the server's months arrive, so it waits until it has at
        // least one child.
        StandIn.await(() -> {
            RecyclerView days = screen.findViewById(R.id.calendar_time);
            return days != null && days.getChildCount() > 0;
        });
        return screen.findViewById(R.id.calendar_time);
    }

    /** The grid of the month (scrolled to), found by its title. */
    private RecyclerView grid(RecyclerView days, LocalDate date) {
        // The months start at the pinned `standin.today` when it is set, otherwise at today.
        LocalDate first = LocalDate.parse(System.getProperty("standin.today", today.toString()));
        // The list position is the month difference from the first month: a first month of 11 and
        // a date in month 2 of the next year gives 12 + 2 − 11 = 3.
        days.scrollToPosition((date.getYear() - first.getYear()) * 12 + date.getMonthValue() - first.getMonthValue());
        // Running the main looper lays out the scrolled-to month before its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Titles use a zero-padded month, so month 7 reads as "07" after the year.
        String title = String.format("%d年%02d月", date.getYear(), date.getMonthValue());
        for (int i = 0; i < days.getChildCount(); i++) {
            if (((TextView) days.getChildAt(i).findViewById(R.id.text_item_month)).getText().toString().equals(title)) {
                return days.getChildAt(i).findViewById(R.id.recy_item_day);
            }
        }
        // Reached when the scroll did not bring the month into view or the title format changed.
        throw new AssertionError("no month " + title);
    }

    /** The day's cell: behind the blank cells of the weekdays before the month's first day. */
    private View cell(RecyclerView days, LocalDate date) {
        // The index is the blanks plus the day minus 1: a month starting on Wednesday (ISO 3) puts
        // day 10 at index 3 + 9 = 12.
        return grid(days, date).getChildAt(date.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + date.getDayOfMonth() - 1);
    }

    /** What the cell shows: "1" open, "5" closed (with its mark), "booked" (not to be changed). */
    private static String state(View cell) {
        // The enabled check comes first, so a booked cell counts as booked whether or not its mark
        // is visible.
        return !cell.isEnabled() ? "booked" : cell.findViewById(R.id.image_item_day).getVisibility() == View.VISIBLE ? "5" : "1";
    }

    /** Taps the day as a finger does (a cell that is not enabled takes no tap). */
    private void tap(RecyclerView days, LocalDate date) {
        View cell = cell(days, date);
        // A down and an up at (5, 5) inside the cell go through the cell's touch handling like a
        // real tap, where a plain performClick would skip it.
        StandIn.touch(cell, MotionEvent.ACTION_DOWN, 5, 5);
        StandIn.touch(cell, MotionEvent.ACTION_UP, 5, 5);
        // Idling runs whatever the tap posted, such as a redraw or a save request, before the
        // caller checks the cell.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String visibility(View view) {
        // Any visibility other than VISIBLE or GONE (INVISIBLE) is printed as its number, so a
        // mismatch still shows up in the assertion.
        return view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : String.valueOf(view.getVisibility());
    }

    private JsonObject car(String carid) {
        // The car record is looked up by carid in the server's own `cars` state, not through the
        // app.
        return StandInServer.find(server.state.getAsJsonArray("cars"), "carid", carid);
    }

    private String status(String carid, LocalDate day) {
        // The schedule is keyed by LocalDate.toString(), the ISO yyyy-MM-dd form, and each day's
        // status is read back as a string such as "1", "2" or "5".
        return car(carid).getAsJsonObject("schedule").getAsJsonObject(day.toString()).get("status").getAsString();
    }
}
