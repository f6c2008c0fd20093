/*
 * Shared helpers for the train tests, imported statically by TrainBookingTest. Navigation helpers
 * either take the intent a screen just started (follow, answer, pick) or build a screen from
 * extras the way the app's callers would (trainList, details). Each ends with Backend.settle, so
 * the returned screen already shows the backend's answer. List helpers lay out a list at a fixed
 * 1080 by 8000 size so its rows exist as child views, then find rows by text. Each getNext… call
 * consumes a started intent, so helpers must run in the order the screens were started.
 */
package com.tellalor.ticket.train;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.server.TicketServer;

import java.time.LocalDate;
import java.util.ArrayList;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.train.activity.TrainBookingActivity;
import com.tellalor.ticket.module.train.activity.TrainChangeActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderDetailsOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test glue for the train screens: follows started screens, answers pickers, reaches list rows, dialogs and popups. */
final class Screens {

    /** The screen from's last startActivity(ForResult) opened, created and answered by the backend. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second follow on the same
        // screen needs a second start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built with the started intent, so it sees exactly the extras the caller
        // put in.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Backend.settle();
        return activity;
    }

    /** The train list the search screens open for a route and day. */
    static TrainChangeActivity trainList(String from, String to, LocalDate date, int fromType, int approvalId) {
        TrainChangeValueInfo info = new TrainChangeValueInfo();
        info.setStartLocation(from);
        info.setEndLocation(to);
        // The date goes in as ISO text (yyyy-MM-dd) via LocalDate.toString.
        info.setTime(date.toString());
        info.setApprovalId(approvalId);
        // from_type picks the booking kind: the tests use 10002 for personal trips and 10003 for
        // business trips, with an approval id only for the latter.
        Intent intent = new Intent().putExtra("TrainChangeValueInfo", info).putExtra("from_type", fromType);
        TrainChangeActivity list = Robolectric.buildActivity(TrainChangeActivity.class, intent).setup().get();
        Backend.settle();
        return list;
    }

    /** The booking screen a tap on a train of the list opens. */
    static TrainBookingActivity book(TrainChangeActivity list, String trainCode) {
        // Finds the row whose train number matches and taps its item view; the list screen then
        // starts the booking screen, which follow builds.
        click(row(list.findViewById(R.id.train_choose_rv), R.id.train_choose_train_number, trainCode), R.id.item);
        return follow(list, TrainBookingActivity.class);
    }

    static void seat(TrainBookingActivity booking, String seatType) {
        // Seat rows are matched by seat name and tapped the same way as train rows.
        click(row(booking.findViewById(R.id.rv_train_seat), R.id.tv_seat_name, seatType), R.id.item);
    }

    /** Frequent passengers (id, name, ID card number) as the passenger picker hands them back. */
    static void passengers(TrainBookingActivity booking, Object... people) {
        ArrayList<OpportunityPersonInfo> list = new ArrayList<>();
        // people is read in triples (id, name, card number), so its length must be a multiple of
        // three; for example, 11, a name and a number give one passenger.
        for (int i = 0; i < people.length; i += 3) {
            OpportunityPersonInfo person = new OpportunityPersonInfo();
            person.setId((Integer) people[i]);
            person.setRealName((String) people[i + 1]);
            OpportunityPersonInfo.DetailListBean card = new OpportunityPersonInfo.DetailListBean();
            card.setIdNumber((String) people[i + 2]);
            // Each passenger gets exactly one ID card detail, wrapped in a mutable ArrayList.
            person.setDetailList(new ArrayList<>(java.util.Collections.singletonList(card)));
            list.add(person);
        }
        // The add button starts the passenger picker for a result; answer then replays the list
        // without running the picker.
        click(booking, R.id.tv_add_edit);
        answer(booking, OftenPassengersActivity.class, new Intent().putExtra("check_info_list", list));
    }

    /** The order details screen as the order list opens it. */
    static TrainOrderDetailsOrderActivity details(String orderId, int status, int fromType) {
        // parentId is left empty, and the status is passed as orderType.
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("parentId", "").putExtra("orderType", status).putExtra("fromType", fromType);
        TrainOrderDetailsOrderActivity details = Robolectric.buildActivity(TrainOrderDetailsOrderActivity.class, intent).setup().get();
        Backend.settle();
        return details;
    }

    /** The picker from started for a result; hands result back as that picker does. */
    static Intent answer(Activity from, Class<?> picker, Intent result) {
        // getNextStartedActivityForResult consumes the request, pairing this answer with the
        // screen's latest startActivityForResult.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        // RESULT_OK is always sent, with the given intent as the data.
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, result);
        Backend.settle();
        return asked;
    }

    /** Runs the picker from started for a result with pick, then hands its result back. */
    static <T extends Activity> void pick(Activity from, Class<T> type, java.util.function.Consumer<T> pick) {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        // Unlike answer, the real picker is built from the request and driven by pick, so its own
        // result code and intent are what come back.
        T picker = Robolectric.buildActivity(type, asked).setup().get();
        Backend.settle();
        pick.accept(picker);
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
    }

    /** Row position of a list, laid out (the host draws nothing). */
    static View row(ViewGroup list, int position) {
        // Robolectric draws nothing, so the list is measured and laid out by hand; a height of
        // 8000 pixels lets many rows be created as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // getChildAt gives null when position lies past the rows the layout created.
        return list.getChildAt(position);
    }

    /** The row of a list whose view id shows text. */
    static View row(ViewGroup list, int id, String text) {
        // rows lays the list out first, so the children searched are current.
        for (int i = 0; i < rows(list); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        // Fails the test instead of returning null when no row matches.
        throw new AssertionError("no row shows " + text);
    }

    static int rows(ViewGroup list) {
        // Called only for its layout side effect, which creates the child rows counted next.
        row(list, 0);
        return list.getChildCount();
    }

    static String text(View view, int id) {
        // The view must be a TextView; its text is turned into a String for comparisons.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void click(View view, int id) {
        view.findViewById(id).performClick();
        // Each click is followed by settle, so backend replies it triggers arrive before the next
        // assertion.
        Backend.settle();
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the decor view so that the buttons and texts of the latest dialog can be looked
        // up by id.
        return dialog.getWindow().getDecorView();
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    static JSONObject order(TicketServer server, long id) {
        // Scans the orders table for the first row with the given id; get throws if none matches.
        return server.table("trainOrders").stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("id") == id).findFirst().get();
    }
}
