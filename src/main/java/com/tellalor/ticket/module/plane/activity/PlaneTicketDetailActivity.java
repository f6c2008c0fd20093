/*
 * Shows the details of one flight (outbound leg, optional return leg, and the seat or fare
 * options) and sends the user on to booking when they pick a seat. onCreate reads the launch
 * extras and asks the presenter for the flight detail. It then builds an empty seat list. The
 * presenter answers through getFlightDetailInfo, which fills both legs and installs a new seat
 * adapter. Picking a seat goes to LoginActivity when no token is stored, and otherwise opens
 * BookingActivity with the chosen seat id. The token is reloaded on every onResume.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.FlightDetailInfo;
import com.tellalor.ticket.common.widget.RecycleViewDivider;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.plane.adapter.BuyTicketAdapter;
import com.tellalor.ticket.module.plane.iview.IPlaneTicketDetailView;
import com.tellalor.ticket.module.plane.presenter.PlaneTicketDetailPresenter;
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

/**
 * Screen for one flight's details. It acts as the view half of PlaneTicketDetailPresenter, which
 * calls getFlightDetailInfo with the loaded data.
 */
public class PlaneTicketDetailActivity extends BaseActivity implements IPlaneTicketDetailView {
    private RecyclerView rvTicket;
    private ConstraintLayout backLayout;
    private PlaneTicketDetailPresenter mPresenter;
    /**
     * Login token, reloaded in onResume. An empty value means the user is not logged in, and a
     * seat click then goes to login.
     */
    private String token;
    /**
     * Starts empty so the first adapter has something to show. getFlightDetailInfo replaces it
     * with the server's seat list, and the click handler reads seats from it.
     */
    private List<FlightDetailInfo.SeatListBean> buyTicketInfoList;
    private BuyTicketAdapter buyTicketAdapter;
    private TextView tvLeaveDate, tvLeaveTime1, tvArriveTime1, tvLeaveCity1, tvArriveCity1, tvLeaveTrip;
    private TextView tvArriveDate, tvLeaveTime2, tvArriveTime2, tvLeaveCity2, tvArriveCity2, tvArriveTrip;
    private String flightId;
    private int id;
    /**
     * Forwarded unchanged to BookingActivity together with from.
     */
    private int bookType;
    private String from;
    private TitleView titleView;
    private String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_ticket_detail);
        // initData must run before initView, because initView sets the title from titleText, which
        // initData reads from the intent.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        buyTicketInfoList = new ArrayList<>();
        flightId = getIntent().getStringExtra("flightId");
        // The default is the field's own current value, which is 0 because nothing has set it yet.
        bookType = getIntent().getIntExtra("bookType", bookType);
        from = getIntent().getStringExtra("from");
        id = getIntent().getIntExtra("id", 0);
        titleText = getIntent().getStringExtra("titleText");
        // Needs mPresenter to have been created through setPresenter before this point; the field
        // is assigned nowhere else.
        mPresenter.getFlightDetail(flightId, id);
    }

    private void initView() {
        backLayout = findViewById(R.id.arrive_detail_layout);
        tvLeaveDate = findViewById(R.id.tv_leave_date);
        tvLeaveTime1 = findViewById(R.id.tv_leave_time1);
        tvArriveTime1 = findViewById(R.id.tv_arrive_time1);
        tvLeaveCity1 = findViewById(R.id.tv_leave_city1);
        tvArriveCity1 = findViewById(R.id.tv_arrive_city1);
        tvLeaveTrip = findViewById(R.id.tv_leave_trip);
        tvArriveDate = findViewById(R.id.tv_arrive_date);
        tvLeaveTime2 = findViewById(R.id.tv_leave_time2);
        tvArriveTime2 = findViewById(R.id.tv_arrive_time2);
        tvLeaveCity2 = findViewById(R.id.tv_leave_city2);
        tvArriveCity2 = findViewById(R.id.tv_arrive_city2);
        tvArriveTrip = findViewById(R.id.tv_arrive_trip);
        rvTicket = findViewById(R.id.rv_ticket);
        titleView = findViewById(R.id.titleView);
        titleView.setTitle(titleText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTicket.setLayoutManager(layoutManager);
        // Adds spacing between seat rows, using only the divider-height dimension.
        rvTicket.addItemDecoration(new RecycleViewDivider(
                0, 0, getResources().getDimensionPixelSize(R.dimen.housing_environment_devider_height), 0, 0));
        // Placeholder adapter over the empty list. getFlightDetailInfo swaps in a new adapter once
        // data arrives.
        buyTicketAdapter = new BuyTicketAdapter(this, buyTicketInfoList);
        rvTicket.setAdapter(buyTicketAdapter);
    }

    private void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so after the user logs in on LoginActivity and comes back, the
        // next seat click sees the new token.
        token = SharedPreferenceManager.getInstance(this).getToken();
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
    public BasePresenter setPresenter() {
        // Creates the presenter only once, so repeated calls return the same instance that
        // initData used.
        if (mPresenter == null) {
            mPresenter = new PlaneTicketDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshView(ResultObject pojo, String action) {

    }

    @Override
    public void refreshView(Object pojo, String action) {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(PlaneTicketDetailActivity.this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void showErrInfo(String pojo, String action) {
        showToast(pojo);
    }

    @Override
    public void hideErrInfo(String pojo) {

    }

    /**
     * Any exception from showing the dialog is printed and ignored, so a failed dialog never stops
     * the request.
     */
    @Override
    public void showLoadingDlg() {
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
    public void getFlightDetailInfo(FlightDetailInfo info) {
        // A null result leaves the screen unchanged, still showing the empty seat list.
        if (info == null) return;
        // The return-leg section is shown only when isReturn is exactly 1; any other value hides
        // it.
        if (info.getIsReturn() == 1) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
        if (info.getGoFlight() != null) {
            // The date line joins the departure month/day, the weekday worked out from a
            // yyyy-MM-dd form of the same time, and the flight duration (getDestMinutes converted
            // by minuteToHour), separated by spaces.
            String time = DateFormatUtils.millisecond2FormatDate(info.getGoFlight().getDeptTime(), "MM月dd日");
            String week = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(info.getGoFlight().getDeptTime(), "yyyy-MM-dd"));
            String destTime = DateFormatUtils.minuteToHour(info.getGoFlight().getDestMinutes());
            tvLeaveDate.setText(time + " " + week + " " + destTime);
            tvLeaveTime1.setText(info.getGoFlight().getDeptTimeStr());
            tvArriveTime1.setText(info.getGoFlight().getDestTimeStr());
            tvLeaveCity1.setText(info.getGoFlight().getDeptTerminal());
            tvArriveCity1.setText(info.getGoFlight().getDestTerminal());
            // Trip line format is "airline flightNo | planeType".
            tvLeaveTrip.setText(info.getGoFlight().getAirline() + " " + info.getGoFlight().getFlightNo() + " | " + info.getGoFlight().getPlaneType());
        }
        // Fills the return-leg views in the same way as the outbound leg. It runs whenever a back
        // flight is present, even if isReturn hid the section.
        if (info.getBackFlight() != null) {
            String time = DateFormatUtils.millisecond2FormatDate(info.getBackFlight().getDeptTime(), "MM月dd日");
            String week = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(info.getBackFlight().getDeptTime(), "yyyy-MM-dd"));
            String destTime = DateFormatUtils.minuteToHour(info.getBackFlight().getDestMinutes());
            tvArriveDate.setText(time + " " + week + " " + destTime);
            tvLeaveTime2.setText(info.getBackFlight().getDeptTimeStr());
            tvArriveTime2.setText(info.getBackFlight().getDestTimeStr());
            tvLeaveCity2.setText(info.getBackFlight().getDeptTerminal());
            tvArriveCity2.setText(info.getBackFlight().getDestTerminal());
            tvArriveTrip.setText(info.getBackFlight().getAirline() + " " + info.getBackFlight().getFlightNo() + " | " + info.getBackFlight().getPlaneType());
        }
        // A new adapter is built instead of updating the old one, because the old adapter still
        // holds the original empty list.
        buyTicketInfoList = info.getSeatList();
        buyTicketAdapter = new BuyTicketAdapter(this, buyTicketInfoList);
        rvTicket.setAdapter(buyTicketAdapter);
        buyTicketAdapter.setOnItemClickListener(position -> {
            // Checks the token at click time, not at load time, so a login made later still
            // counts.
            if (TextUtils.isEmpty(token)) {
                startActivity(new Intent(PlaneTicketDetailActivity.this, LoginActivity.class));
            } else {
                Intent intent = new Intent(PlaneTicketDetailActivity.this, BookingActivity.class);
                // Re-reads the id extra from the launch intent; this is the same value that
                // initData stored in id.
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                // The position indexes buyTicketInfoList, which is the list given to the current
                // adapter.
                intent.putExtra("flightSeatId", buyTicketInfoList.get(position).getFlightSeatId());
                intent.putExtra("bookType", bookType);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        });
    }
}
