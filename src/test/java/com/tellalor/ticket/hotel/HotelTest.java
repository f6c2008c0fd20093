/*
 * Drives the hotel screens end to end under Robolectric against the test Backend. The tests cover
 * searching from the hotel home, bridge handlers on the hotel detail page, paying a booked order
 * by card and SMS code, the order list, and the waiting page. Screens are chained by hand: open
 * checks that a captured Intent targets the expected class before building it, answer feeds a
 * finished screen's result back to the activity that asked for it, and page posts a bridge message
 * and drains the main looper. popup sizes the latest popup window so its views can be clicked and
 * touched. Every test calls Backend.start and login first, and places Backend.settle between steps
 * that load data and the assertions on that data.
 */
package com.tellalor.ticket.hotel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.citylist.CityPickerActivity;
import com.tellalor.ticket.common.widget.RangeSeekBar;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.hotel.activity.HotelActivity;
import com.tellalor.ticket.module.hotel.activity.HotelDetailActivity;
import com.tellalor.ticket.module.hotel.activity.HotelListActivity;
import com.tellalor.ticket.module.hotel.activity.HotelOrderDetailActivity;
import com.tellalor.ticket.module.hotel.activity.HotelOrderListActivity;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;
import com.tellalor.ticket.server.PaymentProvider;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /** The bridge message a page posts to the native handler {@code handler}. */
    private static void page(Activity activity, String handler, Object data) {
        BridgeWebView web = activity.findViewById(R.id.wv);
        // Non-string data is serialised with toJSONString, so a JSONObject payload becomes JSON
        // text inside the message; a string such as "" is sent unchanged.
        web.postMessage(new JSONObject().fluentPut("handlerName", handler)
                .fluentPut("data", data instanceof String ? data : JSONObject.toJSONString(data)).toJSONString());
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A click that starts the wrong screen fails here with a clear mismatch, instead of deep
        // inside the wrong activity's setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen, opened for a result, back to its caller. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity screen) {
        // A result is delivered only from a screen that is finishing. Passing the request's own
        // intent lets Robolectric match the result to the request code the caller used.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The content of the popup shown last, laid out on a 720×1280 screen. */
    private static View popup() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measuring and laying out the content by hand gives it a real size. For example, the
        // RangeSeekBar's width is needed below to place a touch near its right end.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 720, 1280);
        return content;
    }

    @Test
    public void searchCriteriaOpenTheHotelListWithThem() {
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.ll_hotel).performClick();
        // The hotel home is reached through the main screen's hotel entry, so it is built from the
        // intent that main actually sends.
        HotelActivity hotel = open(HotelActivity.class, shadowOf(main).getNextStartedActivity());

        hotel.findViewById(R.id.locationLayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(hotel).getNextStartedActivityForResult();
        // The location row asks the city picker for a result and passes trafficType 2.
        assertEquals(2, request.intent.getIntExtra("trafficType", 0));
        CityPickerActivity picker = open(CityPickerActivity.class, request.intent);
        Backend.settle();
        GridView hotCities = picker.findViewById(R.id.item_header_city_gridview);
        // Position 1 of the hot-city grid is chosen; the check below reads the city name the hotel
        // screen shows once the result is delivered.
        hotCities.performItemClick(null, 1, 1);
        answer(hotel, request, picker);
        assertEquals("上海", ((TextView) hotel.findViewById(R.id.tv_location)).getText().toString());

        hotel.findViewById(R.id.tv_start_live_date).performClick();
        request = shadowOf(hotel).getNextStartedActivityForResult();
        AnnexWebViewActivity calendar = open(AnnexWebViewActivity.class, request.intent);
        // The calendar is a web page whose url carries the login token as a query parameter.
        assertTrue(request.intent.getStringExtra("url").startsWith("https://h5.travel-app.example/#/calendar?token="));
        // dayNum 3 in this payload is what becomes the "共3晚" nights label on the hotel screen.
        page(calendar, "chooseDateHandle", new JSONObject().fluentPut("startDateStr", "2026-08-01").fluentPut("endDateStr", "2026-08-04")
                .fluentPut("startDateWeek", "六").fluentPut("endDateWeek", "二").fluentPut("dayNum", 3));
        answer(hotel, request, calendar);
        assertEquals("共3晚", ((TextView) hotel.findViewById(R.id.tv_total_day)).getText().toString());

        hotel.findViewById(R.id.rl_search_condition1).performClick();
        request = shadowOf(hotel).getNextStartedActivityForResult();
        AnnexWebViewActivity keyword = open(AnnexWebViewActivity.class, request.intent);
        page(keyword, "chooseConditionHandle", new JSONObject().fluentPut("name", "外滩"));
        answer(hotel, request, keyword);
        assertEquals("外滩", ((TextView) hotel.findViewById(R.id.tv_search_condition1)).getText().toString());

        hotel.findViewById(R.id.rl_search_condition2).performClick();
        View prices = popup();
        ((CheckBox) prices.findViewById(R.id.btn_star3)).setChecked(true);
        RangeSeekBar range = prices.findViewById(R.id.priceRange);
        // A down/up pair 60 pixels in from the bar's right end moves the price range. The
        // resulting upper value depends on the bar's geometry, so the label is checked only by its
        // form: "0-", digits ending in 00, then the label of the checked star box.
        float right = range.getWidth() - 60;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            range.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, right, 10, 0));
        }
        prices.findViewById(R.id.tv_complete).performClick();
        String chosen = ((TextView) hotel.findViewById(R.id.tv_search_condition2)).getText().toString();
        assertTrue(chosen, chosen.matches("0-\\d+00、四星/高档"));

        hotel.findViewById(R.id.btn_search_hotel).performClick();
        Intent list = shadowOf(hotel).getNextStartedActivity();
        open(HotelListActivity.class, list);
        // Dropping "#/" turns the hash route into a path, so Uri can read the query string that
        // would otherwise sit inside the fragment.
        Uri url = Uri.parse(list.getStringExtra("url").replace("#/", ""));
        assertEquals("https", url.getScheme());
        assertEquals("上海", url.getQueryParameter("cityName"));
        assertEquals("2026-08-01", url.getQueryParameter("startDateStr"));
        assertEquals("3", url.getQueryParameter("dayNum"));
        // The keyword condition is not a plain parameter; it travels as JSON inside jsonStr.
        assertEquals("外滩", JSONObject.parseObject(url.getQueryParameter("jsonStr")).getString("name"));
        // averagePrice is the label's text before the separator, e.g. "0-500" from "0-500、四星/高档".
        assertEquals(chosen.substring(0, chosen.indexOf('、')), url.getQueryParameter("averagePrice"));
        // The checked star box is sent as ids, not as its label; btn_star3 gives "4,8".
        assertEquals("4,8", url.getQueryParameter("selectedStarsId"));
    }

    @Test
    public void hotelPageHandlersReachTheNativeScreens() {
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        RecyclerView hot = main.findViewById(R.id.rv_hotel);
        // The cover of the first hot-hotel row opens HotelDetailActivity, whose web view loads the
        // detail route for hotel 53 with the token appended.
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        HotelDetailActivity detail = open(HotelDetailActivity.class, opened);
        BridgeWebView web = detail.findViewById(R.id.wv);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.ticket.example/#/hotelDetails/53?token="));

        // On this page, loginHandle asks LoginActivity for a result instead of closing the page.
        page(detail, "loginHandle", "");
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // Even a cancelled login result leads the page's loginListener to be called with the
        // stored token, as the two checks below show.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        String token = SharedPreferenceManager.getInstance(detail).getToken();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("loginListener"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(token));

        page(detail, "addPersonHandle", "");
        request = shadowOf(detail).getNextStartedActivityForResult();
        // addPersonHandle opens the passenger list with book_type 3 for a result.
        assertEquals(3, request.intent.getIntExtra("book_type", 0));
        OftenPassengersActivity passengers = open(OftenPassengersActivity.class, request.intent);
        Backend.settle();
        ListView people = passengers.findViewById(R.id.often_lv);
        // getView builds a fresh row from the adapter, and clicking its item view is enough to
        // finish the passenger screen with that person. The choice reaches the page through
        // addPersonListener, carrying the name and phone.
        people.getAdapter().getView(1, null, people).findViewById(R.id.item).performClick();
        answer(detail, request, passengers);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("addPersonListener") && js.contains("王芳") && js.contains("13900000012"));

        page(detail, "callHandle", new JSONObject().fluentPut("tel", "01065052266"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // callHandle opens the dialer with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01065052266", dial.getDataString());

        // Here locationHandle ends in a confirmation dialog whose message is checked. The dialog
        // is dismissed so that it is not mistaken for a later one.
        page(detail, "locationHandle", new JSONObject().fluentPut("latitude", "39.9087").fluentPut("longitude", "116.3975"));
        assertEquals("手机未安装高德地图，是否前往安装？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        js = shadowOf(web).getLastEvaluatedJavascript();
        // The pattern requires the id to follow phoneBackButtonListener and a callbackId key whose
        // quotes appear backslash-escaped in the evaluated script, so it takes the id of that
        // call.
        Matcher call = Pattern.compile("phoneBackButtonListener.*callbackId\\\\\"?:\\\\\"(native_\\d+)").matcher(js);
        assertTrue(js, call.find());
        // Answering "false" must leave the detail page open.
        web.postMessage(new JSONObject().fluentPut("responseId", call.group(1)).fluentPut("responseData", "false").toJSONString());
        shadowOf(getMainLooper()).idle();
        assertFalse(detail.isFinishing());

        // This handler starts the hotel order list and then the main screen, in that order, and
        // closes the detail page.
        page(detail, "backHotelOrderListHandle", "");
        assertEquals(HotelOrderListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bookedHotelOrderIsPaidByCardAndSmsCode() {
        // The server handle is kept so the test can seed the order table, read the SMS code and
        // swap the payment provider.
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        HotelActivity hotel = Robolectric.buildActivity(HotelActivity.class).setup().get();
        hotel.findViewById(R.id.btn_search_hotel).performClick();
        HotelListActivity list = open(HotelListActivity.class, shadowOf(hotel).getNextStartedActivity());

        // the order the H5 page booked before it reports the booking
        JSONObject booked = new JSONObject().fluentPut("orderId", "5003").fluentPut("userId", 1).fluentPut("hotelName", "北京王府井假日酒店")
                .fluentPut("roomName", "高级大床房").fluentPut("roomNum", 1).fluentPut("checkin", "2026-07-10").fluentPut("checkout", "2026-07-12")
                .fluentPut("orderStatus", 110).fluentPut("orderStatusText", "待支付").fluentPut("totalOrderAmount", "1360")
                .fluentPut("actualOrderAmount", "1360").fluentPut("worktripRequestId", 0).fluentPut("diffPrice", "0");
        // The row goes into hotelOrders before the handler fires. The same JSONObject is checked
        // at the end, so payment must change its orderStatusText in place.
        server.table("hotelOrders").add(booked);
        // bookingSuccessHandle opens the payment popup with the amount taken from
        // actualPaymentAmount.
        page(list, "bookingSuccessHandle", new JSONObject().fluentPut("hotelOrderId", "5003").fluentPut("actualPaymentAmount", 1360));
        View pay = popup();
        assertEquals("¥1360", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());
        // Pressing next before a card is chosen only shows a toast; the SMS step stays hidden.
        pay.findViewById(R.id.tv_to_next).performClick();
        assertEquals("请先选择银行卡，再支付！", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.rl_bank).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The payment popup asks the bank card list for a result with fromType 2; the first card
        // is picked.
        assertEquals(2, request.intent.getIntExtra("fromType", 0));
        MyBankcardActivity cards = open(MyBankcardActivity.class, request.intent);
        Backend.settle();
        RecyclerView cardList = cards.findViewById(R.id.rv_bankcard);
        cardList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        answer(list, request, cards);
        pay.findViewById(R.id.tv_to_next).performClick();
        // With a card chosen, next reveals the SMS step, showing the phone number masked as
        // 138****0001.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_sms_pay).getVisibility());
        assertEquals("138****0001", ((TextView) pay.findViewById(R.id.tv_phone_no)).getText().toString());

        pay.findViewById(R.id.tv_get_sms_code).performClick();
        Backend.settle();
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // Paying with an empty code is refused with a toast before any charge.
        pay.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_code)).setText(server.sms.lastCode("13800000001", "pay"));
        pay.findViewById(R.id.tv_to_pay).performClick();
        Backend.settle();
        // With the provider the server starts with, the charge fails: a toast is shown and the
        // list stays open.
        assertEquals("银行卡扣款失败，请更换银行卡或稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        // The replacement accepts only a card number ending in 6789 and exactly 136000 fen, which
        // is 1360 × 100. A success therefore shows that the charge used such a card and the full
        // amount converted to fen.
        server.payments = new PaymentProvider() {
            @Override
            public boolean charge(String cardNo, long amountFen) {
                return cardNo.endsWith("6789") && amountFen == 136000;
            }
        };
        // The retry reuses the code already entered; success starts the order list, then the main
        // screen, and closes the list.
        pay.findViewById(R.id.tv_to_pay).performClick();
        Backend.settle();
        assertEquals(HotelOrderListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertEquals("已支付", booked.getString("orderStatusText"));
    }

    @Test
    public void hotelOrderListShowsTheUsersOrdersAndOpensOne() {
        Backend.start();
        Backend.login("zhangwei");
        HotelActivity hotel = Robolectric.buildActivity(HotelActivity.class).setup().get();
        hotel.findViewById(R.id.ll_hotel_order).performClick();
        HotelOrderListActivity orders = open(HotelOrderListActivity.class, shadowOf(hotel).getNextStartedActivity());
        Backend.settle();
        ListView rows = orders.findViewById(R.id.lv_hotel_order);
        // zhangwei has exactly one hotel order on the backend, so the list holds one row.
        assertEquals(1, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("上海外滩华尔道夫酒店", ((TextView) first.findViewById(R.id.tv_hotel_name)).getText().toString());
        assertEquals("已确认", ((TextView) first.findViewById(R.id.tv_order_status)).getText().toString());
        // The label joins check-in and check-out with the night count: 2025-05-20 to 2025-05-22 is
        // 2 nights.
        assertEquals("2025-05-20至2025-05-22共2晚", ((TextView) first.findViewById(R.id.tv_live_date)).getText().toString());
        assertEquals("4200", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());

        // onLoadMore is called directly with the refresh view. The toast and the unchanged count
        // show that no further page was added.
        orders.onLoadMore(orders.findViewById(R.id.refresh_view));
        Backend.settle();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount());

        // The row built by getView(0) is clicked; the detail page's url identifies order 5001 with
        // workTripId 0.
        first.findViewById(R.id.item).performClick();
        HotelOrderDetailActivity detail = open(HotelOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertTrue(shadowOf((BridgeWebView) detail.findViewById(R.id.wv)).getLastLoadedUrl().contains("&hotelOrderId=5001&workTripId=0"));
        // cancelOrderHandle closes the order detail page.
        page(detail, "cancelOrderHandle", "");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void waitingPageOpensTheTitledShopPage() {
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.iv_bidding_area).performClick();
        AnnexWebViewActivity web = open(AnnexWebViewActivity.class, shadowOf(main).getNextStartedActivity());
        // waitHandle closes the web page and starts ShopActivity, whose title bar shows the param
        // text.
        page(web, "waitHandle", new JSONObject().fluentPut("param", "等待开奖"));
        assertTrue(web.isFinishing());
        ShopActivity shop = open(ShopActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals("等待开奖", ((TextView) shop.findViewById(R.id.title_view_title)).getText().toString());
    }
}
