/*
 * Android screen that confirms changing a flight ticket to another flight. It reads the order's
 * fees, ids and times from the launching Intent and the chosen passengers from JSON stored in
 * shared preferences. It then asks ChangeTicketDetailPresenter for the order detail and the new
 * flight's pricing. The view callbacks getOrderDetail and getChangeTicket fill in the trip header
 * and the old-versus-new price breakdown. The confirm button sends the change request, and
 * refreshView(ResultObject, String) then navigates according to the "from" extra.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ChangeTicketInfo;
import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.bean.SelectPersonInfo;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.plane.adapter.SelectAircrewAdapter;
import com.tellalor.ticket.module.plane.iview.IChangeTicketDetailView;
import com.tellalor.ticket.module.plane.presenter.ChangeTicketDetailPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeTicketDetailActivity extends BaseActivity implements IChangeTicketDetailView, View.OnClickListener {


    private ConstraintLayout leaveLayout;
    private TextView tvLeaveDetail;
    private TextView tvLeaveDate1;
    private TextView tvLeaveDate2;
    private TextView tvLeaveCity1;
    private TextView tvLeaveCity2;
    private TextView tvLeaveTrip;
    private TextView tvLeaveNextDay;
    private ConstraintLayout arriveLayout;
    private TextView tvArriveDetail;
    private TextView tvArriveDate1;
    private TextView tvArriveDate2;
    private TextView tvArriveCity1;
    private TextView tvArriveCity2;
    private TextView tvArriveTrip;
    private TextView tvArriveNextDay;
    private TextView tvPaymentedDetail;
    private TextView tvTicketPrice;
    private TextView tvFuelPrice;
    private TextView tvInsurancePrice;
    private TextView tvChangeInvoiceFee;
    private TextView tvChangeDetail;
    private TextView tvChangeTicketPrice;
    private TextView tvChangeFuelPrice;
    private TextView tvChangeInsurancePrice;
    private TextView tvPriceDifference;
    private TextView tvServiceFee;
    private RecyclerView rvPassenger;
    private Button btnSure;

    private ChangeTicketDetailPresenter mPresenter;
    /**
     * Fee extras default to 0 when absent; serviceFee and ticketPrice are multiplied by
     * personNumber when shown, while invoiceFee is added only once per order.
     */
    private int serviceFee;
    private int ticketPrice;
    private int invoiceFee;
    private long orderId;
    private int totalAmount;
    private String flightId;
    private int bookType;
    private long destTime;
    private long deptTime;
    /**
     * Origin marker from the Intent that picks the navigation path in refreshView after a
     * successful change.
     */
    private String from;

    private SelectAircrewAdapter aircrewAdapter;
    /**
     * Replaced in initView by the list parsed from shared preferences, so this initial empty list
     * is not the one the adapter and requests use.
     */
    private List<SelectPersonInfo> selectList=new ArrayList<>();
    /**
     * Passenger count used as the multiplier in every per-person total in getChangeTicket.
     */
    private int personNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ticket_detail);
        // initData must run before initView, because initView sends orderId, flightId and
        // totalAmount to the presenter straight away.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        serviceFee = getIntent().getIntExtra("serviceFee",0);
        ticketPrice = getIntent().getIntExtra("ticketPrice",0);
        invoiceFee = getIntent().getIntExtra("invoiceFee",0);
        orderId = getIntent().getLongExtra("orderId",0);
        totalAmount = getIntent().getIntExtra("totalAmount",0);
        flightId = getIntent().getStringExtra("flightId");
        // The default is the field's own current value, which is still 0 at this point, so a
        // missing extra gives 0.
        bookType = getIntent().getIntExtra("bookType", bookType);
        from = getIntent().getStringExtra("from");
        deptTime = getIntent().getLongExtra("deptTime",0);
        destTime = getIntent().getLongExtra("destTime",0);
    }

    private void initView() {
        leaveLayout = (ConstraintLayout) findViewById(R.id.leaveLayout);
        tvLeaveDetail =  (TextView) findViewById(R.id.tv_leave_detail);
        tvLeaveDate1 = (TextView) findViewById(R.id.tv_leave_date1);
        tvLeaveDate2 = (TextView) findViewById(R.id.tv_leave_date2);
        tvLeaveCity1 = (TextView)findViewById(R.id.tv_leave_city1);
        tvLeaveCity2 = (TextView)findViewById(R.id.tv_leave_city2);
        tvLeaveTrip = (TextView)findViewById(R.id.tv_leave_trip);
        tvLeaveNextDay = (TextView)findViewById(R.id.tv_leave_next_day);
        arriveLayout = (ConstraintLayout) findViewById(R.id.arriveLayout);
        tvArriveDetail = (TextView)findViewById(R.id.tv_arrive_detail);
        tvArriveDate1 = (TextView)findViewById(R.id.tv_arrive_date1);
        tvArriveDate2 = (TextView)findViewById(R.id.tv_arrive_date2);
        tvArriveCity1 =  (TextView)findViewById(R.id.tv_arrive_city1);
        tvArriveCity2 = (TextView)findViewById(R.id.tv_arrive_city2);
        tvArriveTrip = (TextView)findViewById(R.id.tv_arrive_trip);
        tvArriveNextDay = (TextView)findViewById(R.id.tv_arrive_next_day);
        tvPaymentedDetail = (TextView)findViewById(R.id.tv_paymented_detail);
        tvTicketPrice = (TextView)findViewById(R.id.tv_ticket_price);
        tvFuelPrice = (TextView)findViewById(R.id.tv_fuel_price);
        tvInsurancePrice = (TextView)findViewById(R.id.tv_insurance_price);
        tvChangeInvoiceFee = (TextView)findViewById(R.id.tv_changeInvoiceFee);
        tvChangeDetail =  (TextView)findViewById(R.id.tv_change_detail);
        tvChangeTicketPrice = (TextView)findViewById(R.id.tv_change_ticket_price);
        tvChangeFuelPrice = (TextView) findViewById(R.id.tv_change_fuel_price);
        tvChangeInsurancePrice = (TextView)findViewById(R.id.tv_change_insurance_price);
        tvPriceDifference = (TextView)findViewById(R.id.tv_price_difference);
        tvServiceFee = (TextView)findViewById(R.id.tv_serviceFee);
        rvPassenger = (RecyclerView) findViewById(R.id.rv_passenger);
        btnSure = (Button) findViewById(R.id.btn_sure);

        // Passengers come from the JSON saved in shared preferences, not from the Intent;
        // mPresenter must already exist here, created through setPresenter.
        selectList=JSONArray.parseArray(SharedPreferenceManager.getInstance(this).getJsonSelect(), SelectPersonInfo.class);
        personNumber = selectList.size();
        // Requests the new flight's pricing for all selected passengers; personNumber also scales
        // the totals shown later.
        mPresenter.getTicketInfo(orderId,flightId,personNumber);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        rvPassenger.setLayoutManager(linearLayoutManager);
        aircrewAdapter = new SelectAircrewAdapter(this, selectList);
        rvPassenger.setAdapter(aircrewAdapter);

        // The order-detail request takes passenger ids as strings, so each id is concatenated with
        // an empty string.
        List<String> list=new ArrayList<>();
        for(SelectPersonInfo info : selectList){
            list.add(info.getId()+"");
        }
        mPresenter.getOrderDetail(orderId,1,1,totalAmount,list);
    }

    private void setListener() {
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorMain),0);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered in setListener, so other ids fall through with no
        // action.
        switch (v.getId()){
            case R.id.btn_sure:
                //确定按钮
                List<Long> id = new ArrayList<>();
                // Builds numeric ids for the change request from the same selectList shown in the
                // passenger list.
                for(SelectPersonInfo info : selectList){
                    id.add(Long.valueOf(info.getId()));
                }
                mPresenter.changeTicket(id,orderId,flightId);
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily so that repeated calls return the same presenter instance.
        if(mPresenter==null) mPresenter = new ChangeTicketDetailPresenter(this);
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoadingDlg() {
        // Any exception from showing the dialog is printed and swallowed, so a loading-state call
        // never crashes the screen.
        try {
            showWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String resultCode, String message) {
        // Only resultCode is toasted; the message argument is not shown.
        showToast(resultCode);
    }

    @Override
    public void hideErrInfo(String hidePrompt) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are added for this view.
        return null;
    }

    @Override
    public void refreshView(Object object, String from) {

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
    public void refreshView(ResultObject resultObject, String from) {
        // Coming from trip messages, four finishActivity calls unwind the activity stack kept by
        // ActivityManager instead of starting new screens.
        if("tripMessage".equals(this.from)){
            ActivityManager.getInstance().finishActivity();
            ActivityManager.getInstance().finishActivity();
            ActivityManager.getInstance().finishActivity();
            ActivityManager.getInstance().finishActivity();
        }else if("allOrder".equals(this.from)){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "order");
            startActivity(intent);
            Intent intent1 = new Intent(this,AllOrderListActivity.class);
            startActivity(intent1);
            finish();
        }else{
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            Intent it = new Intent(this, PlaneOrderListActivity.class);
            it.putExtra("bookType", bookType);
            startActivity(it);
            finish();
        }
    }

    @Override
    public void getOrderDetail(RefundTicketInfo refundTicketInfo) {
        int isReturn = refundTicketInfo.getIsReturn();
        // Duration comes from the Intent times, not from the server object: for example, departing
        // 08:00 and arriving 10:30 gives 9,000,000 ms, so i = 150 minutes for minuteToHour.
        long behFlyTime = destTime - deptTime;
        int i = (int) (behFlyTime / 1000 / 60);
        String s = DateFormatUtils.millisecond2FormatDate(deptTime, "MM月dd日");
        String s1 = DateFormatUtils.millisecond2FormatDate(deptTime, "yyyy-MM-dd");
        String week = DateFormatUtils.dateToWeek(s1);
        String seatDes = refundTicketInfo.getChannelSeatClassText();
        String tip = s+" "+week+" "+seatDes+" 时长："+ DateFormatUtils.minuteToHour(i);
        tvLeaveDetail.setText(tip);
        tvLeaveDate1.setText(DateFormatUtils.millisecond2FormatDate(deptTime, "HH:mm"));
        tvLeaveDate2.setText(DateFormatUtils.millisecond2FormatDate(destTime, "HH:mm"));
        tvLeaveCity1.setText(refundTicketInfo.getDeptCityText());
        tvLeaveCity2.setText(refundTicketInfo.getDestCityText());
        tvLeaveTrip.setText(refundTicketInfo.getFlightNo());
        // A non-return order (isReturn 0) hides the second-leg block; this method fills only the
        // first-leg views either way.
        if(isReturn==0){
            arriveLayout.setVisibility(View.GONE);
        }else {
            arriveLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getChangeTicket(ChangeTicketInfo changeTicketInfo) {
        // Server amounts are divided by 100 with integer division, so 5050 becomes 50 and the
        // remainder is dropped.
        int beFuelFee = changeTicketInfo.getAirportTax()/100;
        int beTicketFee = ticketPrice;
        int beTotal = beTicketFee+beFuelFee;
        int ticketFee = changeTicketInfo.getPrice()/100;
        // Fuel for the old and new tickets both come from the same getAirportTax value, so they
        // cancel out in the price difference.
        int fuelFee = changeTicketInfo.getAirportTax()/100;
        int total = ticketFee+fuelFee;
        // Worked example: ticketPrice 800, price 90000 → 900, tax 5000 → 50, serviceFee 20, two
        // passengers: (950 − 850 + 20) × 2 = 240.
        int paidTotal = (total-beTotal+serviceFee)*personNumber;
        tvTicketPrice.setText(beTicketFee+"");
        tvFuelPrice.setText(beFuelFee+"");
        tvInsurancePrice.setText(invoiceFee+"");
        // Amount already paid: the per-person old ticket plus fuel, times personNumber, plus one
        // invoice fee; with the numbers above and invoiceFee 10, this gives 850 × 2 + 10 = 1710.
        tvPaymentedDetail.setText((beTicketFee+beFuelFee)*personNumber+invoiceFee+"");
        tvChangeTicketPrice.setText(ticketFee+"");
        tvChangeFuelPrice.setText(fuelFee+"");
        tvServiceFee.setText(serviceFee*personNumber+"");
        tvChangeInvoiceFee.setText(invoiceFee+"");
        // New total: the per-person new ticket plus fuel plus service fee, times personNumber,
        // plus one invoice fee; for example, (950 + 20) × 2 + 10 = 1950.
        tvChangeDetail.setText((total+serviceFee)*personNumber+invoiceFee+"");
        tvPriceDifference.setText(paidTotal+"");

    }
}
