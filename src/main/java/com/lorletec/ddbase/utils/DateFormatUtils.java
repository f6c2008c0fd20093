/*
 * Converts between date strings in fixed patterns, epoch milliseconds and Date objects, and builds
 * relative day labels, weekday lists and pickers of days and half-hour slots. Every method is
 * static, and formatters and calendars are created inside each call, so no formatter is shared and
 * no call order is needed. Most parsing helpers swallow failures and return null, 0 or "" instead
 * of throwing, and several higher-level methods rely on that: getDateStr, isNewTag and
 * getYearCount go through dateStr2Date, and getTimeLength goes through date2Millisecond.
 * Formatting uses the default time zone throughout, except in minuteToHour(long), which formats in
 * GMT.
 */
package com.lorletec.ddbase.utils;

import android.text.format.Time;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

	/**
	 * Pattern constants read by millisecond2YMD, millis2HM, millisecond2YMD11, strToDate and
	 * isNewTag; they are public and not final, so assigning one elsewhere changes what those
	 * methods print or parse.
	 */
	public static String DATE1_FORMAT = "yyyy/MM/dd";
	public static String DATE_FORMAT = "yyyy-MM-dd";
	public static String TRACK_TIME = "MM/dd HH:mm";
	public static String TIME_FORMAT1 = "yyyy年MM月dd日 HH:mm:ss";
	public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String MOUTH_DAY = "MM月dd日";
	public static String YEAR_MOUTH_DAY = "yyyy年MM月dd日";
	public static String YEAR_MOUTH = "yyyy年MM月";
	public static String HOUR_MIN = "HH:mm";

	public static String formatDateOfDay(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return simpleDateFormat.format(date);
	}

	public static String formatDateOfWeek(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 E");
		return simpleDateFormat.format(date);
	}


	public static String formatDateOfMinute(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH: mm");
		return simpleDateFormat.format(date);
	}

	public static String formatDateOfMinuteOther(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" HH:mm");
		return simpleDateFormat.format(date);
	}

	public static String formatDateOfDayMinute(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
		return simpleDateFormat.format(date);
	}


	/**
	 * Parses input with the caller's pattern; any exception, including unparseable text, yields
	 * null rather than propagating.
	 */
	public static Date middleStr2Date(String input, String DateFormat) {
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
		try {
			d = sdf.parse(input);
		} catch (Exception e) {

		}
		return d;
	}

	/**
	 * Reformats "yyyy/MM/dd HH:mm" text as "yyyy-MM-dd HH:mm:ss"; the input carries no seconds, so
	 * the output always ends in ":00". Returns null when parsing fails.
	 */
	public static String middleStr2LongStr(String input) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		try {
			Date date = formatter.parse(input);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return simpleDateFormat.format(date);

		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Round-trips input through "yyyy-MM-dd": text after the date is ignored by parse, and lenient
	 * parsing normalizes out-of-range fields, so month 13 rolls into January of the next year.
	 * Returns null on failure.
	 */
	public static String longStr2MiddleStr(String input) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = formatter.parse(input);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return simpleDateFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Drops year and seconds, turning "yyyy-MM-dd HH:mm:ss" into "MM/dd HH:mm"; null on failure.
	 */
	public static String longStr2ShortStr(String input) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date date = formatter.parse(input);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
			return simpleDateFormat.format(date);

		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Same input pattern as middleStr2LongStr, printed as "MM/dd HH:mm"; unlike its neighbours it
	 * lets ParseException reach the caller.
	 */
	public static String middleStr2ShortStr(String input) throws Exception {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date date = formatter.parse(input);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
		return simpleDateFormat.format(date);
	}

	/**
	 * Epoch milliseconds for a local "yyyy-MM-dd HH:mm:ss" string, or 0 on any failure, so callers
	 * cannot tell a failure from the epoch itself.
	 */
	public static long longStr2Millisecond(String input) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = formatter.parse(input);
			return date.getTime();
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Local "MM/dd HH:mm" for an epoch value; the catch only matters if formatting throws, which
	 * leaves null.
	 */
	public static String millisecond2ShortStr(long time) {
		Date date = new Date();
		date.setTime(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
		try {
			return simpleDateFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	public static String millisecond2YMD(long time) {
		Date date = new Date();
		date.setTime(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YEAR_MOUTH_DAY);
		try {
			return simpleDateFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	public static String millis2HM(long time) {
		Date date = new Date();
		date.setTime(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HOUR_MIN);
		try {
			return simpleDateFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	public static String millisecond2YMD11(long time) {
		Date date = new Date();
		date.setTime(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT1);
		try {
			return simpleDateFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The pattern has no year, so the parsed Date falls in 1970; the output differs from the input
	 * only by the double space between date and time.
	 */
	public static String shortString2ShortString(String input) throws Exception {
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
		Date date = formatter.parse(input);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd  HH:mm");
		return simpleDateFormat.format(date);
	}

	/**
	 * Times after today's local midnight print as "HH:mm", times within yesterday give "昨天",
	 * within the day before give "前天", and older ones print "MM月dd日". The comparisons are strict,
	 * so a value exactly on one of the midnights matches no range and falls to the "MM月dd日"
	 * branch.
	 */
	public static String millisecsToDateStr(long mills) {

		long todayMills = getZeroPoint(true);
		long yesterdayMills = getZeroPoint(false);
		long before_yesterdayMills = getBeforeYesterdayZeroPoint();
		if (mills > todayMills) {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			return format.format(new Date(mills));

		} else if (mills < todayMills && mills > yesterdayMills) {
			return "昨天";
		} else if (mills < yesterdayMills && mills > before_yesterdayMills) {
			return "前天";
		}
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		return format.format(new Date(mills));
	}

	/**
	 * Two-step variant: "HH:mm" after today's midnight, "昨天" within yesterday, otherwise "MM/dd".
	 */
	public static String millisecsToDateStr2(long mills) {

		long todayMills = getZeroPoint(true);
		long yesterdayMills = getZeroPoint(false);
		if (mills > todayMills) {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			return format.format(new Date(mills));

		} else if (mills < todayMills && mills > yesterdayMills) {
			return "昨天";
		}
		SimpleDateFormat format = new SimpleDateFormat("MM/dd");
		return format.format(new Date(mills));
	}

	/**
	 * On ParseException it logs and returns 0; getTimeLength subtracts whatever this returns, so a
	 * failed side contributes 0.
	 */
	public static long date2Millisecond(String time, String dateFormat) {
		long l = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

		try {
			l = simpleDateFormat.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			Log.v("util", "TimeStrToLong():" + e);
		}
		return l;
	}

	/**
	 * 2 * 24 * 60 * 60 * 1000 = 172,800,000, which fits in int before widening to long.
	 */
	public static long TWO_DAY = 2 * 24 * 60 * 60 * 1000;

	/**
	 * Local midnight today minus 172,800,000 ms, the same value as TWO_DAY, giving the start of a
	 * window that covers today and the two previous days.
	 */
	public static long getThreeDayLong() {

		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() - 172800000L;
	}

	/**
	 * Milliseconds of local midnight on the given "yyyy-MM-dd" day; 0 on failure.
	 */
	public static long shortDateStr2Millisecond(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date orgDate = formatter.parse(date);
			return orgDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Non-positive millis, including the 0 that failed parsers return, produce "" instead of a
	 * 1970 date.
	 */
	public static String millisecond2FormatDate(long millis, String formatType) {
		if (millis > 0) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType);
			return simpleDateFormat.format(new Date(millis));
		} else {
			return "";
		}
	}

	public static String getFormatDate(Date date, String formatType) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType);
		return simpleDateFormat.format(date);
	}

	/**
	 * Only ParseException is caught, and the formatter is built outside the try, so an invalid
	 * pattern's IllegalArgumentException reaches the caller; unparseable text gives null.
	 */
	public static Date formatStr2Date(String strDate, String formatType) {

		DateFormat df = new SimpleDateFormat(formatType);
		Date date = null;

		try {
			date = df.parse(strDate);
		} catch (ParseException e) {

		}

		return date;

	}

	/**
	 * Turns seven "0"/"1" flags, Sunday first, into weekday names joined by 、, cutting the
	 * trailing separator. For {"1","0","1","0","0","0","0"} the builder holds "周日、周二、" and returns
	 * "周日、周二". Fewer than seven entries give "", entries past the seventh are ignored, and a
	 * non-integer flag throws NumberFormatException.
	 */
	public static String charToStr(String[] strs) {
		if (strs.length < 7)
			return "";
		StringBuilder sb = new StringBuilder();
		if (strs.length > 0) {
			if (Integer.parseInt(strs[0]) == 1)
				sb.append("周日、");
			if (Integer.parseInt(strs[1]) == 1)
				sb.append("周一、");
			if (Integer.parseInt(strs[2]) == 1)
				sb.append("周二、");
			if (Integer.parseInt(strs[3]) == 1)
				sb.append("周三、");
			if (Integer.parseInt(strs[4]) == 1)
				sb.append("周四、");
			if (Integer.parseInt(strs[5]) == 1)
				sb.append("周五、");
			if (Integer.parseInt(strs[6]) == 1)
				sb.append("周六、");
			if (sb.length() > 0)
				sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Same flags as charToStr, but "周" is written once and followed by bare day characters, so the
	 * example there gives "周日、二". With no flag set the builder holds only "周", and the trailing
	 * cut removes it, returning "".
	 */
	public static String strsToStr(String[] strs) {
		if (strs == null)
			return "";
		if (strs.length < 7)
			return "";
		StringBuilder sb = new StringBuilder();
		if (strs.length > 0) {
			sb.append("周");
			if (Integer.parseInt(strs[0]) == 1)
				sb.append("日、");
			if (Integer.parseInt(strs[1]) == 1)
				sb.append("一、");
			if (Integer.parseInt(strs[2]) == 1)
				sb.append("二、");
			if (Integer.parseInt(strs[3]) == 1)
				sb.append("三、");
			if (Integer.parseInt(strs[4]) == 1)
				sb.append("四、");
			if (Integer.parseInt(strs[5]) == 1)
				sb.append("五、");
			if (Integer.parseInt(strs[6]) == 1)
				sb.append("六、");
			if (sb.length() > 0)
				sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}


	/**
	 * Android Time months are 0-based, hence the +1; month and day are zero-padded in the
	 * "yyyy-MM-dd" result for the current local date.
	 */
	public static String getCurrDayOfYear() {
		final Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		return String.format("%d-%02d-%02d", year, month, day);
	}

	public static String getCurrDayOfYearExt() {
		final Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		return String.format("%d/%02d/%02d", year, month, day);
	}

	/**
	 * The hour is not padded, so 9:05:07 prints as "9:05:07".
	 */
	public static String getCurrSecOfDay() {
		final Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		return String.format("%d:%02d:%02d", hour, minute, second);
	}

	public static String getCurrSecOfYear() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 时间转String
		String strDate = df.format(cal.getTime());
		return strDate;
	}

	/**
	 * Calendar.MONTH is 0-based, so January yields 1.
	 */
	public static int getCurrMonth() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Date date = new Date();
		cal.setTime(date);
		int currMonth = cal.get(Calendar.MONTH) + 1;
		return currMonth;
	}

	public static int getCurrDayoOfMonth() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Date date = new Date();
		cal.setTime(date);
		int currDay = cal.get(Calendar.DAY_OF_MONTH);
		return currDay;
	}

	public static int getCurrDateYear() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Date date = new Date();
		cal.setTime(date);
		int currYear = cal.get(Calendar.YEAR);
		return currYear;
	}

	/**
	 * The ParsePosition overload returns null on unparseable text instead of throwing.
	 */
	public static Date str2Date(String strDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// String转时间
		Date dt2 = df.parse(strDate, new ParsePosition(0));
		return dt2;
	}

	public static String date2Str(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// 时间转String
		String strDate = df.format(date);
		return strDate;
	}

	public static int getDateYear(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Calendar.add clamps the day to the target month's length, and only "yyyy-MM" is printed.
	 */
	public static String nextMonthDate() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 1);
		Date dt1 = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String thismonth = sdf.format(dt1);
		return thismonth;
	}


	/**
	 * Deprecated Date getters: getYear counts from 1900 and getMonth from 0, hence the
	 * adjustments; the result has the same "yyyy-MM-dd" layout as date2Str.
	 */
	public static String date2DayOfYear(Date date) {
		if (date == null)
			return "";
		int year = date.getYear() + 1900;
		int month = date.getMonth();
		int day = date.getDate();
		return String.format("%d-%02d-%02d", year, (month + 1), day);
	}

	/**
	 * Null or empty input becomes "", which cannot parse, so the trace is printed and null
	 * returned; getDateStr relies on that null to return "".
	 */
	public static Date dateStr2Date(String dateStr, String pattern) {

		if (dateStr == null || dateStr.length() <= 0)
			dateStr = "";

		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Converts "yyyy-MM-dd" into "yyyy/MM/dd" through DATE_FORMAT and DATE1_FORMAT; "" on null or
	 * failure.
	 */
	public static String strToDate(String dateStr) {
		if (dateStr == null)
			return "";

		try {

			SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_FORMAT);
			Date date1 = sdf1.parse(dateStr);

			SimpleDateFormat sdf2 = new SimpleDateFormat(DATE1_FORMAT);
			return sdf2.format(date1);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 返回格式化的日期字符
	public static String getDateStr(String dateStr, String oldPattern,
									String newPattern) {

		// Parse with oldPattern, print with newPattern; a failed parse returns "" before
		// getFormatDate is reached.
		Date date = dateStr2Date(dateStr, oldPattern);
		if (date == null)
			return "";
		String dateNewStr = getFormatDate(date, newPattern);
		return dateNewStr;
	}


	public static String getDateSecOfDay(Date date) {

		if (date == null)
			return "";

		// Local hour unpadded, minutes and seconds padded, as in getCurrSecOfDay.
		int hour = date.getHours();
		int minute = date.getMinutes();
		int second = date.getSeconds();
		return String.format("%d:%02d:%02d", hour, minute, second);
	}

	public static String getDateSecofYear(Date date) {

		if (date == null)
			return "";

		int year = date.getYear() + 1900;
		int month = date.getMonth();
		int day = date.getDate();

		int hour = date.getHours();
		int minute = date.getMinutes();
		int second = date.getSeconds();

		return String.format("%d-%02d-%02d %d:%02d:%02d", year, (month + 1),
				day, hour, minute, second);
	}

	/**
	 * Milliseconds from begtime to endtime, negative when the end precedes the begin; each
	 * unparseable side counts as 0.
	 */
	public static long getTimeLength(String begtime, String endtime) {
		final String pattern = "yyyy-MM-dd HH:mm:ss";
		long beginmillis = date2Millisecond(begtime, pattern);
		long endmillis = date2Millisecond(endtime, pattern);
		return endmillis - beginmillis;
	}

	public static long getTimeLength(String begtime, String endtime,
									 String pattern) {
		long beginmillis = date2Millisecond(begtime, pattern);
		long endmillis = date2Millisecond(endtime, pattern);
		return endmillis - beginmillis;
	}

	/**
	 * 返回月份信息(yyyy年MM月)
	 */
	public static String getDateMonthOfYear(Date date) {
		if (date == null)
			return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
		return simpleDateFormat.format(date);
	}

	/**
	 * 返回天信息（MM月dd日）
	 */
	public static String getDateDayOfMonth(Date date) {
		if (date == null)
			return "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
		return simpleDateFormat.format(date);
	}

	/**
	 * 返回小时信息(HH:MM)
	 */
	public static String getDateMinOfHours(Date date) {
		if (date == null)
			return "";

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		return simpleDateFormat.format(date);
	}

	/**
	 * 返回从date起连续7天的日期
	 */
	public static List<Date> dateToWeek(Date date) {
		// Keeps date's time of day and adds whole 24-hour steps; i * 24 * 60 * 60 * 1000 peaks at
		// 518,400,000 for i = 6, within int range.
		int b = date.getDay();
		List<Date> fdate = new ArrayList<Date>();
		Long fTime = date.getTime();
		for (int i = 0; i < 7; i++) {
			Date now = new Date();
			now.setTime(fTime + (i * 24 * 60 * 60 * 1000));
			fdate.add(i, now);
		}
		return fdate;
	}

	public static String dateToWeek(String date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance(); // 获得一个日历
		Date datet = null;
		try {
			datet = f.parse(date);
			cal.setTime(datet);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		// DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes weekDays, which starts with
		// 周日. When parsing fails "" is returned.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
		if (w < 0)
			w = 0;

		return weekDays[w];
	}

	/**
	 * Calendar is lenient, so subtracting past the first of the month lands in the previous month,
	 * and a negative day moves forward instead.
	 */
	public static Date getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	public static Date getDateAfter(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	/**
	 * 3 gives "03", 12 gives "12"; values are not range-checked.
	 */
	public static String getMon(int month) {
		return (month < 10) ? ("0" + month) : ("" + month);
	}

	/**
	 * Characters 5 and 6 are the month in "yyyy-MM-dd"; strings shorter than 7 characters throw
	 * StringIndexOutOfBoundsException.
	 */
	public static int getIMon(String currDate) {
		return Integer.valueOf(currDate.substring(5, 7));
	}

	/**
	 * The last two characters, which are the day in "yyyy-MM-dd".
	 */
	public static int getIDay(String currDate) {
		return Integer.valueOf(currDate.substring(currDate.length() - 2));
	}

	public static Long getDaysBetween(Date startTime, Date endTime) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(startTime);
		c1.set(Calendar.HOUR_OF_DAY, 0);
		c1.set(Calendar.MINUTE, 0);
		c1.set(Calendar.SECOND, 0);
		c1.set(Calendar.MILLISECOND, 0);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(endTime);
		c2.set(Calendar.HOUR_OF_DAY, 0);
		c2.set(Calendar.MINUTE, 0);
		c2.set(Calendar.SECOND, 0);
		c2.set(Calendar.MILLISECOND, 0);

		Date endD = c2.getTime();
		Date startD = c1.getTime();
		Long milliseconds = endD.getTime() - startD.getTime();
		// Both ends are local midnights, so this is the number of days between them, rounded so a
		// day shortened or lengthened by daylight saving still counts as one; negative when
		// endTime is before startTime.
		Long days = Math.round(milliseconds / (24 * 3600 * 1000.0));
		return days;
	}

	/**
	 * 按format格式化date后再解析回Date，只保留format中包含的字段
	 */
	public static Date date2OtherFormatDate(Date d, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String date = sdf.format(d);
		try {
			d = sdf.parse(date);
		} catch (Exception e) {
			return null;
		}
		return d;
	}

	/**
	 * Local midnight of today, or of yesterday when today is false; stepping back with
	 * Calendar.add stays on a calendar midnight, and millisecsToDateStr and millisecsToDateStr2
	 * use these values as range boundaries.
	 */
	private static long getZeroPoint(boolean today) {
		Calendar c = Calendar.getInstance();
		Date now = new Date();
		c.setTime(now);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (today) {

		} else {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return c.getTime().getTime();
	}

	/**
	 * Same midnight computation stepped back two calendar days, used as the lower bound for "前天".
	 */
	private static long getBeforeYesterdayZeroPoint() {
		Calendar c = Calendar.getInstance();
		Date now = new Date();
		c.setTime(now);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, -2);
		return c.getTime().getTime();
	}

	/**
	 * 获取从今天（21点以后从明天）起一个月内的每一天
	 * @return
	 */
	public static List<Date> findDates() {
		// date and appointDay both start at the current moment. From 21:00 on, both move a day
		// ahead, so the list begins tomorrow instead of today. date then moves one more month and
		// serves as the end mark: the loop appends appointDay a day at a time while the mark is
		// still after it, so about a month of entries results, each at the current time of day.
		Calendar date = Calendar.getInstance();
		Calendar appointDay = Calendar.getInstance();

		List<Date> times = new ArrayList<Date>();
		Date today = new Date();
		/**
		 * 判断今天满21了没
		 */
		if (today.getHours() >= 21) {
			appointDay.add(Calendar.DAY_OF_MONTH, 1);
			date.add(Calendar.DAY_OF_MONTH, 1);
			times.add(appointDay.getTime());
		} else {
			times.add(today);
		}
		date.add(Calendar.MONTH, 1);
		while (date.getTime().after(appointDay.getTime())) {
			appointDay.add(Calendar.DAY_OF_MONTH, 1);
			times.add(appointDay.getTime());
		}
		return times;
	}

	/**
	 * 获取date当天9点（或当前时间之后的下一个半点）到21点之间每隔30分钟的时间
	 * @return
	 */
	public static List<Date> findDates(Date date1) {
		List<Date> times = new ArrayList<Date>();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		// c1 becomes 21:00 and c2 below becomes 9:00 of the chosen day; this set() overload leaves
		// milliseconds at their current value.
		c1.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 21, 0, 0);//设置选中日期的晚上21.00

		Calendar appointDay = Calendar.getInstance();
        Calendar nextDay = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c2.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 9, 0, 0);//设置选中日期的早上9.00

        // nextDay is the current moment. Past 9:00 on the chosen day, the start moves to the next
        // half hour: 10:12 adds 18 minutes to reach 10:30, 10:45 adds 15 to reach 11:00, and
        // exactly 10:30 adds 30 to reach 11:00; seconds are kept. Otherwise the start is 9:00.
        if(nextDay.after(c2)){//假如 当前时间已经大于9点
            appointDay.setTime(nextDay.getTime());
            int mins = appointDay.getTime().getMinutes();
            if(mins<30){
                appointDay.add(Calendar.MINUTE,30-mins);
            }else {
                appointDay.add(Calendar.MINUTE,60-mins);
            }
        }else {//假如 当前时间 没有大于当天的 9点
            appointDay.setTime(c2.getTime());
        }
        // The first slot is added unconditionally, even when it is already at or past 21:00, so
        // the list is never empty; later slots step by 30 minutes until one reaches or passes
        // 21:00, and that last one is included, so a 9:00 start ends at 21:00.
        times.add(appointDay.getTime());
		while (c1.getTime().after(appointDay.getTime())) {
            appointDay.add(Calendar.MINUTE, 30);
			times.add(appointDay.getTime());
		}
		return times;
	}

	/**
	 * 计算输入的时间是一年中的第几天
	 * @param date
	 * @return
	 */
	public static int cal(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int n1 = 0;
		/**
		 * 获取年份  月份  号数
		 */
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so looping i from 1 to month sums the lengths of the months
		// before the current one, with February at 29 days in leap years. For March 5 in a common
		// year, month is 2, n1 = 31 + 28 = 59, and the result is 64.
		for (int i = 1; i <= month; i++) {
			switch (i) {
				case 1: case 3: case 5: case 7: case 8: case 10: case 12:
					n1 += 31;
					break;
				case 4: case 6: case 9: case 11:
					n1 += 30;
					break;
				case 2:
					/**
					 * 是否闰年判断
					 */
					boolean b = (year % 4 == 0 && year % 100 != 0 || year % 400 == 0);
					if (b)
						n1 += 29;
					else
						n1 += 28;
			}
		}
		return n1 + day;
	}

	/**
	 * 获取这一年有多少天
	 * @param datetime
	 * @param pattern
	 * @return
	 */
	public static int getYearCount(String datetime, String pattern) {
		int year = dateStr2Date(datetime, pattern).getYear();
		boolean reslut = new GregorianCalendar().isLeapYear(year);
		if (reslut) {
			return 366;
		}
		return 365;
	}

	/**
	 * 判断日期是否是最新的
	 *
	 * @param datetime
	 * @return datetime是否是最新的
	 */
	public static boolean isNewTag(String datetime) {
		// True when datetime, in TIME_FORMAT, falls today or up to two days earlier by the
		// day-of-year numbers from cal. In the same year the difference must be 0, 1 or 2; when
		// datetime is in the previous year, getYearCount's count is added to today's day number
		// before subtracting. Null, empty or unparseable input returns false.
		boolean tag = false;
		if (datetime == null || datetime.equals("")) {
			return tag;
		}
		Date operatorDate = dateStr2Date(datetime, TIME_FORMAT);
		if (operatorDate == null)
			return tag;
		int dayofYear_1 = cal(operatorDate);
		int operatorYear = operatorDate.getYear();
		int nowYear = new Date().getYear();
		int dayofYear_2 = cal(new Date());

		int countOfDayofYear_2 = getYearCount(datetime, TIME_FORMAT);
		if (nowYear == operatorYear) {
			int r = dayofYear_2 - dayofYear_1;
			if (r < 3 && r >= 0)
				tag = true;
		} else if (nowYear == operatorYear + 1) { // 操作年小于当前年,即跨年了
			tag = (dayofYear_2 + countOfDayofYear_2) - dayofYear_1 < 3;
		}
		return tag;
	}


	/**
	 * 按自然日计算两个时间相差的天数
	 * @param one
	 * @param two
	 * @return
	 */
	public static long calcDiffDays(long one,long two){
		// Converts both values to Dates and counts calendar days with differentDays, so a minute
		// before midnight and a minute after differ by 1.
		Calendar cal1= Calendar.getInstance();
		cal1.setTimeInMillis(one);
		Date date1=cal1.getTime();
		Calendar cal2= Calendar.getInstance();
		cal2.setTimeInMillis(two);
		Date date2=cal2.getTime();

		int days=differentDays(date1,date2);
		return days;
	}

	/**
	 * Whole 24-hour periods, truncated toward zero: 47 hours gives 1 and minus 47 hours gives -1;
	 * 1000 * 60 * 60 * 24 = 86,400,000 fits in int.
	 */
	public static int calcDaysByHour(long one,long two){
		return (int)((two-one)/(1000*60*60*24));

	}

    /**
     * Counts calendar days from date1 to date2, ignoring time of day. Across years it adds 365 or
     * 366 for each year from year1 up to but not including year2, then the day-of-year difference:
     * from day 365 of a common year to day 1 of the next gives 365 + (1 - 365) = 1. When date1's
     * year is later, the arguments are swapped and the result negated.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        //获取这两个日期分别是当年的第多少天
        int day1= cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        //若为同一年中的日期,直接计算
        if(year1 != year2)   //不同一年的
        {
            if (year1 > year2)
                return -differentDays(date2, date1);
            int timeDistance = 0 ; //相差的天数
            for(int i = year1 ; i < year2 ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else     //不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2-day1) ;
        }
        else    //同一年
        {
            return day2-day1;
        }
    }

	public static String formatSec(long second){

			// 3725 seconds gives hour 1, minute 2, sec 5, printed "01 时 02 分 05 秒"; hours do not
			// wrap, so 90000 seconds gives "25 时 00 分 00 秒".
			long hour = second / 3600;
			long minute = (second / 60) % 60;
			long sec = second % 60;
			String hourStr,minStr,secStr,time = "";
			hourStr = String.format("%02d",hour);
			minStr = String.format("%02d",minute);
			secStr = String.format("%02d",sec);
			time = hourStr + " 时 "+minStr+" 分 "+secStr+" 秒";

			return time;
	}


	/**
	 * nu consecutive days from today as "yyyy年MM月dd日"; a DAY_OF_YEAR past the year's end rolls
	 * into the next year because Calendar is lenient, and nu of 0 or less gives an empty list.
	 */
	public static List<String> getNextDays(int nu){
		List<String> strings = new ArrayList<>();
		SimpleDateFormat s = new  SimpleDateFormat("yyyy年MM月dd日");
		for(int i=0;i<nu;i++){
			Calendar ca= Calendar.getInstance();
			ca.set(Calendar.DAY_OF_YEAR, ca.get(Calendar.DAY_OF_YEAR) + i);
			strings.add(s.format(ca.getTime()));
		}

		return strings;
	}


	/**
	 * 将分钟数转成X时Y分格式
	 * @param total
	 * @return
	 */
	public static String minuteToHour(int total){
		// 125 minutes gives "2时5分"; minutes are padded only in the total == 0 result.
		if(total==0){
			return "0时00分";
		}int hour =(int)Math.floor(total/60);
		int min = total%60;
		return hour+"时"+min+"分";
	}

	/**
	 * 将毫秒数转成HH:MM格式
	 * @param total
	 * @return
	 */
	public static String minuteToHour(long total){
        if(total==0){
            return "0时00分";
        }
        // Formatting the duration as an instant in GMT keeps the local offset out, so 5,400,000 ms
        // prints "01:30"; durations of 24 hours or more wrap because only hour of day and minute
        // are shown.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return sdf.format(new Date(total));
    }
}
