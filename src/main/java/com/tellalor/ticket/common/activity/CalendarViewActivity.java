/*
 * Shows a month calendar where the user picks one date and returns it to the caller. initView
 * picks the starting day, from the "deptTime" extra when it is positive and otherwise today, and
 * uses it as the first shown month, the preselected day and the start of the disable range.
 * setListener keeps the month title in step with paging and, on a pick, sets RESULT_OK with the
 * date split into fields before closing. lastMonth and nextMonth page the calendar from button
 * clicks.
 */
package com.tellalor.ticket.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 自定义日历控件
 */
public class CalendarViewActivity extends BaseActivity {

    private CalendarView calendarView;
    private TextView tvTitle;

    /**
     * Year, month and day of today from the calendar library; replaced in initView when a
     * departure time is passed.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private long deptTime;
    private long returnTime;
    private Calendar mCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        initView();
        setListener();
    }

    private void initView() {
        deptTime = getIntent().getLongExtra("deptTime",0);
        returnTime = getIntent().getLongExtra("returnTime",0);

        // getLongExtra returns 0 when the extra is absent, so only a positive time moves the start
        // away from today.
        if(deptTime>0){
            mCalendar.setTimeInMillis(deptTime);
            cDate = DatePlusUtils.getArrayDate(mCalendar);

            mCalendar.setTimeInMillis(returnTime);
            mCalendar.add(Calendar.DATE,3);
            int[] endDate = DatePlusUtils.getArrayDate(mCalendar);
            String endDateStr = endDate[0]+"."+endDate[1]+"."+endDate[2];
        }

        // Parts are joined straight from ints in the library's dotted year.month.day form, so
        // month and day carry no leading zero.
        String cDateStr = cDate[0]+"."+cDate[1]+"."+cDate[2];
        calendarView = (CalendarView) findViewById(R.id.calendar);
        tvTitle = (TextView) findViewById(R.id.tv_calendar_title);

        // The display range and the end of the disable range are fixed strings; the start day
        // found above sets the disable start, the shown month and the preselected day, and init()
        // is called after all settings.
        calendarView.setStartEndDate("2016.1", "2028.12")
                .setDisableStartEndDate(cDateStr, "2028.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();
        // Title reads year年month月 for the start month and is updated by both listeners below.
        tvTitle.setText(cDate[0] + "年" + cDate[1] + "月");
    }

    private void setListener() {
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
                    @Override
                    public void onPagerChanged(int[] date) {
                        tvTitle.setText(date[0] + "年" + date[1] + "月");
                    }
                });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
                    @Override
                    public void onSingleChoose(View view, DateBean date) {
                        // Picking a day also moves the title to that day's month before the screen
                        // closes.
                        tvTitle.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                        // The weekday comes from DateFormatUtils given year-month-day joined with
                        // dashes.
                        String weekStr = DateFormatUtils.dateToWeek(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                        Intent intent = new Intent();
                        intent.putExtra("year", date.getSolar()[0] + "");
                        intent.putExtra("month", date.getSolar()[1] + "");
                        intent.putExtra("day", date.getSolar()[2] + "");
                        intent.putExtra("week", weekStr);
                        intent.putExtra("date", date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                        // The caller receives year, month and day as strings, the weekday, and the
                        // same dash-joined date under "date".
                        setResult(RESULT_OK, intent);
                        ActivityManager.getInstance().finishActivity();
                    }
                });
    }

    /**
     * Both paging methods take a View so they can serve as click handlers; the page-change
     * listener then updates the title.
     */
    public void lastMonth(View v) {
        calendarView.lastMonth();
    }

    public void nextMonth(View v) {
        calendarView.nextMonth();
    }

    @Override
    protected void setStatusBar() {
        // Colours the status bar with the app's main colour at zero alpha.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain),0);
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen uses no presenter or base view, so all five base hooks return null.
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
