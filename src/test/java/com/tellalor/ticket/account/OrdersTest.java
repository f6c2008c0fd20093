/*
 * Exercises the order list and the order feedback list opened from the user tab. Train orders are
 * cut to the single order 7001, so the mixed list has a known content and order. The tests check
 * that each row opens the detail screen for its kind and that pull refresh and load-more change
 * the list. They also check that the filter screen's result reloads the list.
 */
package com.tellalor.ticket.account;

import com.alibaba.fastjson.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.OrderFeedbackListActivity;
import com.tellalor.ticket.module.approval.activity.ScreenOrderActivity;
import com.tellalor.ticket.module.hotel.activity.HotelOrderDetailActivity;
import com.tellalor.ticket.module.plane.activity.OrderDetailActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderDetailsOrderActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Logs in before building MainActivity, so the caller must call Backend.start first.
     */
    private static MainActivity userTab() {
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_user).performClick();
        Backend.settle();
        return main;
    }

    /**
     * Reads the order-kind label shown on a row.
     */
    private static String type(ListView list, int position) {
        return ((TextView) Rows.at(list, position).findViewById(R.id.tv_type)).getText().toString();
    }

    @Test
    public void allOrdersPageFilterAndOpenDetails() {
        TicketServer server = Backend.start();
        // Keeps only train order 7001 in the server table, before any screen loads.
        server.table("trainOrders").removeIf(order -> !"7001".equals(((JSONObject) order).getString("id")));
        MainActivity main = userTab();
        main.findViewById(R.id.rl_all_order).performClick();
        AllOrderListActivity all = Rows.follow(main, AllOrderListActivity.class);
        ListView list = all.findViewById(R.id.lv_allTrip);
        // The list holds one train, one hotel and one plane order, with the train order first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("火车票", type(list, 0));

        Rows.at(list, 0).findViewById(R.id.item).performClick();
        // A train row passes orderId as a String, while the plane row below passes it as a long,
        // 9001L.
        assertEquals("7001", shadowOf(all).getNextStartedActivity().getStringExtra("orderId"));
        Rows.at(list, 1).findViewById(R.id.item).performClick();
        assertTrue(Rows.follow(all, HotelOrderDetailActivity.class).getIntent().getStringExtra("url").contains("hotelOrderId=5001"));
        Rows.at(list, 2).findViewById(R.id.item).performClick();
        Intent flight = shadowOf(all).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), flight.getComponent().getClassName());
        assertEquals(9001L, flight.getLongExtra("orderId", 0));

        ViewGroup refresh = all.findViewById(R.id.refresh_view);
        server.table("planeOrders").clear();
        // With planeOrders cleared, a refresh drops the plane row, so 3 rows become 2. The
        // load-more pull that follows finds nothing further and shows a toast.
        Rows.pull(refresh, true);
        assertEquals(2, list.getAdapter().getCount());
        Rows.pull(refresh, false);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        all.findViewById(R.id.title_view_right).performClick();
        ScreenOrderActivity screen = Rows.follow(all, ScreenOrderActivity.class);
        Rows.pickDate(screen, R.id.tv_start_time, 2025, 6, 1);
        // An end date before the start date, 2025-01-01 against 2025-06-01, makes ll_sure refuse
        // with a toast and set no result.
        Rows.pickDate(screen, R.id.tv_end_time, 2025, 1, 1);
        screen.findViewById(R.id.ll_sure).performClick();
        assertEquals("预取返航时间要大于出发时间", ShadowToast.getTextOfLatestToast());
        Rows.pickDate(screen, R.id.tv_end_time, 2025, 6, 30);
        // With a valid range and btn_train chosen, ll_sure sets RESULT_OK. Replaying that result
        // reloads the list, which must then show zero rows and the no-data layout.
        screen.findViewById(R.id.btn_train).performClick();
        screen.findViewById(R.id.ll_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(all).receiveResult(shadowOf(all).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(screen).getResultIntent());
        Backend.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, all.findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void feedbackListAndPickAnOrderToComplainAbout() {
        // Uses the same cut of train orders as the test above.
        Backend.start().table("trainOrders").removeIf(order -> !"7001".equals(((JSONObject) order).getString("id")));
        MainActivity main = userTab();
        main.findViewById(R.id.rl_order_feedback).performClick();
        OrderFeedbackListActivity feedback = Rows.follow(main, OrderFeedbackListActivity.class);
        ListView list = feedback.findViewById(R.id.lv_order);
        assertEquals(1, list.getAdapter().getCount());
        Rows.at(list, 0).findViewById(R.id.tv_detail).performClick();
        String detail = Rows.follow(feedback, AnnexWebViewActivity.class).getIntent().getStringExtra("url");
        // The link carries the token and holds leaveCity percent-encoded through Uri.encode.
        assertTrue(detail, detail.startsWith("https://h5.travel.example/#/unusualDetail?token=") && detail.contains("leaveCity=" + Uri.encode("北京")));

        feedback.findViewById(R.id.iv_add).performClick();
        // iv_add reuses AllOrderListActivity as an order chooser. Choosing the train row must open
        // an unusualAdd page for orderType 1 and id 7001.
        AllOrderListActivity choose = Rows.follow(feedback, AllOrderListActivity.class);
        ListView orders = choose.findViewById(R.id.lv_allTrip);
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("火车票", type(orders, 0));
        Rows.at(orders, 0).findViewById(R.id.item).performClick();
        String add = Rows.follow(choose, AnnexWebViewActivity.class).getIntent().getStringExtra("url");
        assertTrue(add, add.contains("unusualAdd") && add.contains("orderType=1&id=7001"));
    }
}
