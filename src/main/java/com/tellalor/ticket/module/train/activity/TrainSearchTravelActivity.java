/*
 * Search screen for train trips. It shows departure and arrival cities and a departure date, lets
 * the user swap the cities or pick new ones and a date in other activities, and on search opens
 * TrainChangeActivity with the chosen values. onCreate binds views and fills the fields through
 * initData, then initView writes them to the labels; onActivityResult and changeLocation later
 * update the same fields and labels. A second set of fields read from the launching Intent drives
 * a flight path, where search goes through IndividualBookingPresenter and the getPersonalFlight
 * callback opens GoPlaneTicketListActivity with the list it receives.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TicketListInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.citylist.CityPickerActivity;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.module.plane.activity.GoPlaneTicketListActivity;
import com.tellalor.ticket.module.plane.iview.IIndividualBookingView;
import com.tellalor.ticket.module.plane.presenter.IndividualBookingPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 火车查询页面
 */
public class TrainSearchTravelActivity extends BaseActivity
    implements View.OnClickListener, IIndividualBookingView {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the three
     * pickers' results apart.
     */
    private static final int INTENT_LEAVE_CITY = 1001;
    private static final int INTENT_ARRIVE_CITY = 1002;
    private static final int INTENT_LEAVE_DATE = 1003;
    private TextView          tvLeaveCity, tvArriveCity, tvTrain, tvPlane;
    private TextView tvArriveDate, tvArriveWeek, tvLeaveDate, tvLeaveWeek, tvTripShip;
    private Button btnSearch;
    private ImageView          ivBack, ivChange, ivBackground, ivLogo;
    private RelativeLayout     rlData;
    /**
     * Starts as "train", which makes initData take the train defaults and selects the train
     * branches in initView and on search.
     */
    private String             tripType = "train";
    /**
     * Set to 0 by the train tab and 1 by the plane tab.
     */
    private int                trafficType;
    private LinearLayout       llTrainOrder, llTrainServer;
    private IndividualBookingPresenter mPresenter;
    private String                     deptCity, destCity, deptCityCode, destCityCode;
    private long                       deptTime, returnTime;
    private String                     seat;
    private int                        isReturn, id;
    private String                     cityCodeTemp, cityTemp;
    /**
     * Date parts from DatePlusUtils.getCurrentDate. Indexes 0, 1 and 2 are joined with dashes to
     * build deptTimeTrain, and indexes 1 and 2 form the month-day label.
     */
    private int[]                      cDate;
    /**
     * Train search state shared by initView, changeLocation, onActivityResult and the search
     * button; each name and its code change together, so the shown city matches the code that is
     * sent.
     */
    private String                     deptCityTrain, destCityTrain, deptCityCodeTrain, destCityCodeTrain, deptTimeTrain, returnTimeTrain;
    /**
     * Bound by ButterKnife.bind in onCreate; its checked state becomes the G flag of the train
     * search.
     */
    @BindView(R.id.cb_train_type)
    CheckBox trainTypeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_book_travel);
        // Must follow setContentView so cb_train_type exists. initData must run before initView,
        // which reads cDate and deptTimeTrain and would throw on a null cDate.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (tripType.equals("train")) {
            initTrainData();
        } else {
            // Flight path: values come from the launching Intent, with 0 for an absent numeric
            // extra and null for an absent string; a null tripType would make later equals calls
            // throw.
            tripType = getIntent().getStringExtra("tripType");
            deptCity = getIntent().getStringExtra("deptCity");
            destCity = getIntent().getStringExtra("destCity");
            seat = getIntent().getStringExtra("seat");
            deptTime = getIntent().getLongExtra("deptTime", 0);
            returnTime = getIntent().getLongExtra("returnTime", 0);
            isReturn = getIntent().getIntExtra("isReturn", 0);
            id = getIntent().getIntExtra("id", 0);
        }
    }

    private void initView() {
        tvLeaveCity = (TextView) findViewById(R.id.tv_leave_city);
        tvArriveCity = (TextView) findViewById(R.id.tv_arrive_city);

        tvLeaveDate = (TextView) findViewById(R.id.tv_leave_date);
        tvLeaveWeek = (TextView) findViewById(R.id.tv_leave_week);
        tvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        tvArriveWeek = (TextView) findViewById(R.id.tv_arrive_week);
        tvTripShip = (TextView) findViewById(R.id.tv_trip_seat);

        btnSearch = (Button) findViewById(R.id.btn_search);
        tvTrain = (TextView) findViewById(R.id.tv_train);
        tvPlane = (TextView) findViewById(R.id.tv_plane);
        ivBackground = (ImageView) findViewById(R.id.iv_background);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        ivChange = (ImageView) findViewById(R.id.iv_change);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        llTrainOrder = (LinearLayout) findViewById(R.id.ll_train_order);
        llTrainServer = (LinearLayout) findViewById(R.id.ll_train_server);
        rlData = (RelativeLayout) findViewById(R.id.rl_data);

        tvLeaveCity.setOnClickListener(this);
        tvArriveCity.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        tvTrain.setOnClickListener(this);
        tvPlane.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivChange.setOnClickListener(this);
        llTrainOrder.setOnClickListener(this);
        llTrainServer.setOnClickListener(this);
        rlData.setOnClickListener(this);

        // Train labels come from initTrainData. The flight branch formats deptTime as a month-day
        // label and a weekday, and shows the return date pair only when isReturn is nonzero.
        if (tripType.equals("train")) {
            tvLeaveCity.setText(deptCityTrain);
            tvArriveCity.setText(destCityTrain);
            tvLeaveDate.setText(cDate[1] + "月" + cDate[2] + "日");
            tvLeaveWeek.setText(DateFormatUtils.dateToWeek(deptTimeTrain));
        } else {
            tvLeaveCity.setText(deptCity);
            tvArriveCity.setText(destCity);
            tvTripShip.setText(seat);
            tvLeaveDate.setText(DateFormatUtils.millisecond2FormatDate(deptTime, "MM月dd日"));
            tvLeaveWeek.setText(DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(deptTime, "yyyy-MM-dd")));
            if (isReturn == 0) {
                tvArriveDate.setVisibility(View.GONE);
                tvArriveWeek.setVisibility(View.GONE);
            } else {
                tvArriveDate.setVisibility(View.VISIBLE);
                tvArriveWeek.setVisibility(View.VISIBLE);
                tvArriveDate.setText(DateFormatUtils.millisecond2FormatDate(returnTime, "MM月dd日"));
                tvArriveWeek.setText(DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(returnTime, "yyyy-MM-dd")));
            }
        }
    }

    //初始化专属数据
    private void initTrainData() {
        // Defaults the route to PEK to SHA; the date parts from getCurrentDate(1) feed both the
        // initView label and deptTimeTrain.
        cDate = DatePlusUtils.getCurrentDate(1);
        deptCityCodeTrain = "PEK";
        destCityCodeTrain = "SHA";
        deptCityTrain = "北京";
        destCityTrain = "上海";
        deptTimeTrain = DateFormatUtils.longStr2MiddleStr(cDate[0] + "-" + cDate[1] + "-" + cDate[2]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityManager.getInstance().finishActivity();
                break;
            //---------------------------火车专属---------------------------
            //箭头转向
            case R.id.iv_change:
                changeLocation();
                break;
            case R.id.tv_leave_city:
                // The picker gets trafficType 2; its result comes back in onActivityResult under
                // INTENT_LEAVE_CITY and sets the name and the code together.
                Intent intentLeave = new Intent(this, CityPickerActivity.class);
                intentLeave.putExtra("trafficType", 2);
                startActivityForResult(intentLeave, INTENT_LEAVE_CITY);

                break;
            case R.id.tv_arrive_city:
                Intent intentArrive = new Intent(this, CityPickerActivity.class);
                intentArrive.putExtra("trafficType", 2);
                startActivityForResult(intentArrive, INTENT_ARRIVE_CITY);

                break;
            case R.id.rl_data:
                Intent intentCal = new Intent(this, CalendarViewActivity.class);
                startActivityForResult(intentCal, INTENT_LEAVE_DATE);
                break;
            case R.id.ll_train_order:
                startActivity(new Intent(this, TrainOrderActivity.class));
                break;
            case R.id.ll_train_server:
                showLongToast("敬请期待！");
                break;
            case R.id.btn_search:
                // Branches on tripType, which the tab handlers below do not change.
                if (tripType.equals("train")) {
                    TrainChangeValueInfo info = new TrainChangeValueInfo();
                    info.setStartCode(deptCityCodeTrain);
                    info.setEndCode(destCityCodeTrain);
                    info.setStartLocation(deptCityTrain);
                    info.setEndLocation(destCityTrain);
                    // The date sent is deptTimeTrain passed through longStr2MiddleStr again. The
                    // change flag is false, G follows the checkbox, and 10002 is the request code
                    // given to startAction.
                    info.setTime(DateFormatUtils.longStr2MiddleStr(deptTimeTrain));
                    info.setG(trainTypeCheckBox.isChecked());
                    info.setChange(false);
                    TrainChangeActivity.startAction(this, info, 10002);
                } else {
                    // Flight search asks the presenter for flights of this id.
                    mPresenter.getEnterpriseFlight(id);
                }
                break;
            case R.id.tv_train:
                // Tab handlers only set trafficType and restyle the tabs, button text and images.
                trafficType = 0;
                tvTrain.setTextColor(Color.parseColor("#1A1A1A"));
                tvTrain.setBackgroundResource(R.drawable.shape_up_fillet_white);
                tvPlane.setTextColor(Color.parseColor("#FFFFFF"));
                tvPlane.setBackground(null);
                btnSearch.setText("查询车票");
                ivBackground.setBackgroundResource(R.mipmap.icon_train_bg);
                ivLogo.setBackgroundResource(R.mipmap.icon_train);
                break;
            case R.id.tv_plane:
                trafficType = 1;
                tvTrain.setTextColor(Color.parseColor("#FFFFFF"));
                tvTrain.setBackground(null);
                tvPlane.setTextColor(Color.parseColor("#1A1A1A"));
                tvPlane.setBackgroundResource(R.drawable.shape_up_fillet_white);
                btnSearch.setText("查询机票");
                ivBackground.setBackgroundResource(R.mipmap.icon_plane_bg);
                ivLogo.setBackgroundResource(R.mipmap.icon_aircraft_outer_framex);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter on the first call and returns the same instance afterwards;
        // getPresenter returns null until this has run.
        if (mPresenter == null) {
            mPresenter = new IndividualBookingPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void getPersonalFlight(List<TicketListInfo> flights) {
        Intent intent = new Intent(this, GoPlaneTicketListActivity.class);
        intent.putExtra("from", isReturn);
        // The cast throws ClassCastException if the list's runtime class is not Serializable;
        // isReturn travels as "from".
        intent.putExtra("list", (Serializable) flights);
        intent.putExtra("deptCity", deptCity);
        intent.putExtra("destCity", destCity);
        intent.putExtra("id", id);
        intent.putExtra("type", "add");
        startActivity(intent);
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied.
        return null;
    }

    @Override
    public void refreshView(Object result, String option) {

    }

    @Override
    public void refreshView(ResultObject result, String option) {

    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from showing the dialog are printed and swallowed, so this callback never
        // fails because of them.
        try {
            showWaitingDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        // Same guard as in showLoadingDlg.
        try {
            hideWaitingDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String errorMsg, String errCode) {
        showToast(errorMsg);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    //交换位置
    private void changeLocation() {
        // Swaps the two cities through cityCodeTemp and cityTemp, so a PEK to SHA route becomes
        // SHA to PEK, then rewrites both labels; the flight-path cities are untouched.
        cityCodeTemp = deptCityCodeTrain;
        deptCityCodeTrain = destCityCodeTrain;
        destCityCodeTrain = cityCodeTemp;
        cityTemp = deptCityTrain;
        deptCityTrain = destCityTrain;
        destCityTrain = cityTemp;
        tvLeaveCity.setText(deptCityTrain);
        tvArriveCity.setText(destCityTrain);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block needs RESULT_OK and its own request code, so a cancelled picker leaves the
        // fields unchanged. A null data returns early and skips the later blocks, which could not
        // match anyway.
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_CITY) {
            if (data == null) return;
            deptCityTrain = data.getStringExtra("city");
            tvLeaveCity.setText(deptCityTrain);
            deptCityCodeTrain = data.getStringExtra("cityCode");
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_ARRIVE_CITY) {
            if (data == null) return;
            destCityTrain = data.getStringExtra("city");
            tvArriveCity.setText(destCityTrain);
            destCityCodeTrain = data.getStringExtra("cityCode");
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_DATE) {
            if (data == null) return;
            // The calendar returns month, day, week and date extras; the labels use the first
            // three and deptTimeTrain is derived from date.
            tvLeaveDate.setText(data.getStringExtra("month") + "月" + data.getStringExtra("day") + "日");
            tvLeaveWeek.setText(data.getStringExtra("week"));
            deptTimeTrain = DateFormatUtils.longStr2MiddleStr(data.getStringExtra("date"));
        }
    }
}
