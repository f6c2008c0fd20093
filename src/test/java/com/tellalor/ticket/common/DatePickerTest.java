/*
 * Opens the calendar picker with a departure time, as a caller does, and checks the month title,
 * paging, the preselected day, that earlier days are refused, and the result extras of a valid
 * pick. Day cells are found by integer yyyymmdd tags.
 */
package com.tellalor.ticket.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.CalendarViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    @Test
    public void pickDateFromDepartureOnPagesMonthsAndRefusesEarlierDays() {
        Calendar dept = Calendar.getInstance();
        dept.set(2027, Calendar.MARCH, 15, 9, 0);
        // as BusinessTravelDetailActivity opens it
        Intent intent = new Intent().putExtra("deptTime", dept.getTimeInMillis()).putExtra("returnTime", dept.getTimeInMillis());
        CalendarViewActivity activity = Robolectric.buildActivity(CalendarViewActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_calendar_title);
        View calendar = activity.findViewById(R.id.calendar);
        assertEquals("2027年3月", title.getText().toString());
        // The tag 20270315 stands for 15 March 2027, the departure day, which is preselected.
        assertTrue(calendar.findViewWithTag(20270315).isSelected());

        activity.nextMonth(null);
        // Idles so that title updates posted to the main looper run before the title is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("2027年4月", title.getText().toString());
        activity.lastMonth(null);
        shadowOf(getMainLooper()).idle();
        assertEquals("2027年3月", title.getText().toString());

        View dayBefore = calendar.findViewWithTag(20270314);
        assertFalse(dayBefore.isEnabled());
        // performClick calls the listener even on a disabled view, so this checks that the handler
        // itself ignores days before departure.
        dayBefore.performClick();
        assertFalse(activity.isFinishing());

        calendar.findViewWithTag(20270320).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2027", result.getStringExtra("year"));
        // The month is returned 1-based as a string, "3" for March, not Calendar.MARCH's 2.
        assertEquals("3", result.getStringExtra("month"));
        assertEquals("20", result.getStringExtra("day"));
        // 20 March 2027 falls on a Saturday, 周六.
        assertEquals("周六", result.getStringExtra("week"));
        // The month and day in the date are not zero-padded: "2027-3-20".
        assertEquals("2027-3-20", result.getStringExtra("date"));
    }
}
