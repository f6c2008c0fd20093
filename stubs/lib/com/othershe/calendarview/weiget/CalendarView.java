// Stand-in for CalendarView's CalendarView (the library is not served): a ViewPager with one month grid per
// page (weeks start on Sunday; the week-day names are the layout's, above the view). Days outside the range given to setDisableStartEndDate can't be chosen;
// tapping an enabled day selects it and reports it. Dates are "y.M" / "y.M.d" strings, months 1-12.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

public class CalendarView extends ViewPager {
    private int[] startMonth = {1900, 1};
    private int[] endMonth = {2049, 12};
    private int firstEnabled = Integer.MIN_VALUE;
    private int lastEnabled = Integer.MAX_VALUE;
    private int[] initMonth;
    private int selected;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only ViewPager reads attrs here. The CalendarView library reads its own calendar attributes
     * from the layout, such as how days are chosen and what extra day text is shown, and none of
     * those take effect in this stub.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    int[] month = monthAt(position);
                    pagerChangeListener.onPagerChanged(new int[]{month[0], month[1], 1});
                }
            }
        });
    }

    /** The months that can be paged through, e.g. "2016.1", "2028.12". */
    public CalendarView setStartEndDate(String start, String end) {
        startMonth = parse(start);
        endMonth = parse(end);
        return this;
    }

    /** The days that can be chosen, e.g. "2020.5.1", "2028.10.10"; days outside them are disabled. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        firstEnabled = key(parse(start));
        lastEnabled = key(parse(end));
        return this;
    }

    /** The month shown first, e.g. "2020.5". */
    public CalendarView setInitDate(String date) {
        initMonth = parse(date);
        return this;
    }

    /** The day shown as chosen, e.g. "2020.5.1". */
    public CalendarView setSingleDate(String date) {
        selected = key(parse(date));
        return this;
    }

    public void init() {
        setAdapter(new MonthAdapter());
        int[] month = initMonth != null ? initMonth : startMonth;
        setCurrentItem(Math.max(0, Math.min(indexOf(month[0], month[1]), getAdapter().getCount() - 1)), false);
    }

    public void lastMonth() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    private static int key(int[] ymd) {
        return ymd[0] * 10000 + ymd[1] * 100 + (ymd.length > 2 ? ymd[2] : 1);
    }

    private int indexOf(int year, int month) {
        return (year - startMonth[0]) * 12 + month - startMonth[1];
    }

    private int[] monthAt(int position) {
        int months = startMonth[0] * 12 + startMonth[1] - 1 + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private LinearLayout buildMonth(int year, int month) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                week = row(page);
            }
            TextView cell = cell(week);
            int day = i - blanks + 1;
            if (day < 1 || day > days) {
                continue;
            }
            final int dayKey = year * 10000 + month * 100 + day;
            final DateBean bean = new DateBean(year, month, day);
            cell.setText(String.valueOf(day));
            cell.setEnabled(dayKey >= firstEnabled && dayKey <= lastEnabled);
            cell.setSelected(dayKey == selected);
            paint(cell);
            cell.setTag(dayKey);
            cell.setOnClickListener(v -> {
                if (!v.isEnabled()) {
                    return;
                }
                selected = dayKey;
                repaintPages();
                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, bean);
                }
            });
        }
        return page;
    }

    private LinearLayout row(LinearLayout page) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private TextView cell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(0xFF333333);
        row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    private void paint(TextView cell) {
        if (cell.isSelected()) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xFF2E8BF0);
            cell.setBackground(mark);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setBackground(null);
            cell.setTextColor(cell.isEnabled() ? 0xFF333333 : 0xFFCCCCCC);
        }
    }

    private void repaintPages() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int r = 0; r < page.getChildCount(); r++) {
                ViewGroup week = (ViewGroup) page.getChildAt(r);
                for (int c = 0; c < week.getChildCount(); c++) {
                    TextView cell = (TextView) week.getChildAt(c);
                    if (cell.getTag() != null) {
                        cell.setSelected(cell.getTag().equals(selected));
                        paint(cell);
                    }
                }
            }
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, indexOf(endMonth[0], endMonth[1]) + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] month = monthAt(position);
            LinearLayout page = buildMonth(month[0], month[1]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
