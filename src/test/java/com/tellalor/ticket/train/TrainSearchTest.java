/*
 * Robolectric tests of the train search flow against the backend's TicketServer. They cover the
 * main screen's search form with city and date pickers, and the train list with sorting, day
 * changes, login checks and booking. They also cover text and voice route search. City and
 * calendar pickers are answered by handing answer a result Intent for the picker class expected to
 * open. The voice test sets the recognizer's next utterance through
 * SpeechRecognizer.setNextUtterance. Its first speak, before any utterance is set, is expected to
 * give the not-heard toast.
 */
package com.tellalor.ticket.train;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.citylist.CityPickerActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.train.activity.TrainBookingActivity;
import com.tellalor.ticket.module.train.activity.TrainChangeActivity;
import com.tellalor.ticket.module.train.activity.SearchActivity;
import com.tellalor.ticket.module.train.activity.TrainSearchTravelActivity;
import com.tellalor.ticket.module.train.activity.VoiceActivity;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static com.tellalor.ticket.train.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

    @Test
    public void searchByRouteAndDate() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        click(main, R.id.ll_trainTicket);
        TrainSearchTravelActivity search = follow(main, TrainSearchTravelActivity.class);
        // The form starts with 北京 as departure city.
        assertEquals("北京", text(search, R.id.tv_leave_city));

        click(search, R.id.tv_leave_city);
        // The departure city picker is opened with trafficType 2, read from the intent that answer
        // returns. It then answers 杭州.
        assertEquals(2, answer(search, CityPickerActivity.class, new Intent().putExtra("city", "杭州")).getIntExtra("trafficType", 0));
        click(search, R.id.tv_arrive_city);
        answer(search, CityPickerActivity.class, new Intent().putExtra("city", "上海"));
        // The swap exchanges the two cities, so 杭州→上海 becomes 上海→杭州.
        click(search, R.id.iv_change);
        assertEquals("上海", text(search, R.id.tv_leave_city));
        assertEquals("杭州", text(search, R.id.tv_arrive_city));
        // The calendar answers with month and day as unpadded strings, and a date built from the
        // same parts. For example, March 7 gives "3", "7" and a date ending in -3-7. The week is
        // always 周六, whatever the real weekday.
        LocalDate day = LocalDate.now().plusDays(2);
        click(search, R.id.rl_data);
        answer(search, CalendarViewActivity.class, new Intent().putExtra("month", "" + day.getMonthValue()).putExtra("day", "" + day.getDayOfMonth())
                .putExtra("week", "周六").putExtra("date", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth()));
        // The label is built from the month and day, as in 3月7日.
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日", text(search, R.id.tv_leave_date));
        ((CheckBox) search.findViewById(R.id.cb_train_type)).setChecked(true);

        click(search, R.id.btn_search);
        TrainChangeActivity list = follow(search, TrainChangeActivity.class);
        RecyclerView trains = list.findViewById(R.id.train_choose_rv);
        // With the train-type box checked, only G7301 from 上海虹桥 remains for 上海→杭州.
        assertEquals(1, rows(trains));
        assertEquals("G7301", text(row(trains, 0), R.id.train_choose_train_number));
        assertEquals("上海虹桥", text(row(trains, 0), R.id.train_choose_start_location));
        // The assertion expects the zero-padded yyyy-MM-dd form from LocalDate.toString. This
        // differs from the unpadded date the calendar returned whenever the month or day has one
        // digit.
        assertEquals(day.toString(), ((TrainChangeValueInfo) list.getIntent().getParcelableExtra("TrainChangeValueInfo")).getTime());
    }

    @Test
    public void trainListSortsChangesDayRetriesAndOpensBooking() {
        Backend.start();
        TrainChangeActivity list = trainList("北京", "上海", LocalDate.now().plusDays(1), 10002, 0);
        RecyclerView trains = list.findViewById(R.id.train_choose_rv);
        assertEquals(5, rows(trains));
        // Sorting by price puts the cheapest train, K101, first.
        click(list, R.id.rl_price_sort);
        assertEquals("价格低-高", text(list, R.id.tv_price_sort));
        assertEquals("K101", text(row(trains, 0), R.id.train_choose_train_number));
        // The second tap on time sort gives latest-first order (时间晚-早), which puts D311 on top.
        click(list, R.id.rl_time_sort);
        click(list, R.id.rl_time_sort);
        assertEquals("时间晚-早", text(list, R.id.tv_time_sort));
        assertEquals("D311", text(row(trains, 0), R.id.train_choose_train_number));

        assertTrue(list.findViewById(R.id.tv_pre_day).isEnabled());
        // The list is for tomorrow, so one day back is today. After that the previous-day button
        // is disabled. Moving forward re-enables it and reloads the same five trains.
        click(list, R.id.tv_pre_day);
        assertFalse(list.findViewById(R.id.tv_pre_day).isEnabled());
        click(list, R.id.tv_next_day);
        assertTrue(list.findViewById(R.id.tv_pre_day).isEnabled());
        assertEquals(5, rows(trains));

        // A logged-out tap on a train only shows 请登录 and starts the login screen.
        click(row(trains, R.id.train_choose_train_number, "G1"), R.id.item);
        assertEquals("请登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Backend.login("zhangwei");
        click(row(trains, R.id.train_choose_train_number, "K101"), R.id.item);
        // K101 is refused with 该车次暂停发售, even though the user is logged in.
        assertEquals("该车次暂停发售", toast());
        click(row(trains, R.id.train_choose_train_number, "G1"), R.id.item);
        TrainBookingActivity booking = follow(list, TrainBookingActivity.class);
        assertEquals("G1", text(booking, R.id.tv_train_no));
        // The from_type given to trainList reaches the booking screen unchanged.
        assertEquals(10002, booking.getIntent().getIntExtra("from_type", 0));

        TrainChangeActivity same = trainList("北京", "北京", LocalDate.now().plusDays(1), 10002, 0);
        assertEquals("出发地和目的地不能相同", toast());
        // The toast history is cleared, so the toast checked after tapping the retry view can only
        // come from that retry.
        org.robolectric.shadows.ShadowToast.reset();
        click(dialog(), R.id.dialog_view);
        assertEquals("出发地和目的地不能相同", toast());
        assertEquals(0, rows(same.findViewById(R.id.train_choose_rv)));
    }

    @Test
    public void textAndVoiceRouteSearch() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        click(main, R.id.tv_search);
        SearchActivity search = follow(main, SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.rv_result);
        // An empty query gives a toast and no search. A query with no route, such as 你好, gives no
        // rows.
        click(search, R.id.tv_search);
        assertEquals("请输入要查询的出发地和目的地", toast());
        ((EditText) search.findViewById(R.id.ed_search)).setText("你好");
        click(search, R.id.tv_search);
        assertEquals(0, rows(results));
        ((EditText) search.findViewById(R.id.ed_search)).setText("明天北京到上海的火车票");
        click(search, R.id.tv_search);
        // 明天北京到上海的火车票 splits into the route 北京到上海 and the remaining text 的火车票. 明天 makes the opened
        // list's date tomorrow.
        assertEquals(1, rows(results));
        assertEquals("北京到上海", text(row(results, 0), R.id.tv_city_name));
        assertEquals("的火车票", text(row(results, 0), R.id.tv_type));
        click(row(results, 0), R.id.item);
        TrainChangeActivity list = follow(search, TrainChangeActivity.class);
        assertEquals(LocalDate.now().plusDays(1).toString(), ((TrainChangeValueInfo) list.getIntent().getParcelableExtra("TrainChangeValueInfo")).getTime());
        assertEquals(5, rows(list.findViewById(R.id.train_choose_rv)));

        // The permissions are granted on the application before the voice button is tapped, so the
        // voice flow runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main, R.id.iv_voice);
        VoiceActivity voice = follow(main, VoiceActivity.class);
        speak(voice);
        assertEquals("小鲸没有听清楚，请您在说一次哦", toast());
        // 后天上海到杭州的高铁 is passed unchanged into the search field, and it gives the route 上海到杭州.
        SpeechRecognizer.setNextUtterance("后天上海到杭州的高铁");
        speak(voice);
        SearchActivity heard = follow(voice, SearchActivity.class);
        assertEquals("后天上海到杭州的高铁", ((EditText) heard.findViewById(R.id.ed_search)).getText().toString());
        assertEquals("上海到杭州", text(row(heard.findViewById(R.id.rv_result), 0), R.id.tv_city_name));
    }

    /** Holds the speak button down, then lets go. */
    private static void speak(VoiceActivity voice) {
        // The press lasts 500 ms only in the event time stamps; no simulated time passes between
        // down and up. settle then lets the recognition result be handled.
        View button = voice.findViewById(R.id.iv_speak);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        Backend.settle();
    }
}
