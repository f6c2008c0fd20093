/*
 * Lets a user rebook an existing flight order. It reads the order id, amount, business type and
 * origin tag from the launching Intent, asks ChangeTicketPresenter for the order details, and
 * fills the outbound and return sections and a passenger list when getOrderDetail is called back.
 * Tapping a date row opens CalendarViewActivity, and its result sets the new departure or return
 * time. Tapping a passenger toggles their selection, rebuilds the selected lists and saves the
 * selected passengers as JSON in shared preferences. The change button checks that a departure
 * time and at least one passenger are chosen, then forwards the cities, fees, order data and new
 * time to GoPlaneTicketListActivity.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.bean.SelectPersonInfo;
import com.tellalor.ticket.bean.TicketListInfo;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.module.plane.adapter.AircrewAdapter;
import com.tellalor.ticket.module.plane.iview.IChangeTicketView;
import com.tellalor.ticket.module.plane.presenter.ChangeTicketPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
改签：将订单id传给后台得到相关信息
 */
public class ChangeTicketActivity extends BaseActivity implements IChangeTicketView, View.OnClickListener {
    /**
     * Created lazily in setPresenter; initData dereferences it, so it must already be set when
     * onCreate reaches initData.
     */
    private ChangeTicketPresenter mPresenter;
    private RecyclerView rvPassenger;
    private AircrewAdapter aircrewAdapter;
    /**
     * Replaced as a whole by the order's passenger list in getOrderDetail; the adapter and the
     * item-click handler both read this same list.
     */
    private List<RefundTicketInfo.ListBean> bookingPersonList = new ArrayList<>();
    private TextView tvLeaveDate1, tvLeaveDate2, tvArriveDate1, tvArriveDate2, tvLeaveDate, tvArriveDate, tvLeaveCity1,
            tvArriveCity1, tvLeaveCity2, tvArriveCity2, tvLeaveDetail, tvArriveDetail, tvLeaveTrip, tvArriveTrip,
            tvLeaveNextDay, tvArriveNextDay;//去程返程飞行时间,去程到达的时间，日期，去程飞行时刻，具体飞行日期,去程飞机编号
    private ImageView ivChangeExplain;
    private RelativeLayout leaveDateLayout, arriveDateLayout;
    private Button btnChange;
    private long orderId;//订单id
    private String deptTime;//改签的时间
    private String returnTime;//返程时间
    private int tripType;//往返类型
    private String deptCity, destCity;//出发城市--》到达城市
    /**
     * Passed through unchanged from the incoming Intent to the presenter and on to the next
     * screen; unlike the fees it is not divided by 100.
     */
    private int totalAmount;
    /**
     * Each is the order value divided by 100 with integer division, set in getOrderDetail and zero
     * until then.
     */
    private int serviceFee, ticketPrice, invoiceFee;//服务费，机票费，发票费
    private int bookType;//业务类型
    private String from;
    private ConstraintLayout leaveLayout, arriveLayout;

