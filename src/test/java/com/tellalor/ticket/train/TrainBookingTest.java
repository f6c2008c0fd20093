/*
 * Runs train booking and payment scenarios against the test backend through the Screens helpers.
 * The tests cover a personal booking with seat and passenger checks, a coupon and a day change;
 * paying an order by card with an SMS code, including a declined charge and a zero-amount order; a
 * business-trip booking whose travellers come from the approval; and the dialogs shown when a
 * passenger already holds a conflicting or pending order. Each test starts a fresh backend and
 * logs in before building screens, then reads server tables to confirm what was stored.
 */
package com.tellalor.ticket.train;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.train.activity.PaymentSuccessActivity;
import com.tellalor.ticket.module.train.activity.TrainBookingActivity;
import com.tellalor.ticket.module.train.activity.TrainChangeActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderDetailsOrderActivity;
import com.tellalor.ticket.server.PaymentProvider;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.tellalor.ticket.train.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainBookingTest {

    /**
     * ID card number of the frequent passenger used in the conflict test.
     */
    static final String ZHANG_WEI = "110105198803151232";

    /**
     * Consumes the next started intent and returns its target class name; two calls read two
     * starts in order.
     */
    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bookPersonalTicketWithPassengerCouponAndDayChange() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        // Personal booking (from_type 10002, approval 0) on tomorrow's train G1.
        TrainBookingActivity booking = book(trainList("北京", "上海", LocalDate.now().plusDays(1), 10002, 0), "G1");
        click(booking, R.id.btn_next);
        assertEquals("请选择座位", toast());
        // A seat class with zero tickets is rejected with a toast.
        seat(booking, "无座");
        assertEquals("请选择票数不为0的座位类型！", toast());
        seat(booking, "二等座");
        click(booking, R.id.btn_next);
        assertEquals("请添加乘客", toast());

        click(booking, R.id.tv_add_edit);
        // The real passenger picker is run: the passenger is checked in the list, and Done returns
        // the selection.
        pick(booking, OftenPassengersActivity.class, often -> {
            ListView people = often.findViewById(R.id.often_lv);
            click(row(people, R.id.item_often_person_name, "张伟"), R.id.item_check);
            click(often, R.id.tv_done);
        });
        assertEquals("553.0", text(booking, R.id.tv_price));
        click(booking, R.id.couponLayout);
        // The coupon page answers with amount 50, so the price drops from 553.0 to 503.0.
        answer(booking, AnnexWebViewActivity.class, new Intent().putExtra("amount", 50).putExtra("couponId", 61));
        assertEquals("503.0", text(booking, R.id.tv_price));

        click(booking, R.id.tv_next_day);
        // Moving to the next day resets the price to 0 until a seat is chosen again.
        assertEquals("0", text(booking, R.id.tv_price));
        seat(booking, "二等座");
        click(booking, R.id.btn_next);
        // The coupon is kept across the day change: the payment popup still shows 503.0, and the
        // newest stored order has the date two days ahead and an actualAmount of 503.00.
        assertEquals("¥503.0", text(popup(), R.id.tv_total_price));
        JSONObject order = server.table("trainOrders").getJSONObject(server.table("trainOrders").size() - 1);
        assertEquals(LocalDate.now().plusDays(2).toString(), order.getString("trainDate"));
        assertEquals("503.00", order.getString("actualAmount"));
        assertEquals("张伟", order.getJSONArray("passengerInfo").getJSONObject(0).getString("realName"));

        // a day the server sends no seat list for
        TrainChangeInfo.DataBean noSeats = (TrainChangeInfo.DataBean) booking.getIntent().getSerializableExtra("train_info");
        // Clearing the seat list and calling setTrainSeat directly simulates a day with no seats,
        // which must show the no-seat note and disable Next.
        noSeats.setSeatInfoData(null);
        booking.setTrainSeat(noSeats);
        assertEquals(View.VISIBLE, booking.findViewById(R.id.tv_no_seat).getVisibility());
        assertFalse(booking.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void payPersonalOrderByCardAndSmsOrAtZero() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        TrainOrderDetailsOrderActivity details = details("7002", 1, 1);
        // Order 7002 opens a payment popup for 933.00.
        click(details, R.id.train_order_details_order_pay);
        View pay = popup();
        assertEquals("¥933.00", text(pay, R.id.tv_total_price));
        click(pay, R.id.tv_to_next);
        // Next without a chosen card only gives a toast.
        assertEquals("请先选择银行卡，再支付！", toast());
        // The first pass expects the charge to fail with the default provider. The second installs
        // a provider that approves only 93300 fen, which is 933.00 yuan, and repeats the steps
        // after reopening the popup.
        for (boolean approve : new boolean[]{false, true}) {
            if (approve) {
                server.payments = new PaymentProvider() {
                    @Override
                    public boolean charge(String cardNo, long amountFen) {
                        return amountFen == 93300;
                    }
                };
                click(details, R.id.train_order_details_order_pay);
                pay = popup();
            }
            click(pay, R.id.rl_bank);
            // The card picker is run and its first row is chosen.
            pick(details, MyBankcardActivity.class, cards -> click(row(cards.findViewById(R.id.rv_bankcard), 0), R.id.item));
            assertEquals("招商银行 储蓄卡 (6789)", text(pay, R.id.tv_bank_no));
            click(pay, R.id.tv_to_next);
            // The popup shows the masked phone number the SMS code goes to.
            assertEquals("138****0001", text(pay, R.id.tv_phone_no));
            click(pay, R.id.tv_to_pay);
            assertEquals("请输入验证码", toast());
            click(pay, R.id.tv_get_sms_code);
            assertEquals("发送验证码成功", toast());
            ((EditText) pay.findViewById(R.id.et_code)).setText(server.sms.lastCode("13800000001", "pay"));
            // The code taken from the server's SMS log for that phone and the pay purpose is
            // submitted; on the first pass the charge fails and the order stays at status 1.
            click(pay, R.id.tv_to_pay);
            if (!approve) {
                assertEquals("银行卡扣款失败，请更换银行卡或稍后再试", toast());
                assertEquals(1, order(server, 7002).getIntValue("orderStatus"));
            }
        }
        // After the approved charge, the order reaches status 4.
        assertEquals(4, order(server, 7002).getIntValue("orderStatus"));
        PaymentSuccessActivity paid = follow(details, PaymentSuccessActivity.class);
        assertEquals("933.00", text(paid, R.id.tv_payment_money));
        // Viewing the order starts the train order list and then the main screen, in that order.
        click(paid, R.id.tv_look_order);
        assertEquals(TrainOrderActivity.class.getName(), started(paid));
        assertEquals(MainActivity.class.getName(), started(paid));

        TrainOrderDetailsOrderActivity free = details("7005", 1, 1);
        click(free, R.id.train_order_details_order_pay);
        // Order 7005 costs nothing, so the card row is hidden and Next pays at once with 0.00.
        assertEquals(View.GONE, popup().findViewById(R.id.rl_bank).getVisibility());
        assertEquals("立即支付", text(popup(), R.id.tv_to_next));
        click(popup(), R.id.tv_to_next);
        assertEquals("0.00", text(follow(free, PaymentSuccessActivity.class), R.id.tv_payment_money));
        assertEquals(4, order(server, 7005).getIntValue("orderStatus"));
    }

    @Test
    public void bookBusinessTripTicketForTheApplicationsTravellers() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        // Business-trip booking (from_type 10003), tied to approval 103, five days ahead, on G79.
        TrainBookingActivity booking = book(trainList("北京", "广州", LocalDate.now().plusDays(5), 10003, 103), "G79");
        assertEquals(View.VISIBLE, booking.findViewById(R.id.tv_opportunity_person).getVisibility());
        // Travellers come from the approval list, which has two rows, and the coupon row is
        // hidden.
        assertEquals(View.GONE, booking.findViewById(R.id.couponLayout).getVisibility());
        android.support.v7.widget.RecyclerView travellers = booking.findViewById(R.id.rv_opportunity_person);
        assertEquals(2, rows(travellers));
        seat(booking, "二等座");
        click(booking, R.id.btn_next);
        assertEquals("请添加乘客", toast());
        click(row(travellers, R.id.tv_aircrew_name, "张伟"), R.id.item);
        click(row(travellers, R.id.tv_aircrew_name, "赵敏"), R.id.item);
        // Two selected travellers give 1724.0, which is twice 862.0.
        assertEquals("1724.0", text(booking, R.id.tv_price));

        click(booking, R.id.btn_next);
        assertEquals("¥1724.0", text(dialog(), R.id.tv_price));
        // Confirming starts the order list with queryType 0; the stored order carries the approval
        // id, status 4 and two people.
        click(dialog(), R.id.btn_payment_positive);
        Intent list = shadowOf(booking).getNextStartedActivity();
        assertEquals(TrainOrderActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("queryType", 1));
        JSONObject order = server.table("trainOrders").getJSONObject(server.table("trainOrders").size() - 1);
        assertEquals(103, order.getIntValue("worktripRequestId"));
        assertEquals(4, order.getIntValue("orderStatus"));
        assertEquals(2, order.getIntValue("peopleCount"));
    }

    @Test
    public void bookingConflictsShowTheirDialogsAndOpenTheOrder() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        TrainChangeActivity list = trainList("北京", "上海", LocalDate.now().plusDays(3), 10002, 0);
        TrainBookingActivity g1 = book(list, "G1");
        seat(g1, "二等座");
        // This passenger already holds order 7001, so booking G1 again shows an already-bought
        // dialog whose positive button opens that order.
        passengers(g1, 11, "张伟", ZHANG_WEI);
        click(g1, R.id.btn_next);
        assertTrue(text(dialog(), R.id.tv_dialog_message).startsWith("乘客张伟已购买"));
        click(dialog(), R.id.btn_dialog_positive);
        assertEquals("7001", shadowOf(g1).getNextStartedActivity().getStringExtra("orderId"));

        TrainBookingActivity g5 = book(list, "G5");
        seat(g5, "二等座");
        // On G5, the same passenger's trip overlaps that order; the positive button edits
        // passengers, while the negative one opens order 7001.
        passengers(g5, 11, "张伟", ZHANG_WEI);
        click(g5, R.id.btn_next);
        assertTrue(text(dialog(), R.id.tv_dialog_message).endsWith("与本次行程时间冲突"));
        assertEquals("修改乘客", text(dialog(), R.id.btn_dialog_positive));
        click(dialog(), R.id.btn_dialog_negative);
        assertEquals("7001", shadowOf(g5).getNextStartedActivity().getStringExtra("orderId"));

        // This passenger's existing order 7002 blocks the booking; the dialog's positive button
        // cancels it, leaving status 6.
        passengers(g1, 12, "王芳", "310104199207082344");
        click(g1, R.id.btn_next);
        assertTrue(text(dialog(), R.id.tv_dialog_message).contains("待支付的订单"));
        click(dialog(), R.id.btn_dialog_positive);
        assertEquals("取消订单成功", toast());
        assertEquals(6, order(server, 7002).getIntValue("orderStatus"));
    }
}
