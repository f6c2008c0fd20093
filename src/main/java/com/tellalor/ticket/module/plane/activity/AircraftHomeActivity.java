/*
 * Flight search home screen: the user picks a departure date, departure and arrival cities and a
 * cabin class, and the search button sends all of them as extras to GoPlaneTicketListActivity.
 * onCreate binds views, adds a status-bar spacer and fills defaults in initData before initView
 * builds any text, because initView reads cDate, deptTime and the city fields. Every clickable
 * view goes through the single onClick. The date and city pickers are started for a result, and
 * onActivityResult writes the picked values back into the fields that search later reads.
 * trafficType, 0 or 1, decides which city picker opens and which request code it returns with.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.othershe.calendarview.utils.CalendarUtil;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.common.widget.ViewColor;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class AircraftHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.aircraft_add_bar_height_view_group)
    LinearLayout barViewGroup;

    @BindView(R.id.aircraft_home_title_view)
    TitleView titleView;

    @BindView(R.id.tv_plane)
    TextView tvPlane;
    @BindView(R.id.tv_plane_int)
    TextView tvPlaneInt;
    @BindView(R.id.iv_plane)
    ImageView ivPlane;

    private TextView btnSearch;
    private TextView tvLeaveDate;
    private TextView tvLeaveCity;
    private TextView tvBackCity;
    private TextView tvAircraftCabin;
    private TextView tvPlaneOrder;
    private TextView tvHbdt;
    private TextView tvTjjp;

    /**
     * Filled by CalendarUtil.getCurrentDate(); indices 0, 1 and 2 are read as year, month and day
     * when the default date strings are built.
     */
    private int[] cDate;

    /**
     * The name and code of each side must stay matched: the trip-type tabs reset both pairs
     * together and changeLocation swaps them together.
     */
    private String deptCity;
    private String destCity;
    private String deptCityCode;
    private String destCityCode;
    /**
     * Departure date as converted by DateFormatUtils.longStr2MiddleStr; it is sent as "deptTime"
     * on search and also feeds the weekday shown in the date label.
     */
    private String deptTime;
    private String destCityInt = "巴黎";
    /**
     * Kept so showAircraftCabinWindow can refuse to open a second popup while one is showing, and
     * so the row listeners can dismiss it.
     */
    private PopupWindow selectAircraftCabinWindow;
    /**
     * Cabin code sent as "seatClass": the first row sets 0, the second 2 and the third 1. It
     * starts at 0, and the popup highlights the row that matches it.
     */
    private int shipType;
    /**
     * 0 opens SelectCityActivity with the domestic request codes; 1 opens SelectIntCityActivity
     * with the _INT codes. It starts at 0, which matches the PEK/SHA defaults from initData.
     */
    private int trafficType;

    /**
     * Request codes run from 1 to 5: date 1, leave city 2, back city 3, international leave 4 and
     * international back 5. onActivityResult matches on them, so they must stay distinct.
     */
    private static int INTENT_LEAVE_DATE = 0x1;
    private static int INTENT_LEAVE_CITY = INTENT_LEAVE_DATE + 1;
    private static int INTENT_BACK_CITY = INTENT_LEAVE_CITY + 1;
    private static int INTENT_LEAVE_CITY_INT = INTENT_BACK_CITY + 1;
    private static int INTENT_BACK_CITY_INT = INTENT_LEAVE_CITY_INT + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aircraft_home_activity);
        // Binding must come before addStatusBar and initView, which use the @BindView fields
        // barViewGroup and titleView.
        ButterKnife.bind(this);
        addStatusBar();
        initData();
        initView();
        setListener();
    }

    private void initData() {
        cDate = CalendarUtil.getCurrentDate();

        deptCityCode = "PEK";
        destCityCode = "SHA";

        deptCity = "北京";
        destCity = "上海";

        // The parts are joined without zero padding, so month 5 and day 3 end in "-5-3";
        // longStr2MiddleStr turns this string into deptTime.
        String currentDate = cDate[0] + "-" + cDate[1] + "-" + cDate[2];
        deptTime = DateFormatUtils.longStr2MiddleStr(currentDate);
    }


    private void initView() {
        titleView.setBackgroundColor(getResources().getColor(R.color.transparent));

        btnSearch = findViewById(R.id.btn_search);

        tvLeaveDate = findViewById(R.id.tv_leave_date);
        tvLeaveCity = findViewById(R.id.tv_leave_city);
        tvBackCity = findViewById(R.id.tv_back_city);
        tvAircraftCabin = findViewById(R.id.tv_aircraft_cabin);
        tvPlaneOrder = findViewById(R.id.tv_plane_order);
        tvHbdt = findViewById(R.id.tv_hbdt);
        tvTjjp = findViewById(R.id.tv_tjjp);


        // cDate[1] + "月" is already a String, so the char '日' is appended as text and is not added
        // as a number; the weekday suffix is derived from deptTime.
        tvLeaveDate.setText(cDate[1] + "月" + cDate[2] + '日' + DateFormatUtils.dateToWeek(deptTime));
        tvLeaveCity.setText(deptCity);
        tvBackCity.setText(destCity);
    }

    private void setListener() {
        btnSearch.setOnClickListener(this);
        tvLeaveDate.setOnClickListener(this);
        tvLeaveCity.setOnClickListener(this);
        tvBackCity.setOnClickListener(this);
        tvAircraftCabin.setOnClickListener(this);
        tvPlaneOrder.setOnClickListener(this);
        tvPlane.setOnClickListener(this);
        tvPlaneInt.setOnClickListener(this);
        tvHbdt.setOnClickListener(this);
        tvTjjp.setOnClickListener(this);
        ivPlane.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both RESULT_OK and its own request code, so a cancelled picker leaves
        // the fields as they were; a null Intent returns before anything changes.
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_DATE) {
            if (data == null) {
                return;
            }

            // The calendar result carries separate "month", "day" and "week" extras for the label
            // and a full "date" extra that becomes deptTime, so the label and the search value
            // change together.
            tvLeaveDate.setText(data.getStringExtra("month") + "月" + data.getStringExtra("day") + "日" + data.getStringExtra("week"));
            deptTime = DateFormatUtils.longStr2MiddleStr(data.getStringExtra("date"));
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_CITY) {
            if (data == null) {
                return;
            }
            deptCity = data.getStringExtra("city");
            tvLeaveCity.setText(deptCity);
            deptCityCode = data.getStringExtra("cityCode");
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_CITY) {
            if (data == null) {
                return;
            }
            destCity = data.getStringExtra("city");
            tvBackCity.setText(destCity);
            destCityCode = data.getStringExtra("cityCode");
        }

        // The international request codes update the same fields as the domestic ones; they differ
        // only in which picker produced the result.
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_CITY_INT) {
            if (data == null) {
                return;
            }
            deptCity = data.getStringExtra("city");
            tvLeaveCity.setText(deptCity);
            deptCityCode = data.getStringExtra("cityCode");
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_CITY_INT) {
            if (data == null) {
                return;
            }
            destCity = data.getStringExtra("city");
            tvBackCity.setText(destCity);
            destCityCode = data.getStringExtra("cityCode");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_leave_date:
                Intent dateIntent = new Intent(this, CalendarViewActivity.class);
                startActivityForResult(dateIntent, INTENT_LEAVE_DATE);
                break;
            case R.id.tv_leave_city:
                Intent cityIntent;
                // Only trafficType 1 opens the international picker, and the request code uses the
                // matching test (0 gives the domestic code, anything else gives the _INT code), so
                // either way the result updates the departure city.
                if(trafficType == 1) {
                    cityIntent = new Intent(this, SelectIntCityActivity.class);
                }else{
                    cityIntent = new Intent(this, SelectCityActivity.class);
                }
                cityIntent.putExtra("trafficType",trafficType);
                startActivityForResult(cityIntent, trafficType == 0 ? INTENT_LEAVE_CITY : INTENT_LEAVE_CITY_INT);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);

                break;
            case R.id.tv_back_city:
                Intent intent;

                if(trafficType == 1) {
                    intent = new Intent(this, SelectIntCityActivity.class);
                }else{
                    intent = new Intent(this, SelectCityActivity.class);
                }
                intent.putExtra("trafficType",trafficType);
                startActivityForResult(intent, trafficType == 0 ? INTENT_BACK_CITY : INTENT_BACK_CITY_INT);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);

                break;
            case R.id.btn_search:
                Intent intent2 = new Intent(this, GoPlaneTicketListActivity.class);
                // "from" 1, "type" "add" and "bookType" 1 are fixed here; the cities, codes, date,
                // seatClass and trafficType come from the current fields.
                intent2.putExtra("from",1);
                intent2.putExtra("deptCity", deptCity);
                intent2.putExtra("destCity", destCity);
                intent2.putExtra("type", "add");
                intent2.putExtra("deptCityCode", deptCityCode);
                intent2.putExtra("destCityCode", destCityCode);
                intent2.putExtra("deptTime", deptTime);
                intent2.putExtra("seatClass", shipType);
                intent2.putExtra("trafficType", trafficType);
                intent2.putExtra("bookType",1);
                startActivity(intent2);
                break;
            case R.id.tv_aircraft_cabin:
                showAircraftCabinWindow();
                break;
            case R.id.tv_plane_order:
                Intent intent3 = new Intent(this,PlaneOrderListActivity.class);
                intent3.putExtra("bookType",1);
                startActivity(intent3);
                break;
            case R.id.tv_hbdt:
                ToastUtils.toast(this, "敬请期待！");
                break;
            case R.id.tv_tjjp:
                ToastUtils.toast(this, "敬请期待！");
                break;
            case R.id.tv_plane:
                // Choosing this tab resets both cities to the domestic defaults and restyles the
                // two tab labels so only the chosen one has the white rounded background; any city
                // picked earlier is discarded.
                trafficType = 0;
                tvPlaneInt.setTextColor(Color.parseColor("#FFFFFF"));
                tvPlaneInt.setBackground(null);
                tvPlane.setTextColor(Color.parseColor("#1A1A1A"));
                tvPlane.setBackgroundResource(R.drawable.shape_up_fillet_white);

                deptCityCode = "PEK";
                destCityCode = "SHA";

                deptCity = "北京";
                destCity = "上海";
                tvLeaveCity.setText(deptCity);
                tvBackCity.setText(destCity);
                break;
            case R.id.tv_plane_int:
                // International tab: the same steps as the domestic tab, with PEK to PAR as the
                // default route.
                trafficType = 1;
                tvPlane.setTextColor(Color.parseColor("#FFFFFF"));
                tvPlane.setBackground(null);
                tvPlaneInt.setTextColor(Color.parseColor("#1A1A1A"));
                tvPlaneInt.setBackgroundResource(R.drawable.shape_up_fillet_white);

                deptCityCode = "PEK";
                destCityCode = "PAR";

                deptCity = "北京";
                destCity = "巴黎";
                tvLeaveCity.setText(deptCity);
                tvBackCity.setText(destCity);
                break;
            case R.id.iv_plane:
                // No break follows, so control falls into default, which only breaks.
                changeLocation();
            default:
                break;
        }
    }

    private View mStatusBarView;

    /**
     * Inserts a plain View as the first child of barViewGroup, as wide as the screen and as tall
     * as the status bar, so the content below starts beneath it. Because of the null check on
     * mStatusBarView, repeated calls add it only once.
     */
    private void addStatusBar() {
        if (mStatusBarView == null) {
            mStatusBarView = new View(this);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    ViewColor.getStatusBarHeight(this));
            mStatusBarView.setLayoutParams(mLayoutParams);
            mStatusBarView.requestLayout();
            if (barViewGroup != null) {
                barViewGroup.addView(mStatusBarView, 0);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // Base-class hook for status bar setup; this screen delegates it to
        // MainActivity.setWindowTrans.
        MainActivity.setWindowTrans(this, true, false);
    }

    private void showAircraftCabinWindow() {
        // A second tap while the popup is showing does nothing; otherwise a fresh view and a fresh
        // PopupWindow are built each time.
        if (selectAircraftCabinWindow != null && selectAircraftCabinWindow.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_select_ship, null);

        RelativeLayout rlShip1 = popView.findViewById(R.id.rl_ship1);
        RelativeLayout rlShip2 = popView.findViewById(R.id.rl_ship2);
        RelativeLayout rlShip3 = popView.findViewById(R.id.rl_ship3);
        FrameLayout layoutFrame = popView.findViewById(R.id.layout);

        TextView tvShip1 = popView.findViewById(R.id.tv_ship1);
        TextView tvShip2 = popView.findViewById(R.id.tv_ship2);
        TextView tvShip3 = popView.findViewById(R.id.tv_ship3);

        ImageView ivShip1 = popView.findViewById(R.id.iv_ship1);
        ImageView ivShip2 = popView.findViewById(R.id.iv_ship2);
        ImageView ivShip3 = popView.findViewById(R.id.iv_ship3);

        // Highlights the row for the current shipType: 0 marks row 1, 1 marks row 3 and 2 marks
        // row 2, which matches the values the row listeners assign below. Any other value leaves
        // the layout's own defaults.
        switch (shipType) {
            case 0:
                tvShip1.setTextColor(Color.parseColor("#DBAD63"));
                tvShip2.setTextColor(Color.parseColor("#333333"));
                tvShip3.setTextColor(Color.parseColor("#333333"));

                ivShip1.setVisibility(View.VISIBLE);
                ivShip2.setVisibility(View.GONE);
                ivShip3.setVisibility(View.GONE);
                break;
            case 1:
                tvShip1.setTextColor(Color.parseColor("#333333"));
                tvShip2.setTextColor(Color.parseColor("#333333"));
                tvShip3.setTextColor(Color.parseColor("#DBAD63"));

                ivShip1.setVisibility(View.GONE);
                ivShip2.setVisibility(View.GONE);
                ivShip3.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvShip1.setTextColor(Color.parseColor("#333333"));
                tvShip2.setTextColor(Color.parseColor("#DBAD63"));
                tvShip3.setTextColor(Color.parseColor("#333333"));

                ivShip1.setVisibility(View.GONE);
                ivShip2.setVisibility(View.VISIBLE);
                ivShip3.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The popup is as large as the decor view and is shown from its top, so the frame behind
        // the rows fills the screen and serves as the tap-to-close area.
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        selectAircraftCabinWindow = new PopupWindow(popView, width, height);
        selectAircraftCabinWindow.setContentView(popView);
        selectAircraftCabinWindow.setOutsideTouchable(false);
        selectAircraftCabinWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        // The listeners are attached after the popup is shown and run only on later taps. Each row
        // stores its code in shipType, closes the popup and writes the class name into the cabin
        // label.
        rlShip1.setOnClickListener((v) -> {
            shipType = 0;
            selectAircraftCabinWindow.dismiss();
            tvAircraftCabin.setText("经济舱");
        });

        rlShip2.setOnClickListener((v) -> {
            shipType = 2;
            selectAircraftCabinWindow.dismiss();
            tvAircraftCabin.setText("头等舱");
        });

        rlShip3.setOnClickListener((v) -> {
            shipType = 1;
            selectAircraftCabinWindow.dismiss();
            tvAircraftCabin.setText("商务舱");
        });

        // Tapping the frame closes the popup and leaves shipType unchanged.
        layoutFrame.setOnClickListener((v) -> {
            selectAircraftCabinWindow.dismiss();
        });
    }
    /**
     * Scratch holders used only by changeLocation during the swap.
     */
    private String cityCodeTemp;
    private String cityTemp;

    /**
     * Swaps departure and arrival, codes and names together, then refreshes both labels; with the
     * defaults, PEK/北京 to SHA/上海 becomes SHA/上海 to PEK/北京.
     */
    private void changeLocation() {
        cityCodeTemp = deptCityCode;
        deptCityCode = destCityCode;
        destCityCode = cityCodeTemp;

        cityTemp = deptCity;
        deptCity = destCity;
        destCity = cityTemp;
        tvLeaveCity.setText(deptCity);
        tvBackCity.setText(destCity);
    }

    /**
     * This screen uses no presenter or base view: these hooks and addExtParams all return null.
     */
    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
