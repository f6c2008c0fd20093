/*
 * Drives AnnexWebViewActivity under Robolectric by starting it with a url and a title, then
 * posting bridge messages as if the loaded page's script had called a native handler. open builds
 * the activity through its full setup lifecycle. pageCalls posts one message naming a handler and
 * its data, then drains the main looper so the handler's effects are in place before anything is
 * asserted. Each check reads what a handler left behind: the result code and extras, the next
 * started activity, a toast, the finishing flag or a dialog. The back-key check runs the other
 * way: it reads the script the activity evaluated and answers it with a responseId message.
 */
package com.tellalor.ticket.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.OrderFeedbackListActivity;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Only the url and title extras are set; an empty title is what the #/choose case uses when it
     * expects the title bar to be GONE.
     */
    private static AnnexWebViewActivity open(String url, String title) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(AnnexWebViewActivity.class, intent).setup().get();
    }

    /** What the page's side of the bridge posts when its script calls a native handler. */
    private static void pageCalls(Activity page, String handler, String data) {
        BridgeWebView web = page.findViewById(R.id.wv);
        // The data value is itself a string, so JSON payloads travel as text nested inside the
        // message; "{\"couponAmt\":50,\"id\":7}" arrives as one string field.
        web.postMessage(new JSONObject().fluentPut("handlerName", handler).fluentPut("data", data).toJSONString());
        // Idling runs whatever work the bridge queued on the main thread; without it the
        // assertions could see the page before the handler acted.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pageHandlersAnswerTheScreenThatOpenedIt() {
        // A non-empty title keeps the title view visible, and chooseHandle returns couponAmt and
        // id as the int extras amount and couponId (50 and 7 here) with RESULT_OK.
        AnnexWebViewActivity page = open("http://h5.ticket.example/#/coupon", "优惠券");
        assertEquals("http://h5.ticket.example/#/coupon", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.titleView).getVisibility());
        pageCalls(page, "chooseHandle", "{\"couponAmt\":50,\"id\":7}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(50, shadowOf(page).getResultIntent().getIntExtra("amount", 0));
        assertEquals(7, shadowOf(page).getResultIntent().getIntExtra("couponId", 0));

        // All three handlers behave alike: the page finishes and hands back the raw data string,
        // unchanged, under the extra "data".
        for (String handler : new String[]{"chooseDestHandle", "chooseConditionHandle", "chooseDateHandle"}) {
            page = open("http://h5.ticket.example/#/choose", "");
            assertEquals(View.GONE, page.findViewById(R.id.titleView).getVisibility());
            pageCalls(page, handler, "{\"value\":\"上海\"}");
            assertTrue(page.isFinishing());
            assertEquals("{\"value\":\"上海\"}", shadowOf(page).getResultIntent().getStringExtra("data"));
        }
        // These handlers carry no data and are checked only for closing the page.
        for (String handler : new String[]{"backHandle", "errorOrderHandle"}) {
            page = open("http://h5.ticket.example/#/any", "");
            pageCalls(page, handler, "");
            assertTrue(page.isFinishing());
        }

        page = open("http://h5.ticket.example/#/bindCard", "绑定银行卡");
        pageCalls(page, "successHandle", "");
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // loginHandle starts LoginActivity as a plain start, not for a result, and closes the
        // page.
        page = open("http://h5.ticket.example/#/draw", "");
        pageCalls(page, "loginHandle", "");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = open("http://h5.ticket.example/#/pay", "");
        // waitHandle takes the param field of its data and passes it on as the title extra of
        // ShopActivity.
        pageCalls(page, "waitHandle", "{\"param\":\"等待支付\"}");
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("等待支付", shop.getStringExtra("title"));
        assertTrue(page.isFinishing());

        // feedback on an order: from the all-orders list, which closes behind the feedback list
        Backend.start();
        Backend.login("zhangwei");
        // The orders screen is built first so the test can see chooseOrderHandle close it as well
        // as the page; settle runs between its creation and the handler call.
        Activity orders = Robolectric.buildActivity(AllOrderListActivity.class).setup().get();
        Backend.settle();
        page = open("http://h5.ticket.example/#/feedback", "订单反馈");
        pageCalls(page, "chooseOrderHandle", "");
        assertEquals(OrderFeedbackListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(orders.isFinishing());
        assertTrue(page.isFinishing());

        // back asks the page first; it closes only when the page answers "true"
        page = open("http://h5.ticket.example/#/any", "");
        BridgeWebView web = page.findViewById(R.id.wv);
        // "false" comes first so the same page can be asked twice: the first reply must leave it
        // open, the second must close it.
        for (String answer : new String[]{"false", "true"}) {
            // onKeyDown returns false and does not finish the page by itself; it only evaluates a
            // script that calls the page's phoneBackButtonListener.
            assertFalse(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            String asked = shadowOf((android.webkit.WebView) web).getLastEvaluatedJavascript();
            assertTrue(asked.contains("phoneBackButtonListener"));
            // The greedy leading .* makes the regex keep the last native_<digits> token in the
            // script, e.g. native_3. If no such token were present, the string would come back
            // unchanged.
            String callbackId = asked.replaceAll("(?s).*(native_\\d+).*", "$1");
            // The reply is a response message keyed by that callback id, so the bridge hands
            // responseData to the callback waiting on it.
            web.postMessage(new JSONObject().fluentPut("responseId", callbackId).fluentPut("responseData", answer).toJSONString());
            shadowOf(getMainLooper()).idle();
            // The expected finishing flag tracks the answer: false after "false", true after
            // "true".
            assertEquals("true".equals(answer), page.isFinishing());
        }
    }

    @Test
    public void sharePageOpensShareBoard() {
        AnnexWebViewActivity page = open("http://h5.ticket.example/#/invite", "邀请好友");
        pageCalls(page, "shareHandle", "{\"promoCodeImage\":\"http://h5.ticket.example/promo/ZW2024.png\"}");
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The board is walked by position: the first child of the content frame, then that child's
        // last child holds the option labels, with the two asserted labels first and second.
        ViewGroup items = (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        items = (ViewGroup) items.getChildAt(items.getChildCount() - 1);
        assertEquals("微信", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("微信朋友圈", ((TextView) items.getChildAt(1)).getText().toString());
        // Clicking the second option is expected to dismiss the board; idling runs the work the
        // click queued before the dismissal and the toast are checked.
        items.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(board.isShowing());
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
