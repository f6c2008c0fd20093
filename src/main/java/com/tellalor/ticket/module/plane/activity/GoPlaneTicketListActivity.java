/*
 * Shows the flights for one route and date, with a horizontal strip of days for changing the date
 * and two toggles that sort the list by departure time or by price. Route, date, order and booking
 * context come from the launching Intent; onCreate builds the day strip and asks the presenter for
 * flights. getPersonalFlight receives a flight list, refills the shared ticketList and rebinds the
 * list adapter. Picking a day in the strip, or a date returned by CalendarViewActivity under
 * request code INTENT_DATE, updates deptTime, reselects that day and reloads. Tapping a flight
 * opens a booking detail screen or a change detail screen, depending on the type extra.
 */
package com.tellalor.ticket.module.plane.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CalendarInfo;
import com.tellalor.ticket.bean.TicketListInfo;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.widget.RecycleViewDivider;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.plane.adapter.CalendarAdapter;
import com.tellalor.ticket.module.plane.adapter.TicketAdapter;
import com.tellalor.ticket.module.plane.iview.IIndividualBookingView;
import com.tellalor.ticket.module.plane.presenter.IndividualBookingPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 去程机票列表
 *
 */
public class GoPlaneTicketListActivity extends BaseActivity implements View.OnClickListener, IIndividualBookingView {
    public static final int FROM_ONE_WAY = 0;
    public static final int FROM_RETURN = 1;

    /**
     * Request code passed to startActivityForResult when opening the calendar screen, and matched
     * again in onActivityResult.
     */
    private static int INTENT_DATE = 2;
    private TitleView titleView;
    private RecyclerView rvTicket;
    private TicketAdapter ticketAdapter;
    /**
     * Backing list shared with TicketAdapter; it is sorted in place and refilled in place, so
     * adapter positions and click positions always index this same list.
     */
    private List<TicketListInfo> ticketList;
    private RecyclerView rvCalendar;
    private CalendarAdapter calendarAdapter;
    /**
     * Days shown in the strip; first built from today by DatePlusUtils.getWeekDay2, then rebuilt
     * around any date picked on the calendar screen.
     */
    private List<CalendarInfo> calendarList;
    private RelativeLayout btnTimeSort;
    private RelativeLayout btnPriceSort;

    private ImageView ivTimeSort;
    private ImageView ivPriceSort;
    private TextView tvTimeSort;
    private TextView tvPriceSort;
    private TextView tvCalendar;
    private LinearLayout layoutNoData;

    /**
     * Direction of the last price sort; each click flips it, and since it starts false the first
     * click sorts low to high.
     */
    private boolean ascPrice;
    /**
     * Same as ascPrice but for departure time, kept apart so each toggle remembers its own
     * direction.
     */
    private boolean ascTime;

    private String deptCity;//出发地
    private String destCity;
    /**
     * 0, the default when the extra is missing, means a new search; any other value loads the
     * flight list for changing that order.
     */
    private long orderId;

    /**
     * Horizontal manager of the day strip, kept so the selected day can be scrolled into view.
     */
    private LinearLayoutManager linearLayoutManager1;

    private IndividualBookingPresenter mPresenter;

    public static final String TYPE_ADD = "add";//新增机票
    public static final String TYPE_CHANGE = "change";//改签机票

    private String type;
    /**
     * Anchor date for rebuilding the strip after a calendar pick; it keeps its previous value if
     * the returned date cannot be parsed.
     */
    private Calendar mCalendar = Calendar.getInstance();

    private int bookType;
    private String from;

