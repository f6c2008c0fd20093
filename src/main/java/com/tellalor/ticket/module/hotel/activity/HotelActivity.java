/*
 * Shows a hotel search form (city, stay dates, a keyword condition and a price/star filter) and
 * opens a result page with all of these as URL query parameters. onCreate runs initData, initView,
 * setListener and setInputListener in that order, because the views are filled from the dates
 * initData computes and the listeners need the views. City, date and keyword choices come back
 * through onActivityResult as extras, the last two as JSON parsed with fastjson. The price/star
 * filter is edited in a popup whose handlers write straight into the activity's fields. The search
 * button reads those fields when it is tapped, so each picker only has to update them.
 */
package com.tellalor.ticket.module.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.othershe.calendarview.utils.CalendarUtil;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.H5ConditionInfo;
import com.tellalor.ticket.bean.H5DateInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.citylist.CityPickerActivity;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.RangeSeekBar;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.Date;
import java.util.HashMap;

public class HotelActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes for the three pickers; onActivityResult tells their results apart only by
     * these values, so they must stay distinct.
     */
    private static final int INTENT_CITY = 1001;
    private static final int INTENT_HOTEL_DATE = 1003;
    private static final int INTENT_CHOOSE_CONDITION = 1004;

    /**
     * Sent as orderId in the search URL; nothing here assigns it, so it goes out as 0.
     */
    private long id = 0;

    private ImageView ivBack;
    private ImageView ivRight1;
    private ImageView ivRight2;

    private TextView tvLocation;
    private ImageView ivLocation;

    private TextView tvStartLiveDate;
    private TextView tvStartLiveWeek;
    private TextView tvEndLiveDate;
    private TextView tvEndLiveWeek;
    private TextView tvTotalDay;


    private ConstraintLayout locationLayout;
    private RelativeLayout rlSearchCondition1;
    private RelativeLayout rlSearchCondition2;

    private TextView tvSearchCondition1;
    private TextView tvSearchCondition2;

    private Button btnSearchHotel;

    private LinearLayout llHotelOrder;

    private PopupWindow pricePopupWindow;

    private FrameLayout layout;


    private String cityCode;//城市编码
    private String city;
    /**
     * Today and tomorrow as computed in initData; later date picks update startDateStr/endDateStr
     * instead, so these keep the first-shown defaults.
     */
    private String deptTime;//出发日期
    private String destTime;//返回日期

    private Date destDate;

    /**
     * Today's date as an int array from CalendarUtil; initView shows indexes 1 and 2 as month and
     * day, and initData joins all three with dashes to build deptTime.
     */
    private int[] cDate;

    /**
     * The stay currently chosen; passed to the calendar page so it opens on this range, and to the
     * search URL.
     */
    private String startDateStr;
    private String endDateStr;
    private int dayNum;
    /**
     * Raw JSON returned by the condition page, sent URL-encoded with the search; an empty string
     * means no condition.
     */
    private String jsonStr;
    /**
     * Price filter for the search URL, either "low-high" or "low-" with no upper bound; "0-" is
     * the unfiltered default, which reset() also restores.
     */
    private String averagePrice;
    /**
     * Comma-joined star ids from the popup, with the trailing comma removed on confirm; empty
     * means no star filter.
     */
    private String selectedStarsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        initData();
        initView();
        setListener();
        setInputListener();
    }


    /**
     * Three independent checks, one per request code; a cancelled result or null data leaves every
     * field unchanged. The early returns are harmless because only one request code can match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CITY) {
            if (data == null) {
                return;
            }
            // Only the city name is shown; cityCode is stored alongside it.
            city = data.getStringExtra("city");
            tvLocation.setText(city);
            cityCode = data.getStringExtra("cityCode");
        }

        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_HOTEL_DATE) {
            if (data == null) {
                return;
            }

            String jsonData = data.getStringExtra("data");

            // The date page returns JSON; H5DateInfo supplies both the display parts (weekday,
            // night count) and the raw date strings kept for the next request.
            H5DateInfo hotelRequestInfo = JSONObject.parseObject(jsonData, H5DateInfo.class);


            // Dates arrive in DateFormatUtils.DATE_FORMAT and are redrawn in MOUTH_DAY form, like
            // the defaults set in initView.
            tvStartLiveDate.setText(DateFormatUtils.getDateStr(hotelRequestInfo.getStartDateStr(), DateFormatUtils.DATE_FORMAT, DateFormatUtils.MOUTH_DAY));
            tvEndLiveDate.setText(DateFormatUtils.getDateStr(hotelRequestInfo.getEndDateStr(), DateFormatUtils.DATE_FORMAT, DateFormatUtils.MOUTH_DAY));
            tvStartLiveWeek.setText("周" + hotelRequestInfo.getStartDateWeek());
            tvEndLiveWeek.setText("周" + hotelRequestInfo.getEndDateWeek());
            tvTotalDay.setText("共" + hotelRequestInfo.getDayNum() + "晚");

            // Saved so the next calendar launch and the search URL use the picked range instead of
            // the defaults.
            startDateStr = hotelRequestInfo.getStartDateStr();
            endDateStr = hotelRequestInfo.getEndDateStr();
            dayNum = hotelRequestInfo.getDayNum();
        }



        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CHOOSE_CONDITION) {
            if (data == null) {
                return;
            }
            // The whole JSON string is kept for the search request; only its name field is
            // displayed.
            jsonStr = data.getStringExtra("data");
            H5ConditionInfo h5ConditionInfo = JSONObject.parseObject(jsonStr, H5ConditionInfo.class);

            tvSearchCondition1.setText(h5ConditionInfo.getName());
            tvSearchCondition1.setTextColor(Color.parseColor("#1A1A1A"));

            // Puts iv_right1 into clear mode: its next tap wipes the condition instead of opening
            // the picker.
            hasCondition1 = true;
            ivRight1.setBackgroundResource(R.mipmap.icon_close);
        }
    }

    /**
     * Computes the default one-night stay starting today. It must run before initView, which reads
     * cDate, deptTime, destDate and destTime. destDate is deptTime plus one day and dayNum is 1,
     * which matches the fixed "共1晚" label.
     */
    private void initData() {
        cDate = CalendarUtil.getCurrentDate();

        // Builds a dash-joined date from the array and passes it through longStr2MiddleStr; the
        // next line parses the result back with str2Date to add one day.
        deptTime = DateFormatUtils.longStr2MiddleStr(cDate[0] + "-" + cDate[1] + "-" + cDate[2]);
        destDate = DateFormatUtils.getDateAfter(DateFormatUtils.str2Date(deptTime), 1);
        destTime = DateFormatUtils.date2Str(destDate);

        startDateStr = deptTime;
        endDateStr = destTime;
        dayNum = 1;
        averagePrice = "0-";
        selectedStarsId = "";
        jsonStr = "";

        // city starts as the stored location city, and the condition and search pages receive it
        // until the city picker returns another one.
        city = SharedPreferenceManager.getInstance(this).getLocationCity();
    }

    /**
     * Looks up every view, then writes the defaults from initData into the labels; the location
     * label shows the stored address, not the city name held in city.
     */
    private void initView() {

        ivBack = findViewById(R.id.iv_back);

        ivRight1 = findViewById(R.id.iv_right1);
        ivRight2 = findViewById(R.id.iv_right2);

        tvLocation = findViewById(R.id.tv_location);
        ivLocation = findViewById(R.id.iv_location);


        tvStartLiveDate = findViewById(R.id.tv_start_live_date);
        tvStartLiveWeek = findViewById(R.id.tv_start_live_week);
        tvEndLiveDate = findViewById(R.id.tv_end_live_date);
        tvEndLiveWeek = findViewById(R.id.tv_end_live_week);
        tvTotalDay = findViewById(R.id.tv_total_day);

        locationLayout = findViewById(R.id.locationLayout);

        rlSearchCondition1 = findViewById(R.id.rl_search_condition1);
        rlSearchCondition2 = findViewById(R.id.rl_search_condition2);


        tvSearchCondition1 = findViewById(R.id.tv_search_condition1);
        tvSearchCondition2 = findViewById(R.id.tv_search_condition2);

        btnSearchHotel = findViewById(R.id.btn_search_hotel);

        llHotelOrder = findViewById(R.id.ll_hotel_order);


        tvLocation.setText(SharedPreferenceManager.getInstance(this).getLocationAddress());

        tvStartLiveDate.setText(cDate[1] + "月" + cDate[2] + "日");
        tvStartLiveWeek.setText(DateFormatUtils.dateToWeek(deptTime));

        tvEndLiveDate.setText(DateFormatUtils.getFormatDate(destDate, DateFormatUtils.MOUTH_DAY));
        tvEndLiveWeek.setText(DateFormatUtils.dateToWeek(destTime));

        tvTotalDay.setText("共1晚");
    }

    /**
     * Every clickable view routes to onClick; the two date labels share one case there, and so do
     * the two location views.
     */
    private void setListener() {
        ivBack.setOnClickListener(this);
        ivRight1.setOnClickListener(this);
        ivRight2.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        rlSearchCondition1.setOnClickListener(this);
        rlSearchCondition2.setOnClickListener(this);
        btnSearchHotel.setOnClickListener(this);
        llHotelOrder.setOnClickListener(this);
        tvStartLiveDate.setOnClickListener(this);
        tvEndLiveDate.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Search reads the current fields when tapped; city and jsonStr pass through
            // Uri.encode, and the other values are appended as they are, with location lat, lon
            // and city taken from SharedPreferenceManager.
            case R.id.btn_search_hotel:
                Intent intent = new Intent(this, HotelListActivity.class);

                intent.putExtra("url", "https://h5.travel-app.example/#/"
                        + "hotelSearchList?token=" + SharedPreferenceManager.getInstance(this).getToken()
                        + "&orderId=" + id
                        + "&cityName=" + Uri.encode(city)
                        + "&startDateStr=" + startDateStr
                        + "&endDateStr=" + endDateStr
                        + "&dayNum=" + dayNum
                        + "&jsonStr=" + Uri.encode(jsonStr)
                        + "&averagePrice=" + averagePrice
                        + "&selectedStarsId=" + selectedStarsId
                        + "&lat=" + SharedPreferenceManager.getInstance(this).getLocationLat()
                        + "&lon=" + SharedPreferenceManager.getInstance(this).getLocationLon()
                        + "&locationCity=" + SharedPreferenceManager.getInstance(this).getLocationCity()
                );
                startActivity(intent);
                break;
            // Opens the condition web page for a result; its reply lands in the
            // INTENT_CHOOSE_CONDITION branch of onActivityResult.
            case R.id.rl_search_condition1:
                Intent hotelConditionIntent = new Intent(this, AnnexWebViewActivity.class);

                hotelConditionIntent.putExtra("url", "https://h5.travel-app.example/#/"
                        + "hotelSelectionComplex?token=" + SharedPreferenceManager.getInstance(this).getToken()
                        + "&cityName=" + city);
                startActivityForResult(hotelConditionIntent, INTENT_CHOOSE_CONDITION);
                break;
            case R.id.rl_search_condition2:
                showPriceWindow();
                break;
            // Either date label opens the same calendar page, seeded with the current range.
            case R.id.tv_start_live_date:
            case R.id.tv_end_live_date:
                Intent IntentHotelDate = new Intent(this, AnnexWebViewActivity.class);

                IntentHotelDate.putExtra("url", "https://h5.travel-app.example/#/"
                        + "calendar?token=" + SharedPreferenceManager.getInstance(this).getToken()
                        + "&startDateStr=" + startDateStr
                        + "&endDateStr=" + endDateStr
                        + "&dayNum=" + dayNum
                );
                startActivityForResult(IntentHotelDate, INTENT_HOTEL_DATE);
                break;
            // The right icon doubles as a clear button: with a condition set it restores the
            // placeholder text, the grey colour and the arrow, and empties jsonStr; otherwise it
            // opens the same picker as the row.
            case R.id.iv_right1:
                if (hasCondition1) {
                    ivRight1.setBackgroundResource(R.mipmap.icon_arrow_right);
                    hasCondition1 = false;
                    tvSearchCondition1.setText("搜索位置/关键字/酒店名称");
                    tvSearchCondition1.setTextColor(Color.parseColor("#CCCCCC"));
                    jsonStr = "";
                } else {
                    Intent hotelConditionIntent2 = new Intent(this, AnnexWebViewActivity.class);

                    hotelConditionIntent2.putExtra("url", "https://h5.travel-app.example/#/"
                            + "hotelSelectionComplex?token=" + SharedPreferenceManager.getInstance(this).getToken()
                            + "&cityName=" + city);
                    startActivityForResult(hotelConditionIntent2, INTENT_CHOOSE_CONDITION);
                }
                break;
            // The same toggle for the price/star row; reset() only clears fields, but
            // showPriceWindow rebuilds its checkboxes and slider from those fields, so the next
            // popup opens unfiltered.
            case R.id.iv_right2:
                if (hasCondition2) {
                    ivRight2.setBackgroundResource(R.mipmap.icon_arrow_right);
                    hasCondition2 = false;
                    tvSearchCondition2.setText("设置喜欢的酒店价格/星级");
                    tvSearchCondition2.setTextColor(Color.parseColor("#CCCCCC"));
                    reset();
                } else {
                    showPriceWindow();
                }
                break;
            case R.id.ll_hotel_order:
                Intent intent2 = new Intent(this, HotelOrderListActivity.class);
                startActivity(intent2);
                break;
            // Passes trafficType 2 to the city picker; the reply arrives under INTENT_CITY.
            case R.id.iv_location:
            case R.id.locationLayout:
                Intent intent3 = new Intent(this, CityPickerActivity.class);
                intent3.putExtra("trafficType", 2);
                startActivityForResult(intent3, INTENT_CITY);
                break;
        }

    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }



