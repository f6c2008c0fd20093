// Stand-in for CalendarView's OnPagerChangeListener (the library is not served): told the month paged to.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** {@code date} is {year, month (1-12), 1}. */
    void onPagerChanged(int[] date);
}