    private int trafficType;//航班类型 0-国内 1-国际

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_ticket_list);
        initData();
        initView();
        setListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting waits until the strip has been laid out, so rvCalendar.getWidth() gives a real
        // width for the scroll offset; any exception while selecting is swallowed.
        rvCalendar.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initCalendarSelect(deptTime);
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Currently chosen date string, compared with equals against CalendarInfo.getDate, so it must
     * use the same format as the strip or no day is selected.
     */
    private String deptTime;

    private void initData() {
        ticketList = new ArrayList<>();
        calendarList = new ArrayList<>();
        // The strip starts from today rather than from deptTime, so an Intent date outside this
        // range leaves every day unselected.
        calendarList.addAll(DatePlusUtils.getWeekDay2(Calendar.getInstance()));

        deptCity = getIntent().getStringExtra("deptCity");
        destCity = getIntent().getStringExtra("destCity");
        type = getIntent().getStringExtra("type");
        bookType = getIntent().getIntExtra("bookType", 0);
        from = getIntent().getStringExtra("from");
        orderId = getIntent().getLongExtra("orderId", 0);

        deptTime = getIntent().getStringExtra("deptTime");
        trafficType = getIntent().getIntExtra("trafficType", 0);

    }

    /**
     * City codes and seat class are read from the Intent on each call, so only the date varies
     * between reloads; seatClass defaults to 0 if absent.
     */
    private void getFlightList(String deptTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptCityCode", getIntent().getStringExtra("deptCityCode"));
        params.put("destCityCode", getIntent().getStringExtra("destCityCode"));
        params.put("deptTime", deptTime);
        params.put("seatClass", getIntent().getIntExtra("seatClass", 0));
        //是否儿童 0 否 1 是
        params.put("isChild", 0);
        //是否往返
        params.put("isReturn", 0);
        //是否直飞
        params.put("isdirectFlight", 1);

        // Three request paths: a change list when orderId is set, otherwise a domestic search with
        // the code map or, for trafficType other than 0, an international search using city names
        // and date only.
        if (0 == orderId) {
            if (0 == trafficType) {
                //国内 0
                mPresenter.getPersonalFlight(params);
            } else {
                //非0 国际
                HashMap<String, Object> param = new HashMap<>();
                param.put("depCityName", deptCity);
                param.put("arrCityName", destCity);
                param.put("depDate", deptTime);
                mPresenter.getInterFlightList(param);
            }
        } else {
            mPresenter.getChangeGoList(deptTime, orderId);
        }
    }

    /**
     * Returns quietly if the strip adapter or its layout manager has not been created yet.
     */
    private void initCalendarSelect(String date) {
        if (calendarAdapter == null) {
            return;
        }
        if (linearLayoutManager1 == null) {
            return;
        }
        selectWeekDay(date);
    }

    private void initView() {
        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);
        titleView = (TitleView) findViewById(R.id.titleView);
        rvTicket = (RecyclerView) findViewById(R.id.rv_ticket);
        rvCalendar = (RecyclerView) findViewById(R.id.rv_calendar);


        btnTimeSort = (RelativeLayout) findViewById(R.id.rl_time_sort);
        btnPriceSort = (RelativeLayout) findViewById(R.id.rl_price_sort);

        ivTimeSort = (ImageView) findViewById(R.id.iv_time_sort);
        ivPriceSort = (ImageView) findViewById(R.id.iv_price_sort);

        tvTimeSort = (TextView) findViewById(R.id.tv_time_sort);
        tvPriceSort = (TextView) findViewById(R.id.tv_price_sort);

        tvCalendar = (TextView) findViewById(R.id.tv_calendar);

        // Kept in a field because the same "from-to" text is passed on to the detail screen.
        titleText = deptCity + "-" + destCity;
        titleView.setTitle(titleText);
        //初始化机票列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvTicket.setLayoutManager(linearLayoutManager);
        rvTicket.addItemDecoration(
                new RecycleViewDivider(0, 0,
                        getResources().getDimensionPixelSize(R.dimen.housing_environment_devider_height), 0, 0));
        //初始化日历列表
        linearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCalendar.setLayoutManager(linearLayoutManager1);
        calendarAdapter = new CalendarAdapter(this, calendarList);
        rvCalendar.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new CalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {

            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Days marked as past are refused with a toast and neither selected nor loaded.
                CalendarInfo info = calendarList.get(position);
                if (info.isPassDay()) {
                    showToast("请选择今天之后的日期");
                    return;
                }
                int itemWidth = rvCalendar.getWidth();
                // Centers the tapped day: with a 1080 px strip and a 180 px item the offset is
                // (1080 - 180) / 2 = 450 px from the start.
                linearLayoutManager1.scrollToPositionWithOffset(position, (itemWidth - view.getWidth()) / 2);

                // The new date is stored before loading so a later onStart reselects this day, not
                // the one from the Intent.
                deptTime = info.getDate();
                calendarAdapter.setSelect(position);
                calendarAdapter.notifyDataSetChanged();
                getFlightList(info.getDate());
            }
        });
        // First load uses the date passed in the Intent.
        getFlightList(deptTime);
    }

    private String titleText;

    /**
     * Marks the day whose date equals the given string with 1 and every other day with 0, then
     * scrolls the strip to the selected position.
     */
    private void selectWeekDay(String date) {
        for (CalendarInfo info : calendarList) {
            if (info.getDate().equals(date)) {
                info.setSelect(1);
            } else {
                info.setSelect(0);
            }
        }
        calendarAdapter.notifyDataSetChanged();
        // The offset is the strip width less 54 dp and 60 dp; on a 1080 px strip at density 3 that
        // is 1080 - 162 - 180 = 738 px from the start.
        linearLayoutManager1.scrollToPositionWithOffset(calendarAdapter.getSelectPosition(), rvCalendar.getWidth() - Utils.dip2px(this, 54) - Utils.dip2px(this, 60));
    }

    private void setListener() {
        btnTimeSort.setOnClickListener(this);
        btnPriceSort.setOnClickListener(this);
        tvCalendar.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; a cancel leaves the current date and list
        // as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (INTENT_DATE == requestCode) {
                //日期选择
                if (null == data) {
                    return;
                }
                String time = data.getStringExtra("date");
                // The returned string is reformatted before use so it can match the strip's date
                // strings.
                deptTime = DateFormatUtils.longStr2MiddleStr(time);
                if (mCalendar != null) {
                    if (DatePlusUtils.strToData(deptTime) != null) {
                        mCalendar.setTime(DatePlusUtils.strToData(deptTime));
                    }
                }
                // Order matters: the strip is rebuilt around the new anchor first, then the day is
                // selected, then flights are reloaded.
                calendarList.clear();
                calendarList.addAll(DatePlusUtils.getWeekDay2(mCalendar));
                calendarAdapter.notifyDataSetChanged();
                initCalendarSelect(deptTime);
                getFlightList(deptTime);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_sort:
                // Sorting an empty list only shows a toast and leaves the sort labels unchanged.
                if (null == ticketList || ticketList.size() < 1) {
                    showToast("暂无数据");
                    return;
                }
                if (ascTime) {
                    ascTime = false;
                    tvTimeSort.setText("时间晚-早");
                    // Latest departure first; the comparator returns the difference of the two
                    // departure times cast to int.
                    Collections.sort(ticketList, (o1, o2) -> (int) (o2.getDeptTime() - o1.getDeptTime()));
                    ticketAdapter.notifyDataSetChanged();
                } else {
                    ascTime = true;
                    tvTimeSort.setText("时间早-晚");
                    Collections.sort(ticketList, (o1, o2) -> (int) (o1.getDeptTime() - o2.getDeptTime()));
                    ticketAdapter.notifyDataSetChanged();
                }
                // Highlights the time toggle and resets the price toggle's icon and color, so only
                // one sort looks active.
                ivTimeSort.setImageResource(R.mipmap.icon_time_sort);
                tvTimeSort.setTextColor(Color.parseColor("#D5A04C"));
                ivPriceSort.setImageResource(R.mipmap.icon_price_unsort);
                tvPriceSort.setTextColor(Color.parseColor("#333333"));

                break;
            case R.id.rl_price_sort:
                if (null == ticketList || ticketList.size() < 1) {
                    showToast("暂无数据");
                    return;
                }
                // Each click flips the price direction; the time direction is left as it was.
                if (ascPrice) {
                    ascPrice = false;
                    tvPriceSort.setText("价格高-低");
                    // Highest price first, using Integer.compareTo on the boxed prices.
                    Collections.sort(ticketList, (o1, o2) -> ((Integer) o2.getPrice()).compareTo(o1.getPrice()));
                    ticketAdapter.notifyDataSetChanged();
                } else {
                    ascPrice = true;
                    tvPriceSort.setText("价格低-高");
                    Collections.sort(ticketList, (o1, o2) -> ((Integer) o1.getPrice()).compareTo(o2.getPrice()));
                    ticketAdapter.notifyDataSetChanged();
                }
                ivTimeSort.setImageResource(R.mipmap.icon_time_unsort);
                tvTimeSort.setTextColor(Color.parseColor("#333333"));
                ivPriceSort.setImageResource(R.mipmap.icon_price_sort);
                tvPriceSort.setTextColor(Color.parseColor("#D5A04C"));
                break;
            case R.id.tv_calendar:
                // The chosen date comes back through onActivityResult under INTENT_DATE.
                Intent intent = new Intent(this, CalendarViewActivity.class);
                startActivityForResult(intent, INTENT_DATE);
                break;
        }

    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter only once; later calls return the same instance, while
        // getPresenter returns whatever has been created so far.
        if (null == mPresenter) {
            mPresenter = new IndividualBookingPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void getPersonalFlight(List<TicketListInfo> data) {
        // The list is cleared and refilled rather than replaced, so the sort handlers keep working
        // on the same object.
        ticketList.clear();
        ticketList.addAll(data);
        if (null == ticketList || 0 == ticketList.size()) {
            layoutNoData.setVisibility(View.VISIBLE);
            rvTicket.setVisibility(View.GONE);
        } else {
            layoutNoData.setVisibility(View.GONE);
            rvTicket.setVisibility(View.VISIBLE);
        }
        // A new adapter is created and its click listener set again on every response.
        ticketAdapter = new TicketAdapter(this, ticketList);
        rvTicket.setAdapter(ticketAdapter);
        ticketAdapter.setOnItemClickListener(position -> {
            // Flights with trafficType 1 cannot be opened from this list.
            if (this.trafficType == 1) {
                return;
            }
            if (ticketList.get(position) == null) {
                return;
            }
            // Only the type "add" opens the booking detail; any other value, null included, opens
            // the change detail screen.
            if (TYPE_ADD.equals(type)) {
                Intent intent = new Intent(this, PlaneTicketDetailActivity.class);

                intent.putExtra("flightId", ticketList.get(position).getFlightId());
                intent.putExtra("titleText", titleText);
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                intent.putExtra("bookType", this.bookType);
                intent.putExtra("from", this.from);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChangeTicketDetailActivity.class);
                // Order amounts are forwarded from this screen's Intent, each defaulting to 0 when
                // the extra is missing.
                intent.putExtra("orderId", getIntent().getLongExtra("orderId", 0));

                intent.putExtra("totalAmount", getIntent().getIntExtra("totalAmount", 0));
                intent.putExtra("flightId", ticketList.get(position).getFlightId());
                intent.putExtra("serviceFee", getIntent().getIntExtra("serviceFee", 0));
                intent.putExtra("ticketPrice", getIntent().getIntExtra("ticketPrice", 0));
                intent.putExtra("invoiceFee", getIntent().getIntExtra("invoiceFee", 0));
                intent.putExtra("bookType", this.bookType);
                intent.putExtra("from", this.from);
                // The chosen flight's departure and arrival times are sent as well.
                intent.putExtra("deptTime", ticketList.get(position).getDeptTime());
                intent.putExtra("destTime", ticketList.get(position).getDestTime());
                startActivity(intent);
            }

        });
    }

    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    @Override
    public void showErrInfo(String msg, String extra) {
        showToast(msg);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void hideErrInfo(String extra) {

    }

    @Override
    public void refreshView(ResultObject o, String extraType) {

    }

    @Override
    public void refreshView(Object o, String extraType) {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

}