    /**
     * The request codes are 10 and 11, one per date row; onActivityResult compares requestCode
     * against them to decide which field a calendar result fills.
     */
    private static int INTENT_LEAVE_DATE = 0X0a;
    private static int INTENT_BACK_DATE = INTENT_LEAVE_DATE + 0X01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ticket);
        // initData runs first, so the detail request starts before the views are bound;
        // setListener needs the views found in initView, so it comes last.
        initData();
        initView();
        setListener();

    }

    private void initData() {
        // Missing extras default to 0 for the numeric values and to null for "from".
        orderId = getIntent().getLongExtra("orderId", 0);
        totalAmount = getIntent().getIntExtra("totalAmount", 0);
        bookType = getIntent().getIntExtra("bookType", 0);
        from = getIntent().getStringExtra("from");
        // paymentType is 1 here because field initializers run before onCreate, even though the
        // field is declared further down.
        mPresenter.getOrderDetail(orderId, 1, paymentType, totalAmount);
    }

    private void initView() {
        leaveLayout = findViewById(R.id.leaveLayout);
        tvLeaveDetail = findViewById(R.id.tv_leave_detail);
        tvLeaveDate1 = findViewById(R.id.tv_leave_date1);
        tvLeaveDate2 = findViewById(R.id.tv_leave_date2);
        tvLeaveCity1 = findViewById(R.id.tv_leave_city1);
        tvLeaveCity2 = findViewById(R.id.tv_leave_city2);
        tvLeaveTrip = findViewById(R.id.tv_leave_trip);
        tvLeaveNextDay = findViewById(R.id.tv_leave_next_day);
        arriveLayout = findViewById(R.id.arriveLayout);
        tvArriveDetail = findViewById(R.id.tv_arrive_detail);
        tvArriveDate1 = findViewById(R.id.tv_arrive_date1);
        tvArriveDate2 = findViewById(R.id.tv_arrive_date2);
        tvArriveCity1 = findViewById(R.id.tv_arrive_city1);
        tvArriveCity2 = findViewById(R.id.tv_arrive_city2);
        tvArriveTrip = findViewById(R.id.tv_arrive_trip);
        tvArriveNextDay = findViewById(R.id.tv_arrive_next_day);
        leaveDateLayout = findViewById(R.id.leaveDateLayout);
        arriveDateLayout = findViewById(R.id.arriveDateLayout);
        tvLeaveDate = findViewById(R.id.tv_leaveDate);
        tvArriveDate = findViewById(R.id.tv_arriveDate);
        ivChangeExplain = findViewById(R.id.iv_change_explain);
        btnChange = findViewById(R.id.btn_change);
        rvPassenger = findViewById(R.id.rv_passenger);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvPassenger.setLayoutManager(manager);
    }

    private void setListener() {
        leaveDateLayout.setOnClickListener(this);
        arriveDateLayout.setOnClickListener(this);
        ivChangeExplain.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches also require RESULT_OK, so a cancelled calendar leaves the earlier date
        // and text in place.
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_DATE) {
            if (data == null) {
                return;
            }
            tvLeaveDate.setText(data.getStringExtra("year") + "-" + data.getStringExtra("month")
                    + "-" + data.getStringExtra("day"));
            String time = data.getStringExtra("date");
            // The converted "date" extra, not the displayed year-month-day text, is what the
            // change button validates and forwards as deptTime.
            deptTime = DateFormatUtils.longStr2MiddleStr(time);
            tvLeaveDate.setTextColor(Color.parseColor("#595959"));
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_DATE) {
            if (data == null) {
                return;
            }
            tvArriveDate.setText(data.getStringExtra("year") + "-" + data.getStringExtra("month")
                    + "-" + data.getStringExtra("day"));
            String time = data.getStringExtra("date");
            // Same conversion as the departure branch, stored in returnTime for the return leg.
            returnTime = DateFormatUtils.longStr2MiddleStr(time);
            tvArriveDate.setTextColor(Color.parseColor("#595959"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leaveDateLayout:
                startActivityForResult(new Intent(this, CalendarViewActivity.class), INTENT_LEAVE_DATE);
                break;
            case R.id.arriveDateLayout:
                startActivityForResult(new Intent(this, CalendarViewActivity.class), INTENT_BACK_DATE);
                break;
            case R.id.iv_change_explain:

                break;
            case R.id.btn_change:
                // Checks run in order, so a missing departure time is reported before an empty
                // passenger selection.
                if (TextUtils.isEmpty(deptTime)) {
                    showToast("请选择去程时间");
                    return;
                }
                // personList is filled only by the passenger click handler in getOrderDetail, so
                // it stays empty until at least one passenger is tapped as selected.
                if (personList.size() == 0) {
                    showToast("请添加改签乘客");
                    return;
                }

                Intent intent = new Intent(ChangeTicketActivity.this, GoPlaneTicketListActivity.class);
                // tripType holds the order's isReturn value, 0 for one-way and 1 for return.
                intent.putExtra("from", tripType);
                intent.putExtra("type", "change");
                intent.putExtra("deptCity", deptCity);
                intent.putExtra("destCity", destCity);
                intent.putExtra("orderId", orderId);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("serviceFee", serviceFee);
                intent.putExtra("ticketPrice", ticketPrice);
                intent.putExtra("invoiceFee", invoiceFee);
                intent.putExtra("deptTime", deptTime);
                intent.putExtra("bookType", bookType);
                intent.putExtra("from", from);
                Log.e("milk","bookType3---->"+bookType);
                startActivity(intent);
                break;
        }
    }

    private int paymentType = 1;//支付方式默认为1；
    private List<Integer> personList = new ArrayList<>();
    private List<String> personNameList = new ArrayList<>();
    private List<SelectPersonInfo> selectList = new ArrayList<>();

    @Override
    public BasePresenter setPresenter() {
        // Repeated calls return the same instance instead of creating a new presenter.
        if (mPresenter == null) {
            mPresenter = new ChangeTicketPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoadingDlg() {
        // Any exception from showing the dialog is printed rather than thrown, so a dialog failure
        // does not end the activity.
        try {
            showWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        // Mirrors showLoadingDlg: errors while hiding the dialog are printed and swallowed.
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String errCode, String message) {
        showToast(errCode);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public void refreshView(ResultObject resultObj, String transMark) {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(ChangeTicketActivity.this, getResources().getColor(R.color.colorMain), 0);
    }

    //显示订单详情所有信息
    @Override
    public void getOrderDetail(RefundTicketInfo info) {
        // Zero hides the return-leg sections below; any other value shows them.
        int returnType = info.getIsReturn();//1往返类型，0单程类型
        tripType = info.getIsReturn();
        deptCity = info.getDeptCityText();
        destCity = info.getDestCityText();
        // Integer division drops the remainder, so 12345 becomes 123.
        serviceFee = info.getServiceFee() / 100;
        ticketPrice = info.getTicketPrice() / 100;
        invoiceFee = info.getInvoicePaymentMoney() / 100;
        // The duration is the arrival time minus the departure time in milliseconds, reduced to
        // whole minutes; for example 8,100,000 ms gives 8,100 s, which is 135 minutes, and that
        // count goes to minuteToHour.
        long time = info.getDestTime() - info.getDeptTime();
        long minuteTime = time / 1000 / 60;
        String tripDate = DateFormatUtils.millisecond2FormatDate(info.getDeptTime(), "MM月dd日");
        // The departure date is formatted a second time as a yyyy-MM-dd string because dateToWeek
        // takes a date string rather than milliseconds.
        String weekTime = DateFormatUtils.millisecond2FormatDate(info.getDeptTime(), "yyyy-MM-dd");
        String week = DateFormatUtils.dateToWeek(weekTime);
        String price = info.getChannelSeatClassText();
        String length = DateFormatUtils.minuteToHour((int) minuteTime);
        tvLeaveDetail.setText(tripDate + " " + week + " " + price + " " + "时长：" + length);
        // Both clock times come from the outbound leg: departure time on the left, arrival time on
        // the right.
        tvLeaveDate1.setText(DateFormatUtils.millisecond2FormatDate(info.getDeptTime(), "HH:mm"));
        tvLeaveDate2.setText(DateFormatUtils.millisecond2FormatDate(info.getDestTime(), "HH:mm"));
        tvLeaveCity1.setText(info.getDeptCityText());
        tvLeaveCity2.setText(info.getDestCityText());
        tvLeaveTrip.setText(info.getFlightNo());
        if (returnType == 0) {
            arriveLayout.setVisibility(View.GONE);
            arriveDateLayout.setVisibility(View.GONE);
        } else {
            arriveLayout.setVisibility(View.VISIBLE);
            arriveDateLayout.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is built on every call, so a repeated detail callback discards the
        // earlier selection state shown in the list.
        bookingPersonList = info.getList();
        aircrewAdapter = new AircrewAdapter(this, bookingPersonList);
        rvPassenger.setAdapter(aircrewAdapter);
        // The tap flips the item's select flag between 1 and 0 through the adapter; any value
        // other than 1 is treated as unselected and becomes 1.
        aircrewAdapter.setOnItemClickListener(position -> {
            if (this.bookingPersonList.get(position).getSelect() == 1) {
                aircrewAdapter.setSelect(position, 0);
            } else {
                aircrewAdapter.setSelect(position, 1);
            }
            aircrewAdapter.notifyItemChanged(position);
            // The three lists are cleared and rebuilt by scanning every passenger, so they follow
            // list order rather than tap order and never hold duplicates.
            personList.clear();
            personNameList.clear();
            selectList.clear();
            for (int i = 0; i < bookingPersonList.size(); i++) {
                if (bookingPersonList.get(i).getSelect() == 1) {
                    // personList keeps the user id from getOfUserId, while selectList keeps the
                    // record id from getId alongside the name, id number and price.
                    personList.add(bookingPersonList.get(i).getOfUserId());
                    personNameList.add(bookingPersonList.get(i).getRealName());
                    SelectPersonInfo info1 = new SelectPersonInfo();
                    info1.setName(bookingPersonList.get(i).getRealName());
                    info1.setIdCard(bookingPersonList.get(i).getIdNumber());
                    info1.setId(bookingPersonList.get(i).getId());
                    info1.setPrice(bookingPersonList.get(i).getPrice());
                    selectList.add(info1);
                }
            }
            // The JSON is stored after the loop, so deselecting every passenger stores an empty
            // list.
            String s = JSON.toJSONString(selectList);
            // Each tap overwrites the previously stored JSON with the current selection.
            SharedPreferenceManager.getInstance(this).setJsonSelect(s);

        });
    }

    @Override
    public void getPersonalFlight(List<TicketListInfo> list) {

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
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void refreshView(Object resultObj, String transName) {

    }


}
