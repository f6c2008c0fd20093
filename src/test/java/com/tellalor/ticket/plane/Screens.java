/*
 * Drives app screens under Robolectric for the flight tests and prepares backend data for them.
 * Every step that can start a backend call is followed by Backend.settle, so replies land before
 * the caller asserts. Started screens are taken one at a time from the shadow activity's queue of
 * started intents and then built as new activities. Picker results are handed back to the caller
 * by hand. Orders are set up over HTTP with the app's own base URL, token and client, and the
 * server's payment provider is swapped briefly when an order must also be paid.
 */
package com.tellalor.ticket.plane;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.server.PaymentProvider;
import com.tellalor.ticket.server.TicketServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Test glue: reaches list rows (the host draws nothing), popups and dialogs, and follows started screens. */
final class Screens {

    /**
     * setup creates, starts and resumes the activity, and the settle then waits for the backend
     * requests the activity issued while starting.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /** The screen from's last startActivity opened, created and answered by the backend. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start, and
     * successive calls see the starts in the order they happened. Another class, or no start at
     * all, fails the test.
     */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return intent;
    }

    /** The row at an adapter position of a RecyclerView, laid out; or the child of any other list. */
    static View row(ViewGroup list, int position) {
        // Scrolling first makes the RecyclerView bind the wanted position, and the fixed 1080 by
        // 8000 exact measure and layout give the children a size, so the view holder exists
        // afterwards. For other lists, position is used as a child index.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list instanceof RecyclerView
                ? ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView : list.getChildAt(position);
    }

    /**
     * Takes the item count from the RecyclerView's adapter, and otherwise from the ListView.
     */
    static int count(ViewGroup list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((android.widget.ListView) list).getCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns null once the latest popup has been closed, as after its close button.
     */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.isShowing() ? window.getContentView() : null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the picker caller started for a result, lets choose act on it, and hands its result back to caller. */
    static <T extends Activity> T pick(Activity caller, Class<T> type, Consumer<T> choose) {
        Intent request = started(caller, type);
        T picker = open(type, request);
        choose.accept(picker);
        Backend.settle();
        // Delivers the picker's result code and intent to the caller after the choice has settled,
        // then settles again so the caller's result handling and any backend call it starts have
        // finished.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
        return picker;
    }

    /** Waits out the screens' one-second double-tap guard (Utils.isNotDoubleClick) before a tap. */
    static void tap(View view) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and sets the thread's interrupt flag again before
            // the click still goes ahead.
            Thread.currentThread().interrupt();
        }
        view.performClick();
        Backend.settle();
    }

    /** Calls the backend as the logged-in app does (to set up orders for the screens under test). */
    static JSONObject post(String path, Object... keyValues) {
        JSONObject body = new JSONObject();
        // Arguments come in key, value pairs: each even index holds a key, cast to String, and the
        // following index holds its value.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        // Uses the base URL and token the app stored for the logged-in user, so the call is made
        // as that user, and sends the body as JSON.
        Request request = new Request.Builder().url(prefs.getBaseUrl() + path).addHeader("token", prefs.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        // The call runs synchronously. A nonzero code in the reply fails the test with the
        // server's message, and an IO failure is rethrown unchecked.
        try (Response response = NetworkUtils.getInstance().newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            if (reply.getIntValue("code") != 0) {
                throw new AssertionError(path + ": " + reply.getString("message"));
            }
            return reply;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A personal order of the logged-in user for the given frequent passengers (ID cards); paid when issued is true. */
    static long order(TicketServer server, String seatId, boolean issued, int... contactIds) {
        JSONArray passengers = new JSONArray();
        for (int id : contactIds) {
            // Each passenger is sent with idNoType 0, the ID-card type named in the doc comment.
            passengers.add(new JSONObject().fluentPut("passengerId", id).fluentPut("idNoType", 0));
        }
        long orderId = post("/webcore/orderflight/insert", "flightSeatId", seatId, "passengerVoList", passengers)
                .getJSONObject("data").getLongValue("orderId");
        if (issued) {
            // The new order is read as the last row of the table, and its actualAmount becomes
            // payMoney.
            String money = server.table("planeOrders").getJSONObject(server.table("planeOrders").size() - 1).getString("actualAmount");
            PaymentProvider declining = server.payments;
            // Swaps in a provider that approves every charge, and puts the previous one back after
            // the confirm step.
            server.payments = new PaymentProvider() {
                @Override
                public boolean charge(String cardNo, long amountFen) {
                    return true;
                }
            };
            // apply is called first, then confirm repeats the same fields with the code that
            // server.sms last recorded for the fixed phone and purpose "pay" appended. bindCardId
            // 21 names the card.
            Object[] pay = {"orderId", orderId, "orderType", "FJ", "payCode", "TLZF", "payMoney", money, "bindCardId", 21};
            post("/webcore/payment/apply", pay);
            // copyOf pads the array with two nulls, which then receive the smsCode key and its
            // value.
            Object[] confirm = java.util.Arrays.copyOf(pay, pay.length + 2);
            confirm[pay.length] = "smsCode";
            confirm[pay.length + 1] = server.sms.lastCode("13800000001", "pay");
            post("/webcore/payment/confirm", confirm);
            server.payments = declining;
        }
        return orderId;
    }

    /** The view under root whose tag is tag (the calendar's day cells are tagged yyyyMMdd). */
    static View tagged(View root, Object tag) {
        // Searches depth first, checking root before its children, and returns null when nothing
        // matches. Because equals runs on the given tag, an int argument boxes to Integer and
        // matches only an Integer tag, not a Long.
        if (tag.equals(root.getTag())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tagged(((ViewGroup) root).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
