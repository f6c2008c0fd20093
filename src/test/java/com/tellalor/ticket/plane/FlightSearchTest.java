/*
 * Exercises the flight search side of the app. It covers the flight home screen's defaults and
 * switches, the date and city pickers, the result list with its day strip and sorting, and the
 * seat list that leads to booking or to login. search builds the intent the result list expects,
 * and tapCity selects a city by name in the letter-indexed pickers. Screens opens screens and
 * follows the intents they start. Each test starts the backend, and only some log in, which
 * decides whether reserving a seat goes to booking or to login.
 */
package com.tellalor.ticket.plane;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityInfo;
import com.tellalor.ticket.bean.CitySortModel;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.plane.activity.AircraftHomeActivity;
import com.tellalor.ticket.module.plane.activity.BookingActivity;
import com.tellalor.ticket.module.plane.activity.GoPlaneTicketListActivity;
import com.tellalor.ticket.module.plane.activity.PlaneOrderListActivity;
import com.tellalor.ticket.module.plane.activity.PlaneTicketDetailActivity;
import com.tellalor.ticket.module.plane.activity.SelectCityActivity;
import com.tellalor.ticket.module.plane.activity.SelectIntCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    /**
     * Tomorrow as an ISO date, the same yyyy-MM-dd form the home screen puts into deptTime.
     */
    static String tomorrow() {
        return LocalDate.now().plusDays(1).toString();
    }

    /**
     * Builds a domestic search intent of the kind the result list receives. It sets trafficType 0,
     * seatClass 0 and bookType 1, and adds the two city names, their codes and the departure date
     * as extras.
     */
    static Intent search(String from, String fromCode, String to, String toCode, String date) {
        return new Intent().putExtra("from", 1).putExtra("deptCity", from).putExtra("destCity", to).putExtra("type", "add")
                .putExtra("deptCityCode", fromCode).putExtra("destCityCode", toCode).putExtra("deptTime", date)
                .putExtra("seatClass", 0).putExtra("trafficType", 0).putExtra("bookType", 1);
    }

    @Test
    public void flightHomeDefaultsSwapCabinTabsAndOrders() {
        Backend.start();
        // Reached from the main screen as a user would reach it. The flight home starts with 北京 as
        // departure and 上海 as destination.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_planeTicket).performClick();
        AircraftHomeActivity home = Screens.follow(main, AircraftHomeActivity.class);
        assertEquals("北京", Screens.text(home, R.id.tv_leave_city));
        assertEquals("上海", Screens.text(home, R.id.tv_back_city));

        // The plane icon swaps the two cities. Choosing the second row of the cabin popup shows
        // 头等舱 and sends it as seatClass 2.
        home.findViewById(R.id.iv_plane).performClick();
        assertEquals("上海", Screens.text(home, R.id.tv_leave_city));
        home.findViewById(R.id.tv_aircraft_cabin).performClick();
        Screens.popup().findViewById(R.id.rl_ship2).performClick();
        assertEquals("头等舱", Screens.text(home, R.id.tv_aircraft_cabin));
        home.findViewById(R.id.tv_hbdt).performClick();
        // The tv_hbdt entry answers with a toast.
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_search).performClick();
        // The search intent carries the swapped codes, SHA to PEK, the chosen seat class, and
        // today's date as the default departure.
        Intent search = Screens.started(home, GoPlaneTicketListActivity.class);
        assertEquals("SHA", search.getStringExtra("deptCityCode"));
        assertEquals("PEK", search.getStringExtra("destCityCode"));
        assertEquals(2, search.getIntExtra("seatClass", -1));
        assertEquals(LocalDate.now().toString(), search.getStringExtra("deptTime"));

        // Switching to the international tab sets the destination to 巴黎 and marks the search
        // trafficType 1. Switching back restores the domestic pair.
        home.findViewById(R.id.tv_plane_int).performClick();
        assertEquals("巴黎", Screens.text(home, R.id.tv_back_city));
        home.findViewById(R.id.btn_search).performClick();
        assertEquals(1, Screens.started(home, GoPlaneTicketListActivity.class).getIntExtra("trafficType", 0));
        home.findViewById(R.id.tv_plane).performClick();
        assertEquals("北京", Screens.text(home, R.id.tv_leave_city));
        assertEquals("上海", Screens.text(home, R.id.tv_back_city));

        // The orders entry opens the personal order list, which is bookType 1.
        home.findViewById(R.id.tv_plane_order).performClick();
        assertEquals(1, Screens.started(home, PlaneOrderListActivity.class).getIntExtra("bookType", 0));
    }

    /** Taps the city named name in a picker's letter-indexed list. */
    static void tapCity(View picker, String name) {
        // Scans the ListView's adapter items, each a CitySortModel, by name. It clicks the
        // matching row through performItemClick so the picker's item listener runs. A city that
        // isn't listed fails the test.
        ListView cities = picker.findViewById(R.id.country_lvcountry);
        for (int i = 0; i < cities.getCount(); i++) {
            if (name.equals(((CitySortModel) cities.getItemAtPosition(i)).getName())) {
                cities.performItemClick(Screens.row(cities, i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void pickDateDomesticAndInternationalCities() {
        Backend.start();
        Backend.login("zhangwei");
        AircraftHomeActivity home = Screens.open(AircraftHomeActivity.class, new Intent());
        LocalDate day = LocalDate.now().plusDays(3);
        home.findViewById(R.id.tv_leave_date).performClick();
        // Calendar day cells are found by an Integer tag whose digits read yyyyMMdd, built as year
        // times 10000 plus month times 100 plus day. The date label then starts with the month, 月,
        // the day and 日.
        Screens.pick(home, CalendarViewActivity.class, calendar -> Screens.tagged(calendar.findViewById(R.id.calendar),
                day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth()).performClick());
        assertTrue(Screens.text(home, R.id.tv_leave_date).startsWith(day.getMonthValue() + "月" + day.getDayOfMonth() + "日"));

        home.findViewById(R.id.tv_back_city).performClick();
        Screens.pick(home, SelectCityActivity.class, picker -> {
            ((EditText) picker.findViewById(R.id.ed_search)).setText("成");
            // Typing 成 narrows the search results to exactly one entry, but the city is still
            // tapped in the full letter-indexed list.
            assertEquals(1, Screens.count(picker.findViewById(R.id.rv_search)));
            tapCity(picker.getWindow().getDecorView(), "成都");
        });
        assertEquals("成都", Screens.text(home, R.id.tv_back_city));
        home.findViewById(R.id.btn_search).performClick();
        Intent search = Screens.started(home, GoPlaneTicketListActivity.class);
        // Choosing 成都 sends CTU as the destination code and keeps the picked date.
        assertEquals("CTU", search.getStringExtra("destCityCode"));
        assertEquals(day.toString(), search.getStringExtra("deptTime"));

        // Opens the picker with 北京 already in cityList. Tapping 北京 is refused with a toast, and
        // the picker stays open.
        ArrayList<CityInfo> added = new ArrayList<>();
        added.add(new CityInfo());
        added.get(0).setCity("北京");
        SelectCityActivity again = Screens.open(SelectCityActivity.class, new Intent().putExtra("trafficType", 0).putExtra("cityList", added));
        tapCity(again.getWindow().getDecorView(), "北京");
        assertEquals("该城市已添加", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());

        // In international mode the destination picker keeps its tabs as fragments. After
        // switching to the international city tab and settling, only the visible fragment's list
        // is searched for 东京.
        home.findViewById(R.id.tv_plane_int).performClick();
        home.findViewById(R.id.tv_back_city).performClick();
        Screens.pick(home, SelectIntCityActivity.class, picker -> {
            picker.findViewById(R.id.tv_city_int).performClick();
            Backend.settle();
            for (Fragment tab : picker.getSupportFragmentManager().getFragments()) {
                if (tab.isVisible()) {
                    tapCity(tab.getView(), "东京");
                }
            }
        });
        assertEquals("东京", Screens.text(home, R.id.tv_back_city));
        home.findViewById(R.id.btn_search).performClick();
        // Searching to 东京 opens the result list, whose first flight leaves at 08:30.
        GoPlaneTicketListActivity list = Screens.follow(home, GoPlaneTicketListActivity.class);
        assertEquals("08:30", Screens.text(Screens.row(list.findViewById(R.id.rv_ticket), 0), R.id.tv_leave_date));
    }

    @Test
    public void searchOneWayFlightsByDayAndPrice() {
        Backend.start();
        GoPlaneTicketListActivity list = Screens.open(GoPlaneTicketListActivity.class, search("北京", "PEK", "上海", "SHA", tomorrow()));
        RecyclerView days = list.findViewById(R.id.rv_calendar);
        RecyclerView flights = list.findViewById(R.id.rv_ticket);
        // Tomorrow's PEK to SHA list has at least two flights, led by the 08:00 flight at 850.
        assertTrue(Screens.count(flights) >= 2);
        assertEquals("08:00", Screens.text(Screens.row(flights, 0), R.id.tv_leave_date));
        assertEquals("850", Screens.text(Screens.row(flights, 0), R.id.tv_price));

        // After the price sort, the first row's price is no higher than the second row's.
        list.findViewById(R.id.rl_price_sort).performClick();
        int first = Integer.parseInt(Screens.text(Screens.row(flights, 0), R.id.tv_price));
        int second = Integer.parseInt(Screens.text(Screens.row(flights, 1), R.id.tv_price));
        assertTrue(first <= second);

        // The day strip rejects position 6 with a toast asking for a date after today. Position 9
        // loads a new list, again led by the 08:00 flight.
        Screens.row(days, 6).findViewById(R.id.item).performClick();
        assertEquals("请选择今天之后的日期", ShadowToast.getTextOfLatestToast());
        Screens.row(days, 9).findViewById(R.id.item).performClick();
        Backend.settle();
        assertEquals("08:00", Screens.text(Screens.row(flights, 0), R.id.tv_leave_date));

        // SHA to CAN lists no flights, so the no-data layout shows, and sorting answers only with
        // the 暂无数据 toast.
        GoPlaneTicketListActivity none = Screens.open(GoPlaneTicketListActivity.class, search("上海", "SHA", "广州", "CAN", tomorrow()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_no_data).getVisibility());
        none.findViewById(R.id.rl_time_sort).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seatsWithPricesAndCountsOpenBookingOrLogin() {
        Backend.start();
        // BJS as the departure code still lists flights. Tapping the first one starts the seat
        // detail, titled with the two city names.
        GoPlaneTicketListActivity list = Screens.open(GoPlaneTicketListActivity.class, search("北京", "BJS", "上海", "SHA", tomorrow()));
        Screens.row(list.findViewById(R.id.rv_ticket), 0).performClick();
        Intent opened = Screens.started(list, PlaneTicketDetailActivity.class);
        assertEquals("北京-上海", opened.getStringExtra("titleText"));
        // Built through a controller rather than Screens.open, so the same activity can be paused
        // and resumed after logging in.
        ActivityController<PlaneTicketDetailActivity> controller = Robolectric.buildActivity(PlaneTicketDetailActivity.class, opened).setup();
        Backend.settle();
        PlaneTicketDetailActivity seats = controller.get();
        RecyclerView rows = seats.findViewById(R.id.rv_ticket);
        // The flight has three seat rows: the first costs 850 and the third shows 剩3张.
        assertEquals(3, Screens.count(rows));
        assertEquals("850", Screens.text(Screens.row(rows, 0), R.id.tv_ticket_price));
        assertEquals("剩3张", Screens.text(Screens.row(rows, 2), R.id.tv_ticket_number));

        // While logged out, reserving opens the login screen. After logging in, the screen is
        // paused and resumed so its onResume runs with the session in place, and reserving the
        // third row then opens booking.
        Screens.row(rows, 0).findViewById(R.id.btn_reserve).performClick();
        Screens.started(seats, LoginActivity.class);
        Backend.login("zhangwei");
        controller.pause().resume();
        Screens.row(rows, 2).findViewById(R.id.reserveLayout).performClick();
        Intent booking = Screens.started(seats, BookingActivity.class);
        // The third row is seat code F, so the seat id is CA1501, tomorrow as yyyyMMdd, and F.
        assertEquals("CA1501-" + tomorrow().replace("-", "") + "-F", booking.getStringExtra("flightSeatId"));
        assertEquals(1, booking.getIntExtra("bookType", 0));
    }
}
