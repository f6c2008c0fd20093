package com.tellalor.ticket.common.utils;

import com.lorletec.ddbase.utils.DateFormatUtils;
import com.tellalor.ticket.bean.CalendarInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers for the search screens. Months in the int[] results count from 1.
 */
public class DatePlusUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** The date strip runs from a week before the given day to 30 days after it. */
    private static final int STRIP_DAYS_BEFORE = 7;
    private static final int STRIP_DAYS_AFTER = 30;

    /** {year, month 1-12, day of month} of the calendar. */
    public static int[] getArrayDate(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] getCurrentDate(Calendar calendar) {
        return getArrayDate(calendar);
    }

    /** {year, month 1-12, day} of the day that many days after today (1 = tomorrow). */
    public static int[] getCurrentDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return getArrayDate(calendar);
    }

    /**
     * One entry per day around the calendar's day: date "yyyy-MM-dd", shortDate "MM-dd", weekday
     * "周X", no price, none selected, and passDay for days before today. The calendar is not changed.
     */
    public static List<CalendarInfo> getWeekDay2(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DATE, -STRIP_DAYS_BEFORE);
        Calendar today = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd");
        List<CalendarInfo> list = new ArrayList<>();
        for (int i = -STRIP_DAYS_BEFORE; i <= STRIP_DAYS_AFTER; i++) {
            CalendarInfo info = new CalendarInfo();
            info.setDate(dateFormat.format(day.getTime()));
            info.setShortDate(shortFormat.format(day.getTime()));
            info.setWeek(WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1]);
            info.setPrice("");
            info.setSelect(0);
            info.setPassDay(day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                    || (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)));
            list.add(info);
            day.add(Calendar.DATE, 1);
        }
        return list;
    }

    /** Parses "yyyy-MM-dd"; null when the text is null or does not parse. */
    public static Date strToData(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /** "M月d日 周X", unpadded, as the date picker results are shown. */
    public static String getStrDayAndWeek(Calendar calendar) {
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Moves the calendar back one day and returns its new label. */
    public static String getStrDayAndWeekPre(Calendar calendar) {
        calendar.add(Calendar.DATE, -1);
        return getStrDayAndWeek(calendar);
    }

    /** Moves the calendar on one day and returns its new label. */
    public static String getStrDayAndWeekNext(Calendar calendar) {
        calendar.add(Calendar.DATE, 1);
        return getStrDayAndWeek(calendar);
    }

    /** A run time in minutes as "X时Y分". */
    public static String getHourWthiMin(int minutes) {
        return DateFormatUtils.minuteToHour(minutes);
    }

    public static String getFormatDate(Date date, String format) {
        return DateFormatUtils.getFormatDate(date, format);
    }

    /** The birth date written "yyyyMMdd" in an ID card number; null when it does not parse. */
    public static Date toBirthDay(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd", the form the birth date field shows; "" for null. */
    public static String formatDate(Date date) {
        return date == null ? "" : getFormatDate(date, "yyyy-MM-dd");
    }
}
