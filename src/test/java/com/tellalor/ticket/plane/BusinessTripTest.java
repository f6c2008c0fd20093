/*
 * Covers business-trip screens: the trip bookings hub and a trip's detail in its train, plane and
 * hotel modes, picking company employees as travellers, and a few screens opened directly.
 * Navigation and inspection go through the Screens helper and FlightBookingTest.seat. shownList
 * finds the list in whichever fragment is visible, and trip builds a detail-screen intent from a
 * row of the server's worktrips table. Every test calls Backend.start and login first.
 */
package com.tellalor.ticket.plane;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.TravellerInfo;
import com.tellalor.ticket.bean.TravellerSortModel;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.approval.activity.TravelBookingActivity;
import com.tellalor.ticket.module.hotel.activity.HotelListActivity;
import com.tellalor.ticket.module.plane.activity.BackPlaneTicketListActivity;
import com.tellalor.ticket.module.plane.activity.BusinessTravelDetailActivity;
import com.tellalor.ticket.module.plane.activity.GoPlaneTicketListActivity;
import com.tellalor.ticket.module.plane.activity.PlaneTicketActivity;
import com.tellalor.ticket.module.plane.activity.ReimbursementActivity;
import com.tellalor.ticket.module.plane.activity.TravellerListActivity;
import com.tellalor.ticket.module.train.activity.TrainChangeActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.tellalor.ticket.plane.FlightBookingTest.seat;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessTripTest {

    /** The booking list of the tab TravelBookingActivity shows (both tabs' lists have one id). */
    static ListView shownList(FragmentActivity host) {
        // Both tabs inflate a list with the same id, so a search of the whole activity could land
        // on the hidden tab; the visible fragment's own view gives the tab on screen. If no
        // fragment is visible, an AssertionError is thrown.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.lv_waitBooking);
            }
        }
        throw new AssertionError("no list shown");
    }

    static Intent trip(TicketServer server, int index) {
        // index is a position in the worktrips table, not a trip id; only id, deptTime and
        // returnTime are copied into the intent.
        JSONObject trip = server.table("worktrips").getJSONObject(index);
        return new Intent().putExtra("id", trip.getIntValue("id")).putExtra("deptTime", trip.getLongValue("deptTime"))
                .putExtra("returnTime", trip.getLongValue("returnTime"));
    }

    @Test
    public void tripBookingsHubWithItsCitiesTabsAndStandard() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        TravelBookingActivity bookings = Screens.open(TravelBookingActivity.class, new Intent());
        ListView waiting = shownList(bookings);
        assertEquals(1, Screens.count(waiting));
        Screens.row(waiting, 0).findViewById(R.id.btn_reserve).performClick();
        BusinessTravelDetailActivity trip = Screens.follow(bookings, BusinessTravelDetailActivity.class);
        assertEquals("北京", Screens.text(trip, R.id.tv_leave_city));
        assertEquals("深圳", Screens.text(trip, R.id.tv_arrive_city));

        trip.findViewById(R.id.btn_search).performClick();
        // Before plane or hotel is chosen, search starts TrainChangeActivity carrying this trip's
        // approval id, 103.
        assertEquals(103, ((com.tellalor.ticket.bean.TrainChangeValueInfo) Screens.started(trip, TrainChangeActivity.class)
                .getParcelableExtra("TrainChangeValueInfo")).getApprovalId());
        trip.findViewById(R.id.tv_plane).performClick();
        trip.findViewById(R.id.tv_trip_seat).performClick();
        // In plane mode, rl_ship3 in the seat popup is what becomes seatClass 1 in the search
        // intent below.
        Screens.popup().findViewById(R.id.rl_ship3).performClick();
        trip.findViewById(R.id.tv_arrive_city).performClick();
        // Row 1 of the arrival popup switches the city to 广州, which the search passes on as
        // destCityCode CAN.
        Screens.row(Screens.popup().findViewById(R.id.rv_approver), 1).findViewById(R.id.rl_traveller).performClick();
        assertEquals("广州", Screens.text(trip, R.id.tv_arrive_city));
        trip.findViewById(R.id.btn_search).performClick();
        Intent planes = Screens.started(trip, GoPlaneTicketListActivity.class);
        assertEquals("CAN", planes.getStringExtra("destCityCode"));
        assertEquals(1, planes.getIntExtra("seatClass", 0));
        assertEquals(103, planes.getIntExtra("id", 0));
        assertEquals(0, planes.getIntExtra("bookType", 1));

        trip.findViewById(R.id.tv_hotel).performClick();
        assertEquals(View.VISIBLE, trip.findViewById(R.id.cl_hotel).getVisibility());
        trip.findViewById(R.id.tv_travel_standard).performClick();
        Backend.settle();
        // The travel-standard popup shows its price cap only after settle.
        assertEquals("≤350", Screens.text(Screens.popup(), R.id.tv_price));
        Screens.popup().findViewById(R.id.iv_close).performClick();
        trip.findViewById(R.id.rl_search_condition2).performClick();
        ((CheckBox) Screens.popup().findViewById(R.id.btn_star2)).setChecked(true);
        Screens.popup().findViewById(R.id.tv_complete).performClick();
        assertEquals("三星/舒适", Screens.text(trip, R.id.tv_search_condition2));
        trip.findViewById(R.id.rl_search_condition1).performClick();
        Screens.pick(trip, AnnexWebViewActivity.class, page -> {
            ((BridgeWebView) page.findViewById(R.id.wv)).postMessage("{\"handlerName\":\"chooseConditionHandle\",\"data\":\"{\\\"name\\\":\\\"国贸\\\"}\"}");
            shadowOf(getMainLooper()).idle();
        });
        assertEquals("国贸", Screens.text(trip, R.id.tv_search_condition1));
        trip.findViewById(R.id.btn_search_hotel).performClick();
        assertTrue(Screens.started(trip, HotelListActivity.class).getStringExtra("url").contains("selectedStarsId=3,7&"));

        // For the trip at index 3, search is refused with a toast instead of starting a list.
        BusinessTravelDetailActivity rejected = Screens.open(BusinessTravelDetailActivity.class, trip(server, 3));
        rejected.findViewById(R.id.btn_search).performClick();
        assertEquals("差旅单状态发生变化，请刷新列表", ShadowToast.getTextOfLatestToast());

        JSONArray travellers = server.table("worktrips").getJSONObject(2).getJSONArray("applyUserList");
        // A flight order is inserted for the first traveller of trip 103 (index 2), with no screen
        // involved.
        Screens.post("/webcore/orderflight/insert", "flightSeatId", seat("ZH9108", 5, "Y"), "worktripRequestId", 103,
                "worktripDetailId", new JSONArray().fluentAdd(travellers.getJSONObject(0).getIntValue("id")));
        bookings = Screens.open(TravelBookingActivity.class, new Intent());
        bookings.findViewById(R.id.tv_completeBooking).performClick();
        Backend.settle();
        // After that booking, the completed tab lists one trip, and a freshly opened hub's default
        // tab lists none.
        assertEquals(1, Screens.count(shownList(bookings)));
        assertEquals(0, Screens.count(shownList(Screens.open(TravelBookingActivity.class, new Intent()))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickCompanyEmployeesAsTravellers() {
        Backend.start();
        Backend.login("zhangwei");
        // This passenger is already on the booking. The employee in row 1 shares an identity or
        // mobile number with them, so selecting that row is refused with a toast.
        BookingPersonInfo passenger = new BookingPersonInfo();
        passenger.setIdentityNo("110101199001010015");
        passenger.setMobile("13900000099");
        TravellerListActivity picker = Screens.open(TravellerListActivity.class, new Intent()
                .putExtra("opportunityPersonInfoList", new ArrayList<>(Collections.singletonList(passenger)))
                .putExtra("travellerList", new ArrayList<TravellerInfo>()));
        ListView list = picker.findViewById(R.id.lv_traveller);
        // The picker lists five employees.
        assertEquals(5, Screens.count(list));
        list.performItemClick(Screens.row(list, 1), 1, 1);
        assertEquals("员工与乘机人手机号或证件号码相同", ShadowToast.getTextOfLatestToast());
        list.performItemClick(Screens.row(list, 2), 2, 2);
        picker.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The returned list is checked at the same positions that were clicked: row 2 selected,
        // row 1 left unselected.
        List<TravellerSortModel> chosen = (List<TravellerSortModel>) shadowOf(picker).getResultIntent().getSerializableExtra("mSourceDateList");
        assertEquals("王强", chosen.get(2).getName());
        assertTrue(chosen.get(2).isSelect());
        assertTrue(!chosen.get(1).isSelect());
    }

    @Test
    public void screensNothingStartsOpenOnTheirOwn() {
        Backend.start();
        Backend.login("zhangwei");
        PlaneTicketActivity trips = Screens.open(PlaneTicketActivity.class, new Intent());
        Backend.settle();
        // PlaneTicketActivity also keeps its lists in fragments, so shownList finds the visible
        // one, which holds one trip.
        ListView waiting = shownList(trips);
        assertEquals(1, Screens.count(waiting));

        ReimbursementActivity voucher = Screens.open(ReimbursementActivity.class, new Intent());
        voucher.findViewById(R.id.rl_electronic_vouchers).performClick();
        // Choosing electronic vouchers reveals the email field and changes the button's text.
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.emailLayout).getVisibility());
        assertEquals("提交", Screens.text(voucher, R.id.btn_submit));

        BackPlaneTicketListActivity back = Screens.open(BackPlaneTicketListActivity.class, new Intent().putExtra("titleText", "上海-北京"));
        back.findViewById(R.id.rl_time_sort).performClick();
        // The time-sort row reports the new order with a toast.
        assertEquals("时间升序排列", ShadowToast.getTextOfLatestToast());
    }
}
