/*
 * Robolectric tests that drive the train order screens through their views against the
 * TicketServer that Backend starts: the order list, order details, refund, cancel, rebooking, and
 * requesting and paying a ticket change. Each test starts the backend before logging in. After
 * actions that send requests, tests call settle and idle the main looper before asserting. Checks
 * cover what the screen shows (texts, toasts, dialogs, the next started activity) and the server's
 * order records. Tests also edit those records beforehand to set up a state, such as a closed
 * order.
 */
package com.tellalor.ticket.train;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.train.activity.TrainBookingActivity;
import com.tellalor.ticket.module.train.activity.TrainChangeActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderChangeDetailsActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderDetailsOrderActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.tellalor.ticket.train.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric so activities, dialogs, toasts and the main looper are simulated on the
 * JVM, with the simulated clock advanced only where the test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderTest {

    /** The passenger row index of the order segment row segment on the details screen. */
    private static View member(TrainOrderDetailsOrderActivity details, int segment, int index) {
        // Walks two nested lists: the segment's row in the details screen's train_order_lv, then
        // the passenger row inside that segment's own train_order_details_lv. After a change has
        // been requested, segment 1 is the one whose passenger row carries the pay button.
        return row((ListView) row(details.findViewById(R.id.train_order_lv), segment).findViewById(R.id.train_order_details_lv), index);
    }

    /** A finger drag of dy pixels over a pull-to-refresh layout. */
    private static void pull(View layout, float dy) {
        View root = layout.getRootView();
        // Measures and lays out the whole window at 1080×1920 first, so getWidth and getHeight
        // below are non-zero and the drag starts in the middle of the layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves 10 ms apart spread the drag evenly. With dy 400, y grows by 50 per step and
        // ends 400 below the start. A negative dy drags upward, which the list test uses to load
        // more.
        for (int i = 1; i <= 8; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 8, 0));
        }
        // The release comes at t+100, after the last move at t+80, at the full distance dy.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // settle lets the backend answer the refresh or load-more request. The two-second idle
        // then runs any delayed main-looper work posted by the release, so the list and toasts are
        // current when the caller asserts.
        Backend.settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void changeTicketAndPayThePendingChangeOrder() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        order(server, 7001).put("worktripRequestId", 103);
        TrainOrderDetailsOrderActivity details = details("7001", 4, 0);
        click(member(details, 0, 0), R.id.item_train_order_details_member_change);
        TrainBookingActivity booking = book(follow(details, TrainChangeActivity.class), "G1");
        // Tapping next before a seat is picked gives only the 请选择座位 toast, so the seat has to be
        // chosen before the second tap.
        click(booking, R.id.btn_next);
        assertEquals("请选择座位", toast());
        seat(booking, "一等座");
        click(booking, R.id.btn_next);
        // Advances the main looper 16 simulated seconds before settling the backend. Delayed work
        // posted by the submit can run, and any request it sends is answered before the toast and
        // dialog are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        Backend.settle();
        assertEquals("改签申请中", toast());
        // The dialog compares the old seat 二等座 with the new 一等座 and asks ¥380.00. The same amount
        // shows later on the change details screen as 380.00, without the sign.
        assertEquals("二等座", text(dialog(), R.id.dialog_previous_train_seat));
        assertEquals("一等座", text(dialog(), R.id.dialog_present_train_seat));
        assertEquals("¥380.00", text(dialog(), R.id.dialog_the_price_to_be_paid));
        click(dialog(), R.id.dialog_choose_train_close);
        // The change is the last trainOrders record. It links back to 7001 through parentId and
        // starts at orderStatus 1.
        JSONObject change = server.table("trainOrders").getJSONObject(server.table("trainOrders").size() - 1);
        assertEquals("7001", change.getString("parentId"));
        assertEquals(1, change.getIntValue("orderStatus"));

        // Reopening details reloads the order. The original passenger now reads 改签中, and the new
        // segment shows a pay button.
        details = details("7001", 4, 0);
        assertEquals("改签中", text(member(details, 0, 0), R.id.item_train_order_details_member_type));
        assertEquals(View.VISIBLE, member(details, 1, 0).findViewById(R.id.item_train_order_details_member_pay).getVisibility());
        click(member(details, 1, 0), R.id.item_train_order_details_member_pay);
        TrainOrderChangeDetailsActivity pending = follow(details, TrainOrderChangeDetailsActivity.class);
        assertEquals("380.00", text(pending, R.id.train_order_change_details_order_amount));
        click(pending, R.id.train_order_change_details_order_pay);
        assertEquals("支付成功", toast());
        // Paying sends the user to the order list, moves the change record to orderStatus 4 and
        // sets the original passenger's orderDetailType to 12.
        assertEquals(TrainOrderActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, change.getIntValue("orderStatus"));
        assertEquals(12, order(server, 7001).getJSONArray("passengerInfo").getJSONObject(0).getIntValue("orderDetailType"));
    }

    @Test
    public void orderListAsksToLogInThenPagesRefreshesAndOpensDetails() {
        TicketServer server = Backend.start();
        ActivityController<TrainOrderActivity> controller = Robolectric.buildActivity(TrainOrderActivity.class).setup();
        TrainOrderActivity orders = controller.get();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.layout_no_login).getVisibility());
        click(orders, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        Backend.login("zhangwei");
        // Login happens outside the activity, so the list is expected to load only through this
        // pause and resume. settle then answers its request and hides the no-login layout.
        controller.pause().resume();
        Backend.settle();
        assertEquals(View.GONE, orders.findViewById(R.id.layout_no_login).getVisibility());
        ListView list = orders.findViewById(R.id.lv_allTrainOrder);
        // zhangwei has four orders, and the unpaid G2 order offers 立即支付.
        assertEquals(4, rows(list));
        View unpaid = row(list, R.id.tv_train_no, "G2");
        assertEquals("待支付", text(unpaid, R.id.tv_order_status));
        assertEquals("立即支付", text(unpaid, R.id.btn_positive));

        View refresh = orders.findViewById(R.id.refresh_view);
        // G2 is order 7002. Closing it only on the server, then pulling down, shows that the
        // refresh reloads from the server: the row changes from 待支付 to 已关闭.
        order(server, 7002).put("orderStatus", 6);
        pull(refresh, 400);
        assertEquals("已关闭", text(row(list, R.id.tv_train_no, "G2"), R.id.tv_order_status));
        // Pulling up asks for the next page, which has nothing, so only the 没有更多数据 toast is
        // expected.
        pull(refresh, -400);
        assertEquals("没有更多数据", toast());

        click(row(list, R.id.tv_train_no, "G2"), R.id.item);
        // Details is started for a result. Its intent carries orderId 7002, an orderType of 6 (the
        // status set above) and fromType 1.
        android.content.Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals(TrainOrderDetailsOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7002", open.getStringExtra("orderId"));
        assertEquals(6, open.getIntExtra("orderType", 0));
        assertEquals(1, open.getIntExtra("fromType", 0));
    }

    @Test
    public void orderDetailsRefundOnePassengerAndCancelAnUnpaidOrder() {
        // Starting and at once stopping the server makes every request fail. Loading shows 请求异常,
        // paying shows 支付失败, and confirming cancel only closes the dialog.
        Backend.start().stop();
        Backend.login("zhangwei");
        TrainOrderDetailsOrderActivity unloaded = details("7002", 1, 1);
        assertEquals("请求异常", toast());
        click(unloaded, R.id.train_order_details_order_pay);
        assertEquals("支付失败，稍后再试", toast());
        click(unloaded, R.id.train_order_details_order_cancel);
        click(dialog(), R.id.btn_dialog_positive);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The earlier server is stopped, so a new one is started and the user logs in again before
        // the working cases.
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        TrainOrderDetailsOrderActivity issued = details("7001", 4, 1);
        assertEquals("已出票", text(issued, R.id.train_order_title));
        // An issued ticket shows its pickup number, prefixed 取票号：, on the first segment row.
        assertTrue(text(row(issued.findViewById(R.id.train_order_lv), 0), R.id.train_order_details_number).startsWith("取票号："));
        assertEquals("张伟", text(member(issued, 0, 0), R.id.item_train_order_details_member_name));
        click(member(issued, 0, 0), R.id.item_train_order_details_member_refund);
        // The fee and the refund sum to ¥553.00, and the fee is exactly 5% of that sum: 27.65 +
        // 525.35 = 553.00.
        assertEquals("¥27.65", text(dialog(), R.id.dialog_estimated_handling_fee));
        assertEquals("¥525.35", text(dialog(), R.id.dialog_train_refund_price));
        click(dialog(), R.id.dialog_train_refund_confirm);
        assertEquals("退款成功", toast());
        // After the refund, details returns RESULT_OK to its caller, and the server marks 7001
        // with orderStatus 8.
        assertEquals(Activity.RESULT_OK, shadowOf(issued).getResultCode());
        assertEquals(8, order(server, 7001).getIntValue("orderStatus"));

        TrainOrderDetailsOrderActivity unpaid = details("7002", 1, 1);
        assertEquals("¥933.00", text(unpaid, R.id.train_order_details_order_amount));
        click(unpaid, R.id.train_order_details_order_cancel);
        click(dialog(), R.id.btn_dialog_positive);
        assertEquals("取消订单成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(unpaid).getResultCode());
        // Cancelling sets 7002 to orderStatus 6, the status that the list test shows as 已关闭.
        assertEquals(6, order(server, 7002).getIntValue("orderStatus"));

        // The same order opened with 5 in place of 4 shows a rebooking link at the end of a text.
        // The test finds the ClickableSpan in that text and calls its onClick, which opens the
        // search screen.
        TrainOrderDetailsOrderActivity failed = details("7001", 5, 1);
        android.widget.TextView rebook = failed.findViewById(R.id.train_order_re_booking);
        assertTrue(rebook.getText().toString().endsWith("【重新订票】"));
        android.text.Spanned link = (android.text.Spanned) rebook.getText();
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(rebook);
        assertEquals("com.tellalor.ticket.module.train.activity.TrainSearchTravelActivity",
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
