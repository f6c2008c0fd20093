/*
 * Covers what a user does with existing flight orders. It drives the order list's pay, cancel,
 * refund and change buttons, the order detail screen, a two-passenger refund, and a three-step
 * ticket change followed by paying the difference. Orders are created straight through the backend
 * with Screens.order or Screens.post, so taps drive only the screens under test. confirm answers
 * the shared confirmation dialog and waits for the backend. Each test clears the plane order table
 * first, so the row indexes it reads refer only to its own orders.
 */
package com.tellalor.ticket.plane;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.plane.activity.ChangeTicketActivity;
import com.tellalor.ticket.module.plane.activity.ChangeTicketDetailActivity;
import com.tellalor.ticket.module.plane.activity.GoPlaneTicketListActivity;
import com.tellalor.ticket.module.plane.activity.OrderDetailActivity;
import com.tellalor.ticket.module.plane.activity.PlaneOrderListActivity;
import com.tellalor.ticket.module.plane.activity.PolicyNoteActivity;
import com.tellalor.ticket.module.plane.activity.UnsubscribeTicketActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.tellalor.ticket.plane.FlightBookingTest.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest {

    /**
     * Taps the positive button of the most recent dialog, then lets the backend calls it triggers
     * finish before the caller asserts.
     */
    static void confirm() {
        Screens.dialog().findViewById(com.lorletec.ddbase.R.id.btn_dialog_positive).performClick();
        Backend.settle();
    }

    @Test
    public void orderListPayCancelRefundChangeAndDetail() {
        TicketServer server = Backend.start();
        server.table("planeOrders").clear(); // the flight tests count their own orders
        PlaneOrderListActivity list = Screens.open(PlaneOrderListActivity.class, new Intent().putExtra("bookType", 1));
        // While logged out, the list shows its login prompt, and that prompt's button opens the
        // login screen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_no_login).getVisibility());
        list.findViewById(R.id.btn_login).performClick();
        Screens.started(list, LoginActivity.class);

        Backend.login("zhangwei");
        // Passenger 11 gets an issued, paid order and passenger 12 an unpaid one, both three days
        // out.
        long issued = Screens.order(server, seat("CA1501", 3, "Y"), true, 11);
        long unpaid = Screens.order(server, seat("MU5102", 3, "Y"), false, 12);
        list = Screens.open(PlaneOrderListActivity.class, new Intent().putExtra("bookType", 1));
        ViewGroup rows = list.findViewById(R.id.lv_allTrip);
        // The order created last is listed first. So row 0 is the unpaid order awaiting payment,
        // and row 1 is the issued one, whose positive button offers a refund.
        assertEquals(2, Screens.count(rows));
        assertEquals("待支付", Screens.text(Screens.row(rows, 0), R.id.tv_status));
        assertEquals("退票", Screens.text(Screens.row(rows, 1), R.id.btn_positive));

        // On the unpaid row, the positive button opens the payment popup showing 800, which is
        // then closed without paying.
        Screens.row(rows, 0).findViewById(R.id.btn_positive).performClick();
        assertEquals("¥800", Screens.text(Screens.popup(), R.id.tv_total_price));
        Screens.popup().findViewById(R.id.iv_close).performClick();
        // On the issued row, the positive button opens the refund screen and the negative button
        // the change screen, each given the issued order's id once the backend has answered.
        Screens.row(rows, 1).findViewById(R.id.btn_positive).performClick();
        Backend.settle();
        assertEquals(issued, Screens.started(list, UnsubscribeTicketActivity.class).getLongExtra("orderId", 0));
        Screens.row(rows, 1).findViewById(R.id.btn_negative).performClick();
        Backend.settle();
        assertEquals(issued, Screens.started(list, ChangeTicketActivity.class).getLongExtra("orderId", 0));
        // The negative button on the unpaid row cancels it after the confirmation dialog, and that
        // row then shows as cancelled.
        Screens.row(rows, 0).findViewById(R.id.btn_negative).performClick();
        confirm();
        assertEquals("已取消", Screens.text(Screens.row(list.findViewById(R.id.lv_allTrip), 0), R.id.tv_status));

        // Opening the issued order shows its issued status and its function buttons. Through the
        // explain entry it also shows the change-rule text of the fare rules screen.
        Screens.row(list.findViewById(R.id.lv_allTrip), 1).findViewById(R.id.item).performClick();
        OrderDetailActivity detail = Screens.follow(list, OrderDetailActivity.class);
        assertEquals("已出票", Screens.text(detail, R.id.tv_order_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.functionLayout).getVisibility());
        detail.findViewById(R.id.explainLayout).performClick();
        assertEquals("不得签转", Screens.text(Screens.follow(detail, PolicyNoteActivity.class), R.id.tv_modify));

        // A fresh unpaid order for the same seat and passenger gets a new id. Its detail, opened
        // with status 1, shows amount 800 and offers payment before it is cancelled.
        long again = Screens.order(server, seat("MU5102", 3, "Y"), false, 12);
        detail = Screens.open(OrderDetailActivity.class, new Intent().putExtra("orderId", again).putExtra("status", 1).putExtra("bookType", 1));
        assertEquals("800", Screens.text(detail, R.id.tv_amount));
        detail.findViewById(R.id.btn_payment).performClick();
        assertEquals("¥800", Screens.text(Screens.popup(), R.id.tv_total_price));
        Screens.popup().findViewById(R.id.iv_close).performClick();
        detail.findViewById(R.id.btn_cancel).performClick();
        confirm();
        // After the cancel, the detail screen finishes itself, and the third stored row (this
        // order) holds status 8.
        assertTrue(detail.isFinishing());
        assertEquals(8, server.table("planeOrders").getJSONObject(2).getIntValue("status"));
        assertTrue(unpaid != again);
    }

    @Test
    public void refundTicketsThenBackToOrders() {
        TicketServer server = Backend.start();
        server.table("planeOrders").clear(); // the flight tests count their own orders
        Backend.login("zhangwei");
        // One issued order for two passengers, 11 and 12, on a seat whose fare shows as 850.
        long orderId = Screens.order(server, seat("CA1501", 2, "Y"), true, 11, 12);
        UnsubscribeTicketActivity refund = Screens.open(UnsubscribeTicketActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("bookType", 1));
        assertEquals("850", Screens.text(refund, R.id.tv_ticket_price));
        refund.findViewById(R.id.btn_refund_ticket).performClick();
        // A refund needs a passenger chosen first and then a reason. Each of the two toasts checks
        // one of those steps in that order.
        assertEquals("请选择乘机人", ShadowToast.getTextOfLatestToast());
        Screens.row(refund.findViewById(R.id.rv_passenger), 0).findViewById(R.id.item).performClick();
        // Each selected passenger adds 820 to the estimate: one passenger gives 820, both give
        // 1640.
        assertEquals("820", Screens.text(refund, R.id.tv_estimate_amount));
        Screens.row(refund.findViewById(R.id.rv_passenger), 1).findViewById(R.id.item).performClick();
        assertEquals("1640", Screens.text(refund, R.id.tv_estimate_amount));
        refund.findViewById(R.id.btn_refund_ticket).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.rl_unsubscribe_reason).performClick();
        // The reason picker is a popup list, and its first row sets the reason. The refund then
        // goes through the confirmation dialog.
        Screens.row(Screens.popup().findViewById(R.id.rv_reason), 0).findViewById(R.id.rl_traveller).performClick();
        refund.findViewById(R.id.btn_refund_ticket).performClick();
        Screens.dialog().findViewById(com.lorletec.ddbase.R.id.btn_dialog_positive).performClick();
        Backend.settle();

        // After the refund, the screen starts the personal order list and then the main screen,
        // consumed in that order.
        assertEquals(1, Screens.started(refund, PlaneOrderListActivity.class).getIntExtra("bookType", 0));
        Screens.started(refund, MainActivity.class);
        JSONObject order = server.table("planeOrders").getJSONObject(0);
        // The second passenger's ticket gets detail status 45 and the order reads as refunded. Its
        // refundAmount 164000 is the 1640 estimate times one hundred.
        assertEquals(45, order.getJSONArray("list").getJSONObject(1).getIntValue("detailStatus"));
        assertEquals("已退票", order.getString("statusText"));
        assertEquals(164000, order.getIntValue("refundAmount"));
    }

    @Test
    public void changeTicketInThreeStepsThenPayTheChange() {
        TicketServer server = Backend.start();
        server.table("planeOrders").clear(); // the flight tests count their own orders
        Backend.login("zhangwei");
        // Books the first traveller of the third worktrip record on a business order for trip
        // request 103. The order is created and paid directly through the same endpoints the app
        // calls.
        JSONArray travellers = server.table("worktrips").getJSONObject(2).getJSONArray("applyUserList");
        long orderId = Screens.post("/webcore/orderflight/insert", "flightSeatId", seat("CA1501", 3, "Y"), "worktripRequestId", 103,
                "worktripDetailId", new JSONArray().fluentAdd(travellers.getJSONObject(0).getIntValue("id")))
                .getJSONObject("data").getLongValue("orderId");
        // Pays the business order with paymentType 1 and totalAmount 0 before the change screen is
        // opened.
        Screens.post("/webcore/orderflight/payMentOrdetFight", "orderId", orderId, "paymentType", 1, "totalAmount", 0);

        ChangeTicketActivity change = Screens.open(ChangeTicketActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("totalAmount", 90000).putExtra("bookType", 0));
        // The change button is refused until a new departure date and then a passenger are chosen.
        // The date is picked in the calendar by its cell tag, an Integer whose digits read
        // yyyyMMdd.
        change.findViewById(R.id.btn_change).performClick();
        assertEquals("请选择去程时间", ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.leaveDateLayout).performClick();
        LocalDate day = LocalDate.now().plusDays(4);
        Screens.pick(change, CalendarViewActivity.class, calendar -> Screens.tagged(calendar.findViewById(R.id.calendar),
                day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth()).performClick());
        change.findViewById(R.id.btn_change).performClick();
        assertEquals("请添加改签乘客", ShadowToast.getTextOfLatestToast());
        Screens.row(change.findViewById(R.id.rv_passenger), 0).findViewById(R.id.item).performClick();
        change.findViewById(R.id.btn_change).performClick();

        // With both set, the change button leads to the flight list for the new day, whose first
        // flight leaves at 08:00. Choosing it shows a price difference of 50 on the confirmation
        // screen.
        GoPlaneTicketListActivity flights = Screens.follow(change, GoPlaneTicketListActivity.class);
        assertEquals("08:00", Screens.text(Screens.row(flights.findViewById(R.id.rv_ticket), 0), R.id.tv_leave_date));
        Screens.row(flights.findViewById(R.id.rv_ticket), 0).performClick();
        ChangeTicketDetailActivity confirm = Screens.follow(flights, ChangeTicketDetailActivity.class);
        assertEquals("50", Screens.text(confirm, R.id.tv_price_difference));
        confirm.findViewById(R.id.btn_sure).performClick();
        Backend.settle();
        // Confirming sends the user to the business order list, which is bookType 0.
        assertEquals(0, Screens.started(confirm, PlaneOrderListActivity.class).getIntExtra("bookType", 1));

        PlaneOrderListActivity list = Screens.open(PlaneOrderListActivity.class, new Intent().putExtra("bookType", 0));
        ViewGroup rows = list.findViewById(R.id.lv_allTrip);
        // The change creates an order listed first, awaiting payment for the change. The original
        // order's positive button is refused with a toast saying the order is being changed.
        assertEquals("改签待支付", Screens.text(Screens.row(rows, 0), R.id.tv_status));
        Screens.row(rows, 1).findViewById(R.id.btn_positive).performClick();
        Backend.settle();
        assertEquals("订单变更中，请稍后再试", ShadowToast.getTextOfLatestToast());

        // Paying the change from its detail screen goes through the payment dialog, and the detail
        // then finishes. Afterwards the second stored row reads as changed, and the first stored
        // row has chg set to 1.
        Screens.row(rows, 0).findViewById(R.id.item).performClick();
        OrderDetailActivity detail = Screens.follow(list, OrderDetailActivity.class);
        detail.findViewById(R.id.btn_payment).performClick();
        Screens.dialog().findViewById(com.lorletec.ddbase.R.id.btn_payment_positive).performClick();
        Backend.settle();
        assertTrue(detail.isFinishing());
        assertEquals("已改签", server.table("planeOrders").getJSONObject(1).getString("statusText"));
        assertEquals(1, server.table("planeOrders").getJSONObject(0).getIntValue("chg"));
    }
}
