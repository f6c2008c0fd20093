/*
 * Drives flight booking end to end under Robolectric against the in-process ticket backend, and
 * checks both what the screens show and what the backend stores. Each test starts the backend,
 * empties the plane order table and logs in before it opens any screen, so the row indexes in the
 * assertions count only the orders made here. seat builds the seat id the backend expects, booking
 * opens the booking screen on that seat, and addPassenger picks a frequent passenger. Screens
 * supplies the taps, pickers and waits that let each backend reply land before the next assertion.
 */
package com.tellalor.ticket.plane;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.activity.AddressManagerActivity;
import com.tellalor.ticket.module.account.activity.InvoiceManageActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.plane.activity.BookingActivity;
import com.tellalor.ticket.module.plane.activity.PlaneOrderListActivity;
import com.tellalor.ticket.module.plane.activity.PolicyNoteActivity;
import com.tellalor.ticket.module.plane.activity.PriceDetailActivity;
import com.tellalor.ticket.module.train.activity.PaymentSuccessActivity;
import com.tellalor.ticket.server.PaymentProvider;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

    /**
     * Joins the flight number, the departure date `days` from today and the seat code with dashes.
     * The date is the ISO date with its dashes removed (yyyyMMdd), so the seat always lies ahead
     * of the run's own date.
     */
    static String seat(String flightNo, int days, String seatCode) {
        return flightNo + "-" + LocalDate.now().plusDays(days).toString().replace("-", "") + "-" + seatCode;
    }

    /**
     * In these tests, bookType 1 with trip id 0 opens a personal booking, and bookType 0 with a
     * trip id opens a business booking tied to that trip request.
     */
    static BookingActivity booking(String seatId, int bookType, int tripId) {
        return Screens.open(BookingActivity.class, new Intent().putExtra("flightSeatId", seatId)
                .putExtra("bookType", bookType).putExtra("id", tripId));
    }

    /** Adds the first frequent passenger through the picker. */
    static void addPassenger(BookingActivity booking) {
        // The click only starts the picker. Screens.pick then opens it, checks the first listed
        // passenger, taps done and hands the picker's result back to the booking screen.
        booking.findViewById(R.id.ll_add_person).performClick();
        Screens.pick(booking, OftenPassengersActivity.class, picker -> {
            Screens.row(picker.findViewById(R.id.often_lv), 0).findViewById(R.id.item_check).performClick();
            picker.findViewById(R.id.tv_done).performClick();
        });
    }

    @Test
    public void bookWithPassengerVoucherCouponFareRulesAndPriceDetail() {
        TicketServer server = Backend.start();
        server.table("planeOrders").clear(); // the flight tests count their own orders
        Backend.login("zhangwei");
        BookingActivity booking = booking(seat("CA1501", 1, "Y"), 1, 0);
        assertEquals("¥850", Screens.text(booking, R.id.tv_ticketPrice));
        // Screens.tap waits out the double-tap guard first. With no passenger yet, the screen
        // refuses to go on and asks in a toast for a frequent passenger.
        Screens.tap(booking.findViewById(R.id.btn_next));
        assertEquals("请添加常用乘机人", ShadowToast.getTextOfLatestToast());

        addPassenger(booking);
        // The fare shown was 850, and with one passenger the total becomes 900. Turning on the
        // option behind btn_showView adds 20, giving 920.
        assertEquals("900", Screens.text(booking, R.id.tv_price));
        booking.findViewById(R.id.btn_showView).performClick();
        assertEquals("920", Screens.text(booking, R.id.tv_price));
        // Next is refused again, this time until an invoice title has been chosen.
        Screens.tap(booking.findViewById(R.id.btn_next));
        assertEquals("请添加发票抬头", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.invoiceTitleLayout).performClick();
        Screens.pick(booking, InvoiceManageActivity.class,
                picker -> Screens.row(picker.findViewById(R.id.rv_invoice), 0).findViewById(R.id.item).performClick());
        booking.findViewById(R.id.deliveryAddressLayout).performClick();
        Screens.pick(booking, AddressManagerActivity.class,
                picker -> Screens.row(picker.findViewById(R.id.rv_address), 0).findViewById(R.id.item).performClick());
        // Choosing the first invoice record and the first delivery address fills the invoice title
        // field from that invoice record.
        assertEquals("北京远行科技有限公司", Screens.text(booking, R.id.et_invoice_title));

        booking.findViewById(R.id.couponLayout).performClick();
        // The coupon page is a JS-bridge web view. Posting a chooseHandle message with couponAmt
        // 50 and id 1 makes the page return that coupon, and idling the main looper lets the
        // bridge deliver it before the result is handed back.
        Screens.pick(booking, AnnexWebViewActivity.class, page -> {
            ((com.github.lzyzsd.jsbridge.BridgeWebView) page.findViewById(R.id.wv))
                    .postMessage("{\"handlerName\":\"chooseHandle\",\"data\":\"{\\\"couponAmt\\\":50,\\\"id\\\":1}\"}");
            shadowOf(getMainLooper()).idle();
        });
        // 920 minus the 50 coupon gives 870, and the price detail screen repeats that total.
        assertEquals("870", Screens.text(booking, R.id.tv_price));

        booking.findViewById(R.id.tv_detail).performClick();
        assertEquals("¥870", Screens.text(Screens.follow(booking, PriceDetailActivity.class), R.id.tv_price));
        booking.findViewById(R.id.policyNoteLayout).performClick();
        PolicyNoteActivity rules = Screens.follow(booking, PolicyNoteActivity.class);
        // The fare rules screen shows the refund rule text for this seat.
        assertEquals("起飞前收取票面价20%的退票费", Screens.text(rules, R.id.tv_refund));

        Screens.tap(booking.findViewById(R.id.btn_next));
        // Row 0 of the cleared table is the order just placed, with status 1. Its actualAmount
        // 87000 is the 870 shown, times one hundred. The payment popup then shows the same total.
        JSONObject order = server.table("planeOrders").getJSONObject(0);
        assertEquals(1, order.getIntValue("status"));
        assertEquals(87000, order.getIntValue("actualAmount"));
        assertEquals("北京远行科技有限公司", order.getJSONObject("orderflightinvoicereq").getString("invoiceTitle"));
        assertEquals("¥870", Screens.text(Screens.popup(), R.id.tv_total_price));

        // Booking the same seat again for the same passenger brings up a dialog. Confirming it
        // cancels the earlier unpaid order, as the toast shows.
        BookingActivity again = booking(seat("CA1501", 1, "Y"), 1, 0);
        addPassenger(again);
        Screens.tap(again.findViewById(R.id.btn_next));
        Screens.dialog().findViewById(com.lorletec.ddbase.R.id.btn_dialog_positive).performClick();
        Backend.settle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // This reads the row object fetched above, so it passes only if the server updates that
        // row in place. The first coupon row also reads as unused after the cancellation.
        assertEquals("已取消", order.getString("statusText"));
        assertEquals(false, server.table("coupons").getJSONObject(0).getBooleanValue("used"));
    }

    @Test
    public void payPersonalOrderByCardAndSmsCodeAndBusinessOrderByConfirmation() {
        TicketServer server = Backend.start();
        server.table("planeOrders").clear(); // the flight tests count their own orders
        Backend.login("zhangwei");
        // A personal booking on another flight two days out. After Next, the payment popup opens
        // with an 800 total.
        BookingActivity booking = booking(seat("MU5102", 2, "Y"), 1, 0);
        addPassenger(booking);
        Screens.tap(booking.findViewById(R.id.btn_next));
        View pay = Screens.popup();
        assertEquals("¥800", Screens.text(pay, R.id.tv_total_price));
        pay.findViewById(R.id.tv_to_next).performClick();
        // Paying before choosing a bank card is refused. After the first card is picked, the popup
        // moves to a code step that shows a masked phone number.
        assertEquals("请先选择银行卡，再支付！", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rl_bank).performClick();
        Screens.pick(booking, MyBankcardActivity.class,
                picker -> Screens.row(picker.findViewById(R.id.rv_bankcard), 0).findViewById(R.id.item).performClick());
        pay.findViewById(R.id.tv_to_next).performClick();
        assertEquals("138****0001", Screens.text(pay, R.id.tv_phone_no));
        pay.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        EditText code = pay.findViewById(R.id.et_code);
        // Makes two passes through the same SMS step. The first uses the default PaymentProvider,
        // whose charge fails and leaves the order unpaid. The second uses a provider whose charge
        // always returns true.
        for (boolean approve : new boolean[]{false, true}) {
            // Moves the main looper's clock 61 seconds forward before each code request, so timed
            // callbacks from the previous request have run.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
            pay.findViewById(R.id.tv_get_sms_code).performClick();
            Backend.settle();
            assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
            // Enters the code the backend's SMS record last issued for this phone with purpose
            // "pay".
            code.setText(server.sms.lastCode("13800000001", "pay"));
            server.payments = approve ? new PaymentProvider() {
                @Override
                public boolean charge(String c, long a) {
                    return true;
                }
            } : new PaymentProvider();
            pay.findViewById(R.id.tv_to_pay).performClick();
            Backend.settle();
            // On success the latest toast is still the one from sending the code, so the screen
            // adds no toast of its own. Success is checked instead by the PaymentSuccessActivity
            // start and the issued status below.
            assertEquals(approve ? "发送验证码成功" : "银行卡扣款失败，订单未支付", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("800", Screens.started(booking, PaymentSuccessActivity.class).getStringExtra("strTotalPrice"));
        assertEquals("已出票", server.table("planeOrders").getJSONObject(0).getString("statusText"));

        // A business booking for trip request 103. Deleting the first traveller row leaves the
        // total at 1100.
        booking = booking(seat("ZH9108", 5, "Y"), 0, 103);
        Screens.row(booking.findViewById(R.id.rv_opportunity_person), 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("1100", Screens.text(booking, R.id.tv_price));
        Screens.tap(booking.findViewById(R.id.btn_next));
        // The business order is confirmed through the payment dialog rather than by card. The
        // screen then starts the business order list and then the main screen, and started
        // consumes those two intents in that order.
        Screens.dialog().findViewById(com.lorletec.ddbase.R.id.btn_payment_positive).performClick();
        Backend.settle();
        assertEquals(0, Screens.started(booking, PlaneOrderListActivity.class).getIntExtra("bookType", 1));
        Screens.started(booking, MainActivity.class);
        // Index 1, because the personal order above is row 0. This order stores status 2, trip
        // request 103 and a channel ticket id starting with 999-.
        JSONObject order = server.table("planeOrders").getJSONObject(1);
        assertEquals(2, order.getIntValue("status"));
        assertEquals(103, order.getIntValue("worktripRequestId"));
        assertTrue(order.getJSONArray("list").getJSONObject(0).getString("channelTicketId").startsWith("999-"));
    }
}
