/*
 * Checks two shared helpers: date stepping with its text and array forms, and the pinyin used to
 * sort city names.
 */
package com.tellalor.ticket.common;

import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.utils.HanyuPinyinHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void dayStepsCrossMonthsAndArraysCountMonthsFromOne() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 1);
        // Stepping back from 1 March 2024 lands on 29 February, because 2024 is a leap year.
        assertEquals("2月29日 周四", DatePlusUtils.getStrDayAndWeekPre(calendar));
        // getArrayDate reads 29 February, so the previous call must have moved the calendar
        // itself. The month comes back 1-based (2), not Calendar's 0-based 1.
        assertArrayEquals(new int[]{2024, 2, 29}, DatePlusUtils.getArrayDate(calendar));
        calendar.set(2024, Calendar.DECEMBER, 31);
        // 31 December steps into the next year, and getCurrentDate then reads the same moved
        // calendar.
        assertEquals("1月1日 周三", DatePlusUtils.getStrDayAndWeekNext(calendar));
        assertArrayEquals(new int[]{2025, 1, 1}, DatePlusUtils.getCurrentDate(calendar));
    }

    @Test
    public void pinyinGivesSortingLetters() {
        assertEquals("beijing", HanyuPinyinHelper.getPinyinString("北京"));
        // The expected "zhongqing" fixes how 重 is read, which decides where 重庆 sorts.
        assertEquals("zhongqing", HanyuPinyinHelper.getPinyinString("重庆"));
        // Non-Chinese text passes through unchanged, with its case kept.
        assertEquals("Tom", HanyuPinyinHelper.getPinyinString("Tom"));
    }
}
