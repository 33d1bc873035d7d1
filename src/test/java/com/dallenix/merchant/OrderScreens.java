package com.dallenix.merchant;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallenix.merchant.ui.activitys.MainActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.fragments.order.Doing_Order_Fragment;
import com.dallenix.merchant.ui.fragments.order.Finish_Order_Fragment;
import com.dallenix.standin.StandInServer;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order tests: the Home tab's lists, the screens they open, and waiting for replies. */
final class OrderScreens {

    private static final AtomicInteger PENDING = new AtomicInteger();

    private OrderScreens() {
    }

    /** Counts the app's requests and replies on their way (RxJava tasks), for settle(). */
    static void trackReplies() {
        PENDING.set(0);
        RxJavaPlugins.setScheduleHandler(task -> {
            PENDING.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            };
        });
    }

    static void stopTracking() {
        RxJavaPlugins.setScheduleHandler(null);
    }

    /** Runs the main looper until every request sent has been answered and its reply shown. */
    static void settle() throws InterruptedException {
        StandIn.await(() -> PENDING.get() == 0);
    }

    /** The Home tab of a new start of the app, with both lists loaded. */
    static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> list(main, Doing_Order_Fragment.class) != null && rows(list(main, Doing_Order_Fragment.class)) > 0
                && rows(list(main, Finish_Order_Fragment.class)) > 0);
        return main;
    }

    /** The details of the order at the index of a list of the Home tab, opened with a tap on its row. */
    static ActivityController<OrderDetailsActivity> openFromHome(Class<? extends Fragment> page, int index) throws InterruptedException {
        MainActivity main = home();
        if (page == Finish_Order_Fragment.class) {
            main.findViewById(R.id.text_finish).performClick();
        }
        row(list(main, page), index).performClick();
        ActivityController<OrderDetailsActivity> details = StandIn.start(OrderDetailsActivity.class);
        loaded(details.get());
        return details;
    }

    static OrderDetailsActivity loaded(OrderDetailsActivity details) throws InterruptedException {
        StandIn.await(() -> StandIn.text(details, R.id.tv_order_detail_orderstate).startsWith("订单状态:"));
        return details;
    }

    static JsonObject order(StandInServer server, String orderid) {
        return StandInServer.find(server.state.getAsJsonArray("orders"), "orderid", orderid);
    }

    static XRecyclerView list(MainActivity main, Class<? extends Fragment> page) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_main);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.xrl_order_list);
            }
        }
        return null;
    }

    /** Order rows in the list: all but the refresh header, the no-order header and the footer. */
    static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 3;
    }

    static View row(XRecyclerView list, int index) {
        return item(list, index + 2).findViewById(R.id.ll_odder_list);
    }

    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