//--------------------------------------------------------------popUp------------------------------------------------------------------

    private boolean hasCondition1;
    /**
     * hasCondition1 and hasCondition2 record whether each filter row holds a value, which decides
     * whether its right icon clears the row or opens the picker.
     */
    private boolean hasCondition2;

    /**
     * Label pieces set by the popup's listeners; each non-empty piece ends with "、", so they can
     * be concatenated and the last separator cut off on confirm.
     */
    String price = "";
    String grade1 = "";
    String grade2 = "";
    String grade3 = "";
    String grade4 = "";

    /**
     * Star ids per checkbox, each ending with a comma for the same concatenate-then-trim step.
     */
    String selectedStar1 = "";
    String selectedStar2 = "";
    String selectedStar3 = "";
    String selectedStar4 = "";

    /**
     * Slider positions in steps of 100: the default 0..21 means 0 to 2100, and 21 at the right end
     * is treated as no upper limit.
     */
    float smallValue = 0;
    float bigValue = 21;

    /**
     * Passed back into setRange together with the slider positions, so a reopened popup restores
     * the slider as it was left.
     */
    int lowerCenterValue = 50;
    int upperCenterValue = 850;

    /**
     * Builds a fresh popup on every call and restores its widgets from the fields above, so the
     * filter state lives in the activity, not in the popup. A call while the popup is showing
     * returns early, so windows never stack.
     */
    private void showPriceWindow() {

        if (this.pricePopupWindow != null && this.pricePopupWindow.isShowing()) {
            return;
        }

        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_price_screen, null);

        layout = popView.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, this);

        View tvReset = popView.findViewById(R.id.tv_reset);
        View tvComplete = popView.findViewById(R.id.tv_complete);


        CheckBox btnStar1 = (CheckBox) popView.findViewById(R.id.btn_star1);
        CheckBox btnStar2 = (CheckBox) popView.findViewById(R.id.btn_star2);
        CheckBox btnStar3 = (CheckBox) popView.findViewById(R.id.btn_star3);
        CheckBox btnStar4 = (CheckBox) popView.findViewById(R.id.btn_star4);

        RangeSeekBar rsbPrice = (RangeSeekBar) popView.findViewById(R.id.priceRange);

        // Checkboxes are restored before their listeners are attached below, so these setChecked
        // calls do not run the listeners.
        if (!TextUtils.isEmpty(grade1)) {
            btnStar1.setChecked(true);
        }
        if (!TextUtils.isEmpty(grade2)) {
            btnStar2.setChecked(true);
        }
        if (!TextUtils.isEmpty(grade3)) {
            btnStar3.setChecked(true);
        }
        if (!TextUtils.isEmpty(grade4)) {
            btnStar4.setChecked(true);
        }

        rsbPrice.setRange(smallValue, bigValue, lowerCenterValue, upperCenterValue);

        // Reset clears both the fields and the visible widgets; the unchecks here do fire the
        // listeners, but those only write the empty strings that reset() already set.
        tvReset.setOnClickListener(v -> {
            reset();
            rsbPrice.setRange(smallValue, bigValue, lowerCenterValue, upperCenterValue);

            btnStar1.setChecked(false);
            btnStar2.setChecked(false);
            btnStar3.setChecked(false);
            btnStar4.setChecked(false);

            ivRight2.setBackgroundResource(R.mipmap.icon_arrow_right);
            hasCondition2 = false;
            tvSearchCondition2.setText("设置喜欢的酒店价格/星级");
            tvSearchCondition2.setTextColor(Color.parseColor("#CCCCCC"));
            pricePopupWindow.dismiss();
        });
        // Confirm joins the label pieces and the ids. Example: price "300-800、" plus grade2
        // "三星/舒适、" gives "300-800、三星/舒适" once the last "、" is cut, and stars 1 and 3 give ids
        // "2,6,4,8".
        tvComplete.setOnClickListener(v -> {
            String tempStr = price + grade1 + grade2 + grade3 + grade4;
            selectedStarsId = selectedStar1 + selectedStar2 + selectedStar3 + selectedStar4;

            String des = "";
            // Nothing was picked, so the row returns to its placeholder and the icon to an arrow.
            if (TextUtils.isEmpty(tempStr)) {
                ivRight2.setBackgroundResource(R.mipmap.icon_arrow_right);
                hasCondition2 = false;
                des = "设置喜欢的酒店价格/星级";
                tvSearchCondition2.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                ivRight2.setBackgroundResource(R.mipmap.icon_close);
                hasCondition2 = true;
                // 去掉末尾的分隔符
                des = tempStr.substring(0, tempStr.length() - 1);
                tvSearchCondition2.setTextColor(Color.parseColor("#1A1A1A"));
            }
            if (!TextUtils.isEmpty(selectedStarsId)) {
                selectedStarsId = selectedStarsId.substring(0, selectedStarsId.length() - 1);
            }

            tvSearchCondition2.setText(des);
            pricePopupWindow.dismiss();
        });
        // Stores the slider values so the next popup can restore them, then rebuilds both the
        // label piece and averagePrice from them.
        rsbPrice.setOnRangeChangedListener((leftValue, rightValue, lowerCenterValue, upperCenterValue) -> {
            smallValue = leftValue;
            bigValue = rightValue;

            this.lowerCenterValue = lowerCenterValue;
            this.upperCenterValue = upperCenterValue;

            // The (int) cast applies before the * 100, so each value is first rounded to a whole
            // step and then scaled: 2.6 becomes (int)3.1 = 3 and then 300, and 21.0 becomes 2100.
            // BigPriceStr holds the left end and SmaPriceStr the right end.
            Integer BigPriceStr = (int) (leftValue + 0.5) * 100;
            Integer SmaPriceStr = (int) (rightValue + 0.5) * 100;


            // 右滑块在最大值时不设上限
            if (SmaPriceStr == 2100) {
                // Example: with the left end at 3, the label becomes "300以上、" and averagePrice
                // becomes "300-"; otherwise both ends appear, as in "300-800".
                price = BigPriceStr + "以上、";
                averagePrice = BigPriceStr + "-";
            } else {
                price = BigPriceStr + "-" + SmaPriceStr + "、";
                averagePrice = BigPriceStr + "-" + SmaPriceStr;
            }
        });

        // Each checkbox sets or clears its own label piece and id pair; confirm combines them in
        // checkbox order.
        btnStar1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                grade1 = "二星/经济、";
                selectedStar1 = "2,6,";

            } else {

                grade1 = "";
                selectedStar1 = "";

            }
        });

        btnStar2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                grade2 = "三星/舒适、";
                selectedStar2 = "3,7,";

            } else {

                grade2 = "";
                selectedStar2 = "";

            }
        });

        btnStar3.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                grade3 = "四星/高档、";
                selectedStar3 = "4,8,";

            } else {

                grade3 = "";
                selectedStar3 = "";

            }
        });

        btnStar4.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                grade4 = "五星/豪华、";
                selectedStar4 = "5,9,";

            } else {
                grade4 = "";
                selectedStar4 = "";

            }
        });

        // The popup covers the whole decor view and is focusable so the soft keyboard can resize
        // it; touches outside it do not dismiss it.
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();

        pricePopupWindow = new PopupWindow(popView,w,h);
        pricePopupWindow.setFocusable(true);
        pricePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pricePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pricePopupWindow.setContentView(popView);
        pricePopupWindow.setOutsideTouchable(false);

        pricePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP,0,0);

    }

    /**
     * Keeps the popup's bottom padding in step with the soft keyboard: it passes the keyboard
     * height to PopupUtils.setBottomPadding while the keyboard is shown and calls the two-argument
     * form when it hides. layout stays null until the first popup is built, hence the null checks.
     */
    private void setInputListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, HotelActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, HotelActivity.this);
                }
            }
        });
    }

    /**
     * Restores every filter field to the value it starts with, so a later search or popup acts as
     * if no filter had been set; it does not touch the widgets or the row label.
     */
    private void reset() {
        averagePrice = "0-";
        selectedStarsId = "";
        price = "";
        grade1 = "";
        grade2 = "";
        grade3 = "";
        grade4 = "";

        selectedStar1 = "";
        selectedStar2 = "";
        selectedStar3 = "";
        selectedStar4 = "";

        smallValue = 0;
        bigValue = 21;

        lowerCenterValue = 50;
        upperCenterValue = 850;
    }



    /**
     * The base-class hooks below each return null, so this activity supplies no presenter, view or
     * extra params through them.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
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
