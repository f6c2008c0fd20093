/*
 * End-to-end tests of business-travel applications and approvals against the local TicketServer.
 * Each test starts the backend, logs a seeded user in, walks MainActivity through the travel hub
 * to ApprovalActivity, and reads list rows and detail fragments. Some tests change server tables
 * directly to set up orders or extra trips and check later that UI actions were stored. Pickers
 * started for a result are run in place and their result is handed back with pick, and every UI
 * step that sends a request is followed by Backend.settle.
 */
package com.tellalor.ticket.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.othershe.calendarview.weiget.CalendarView;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.OpportunityPersonActivity;
import com.tellalor.ticket.module.approval.activity.ApplyModifyActivity;
import com.tellalor.ticket.module.approval.activity.ApplyTravelActivity;
import com.tellalor.ticket.module.approval.activity.ApprovalActivity;
import com.tellalor.ticket.module.approval.activity.ApprovalCenterActivity;
import com.tellalor.ticket.module.approval.activity.MyApplyDetailActivity;
import com.tellalor.ticket.module.approval.activity.ScreenOrderActivity;
import com.tellalor.ticket.module.approval.activity.TravelBookingActivity;
import com.tellalor.ticket.module.approval.fragment.ApplyMessageFragment;
import com.tellalor.ticket.module.approval.fragment.MyApplyFragment;
import com.tellalor.ticket.module.approval.fragment.MyApprovalFragment;
import com.tellalor.ticket.module.approval.fragment.TripFragment;
import com.tellalor.ticket.module.approval.fragment.TripMessageFragment;
import com.tellalor.ticket.module.approval.fragment.WaitApprovalFragment;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.plane.activity.BusinessTravelDetailActivity;
import com.tellalor.ticket.module.plane.activity.OrderDetailActivity;
import com.tellalor.ticket.module.plane.activity.SelectCityActivity;
import com.tellalor.ticket.module.plane.activity.TravellerListActivity;
import com.tellalor.ticket.module.plane.fragment.CompleteBookingFragment;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Unlike Rows.follow, the class name is checked with assertEquals; the new screen's
        // opening requests are settled before it is returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Backend.settle();
        return activity;
    }

    /** The picker started for a result: run it with pick, then hand its result back. */
    private static <T extends Activity> void pick(Activity from, Class<T> type, java.util.function.Consumer<T> pick) {
        // Takes the intent from the started-for-result queue, so a screen opened with a plain
        // startActivity is not found here.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, next).setup().get();
        Backend.settle();
        pick.accept(picker);
        // The pick callback must make the picker finish; its result code and intent are then
        // delivered to from as if the picker had returned.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
    }

    private static View shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type and asserts it is visible, so a tab that
        // was created but hidden fails here.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Builds the row from the adapter with no convertView, so no layout pass is needed and
        // every position can be read.
        return list.getAdapter().getView(position, null, list);
    }

    private static View item(RecyclerView list, int position) {
        // Width is fixed at 480 px and height is at most 2000 px; only items laid out within that
        // height exist as children, so a far position gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    private static void tapRow(ListView list, int position) {
        // Passes the position as the row id too.
        list.performItemClick(row(list, position), position, position);
    }

    /** A finger drag of dy pixels over a pull-to-refresh layout. */
    private static void pull(View layout, float dy) {
        // Drags from the layout's centre by dy in 8 moves: negative dy drags up to load more and
        // positive dy pulls down to refresh. With dy = -400 the fourth move is 200 px above the
        // centre.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 8, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        Backend.settle();
        // Idles the main looper for 2 s so that delayed end-of-refresh callbacks run before
        // asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the positive button of the latest dialog, which must use the app's shared dialog
        // layout for this id to be found.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        Backend.settle();
    }

    private static ApprovalActivity approvals() {
        // Every call builds a new MainActivity and a new travel hub, so lists are loaded fresh for
        // the user logged in at that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_approval).performClick();
        TravelBookingActivity hub = follow(main, TravelBookingActivity.class);
        hub.findViewById(R.id.ll_approval).performClick();
        return follow(hub, ApprovalActivity.class);
    }

    private static ListView tab(ApprovalActivity approvals, int tab, Class<? extends Fragment> type) {
        approvals.findViewById(tab).performClick();
        Backend.settle();
        // Each approval tab's fragment uses the same list id, so the fragment type is what tells
        // the lists apart.
        return shown(approvals, type).findViewById(R.id.lv_waitBooking);
    }

    /** Opens row position of a list tab in ApprovalActivity: the detail with its apply-message fragment. */
    private static MyApplyDetailActivity detail(ApprovalActivity approvals, int tab, Class<? extends Fragment> type, int position) {
        tapRow(tab(approvals, tab, type), position);
        return follow(approvals, MyApplyDetailActivity.class);
    }

    private static void choose(PopupWindow popup, String name) {
        // The approver list is a RecyclerView inside the popup, so rows are reached by laying it
        // out with item.
        RecyclerView approvers = popup.getContentView().findViewById(R.id.rv_approver);
        for (int i = 0; i < approvers.getAdapter().getItemCount(); i++) {
            View approver = item(approvers, i);
            // Clicks the first approver whose name matches; a missing name fails with that name as
            // the message.
            if (name.equals(text(approver, R.id.tv_traveller_name))) {
                approver.findViewById(R.id.rl_traveller).performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static PopupWindow approverPopup(Activity activity) {
        activity.findViewById(R.id.iv_add_apply).performClick();
        // Uses the application's shadow, since the popup window is not tied to an activity shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapCity(SelectCityActivity picker, String name) {
        ListView cities = picker.findViewById(R.id.country_lvcountry);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Rows are built from the adapter one by one, so any city can be found, not only those
            // that would be on screen.
            if (name.equals(text(row(cities, i), R.id.tv_city_name))) {
                tapRow(cities, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static void pickDay(CalendarViewActivity calendar, int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        CalendarView grid = calendar.findViewById(R.id.calendar);
        // The calendar tags each day view with year*10000 + month*100 + day; Calendar months start
        // at zero, so 1 is added, and month index 2 contributes 300.
        int key = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
        // findViewWithTag compares with equals, so the boxed Integer key matches an Integer tag of
        // the same value.
        grid.findViewWithTag(key).performClick();
    }

    private static JSONObject byId(JSONArray table, Object id) {
        for (int i = 0; i < table.size(); i++) {
            // Compares string forms so that ids stored as Long, Integer or String all match, e.g.
            // 9001L and "9001"; returns null when no row matches.
            if (String.valueOf(id).equals(table.getJSONObject(i).getString("id"))) {
                return table.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject trip(TicketServer server, int id) {
        return byId(server.table("worktrips"), id);
    }

    @Test
    public void travelHubListsTripsAwaitingBookingAndBooked() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_approval).performClick();
        TravelBookingActivity hub = follow(main, TravelBookingActivity.class);
        ListView waiting = hub.findViewById(R.id.lv_waitBooking);
        // The seeded user has one trip still waiting to be booked.
        assertEquals(1, waiting.getAdapter().getCount());
        assertEquals("深圳、广州", text(row(waiting, 0), R.id.tv_destination));
        assertEquals("待预订", text(row(waiting, 0), R.id.tv_apply_status));

        // Adds a plane order for trip 103 straight into the server table, which is enough for the
        // trip to count as booked.
        server.table("planeOrders").add(new JSONObject().fluentPut("id", 9001L).fluentPut("userId", 1).fluentPut("worktripRequestId", 103));
        hub.findViewById(R.id.tv_completeBooking).performClick();
        Backend.settle();
        ListView booked = shown(hub, CompleteBookingFragment.class).findViewById(R.id.lv_waitBooking);
        assertEquals(1, booked.getAdapter().getCount());
        assertEquals("待出行", text(row(booked, 0), R.id.tv_apply_status));

        hub.findViewById(R.id.ll_approval).performClick();
        // Only the class is checked here, without building the screen.
        assertEquals(ApprovalActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvalListsArePagedAndRefreshed() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        for (int i = 0; i < 9; i++) {
            // Clones trip 104 nine times with ids 200 to 208 and increasing createTime values, so
            // the applicant has more applications than one page holds.
            server.table("worktrips").add(((JSONObject) trip(server, 104).clone()).fluentPut("id", 200 + i).fluentPut("createTime", 1000L + i));
        }
        ApprovalActivity approvals = approvals();
        ListView mine = shown(approvals, MyApplyFragment.class).findViewById(R.id.lv_waitBooking);
        // The first page shows 10 rows out of 12 in total.
        assertEquals(10, mine.getAdapter().getCount());
        assertEquals("张伟、陈杰", text(row(mine, 0), R.id.tv_traveller));
        assertEquals("待审批", text(row(mine, 0), R.id.tv_apply_status));

        View refresh = shown(approvals, MyApplyFragment.class).findViewById(R.id.refresh_view);
        // Scrolls to the last row and idles so the list is at its bottom; only then does dragging
        // up load the next page, which brings the count to 12.
        mine.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, -400);
        assertEquals(12, mine.getAdapter().getCount());
        mine.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, -400);
        // A load past the end shows the no-more-data toast and leaves the list unchanged.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        mine.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, 400);
        // Pulling down from the top reloads the first page only, so the count drops back to 10.
        assertEquals(10, ((ListView) shown(approvals, MyApplyFragment.class).findViewById(R.id.lv_waitBooking)).getAdapter().getCount());

        ListView waiting = tab(approvals, R.id.tv_waitApproval, WaitApprovalFragment.class);
        // The waiting-for-approval tab lists two applications assigned to this user, and the done
        // tab lists one already passed.
        assertEquals(2, waiting.getAdapter().getCount());
        assertEquals("南京", text(row(waiting, 0), R.id.tv_destination));
        ListView done = tab(approvals, R.id.tv_myApproval, MyApprovalFragment.class);
        assertEquals(1, done.getAdapter().getCount());
        assertEquals("已通过", text(row(done, 0), R.id.tv_apply_status));
    }

    @Test
    public void newApplicationReachesTheApprover() {
        Backend.start();
        Backend.login("zhangwei");
        ApprovalActivity approvals = approvals();
        approvals.findViewById(R.id.iv_add).performClick();
        ApplyTravelActivity apply = follow(approvals, ApplyTravelActivity.class);
        apply.findViewById(R.id.btn_submit).performClick();
        // Submitting an empty form reports the missing departure city first.
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.rl_departure_city).performClick();
        pick(apply, SelectCityActivity.class, city -> tapCity(city, "北京"));
        apply.findViewById(R.id.tv_select_destination_city).performClick();
        pick(apply, SelectCityActivity.class, city -> tapCity(city, "成都"));
        apply.findViewById(R.id.rl_go_date).performClick();
        // Departure is picked 2 days from today and return 4 days from today, so the return
        // follows the departure.
        pick(apply, CalendarViewActivity.class, calendar -> pickDay(calendar, 2));
        apply.findViewById(R.id.rl_back_date).performClick();
        pick(apply, CalendarViewActivity.class, calendar -> pickDay(calendar, 4));
        apply.findViewById(R.id.tv_add_traveller).performClick();
        pick(apply, TravellerListActivity.class, colleagues -> {
            ListView list = colleagues.findViewById(R.id.lv_traveller);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                String name = text(row(list, i), R.id.tv_name);
                // Tapping the applicant's own row is refused with the duplicate-person toast,
                // while the other colleague is added; with the applicant counted, the staff label
                // shows 2.
                if (name.equals("张伟")) {
                    tapRow(list, i);
                    assertEquals("员工手机号或证件号码相同", ShadowToast.getTextOfLatestToast());
                } else if (name.equals("王强")) {
                    tapRow(list, i);
                }
            }
            colleagues.findViewById(R.id.btn_submit).performClick();
        });
        assertEquals("公司同事(2)", ((TextView) apply.findViewById(R.id.tv_staff)).getText().toString());
        apply.findViewById(R.id.tv_add_opportunity_person).performClick();
        pick(apply, OpportunityPersonActivity.class, hosted ->
                item(hosted.findViewById(R.id.rv_opportunity_person), 0).findViewById(R.id.item).performClick());
        assertEquals("同行人员(1)", ((TextView) apply.findViewById(R.id.tv_aircrew)).getText().toString());
        PopupWindow popup = approverPopup(apply);
        choose(popup, "李娜");
        // Choosing the same approver a second time is refused with the already-added toast.
        choose(approverPopup(apply), "李娜");
        assertEquals("该审批人已添加", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_travel_reason)).setText("成都项目验收");
        apply.findViewById(R.id.btn_submit).performClick();
        Backend.settle();
        // A complete form submits and closes the screen.
        assertTrue(apply.isFinishing());

        // Switches the session to the approver, whose waiting tab must now show the new
        // application with its three travellers and its destination.
        Backend.login("lina01");
        ListView waiting = tab(approvals(), R.id.tv_waitApproval, WaitApprovalFragment.class);
        assertEquals("张伟、王强、刘强", text(row(waiting, 0), R.id.tv_traveller));
        assertEquals("成都", text(row(waiting, 0), R.id.tv_destination));
    }

    @Test
    public void detailShowsTravellersFlowAndTripOrders() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        // The order times are derived from trip 103: the flight leaves 8 hours after the trip
        // start and lands 3 hours later, and the train leaves one day after the flight and runs 2
        // hours.
        long dept = trip(server, 103).getLongValue("deptTime") + 8 * 3600000L;
        server.table("planeOrders").add(new JSONObject().fluentPut("id", 9001L).fluentPut("userId", 1).fluentPut("worktripRequestId", 103)
                .fluentPut("deptTime", dept).fluentPut("destTime", dept + 3 * 3600000L).fluentPut("deptCityText", "北京").fluentPut("destCityText", "深圳")
                .fluentPut("flightNo", "CA1301").fluentPut("totalAmount", 126000).fluentPut("status", 1)
                .fluentPut("list", new JSONArray().fluentAdd(new JSONObject().fluentPut("realName", "张伟").fluentPut("mobile", "13800000001"))));
        server.table("trainOrders").add(new JSONObject().fluentPut("id", "7001").fluentPut("userId", 1).fluentPut("worktripRequestId", 103)
                .fluentPut("deptTime", dept + 86400000L).fluentPut("destTime", dept + 86400000L + 7200000L).fluentPut("fromStation", "深圳北")
                .fluentPut("toStation", "广州南").fluentPut("trainCode", "G6012").fluentPut("orderStatus", 2));
        // Row 1 of the applicant's list is trip 103, the approved trip the orders above are linked
        // to.
        MyApplyDetailActivity detail = detail(approvals(), R.id.tv_myApply, MyApplyFragment.class, 1);
        assertEquals("我申请的", ((TextView) detail.findViewById(R.id.title_view_title)).getText().toString());
        View message = shown(detail, ApplyMessageFragment.class);
        assertEquals("深圳、广州", text(message, R.id.tv_back_city));
        assertEquals("深圳展会布展", text(message, R.id.tv_reason));
        RecyclerView travellers = message.findViewById(R.id.rv_traveller);
        assertEquals("赵敏", text(item(travellers, 1), R.id.tv_traveller_name));
        RecyclerView flow = message.findViewById(R.id.rv_apply);
        assertEquals("申请人", text(item(flow, 0), R.id.tv_name_title));
        assertEquals("李娜", text(item(flow, 1), R.id.tv_apply_name));
        assertEquals("（已同意）", text(item(flow, 1), R.id.tv_apply_status));
        // An approved application offers booking instead of a withdraw button.
        assertEquals(View.GONE, message.findViewById(R.id.btn_reject).getVisibility());
        assertEquals(View.VISIBLE, message.findViewById(R.id.ll_booking).getVisibility());

        detail.findViewById(R.id.tv_tripMessage).performClick();
        Backend.settle();
        ListView orders = shown(detail, TripMessageFragment.class).findViewById(R.id.train_order_lv);
        // The trip-message tab lists both orders for the trip, the flight first and the train
        // second.
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("CA1301", text(row(orders, 0), R.id.train_order_details_train_number));
        assertEquals("G6012", text(row(orders, 1), R.id.train_order_details_train_number));
        row(orders, 0).findViewById(R.id.tv_detail).performClick();
        Intent flight = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), flight.getComponent().getClassName());
        // The flight's detail button passes its order id as a long extra.
        assertEquals(9001L, flight.getLongExtra("orderId", 0));
    }

    @Test
    public void withdrawApproveAndRejectChangeTheLists() {
        Backend.start();
        Backend.login("zhangwei");
        ApprovalActivity approvals = approvals();
        MyApplyDetailActivity mine = detail(approvals, R.id.tv_myApply, MyApplyFragment.class, 0);
        // On the applicant's own pending application the reject button withdraws it after
        // confirmation.
        mine.findViewById(R.id.btn_reject).performClick();
        confirmDialog();
        assertTrue(mine.isFinishing());

        MyApplyDetailActivity waiting = detail(approvals, R.id.tv_waitApproval, WaitApprovalFragment.class, 1);
        waiting.findViewById(R.id.btn_reject).performClick();
        // Rejecting without a reason is refused; the reason field must be filled first.
        assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) waiting.findViewById(R.id.et_travel_reason)).setText("预算超标");
        waiting.findViewById(R.id.btn_reject).performClick();
        Backend.settle();
        assertTrue(waiting.isFinishing());
        // After the rejection the remaining waiting application is now at row 0; agreeing to it
        // closes the detail.
        MyApplyDetailActivity next = detail(approvals, R.id.tv_waitApproval, WaitApprovalFragment.class, 0);
        next.findViewById(R.id.btn_agree).performClick();
        Backend.settle();
        assertTrue(next.isFinishing());

        ApprovalActivity fresh = approvals();
        // A fresh hub and list reflect all three actions: the withdrawn application, an empty
        // waiting tab, and the rejected and agreed applications in the done tab.
        assertEquals("已撤回", text(row(shown(fresh, MyApplyFragment.class).findViewById(R.id.lv_waitBooking), 0), R.id.tv_apply_status));
        assertEquals(0, tab(fresh, R.id.tv_waitApproval, WaitApprovalFragment.class).getAdapter().getCount());
        ListView done = tab(fresh, R.id.tv_myApproval, MyApprovalFragment.class);
        assertEquals("审批中", text(row(done, 0), R.id.tv_apply_status));
        assertEquals("已驳回", text(row(done, 1), R.id.tv_apply_status));
        MyApplyDetailActivity rejected = detail(fresh, R.id.tv_myApproval, MyApprovalFragment.class, 1);
        RecyclerView flow = shown(rejected, ApplyMessageFragment.class).findViewById(R.id.rv_apply);
        // The rejection reason typed above is shown on the approver's step in the approval flow.
        assertEquals("预算超标", text(item(flow, 1), R.id.tv_apply_reason));
    }

    @Test
    public void modifiedApplicationShowsNewContent() {
        Backend.start();
        Backend.login("zhangwei");
        ApprovalActivity approvals = approvals();
        MyApplyDetailActivity detail = detail(approvals, R.id.tv_myApply, MyApplyFragment.class, 2);
        // On this application the agree button starts a modification after confirmation, opening
        // ApplyModifyActivity filled with the current content.
        detail.findViewById(R.id.btn_agree).performClick();
        confirmDialog();
        ApplyModifyActivity modify = follow(detail, ApplyModifyActivity.class);
        EditText reason = modify.findViewById(R.id.et_travel_reason);
        assertEquals("成都市场调研", reason.getText().toString());
        assertEquals("成都", text(item(modify.findViewById(R.id.rv_destination_city), 0), R.id.tv_city_name));
        reason.setText("成都市场调研（压缩预算）");
        modify.findViewById(R.id.btn_submit).performClick();
        Backend.settle();
        // A modified application needs an approver again, so submitting without one is refused.
        assertEquals("请添加审批人", ShadowToast.getTextOfLatestToast());
        choose(approverPopup(modify), "李娜");
        modify.findViewById(R.id.btn_submit).performClick();
        Backend.settle();
        assertTrue(modify.isFinishing());
        // Submitting closes both the modify screen and the detail it came from.
        assertTrue(detail.isFinishing());

        MyApplyDetailActivity again = detail(approvals, R.id.tv_myApply, MyApplyFragment.class, 2);
        View message = shown(again, ApplyMessageFragment.class);
        assertEquals("成都市场调研（压缩预算）", text(message, R.id.tv_reason));
        // The resubmitted application shows the new reason, and its approval step is pending
        // again.
        assertEquals("（待审批）", text(item(message.findViewById(R.id.rv_apply), 1), R.id.tv_apply_status));
    }

    @Test
    public void approvedApplicationGoesToBooking() {
        Backend.start();
        Backend.login("zhangwei");
        MyApplyDetailActivity detail = detail(approvals(), R.id.tv_myApply, MyApplyFragment.class, 1);
        shown(detail, ApplyMessageFragment.class).findViewById(R.id.ll_booking).performClick();
        BusinessTravelDetailActivity booking = follow(detail, BusinessTravelDetailActivity.class);
        // The booking screen gets trip 103's id and shows its departure and arrival cities.
        assertEquals(103, booking.getIntent().getIntExtra("id", 0));
        assertEquals("北京", ((TextView) booking.findViewById(R.id.tv_leave_city)).getText().toString());
        assertEquals("深圳", ((TextView) booking.findViewById(R.id.tv_arrive_city)).getText().toString());
    }

    @Test
    public void approvalCentreOpensItsMenuAndFiltersOrders() {
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_approval).performClick();
        TravelBookingActivity hub = follow(main, TravelBookingActivity.class);
        hub.findViewById(R.id.ll_user_center).performClick();
        ApprovalCenterActivity centre = follow(hub, ApprovalCenterActivity.class);
        assertEquals("张伟", ((TextView) centre.findViewById(R.id.tv_user_name)).getText().toString());
        centre.findViewById(R.id.rl_hostel).performClick();
        Intent hosted = shadowOf(centre).getNextStartedActivity();
        assertEquals(OpportunityPersonActivity.class.getName(), hosted.getComponent().getClassName());
        // The hosted-person row opens OpportunityPersonActivity with from=1 as an extra.
        assertEquals(1, hosted.getIntExtra("from", 0));
        centre.findViewById(R.id.rl_my_order).performClick();
        AllOrderListActivity orders = follow(centre, AllOrderListActivity.class);
        orders.findViewById(R.id.title_view_right).performClick();
        pick(orders, ScreenOrderActivity.class, screen -> {
            screen.findViewById(R.id.btn_plane).performClick();
            setDate(screen, R.id.tv_start_time, 0);
            // An end year one before the current start year is refused with the
            // return-after-departure toast.
            setDate(screen, R.id.tv_end_time, -1);
            screen.findViewById(R.id.ll_sure).performClick();
            assertEquals("预取返航时间要大于出发时间", ShadowToast.getTextOfLatestToast());
            setDate(screen, R.id.tv_end_time, 1);
            screen.findViewById(R.id.ll_sure).performClick();
            Intent filter = shadowOf(screen).getResultIntent();
            // Picking plane orders gives orderType 0 in the result, and the end date starts with
            // next year's four digits.
            assertEquals(0, filter.getIntExtra("orderType", -1));
            assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1 + "", filter.getStringExtra("endDate").substring(0, 4));
        });
    }

    /** Opens the date picker of a ScreenOrderActivity field and confirms today's date moved by years. */
    private static void setDate(Activity screen, int field, int years) {
        screen.findViewById(field).performClick();
        // The picker lives in the latest dialog's content view; the first NumberPicker found
        // depth-first is the one set as the year.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        NumberPicker year = find(picker, NumberPicker.class, null);
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + years);
        // Confirms with the first TextView whose text equals the confirm label.
        find(picker, TextView.class, "确定").performClick();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Pre-order search that returns the first match; a null text matches any view of the type,
        // otherwise the view's text must be equal.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tripTabAsksForLoginThenShowsItsIntro() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_trip).performClick();
        Backend.settle();
        View trip = shown(main, TripFragment.class);
        // Logged out, the trip tab shows its log-in layout, and its button opens LoginActivity.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.layout_no_login).getVisibility());
        trip.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Backend.login("zhangwei");
        // Switching to home and back makes the trip tab check the session again after the
        // out-of-UI login.
        main.findViewById(R.id.tv_tab_home).performClick();
        main.findViewById(R.id.tv_tab_trip).performClick();
        Backend.settle();
        assertEquals(View.GONE, trip.findViewById(R.id.layout_no_login).getVisibility());
        android.support.v4.view.ViewPager pager = trip.findViewById(R.id.vp_my_trip);
        trip.findViewById(R.id.btn_right).performClick();
        // The pager pages with animation, so the looper is idled for 1 s before reading the
        // current item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        trip.findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tripFlightOrderOpensItsDetailAndCancels() throws Exception {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        JSONObject trip = trip(server, 103);
        // The seat id is the flight code, the trip's departure day as yyyyMMdd and a cabin letter,
        // joined by dashes.
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(trip.getLongValue("deptTime")));
        // The traveller id is taken from the first entry of the trip's applicant list, so the
        // order is linked to trip 103 and that person.
        JSONObject booking = new JSONObject().fluentPut("flightSeatId", "CZ3103-" + day + "-Y").fluentPut("worktripRequestId", 103)
                .fluentPut("worktripDetailId", new JSONArray().fluentAdd(trip.getJSONArray("applyUserList").getJSONObject(0).getIntValue("id")));
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + "/webcore/orderflight/insert")
                .header("token", com.lorletec.ddbase.utils.SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).getToken())
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), booking.toJSONString())).build();
        // Books the flight with a direct HTTP call carrying the stored token and reads the new
        // order id from the reply's data object.
        long orderId = JSONObject.parseObject(new okhttp3.OkHttpClient().newCall(request).execute().body().string())
                .getJSONObject("data").getLongValue("orderId");

        MyApplyDetailActivity detail = detail(approvals(), R.id.tv_myApply, MyApplyFragment.class, 1);
        detail.findViewById(R.id.tv_tripMessage).performClick();
        Backend.settle();
        ListView orders = shown(detail, TripMessageFragment.class).findViewById(R.id.train_order_lv);
        // The trip-message tab shows the order just booked.
        assertEquals("CZ3103", text(row(orders, 0), R.id.train_order_details_train_number));
        row(orders, 0).findViewById(R.id.tv_detail).performClick();
        OrderDetailActivity order = follow(detail, OrderDetailActivity.class);
        assertEquals(orderId, order.getIntent().getLongExtra("orderId", 0));
        order.findViewById(R.id.btn_cancel).performClick();
        confirmDialog();
        assertTrue(order.isFinishing());
        // Cancelling after confirmation closes the detail and sets the order's stored status to 8
        // on the server.
        assertEquals(8, byId(server.table("planeOrders"), orderId).getIntValue("status"));
    }
}
