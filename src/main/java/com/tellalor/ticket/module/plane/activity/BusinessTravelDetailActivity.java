/*
 * A booking screen for one business-travel approval. It switches between train, flight and hotel
 * search and sends the chosen values on to the train list, the flight list or a web hotel list.
 * The presenter supplies the approval's address list and status through getApprovalCityList, which
 * fills the departure and arrival pickers and gates the ticket search. Web pages opened with
 * startActivityForResult return their picks as JSON strings, which onActivityResult parses into
 * the hotel fields. Field values set by the popups (cabin, cities, price range and stars) are only
 * read when a search button builds its intent or URL.
 */
package com.tellalor.ticket.module.plane.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApprovalAddressInfo;
import com.tellalor.ticket.bean.H5ConditionInfo;
import com.tellalor.ticket.bean.H5DateInfo;
import com.tellalor.ticket.bean.H5DestInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.bean.TripPriceInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.RangeSeekBar;
import com.tellalor.ticket.module.approval.adapter.ApproverCityAdapter;
import com.tellalor.ticket.module.approval.iview.ITravelBookingView;
import com.tellalor.ticket.module.approval.presenter.TravelBookingPresenter;
import com.tellalor.ticket.module.hotel.activity.HotelListActivity;
import com.tellalor.ticket.module.train.activity.TrainChangeActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 商旅订舱
 */
public class BusinessTravelDetailActivity extends BaseActivity implements View.OnClickListener, ITravelBookingView {
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the four returned pickers
	 * apart by these values only.
	 */
	private static final int INTENT_LEAVE_DATE = 1;
	private static final int INTENT_DEST = 1002;
	private static final int INTENT_HOTEL_DATE = 1003;
	private static final int INTENT_CHOOSE_CONDITION = 1004;
	private TextView tvLeaveCity,tvArriveCity,tvLeaveDate,tvLeaveWeek,tvArriveDate,tvArriveWeek,tvTrain,tvPlane,tvHotel,
			tvTitle,tvTips,tvHotelTips,tvLocation,
			tvStartLiveDate,tvStartLiveWeek,tvEndLiveDate,tvEndLiveWeek,tvTotalDay,tvSearchCondition1,tvSearchCondition2,
			tvSearchCondition3,tvTravelStandard;
	private ImageView ivBackground,ivLogo,ivBack,ivLocation,ivRight1,ivRight2,ivRight3;
	private TextView tvTripShip;
	private Button btnSearch,btnSearchHotel;
	private RelativeLayout rlTrain,rlSearchCondition1,rlSearchCondition2,rlSearchCondition3;
	private CheckBox trainType;
	private FrameLayout layout;
	private LinearLayout llPlaneAndTrain;
	private ConstraintLayout clHotel;
	private TravelBookingPresenter mPresenter;
	/**
	 * Epoch milliseconds from the launching intent; deptTime is later replaced by the calendar
	 * pick, while returnTime is only passed on to the calendar.
	 */
	private long deptTime,returnTime;
	private String destTime;
	private String deptCityCode, destCityCode;
	private int id;
	/**
	 * At most one of each popup is shown at a time: each show method returns early while its
	 * window is showing and builds a new window otherwise.
	 */
	private PopupWindow selectAircraftCabinWindow,locationWindow,pricePopupWindow,travelStandardsPopupWindow;
	private List<ApprovalAddressInfo> cityList = new ArrayList<>();
	private String cityCode,city;
	private ApproverCityAdapter cityAdapter;
	/**
	 * Destination id from the web destination picker; stays empty until one is chosen and goes
	 * back to empty when condition 3 is cleared.
	 */
	private String hotelCityCode = "";
	private List<ApprovalAddressInfo> cfdList = new ArrayList<>();
	private List<ApprovalAddressInfo> dddList = new ArrayList<>();
	private String startDateStr;
	private String endDateStr;
	private int dayNum;
	/**
	 * Each flag records whether a hotel search condition row holds a value, which decides whether
	 * its right icon clears the value or opens the picker.
	 */
	private boolean hasCondition1,hasCondition2,hasCondition3;
	private Date destDate;
	/**
	 * Price range sent to the hotel list as "low-high", or "low-" when open-ended; "0-" is the
	 * unfiltered default that reset() restores.
	 */
	private String averagePrice;
	/**
	 * Comma-joined star ids from the four star check boxes, with the trailing comma removed when
	 * the price popup completes.
	 */
	private String selectedStarsId;
	/**
	 * Raw JSON from the condition picker, sent URL-encoded to the hotel list; emptied when
	 * condition 1 is cleared.
	 */
	private String jsonStr = "";
	/**
	 * 0 means train and 1 means flight, set by the tab clicks; the default 0 makes the ticket
	 * search open the train list until the flight tab is chosen.
	 */
	private int trafficType;
	/**
	 * Cabin code passed as seatClass: 0 economy, 1 business, 2 first, matching the three rows of
	 * the cabin popup.
	 */
	private int shipType;
	/**
	 * Approval status from the presenter; null until the city list arrives, so a ticket search
	 * before then shows the status toast.
	 */
	private String mStatus;
	private ConstraintLayout locationLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_travel_detail);
		// initData runs before initView because initView formats deptTime and destDate, which
		// initData sets.
		initData();
		initView();
		setListener();
		// Must run after the views exist; it only touches the shared layout field, which the price
		// and standards popups set when they open.
		setInputListener();//设置键盘监听,作为popupWindow整体弹起处理
	}

	/**
	 * Reads the trip times and approval id from the intent and asks the presenter for the
	 * approval's addresses. The hotel stay defaults to one night from the departure day to the
	 * next day.
	 */
	private void initData() {
		deptTime = getIntent().getLongExtra("deptTime",0);
		returnTime = getIntent().getLongExtra("returnTime",0);
		id = getIntent().getIntExtra("id",0);
		// deptTime is formatted and parsed back to get a Date for the departure day, and one day
		// is added to it to get the default check-out.
		String leaveDate = DateFormatUtils.millisecond2FormatDate(deptTime, DateFormatUtils.DATE_FORMAT);
		Date startDate = DateFormatUtils.str2Date(leaveDate);
		 destDate = DateFormatUtils.getDateAfter(startDate, 1);
		destTime = DateFormatUtils.date2Str(destDate);
		// mPresenter must be non-null here; in this class it is only assigned in setPresenter.
		mPresenter.getCityList(id);
		city = SharedPreferenceManager.getInstance(this).getLocationCity();
		startDateStr = leaveDate;
		endDateStr = destTime;
		dayNum = 1;

		// Same defaults as reset(), so an untouched price popup sends "0-" and no star ids.
		averagePrice = "0-";
		selectedStarsId = "";
	}
	private void initView() {
		tvLeaveCity = findViewById(R.id.tv_leave_city);
		tvArriveCity = findViewById(R.id.tv_arrive_city);
		tvLeaveDate = findViewById(R.id.tv_leave_date);
		tvLeaveWeek = findViewById(R.id.tv_leave_week);
		tvArriveDate = findViewById(R.id.tv_arrive_date);
		tvArriveWeek = findViewById(R.id.tv_arrive_week);
		tvTripShip = findViewById(R.id.tv_trip_seat);
		btnSearch = findViewById(R.id.btn_search);
		tvTrain = findViewById(R.id.tv_train);
		tvPlane = findViewById(R.id.tv_plane);
		tvHotel = findViewById(R.id.tv_hotel);
		tvTitle = findViewById(R.id.tv_title);
		ivBackground = findViewById(R.id.iv_background);
		rlTrain = findViewById(R.id.rl_train);
		ivLogo = findViewById(R.id.iv_logo);
		ivBack = findViewById(R.id.iv_back);
		ivRight1 = findViewById(R.id.iv_right1);
		ivRight2 = findViewById(R.id.iv_right2);
		ivRight3 = findViewById(R.id.iv_right3);
		trainType = findViewById(R.id.cb_train_type);
		llPlaneAndTrain = findViewById(R.id.ll_plane_and_train);
		clHotel = findViewById(R.id.cl_hotel);
		tvTips = findViewById(R.id.tv_tips);
		tvHotelTips = findViewById(R.id.tv_hotel_tips);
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
		rlSearchCondition3 = findViewById(R.id.rl_search_condition3);
		tvSearchCondition1 = findViewById(R.id.tv_search_condition1);
		tvSearchCondition2 = findViewById(R.id.tv_search_condition2);
		tvSearchCondition3 = findViewById(R.id.tv_search_condition3);
		tvTravelStandard = findViewById(R.id.tv_travel_standard);
		btnSearchHotel = findViewById(R.id.btn_search_hotel);

		// The flight date and the hotel check-in both start on deptTime; the check-out label uses
		// destDate, one day later.
		tvLeaveDate.setText(DateFormatUtils.millisecond2FormatDate(deptTime,"MM月dd日"));//机票
		tvLeaveWeek.setText(DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(deptTime,"yyyy-MM-dd")));
		tvStartLiveDate.setText(DateFormatUtils.millisecond2FormatDate(deptTime,"MM月dd日"));//住宿
		tvStartLiveWeek.setText(DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(deptTime,"yyyy-MM-dd")));
		tvEndLiveDate.setText(DateFormatUtils.getFormatDate(destDate,DateFormatUtils.MOUTH_DAY));
		tvEndLiveWeek.setText(DateFormatUtils.dateToWeek(destTime));
		tvTotalDay.setText("共1晚");
		tvLocation.setText(SharedPreferenceManager.getInstance(this).getLocationAddress());
	}



	/**
	 * Every clickable view is routed to the single onClick switch below.
	 */
	private void setListener() {
		btnSearch.setOnClickListener(this);
		tvTrain.setOnClickListener(this);
		tvPlane.setOnClickListener(this);
		tvHotel.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivRight1.setOnClickListener(this);
		ivRight2.setOnClickListener(this);
		ivRight3.setOnClickListener(this);
		tvTripShip.setOnClickListener(this);
		tvLeaveDate.setOnClickListener(this);
		tvLeaveCity.setOnClickListener(this);
		tvArriveCity.setOnClickListener(this);
		ivLocation.setOnClickListener(this);
		locationLayout.setOnClickListener(this);

		rlSearchCondition1.setOnClickListener(this);
		rlSearchCondition2.setOnClickListener(this);
		rlSearchCondition3.setOnClickListener(this);
		tvTravelStandard.setOnClickListener(this);
		btnSearchHotel.setOnClickListener(this);
		tvStartLiveDate.setOnClickListener(this);
		tvEndLiveDate.setOnClickListener(this);

	}

	/**
	 * Each branch needs RESULT_OK and its own request code, so at most one branch runs per result;
	 * a null data intent ends the method with nothing changed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The calendar returns month, day and week strings for the labels plus a yyyy-MM-dd date,
		// which becomes the new deptTime used by the ticket search.
		if(resultCode == Activity.RESULT_OK && requestCode == INTENT_LEAVE_DATE) {
			if(data==null){return;}
			tvLeaveDate.setText(data.getStringExtra("month") + "月" + data.getStringExtra("day") + "日");
			tvLeaveWeek.setText(data.getStringExtra("week"));
			deptTime = DateFormatUtils.date2Millisecond(data.getStringExtra("date"),"yyyy-MM-dd");
		}
		// The web calendar returns JSON with start/end dates, weekday names and the night count;
		// the stored strings and dayNum feed the next calendar and hotel list URLs.
		if(resultCode == Activity.RESULT_OK && requestCode == INTENT_HOTEL_DATE){
			if(data==null){return;}
			H5DateInfo h5DateInfo = JSONObject.parseObject(data.getStringExtra("data"), H5DateInfo.class);
			tvStartLiveDate.setText(DateFormatUtils.getDateStr(h5DateInfo.getStartDateStr(),DateFormatUtils.DATE_FORMAT,DateFormatUtils.MOUTH_DAY));
			tvEndLiveDate.setText(DateFormatUtils.getDateStr(h5DateInfo.getEndDateStr(),DateFormatUtils.DATE_FORMAT,DateFormatUtils.MOUTH_DAY));
			tvStartLiveWeek.setText("周"+h5DateInfo.getStartDateWeek());
			tvEndLiveWeek.setText("周"+h5DateInfo.getEndDateWeek());
			tvTotalDay.setText("共"+h5DateInfo.getDayNum()+"晚");
			startDateStr=h5DateInfo.getStartDateStr();
			endDateStr=h5DateInfo.getEndDateStr();
			dayNum=h5DateInfo.getDayNum();
		}
		// A picked destination fills condition row 3, stores its id as hotelCityCode and turns the
		// row's icon into a clear button.
		if(resultCode == Activity.RESULT_OK && requestCode == INTENT_DEST){
			if(data==null){return;}
			H5DestInfo h5DestInfo = JSONObject.parseObject(data.getStringExtra("data"), H5DestInfo.class);
			tvSearchCondition3.setText(h5DestInfo.getRegionNameText()+h5DestInfo.getDetailedAddress());
			hotelCityCode = h5DestInfo.getId();
			tvSearchCondition3.setTextColor(Color.parseColor("#1A1A1A"));
			hasCondition3=true;
			ivRight3.setBackgroundResource(R.mipmap.icon_close);
		}
		// Results from both the condition row and its arrow icon arrive here, since the row passes
		// the literal 1004, which equals INTENT_CHOOSE_CONDITION.
		if(resultCode == Activity.RESULT_OK && requestCode == INTENT_CHOOSE_CONDITION){
			if(data==null){return;}
			jsonStr = data.getStringExtra("data");
			H5ConditionInfo h5ConditionInfo = JSONObject.parseObject(jsonStr, H5ConditionInfo.class);
			tvSearchCondition1.setText(h5ConditionInfo.getName());
			tvSearchCondition1.setTextColor(Color.parseColor("#1A1A1A"));
			hasCondition1 = true;
			ivRight1.setBackgroundResource(R.mipmap.icon_close);
		}
	}

	/**
	 * Dispatches clicks by view id: search buttons start the train, flight or hotel list screens,
	 * date and city views open pickers, and the right icons either open a picker or clear a set
	 * condition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_search:
				// Ticket search runs only while the approval status is "0"; any other value,
				// including null before the presenter replies, shows a toast asking for a list
				// refresh.
				if(!"0".equals(mStatus)){
					showToast("差旅单状态发生变化，请刷新列表");
					return;
				}
				// trafficType 0 builds a train query with city codes, labels, the departure day
				// and the check box state; any other value opens the flight list.
				if(trafficType == 0){
					TrainChangeValueInfo info = new TrainChangeValueInfo();
					info.setStartCode(deptCityCode);
					info.setEndCode(destCityCode);
					info.setStartLocation(tvLeaveCity.getText().toString());
					info.setEndLocation(tvArriveCity.getText().toString());
					info.setTime(DateFormatUtils.millisecond2FormatDate(deptTime,"yyyy-MM-dd"));
					info.setG(trainType.isChecked());
					info.setChange(false);
					info.setApprovalId(id);
					// Request code 10003 has no branch in onActivityResult, so a result from the
					// train screen changes nothing here.
					TrainChangeActivity.startAction(this,info,10003);
				}else{

					// The flight list receives the same cities and day plus shipType as seatClass,
					// "add" as type and bookType 0.
					Intent planeIntent = new Intent(this, GoPlaneTicketListActivity.class);
					planeIntent.putExtra("deptCityCode",deptCityCode);
					planeIntent.putExtra("destCityCode",destCityCode);
					planeIntent.putExtra("deptCity",tvLeaveCity.getText().toString());
					planeIntent.putExtra("destCity",tvArriveCity.getText().toString());
					planeIntent.putExtra("deptTime",DateFormatUtils.millisecond2FormatDate(deptTime,"yyyy-MM-dd"));
					planeIntent.putExtra("seatClass",shipType);
					planeIntent.putExtra("type","add");
					planeIntent.putExtra("id",id);
					planeIntent.putExtra("bookType",0);
					startActivity(planeIntent);
				}
				break;
			case R.id.btn_search_hotel:
				// The hotel list URL carries the session token, approval id, city, stay dates,
				// night count, conditions JSON, price range, star ids, destination id and the
				// stored location; only jsonStr is URL-encoded.
				Intent hotelIntent = new Intent(this, HotelListActivity.class);
				hotelIntent.putExtra("url", "https://h5.travel-booking.example/#/hotelSearchList?token="+SharedPreferenceManager.getInstance(this).getToken()+"&orderId="+id+"&cityName="+city
						+"&startDateStr="+startDateStr+"&endDateStr="+endDateStr+"&dayNum="+dayNum+"&jsonStr="+Uri.encode(jsonStr)+"&averagePrice="+averagePrice+"&selectedStarsId="+selectedStarsId
				+"&destId="+hotelCityCode+"&lat="+SharedPreferenceManager.getInstance(this).getLocationLat()+"&lon="+SharedPreferenceManager.getInstance(this).getLocationLon()+"&locationCity="+SharedPreferenceManager.getInstance(this).getLocationCity());
				startActivity(hotelIntent);
				break;
			case R.id.iv_back:
				ActivityManager.getInstance().finishActivity();
				break;
			case R.id.tv_train:
				// The tab click sets trafficType before selectType so the shared search button
				// targets the shown mode; the train tab hides the cabin label and shows the train
				// check box row.
				trafficType = 0;
				selectType(0);
				btnSearch.setText("查询车票");
				ivLogo.setBackgroundResource(R.mipmap.icon_train);
				tvTripShip.setVisibility(View.GONE);
				rlTrain.setVisibility(View.VISIBLE);

				break;
			case R.id.tv_plane:
				trafficType = 1;
				selectType(1);
				btnSearch.setText("查询机票");
				ivLogo.setBackgroundResource(R.mipmap.icon_aircraft_outer_framex);
				tvTripShip.setVisibility(View.VISIBLE);
				rlTrain.setVisibility(View.GONE);
				break;
			// The hotel tab only swaps the visible panel; trafficType keeps its last value.
			case R.id.tv_hotel:
				selectType(2);
				break;
			case R.id.tv_leave_date:
				// The calendar gets the deptTime from the launching intent rather than the field,
				// together with returnTime.
				Intent leaveDateIntent = new Intent(this, CalendarViewActivity.class);
				leaveDateIntent.putExtra("deptTime",getIntent().getLongExtra("deptTime",0));
				leaveDateIntent.putExtra("returnTime",returnTime);
				startActivityForResult(leaveDateIntent,INTENT_LEAVE_DATE);
				break;
			// Both the location icon and its layout open the approval's full address list with
			// type "jd", which sets the hotel city.
			case R.id.iv_location://城市定位选择框
			case R.id.locationLayout:
				showLocationWindow(cityList,"jd");
				break;
			case R.id.tv_leave_city:
				showLocationWindow(cfdList,"cfd");
				break;
			case R.id.tv_arrive_city:
				showLocationWindow(dddList,"ddd");
				break;
			case R.id.tv_trip_seat:
				showAircraftCabinWindow();
				break;
			// The right icon works as a toggle: when a condition is set it clears the row back to
			// its grey hint and empties jsonStr, otherwise it opens the condition picker.
			case R.id.iv_right1:
				if(hasCondition1){
					ivRight1.setBackgroundResource(R.mipmap.icon_arrow_right);
					hasCondition1 = false;
					tvSearchCondition1.setText("搜索位置/关键字/酒店名称");
					tvSearchCondition1.setTextColor(Color.parseColor("#CCCCCC"));
					jsonStr ="";
				}else{
					Intent intent = new Intent(this, AnnexWebViewActivity.class);
					intent.putExtra("url", "https://h5.travel-booking.example/#/hotelSelectionComplex?token="+SharedPreferenceManager.getInstance(this).getToken()+"&cityName="+city);
					startActivityForResult(intent,INTENT_CHOOSE_CONDITION);
				}
				break;
			case R.id.iv_right2:
				if(hasCondition2){
					ivRight2.setBackgroundResource(R.mipmap.icon_arrow_right);
					hasCondition2 = false;
					tvSearchCondition2.setText("设置喜欢的酒店价格/星级");
					tvSearchCondition2.setTextColor(Color.parseColor("#CCCCCC"));
					// Clearing the price and star row also resets every price popup field, so the
					// next popup opens at the defaults.
					reset();
				}else{
					showPriceWindow();
				}
				break;
			// Clearing destination row 3 empties hotelCityCode so the hotel URL sends no
			// destination.
			case R.id.iv_right3:
				if(hasCondition3){
					ivRight3.setBackgroundResource(R.mipmap.icon_arrow_right);
					hasCondition3 = false;
					tvSearchCondition3.setText("设置常用目的地");
					tvSearchCondition3.setTextColor(Color.parseColor("#CCCCCC"));
					hotelCityCode ="";
				}else{
					Intent intent2 = new Intent(this, AnnexWebViewActivity.class);
					intent2.putExtra("url", "https://h5.travel-booking.example/#/hotelDestList?token="+SharedPreferenceManager.getInstance(this).getToken()+"&type="+1);
					startActivityForResult(intent2,INTENT_DEST);
				}
				break;
			// Both stay-date labels open the same web calendar, seeded with the current stay so it
			// can show the chosen range.
			case R.id.tv_start_live_date:
			case R.id.tv_end_live_date:
				Intent intent = new Intent(this, AnnexWebViewActivity.class);
				intent.putExtra("url", "https://h5.travel-booking.example/#/calendar?token="+SharedPreferenceManager.getInstance(this).getToken()
						+"&startDateStr="+startDateStr+"&endDateStr="+endDateStr+"&dayNum="+dayNum);
				startActivityForResult(intent,INTENT_HOTEL_DATE);
				break;
			case R.id.rl_search_condition1:
				Intent rl1Intent = new Intent(this, AnnexWebViewActivity.class);
				rl1Intent.putExtra("url", "https://h5.travel-booking.example/#/hotelSelectionComplex?token="+SharedPreferenceManager.getInstance(this).getToken()+"&cityName="+city);
				startActivityForResult(rl1Intent,1004);
				break;
			case R.id.rl_search_condition2:
				showPriceWindow();
				break;
			case R.id.rl_search_condition3:
				Intent rl3Intent = new Intent(this, AnnexWebViewActivity.class);
				rl3Intent.putExtra("url", "https://h5.travel-booking.example/#/hotelDestList?token="+SharedPreferenceManager.getInstance(this).getToken()+"&type="+1);
				startActivityForResult(rl3Intent,INTENT_DEST);
				break;
			// The presenter replies through getTripPriceInfo, which opens the travel-standards
			// popup for the current city.
			case R.id.tv_travel_standard:
				mPresenter.getTripPrice(city,id);
				break;
			default:
				break;
		}
	}

	@Override
	public IBaseView setBaseView() {
		return this;
	}

	@Override
	public IBaseView getBaseView() {
		return this;
	}

	/**
	 * Creates the presenter once and hands back the same instance on later calls.
	 */
	@Override
	public BasePresenter setPresenter() {
		if(mPresenter == null){
			mPresenter = new TravelBookingPresenter(this);
		}

		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void refreshView(ResultObject resultObject, String apiName) {

	}

	@Override
	public void refreshView(Object object, String apiName) {

	}

	/**
	 * Adds no extra request parameters.
	 */
	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}
	@Override
	protected void setStatusBar() {
		MainActivity.setWindowTrans(this, true, false);
	}

	/**
	 * Shows a full-window cabin picker with the current shipType highlighted in gold and ticked;
	 * picking a row stores its code, updates the cabin label and dismisses the popup.
	 */
	private void showAircraftCabinWindow(){
		if(selectAircraftCabinWindow!=null&&selectAircraftCabinWindow.isShowing()){return;}
		View window = LayoutInflater.from(this).inflate(R.layout.dialog_select_ship,null);
		RelativeLayout rl_ship1 = window.findViewById(R.id.rl_ship1);
		RelativeLayout rl_ship2 = window.findViewById(R.id.rl_ship2);
		RelativeLayout rl_ship3 = window.findViewById(R.id.rl_ship3);
		FrameLayout layout = window.findViewById(R.id.layout);
		TextView tv1 = window.findViewById(R.id.tv_ship1);
		TextView tv2 = window.findViewById(R.id.tv_ship2);
		TextView tv3 = window.findViewById(R.id.tv_ship3);
		ImageView iv1 = window.findViewById(R.id.iv_ship1);
		ImageView iv2 = window.findViewById(R.id.iv_ship2);
		ImageView iv3 = window.findViewById(R.id.iv_ship3);
		// Row order on screen is economy, first, business, so case 1 marks the third row and case
		// 2 the second; a shipType outside 0-2 leaves every row at its layout default.
		switch (shipType){
			case 0:
				tv1.setTextColor(Color.parseColor("#DBAD63"));
				tv2.setTextColor(Color.parseColor("#333333"));
				tv3.setTextColor(Color.parseColor("#333333"));
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.GONE);
				iv3.setVisibility(View.GONE);
				break;
			case 1:
				tv1.setTextColor(Color.parseColor("#333333"));
				tv2.setTextColor(Color.parseColor("#333333"));
				tv3.setTextColor(Color.parseColor("#DBAD63"));
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.GONE);
				iv3.setVisibility(View.VISIBLE);
				break;
			case 2:
				tv1.setTextColor(Color.parseColor("#333333"));
				tv2.setTextColor(Color.parseColor("#DBAD63"));
				tv3.setTextColor(Color.parseColor("#333333"));
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.GONE);
				break;
		}
		// The popup takes the full decor view size; it is not outside-touchable, so the background
		// layout's click listener is what dismisses it.
		int width = getWindow().getDecorView().getWidth();
		int height = getWindow().getDecorView().getHeight();
		selectAircraftCabinWindow = new PopupWindow(window,width,height);
		selectAircraftCabinWindow.setContentView(window);
		selectAircraftCabinWindow.setOutsideTouchable(false);
		selectAircraftCabinWindow.showAtLocation(getWindow().getDecorView(),Gravity.TOP,0,0);
		// Row 2 stores 2 and row 3 stores 1, matching the switch above so the tick follows the
		// label on the next opening.
		rl_ship1.setOnClickListener(v -> {
			shipType = 0;
			selectAircraftCabinWindow.dismiss();
			tvTripShip.setText("经济舱");
		});
		rl_ship2.setOnClickListener(v -> {
			shipType = 2;
			selectAircraftCabinWindow.dismiss();
			tvTripShip.setText("头等舱");
		});
		rl_ship3.setOnClickListener(v -> {
			shipType = 1;
			selectAircraftCabinWindow.dismiss();
			tvTripShip.setText("商务舱");
		});
		layout.setOnClickListener(v -> selectAircraftCabinWindow.dismiss());
	}

	/**
	 * Stores the approval status and copies the list, then sorts entries into cfdList or dddList
	 * by address type "CFD" or "DDD". The first entry of each becomes the default departure and
	 * arrival. At least one of each type is needed, as get(0) throws IndexOutOfBoundsException on
	 * an empty list.
	 */
	@Override
	public void getApprovalCityList(List<ApprovalAddressInfo> list,String status) {
		// mStatus is what the ticket search checks against "0".
		mStatus = status;
		cityList.clear();
		cityList.addAll(list);
		// getAddressType() must be non-null for every entry, as equals is called on it.
		for(ApprovalAddressInfo info : cityList){
			if(info.getAddressType().equals("CFD")) cfdList.add(info);
			if(info.getAddressType().equals("DDD")) dddList.add(info);
		}
		tvLeaveCity.setText(cfdList.get(0).getBusinessTravelAddress());
		deptCityCode = cfdList.get(0).getAddressCode();
		tvArriveCity.setText(dddList.get(0).getBusinessTravelAddress());
		destCityCode = dddList.get(0).getAddressCode();
	}

	/**
	 * The trip price response supplies the city level and price limit shown in the standards
	 * popup.
	 */
	@Override
	public void getTripPriceInfo(TripPriceInfo tripPriceInfo) {
		showTravelStandardsWindow(city,tripPriceInfo.getCitylevel(),tripPriceInfo.getPrice());
	}

	/**
	 * Any exception from showing the waiting dialog is printed and dropped, so the presenter
	 * callback does not throw.
	 */
	@Override
	public void showLoadingDlg() {
		try{
			showWaitingDialog();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void hideLoadingDlg() {
		try{
			hideWaitingDialog();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Only the first message is shown as a toast; the second argument is ignored.
	 */
	@Override
	public void showErrInfo(String s, String s1) {
		showToast(s);
	}

	@Override
	public void hideErrInfo(String s) {

	}

	/**
	 * Lists the given addresses in a full-window popup. The type decides which fields a tap
	 * writes: "cfd" sets the departure label and code, "ddd" the arrival label and code, and any
	 * other value sets city, cityCode and the location label.
	 */
	private void showLocationWindow(List<ApprovalAddressInfo> list,String type){
		if(locationWindow!=null&&locationWindow.isShowing()){return;}
		View window = LayoutInflater.from(this).inflate(R.layout.dialog_select_approver_city,null);
		RecyclerView rv = window.findViewById(R.id.rv_approver);
		FrameLayout layout = window.findViewById(R.id.layout);
		// This popup's background layout is a local variable, so the keyboard listener does not
		// adjust its padding.
		PopupUtils.setBottomPadding(layout,this);
		rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		cityAdapter = new ApproverCityAdapter(getApplicationContext(),list);
		rv.setAdapter(cityAdapter);
		int width = getWindow().getDecorView().getWidth();
		int height = getWindow().getDecorView().getHeight();
		locationWindow = new PopupWindow(window, width, height);
		locationWindow.setContentView(window);
		locationWindow.setOutsideTouchable(false);
		locationWindow.showAtLocation(getWindow().getDecorView(),Gravity.TOP,0,0);
		// The position indexes the same list given to the adapter, so a tap maps back to the shown
		// address.
		cityAdapter.setOnItemClickListener(position -> {
			if(type.equals("cfd")){
				tvLeaveCity.setText(list.get(position).getBusinessTravelAddress());
				deptCityCode = list.get(position).getAddressCode();
			}else if(type.equals("ddd")){
				tvArriveCity.setText(list.get(position).getBusinessTravelAddress());
				destCityCode = list.get(position).getAddressCode();
			}else{
				city = list.get(position).getBusinessTravelAddress();
				cityCode = list.get(position).getAddressCode();
				tvLocation.setText(list.get(position).getBusinessTravelAddress());
			}
			locationWindow.dismiss();
		});
		layout.setOnClickListener(v -> locationWindow.dismiss());
	}

	/**
	 * Styles the three tabs so the chosen one is dark on a white rounded background and the others
	 * white on none. Train and flight share the ticket panel with ticket tips; hotel shows the
	 * hotel panel and its tips. Only 0, 1 and 2 change anything.
	 */
	private void selectType(int type){
		switch (type){
			case 0:
				tvTrain.setTextColor(Color.parseColor("#1A1A1A"));
				tvTrain.setBackgroundResource(R.drawable.shape_up_fillet_white);
				tvPlane.setTextColor(Color.parseColor("#FFFFFF"));
				tvPlane.setBackground(null);
				tvHotel.setTextColor(Color.parseColor("#FFFFFF"));
				tvHotel.setBackground(null);
				tvTitle.setText("火车票");
				llPlaneAndTrain.setVisibility(View.VISIBLE);
				clHotel.setVisibility(View.GONE);
				ivBackground.setBackgroundResource(R.mipmap.ic_new_train_head_bg);
				tvTips.setVisibility(View.VISIBLE);
				tvHotelTips.setVisibility(View.GONE);
				break;
			case 1:
				tvTrain.setTextColor(Color.parseColor("#FFFFFF"));
				tvTrain.setBackground(null);
				tvPlane.setTextColor(Color.parseColor("#1A1A1A"));
				tvPlane.setBackgroundResource(R.drawable.shape_up_fillet_white);
				tvHotel.setTextColor(Color.parseColor("#FFFFFF"));
				tvHotel.setBackground(null);
				tvTitle.setText("飞机票");
				llPlaneAndTrain.setVisibility(View.VISIBLE);
				clHotel.setVisibility(View.GONE);
				ivBackground.setBackgroundResource(R.mipmap.ic_new_plane_head_bg);
				tvTips.setVisibility(View.VISIBLE);
				tvHotelTips.setVisibility(View.GONE);
				break;
			case 2:
				tvTrain.setTextColor(Color.parseColor("#FFFFFF"));
				tvTrain.setBackground(null);
				tvPlane.setTextColor(Color.parseColor("#FFFFFF"));
				tvPlane.setBackground(null);
				tvHotel.setTextColor(Color.parseColor("#1A1A1A"));
				tvHotel.setBackgroundResource(R.drawable.shape_up_fillet_white);
				tvTitle.setText("酒店");
				llPlaneAndTrain.setVisibility(View.GONE);
				clHotel.setVisibility(View.VISIBLE);
				ivBackground.setBackgroundResource(R.mipmap.ic_new_hotel_head_bg);
				tvTips.setVisibility(View.GONE);
				tvHotelTips.setVisibility(View.VISIBLE);
				break;
		}
	}


	/**
	 * Opens the price and star filter popup, seeded from the saved fields so it shows the last
	 * choice. Range moves and check box changes write straight to the fields; "complete" builds
	 * the row text and star ids from them, and "reset" restores the defaults.
	 */
	private void showPriceWindow() {

		if (pricePopupWindow != null && pricePopupWindow.isShowing()) {
			return;
		}
		View popView = LayoutInflater.from(this).inflate(R.layout.dialog_price_screen, null);
		// Assigns the shared layout field so the keyboard listener can pad this popup above the
		// keyboard.
		layout = popView.findViewById(R.id.layout);
		PopupUtils.setBottomPadding(layout,this);
		CheckBox c1 = popView.findViewById(R.id.btn_star1);
		CheckBox c2 = popView.findViewById(R.id.btn_star2);
		CheckBox c3 = popView.findViewById(R.id.btn_star3);
		CheckBox c4 = popView.findViewById(R.id.btn_star4);
		RangeSeekBar priceRange = popView.findViewById(R.id.priceRange);
		// Boxes are checked before their listeners are attached below, so restoring them does not
		// run the listeners; the grade strings already hold matching values.
		if(!TextUtils.isEmpty(grade1)){c1.setChecked(true);}
		if(!TextUtils.isEmpty(grade2)){c2.setChecked(true);}
		if(!TextUtils.isEmpty(grade3)){c3.setChecked(true);}
		if(!TextUtils.isEmpty(grade4)){c4.setChecked(true);}
		// The range bar is restored from the four saved values, which the range listener keeps up
		// to date.
		priceRange.setRange(smallValue, bigValue, lowerCenterValue, upperCenterValue);
		// Reset clears the fields and the controls, returns row 2 to its grey hint and closes the
		// popup.
		popView.findViewById(R.id.tv_reset).setOnClickListener(v -> {
			reset();
			priceRange.setRange(smallValue, bigValue, lowerCenterValue, upperCenterValue);
			c1.setChecked(false);
			c2.setChecked(false);
			c3.setChecked(false);
			c4.setChecked(false);
			ivRight2.setBackgroundResource(R.mipmap.icon_arrow_right);
			hasCondition2 = false;
			tvSearchCondition2.setText("设置喜欢的酒店价格/星级");
			tvSearchCondition2.setTextColor(Color.parseColor("#CCCCCC"));
			pricePopupWindow.dismiss();
		});
		popView.findViewById(R.id.tv_complete).setOnClickListener(currentView -> {
			// Each part ends in "、", so the last one is trimmed: price "300-800、" plus "二星/经济、"
			// gives "300-800、二星/经济". If nothing is set, the row shows its hint and hasCondition2
			// stays false.
			String targetStr = price + grade1 + grade2 + grade3 +grade4;
			selectedStarsId = selectedStar1+selectedStar2+selectedStar3+selectedStar4;
			if (TextUtils.isEmpty(targetStr)) {
				ivRight2.setBackgroundResource(R.mipmap.icon_arrow_right);
				hasCondition2 = false;
				targetStr="设置喜欢的酒店价格/星级";
				tvSearchCondition2.setTextColor(Color.parseColor("#CCCCCC"));
			} else {
				ivRight2.setBackgroundResource(R.mipmap.icon_close);
				hasCondition2 = true;
				// Star ids end in a comma, so boxes 1 and 2 give "2,6,3,7," trimmed to "2,6,3,7".
				targetStr = targetStr.substring(0, targetStr.length() - 1);
				tvSearchCondition2.setTextColor(Color.parseColor("#1A1A1A"));
			}
			if(!TextUtils.isEmpty(selectedStarsId)){
				selectedStarsId = selectedStarsId.substring(0, selectedStarsId.length() - 1);
			}
			tvSearchCondition2.setText(targetStr);
			pricePopupWindow.dismiss();
		});
		// The callback also writes the four range values to the fields, so the next popup restores
		// this position.
		priceRange.setOnRangeChangedListener((smallValue, bigValue, lowerCenterValue, upperCenterValue) -> {
			this.smallValue = smallValue;
			this.bigValue = bigValue;
			this.lowerCenterValue = lowerCenterValue;
			this.upperCenterValue = upperCenterValue;
			// The cast applies before the multiply: 2.6 + 0.5 = 3.1, cast to 3, times 100 gives
			// 300; so values round to the nearest hundred.
			Integer v1 = (int) (smallValue + 0.5) * 100;
			Integer v2 = (int) (bigValue + 0.5) * 100;
			// A top value of 21 becomes 2100, which is read as no upper limit: price shows
			// "300以上、" and averagePrice becomes "300-".
			if(v2 == 2100){
				price = v1+"以上、";
				averagePrice = v1+"-";
			}else{
				price = v1+"-"+v2+"、";
				averagePrice = v1+"-"+v2;
			}

		});
		// Each box sets a label for the row and a pair of star ids, or empties both when
		// unchecked.
		c1.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				grade1 = "二星/经济、";
				selectedStar1 ="2,6,";
			} else {
				grade1 = "";
				selectedStar1 ="";
			}
		});
		c2.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				grade2 = "三星/舒适、";
				selectedStar2 ="3,7,";
			} else {
				grade2 = "";
				selectedStar2 ="";
			}
		});
		c3.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				grade3 = "四星/高档、";
				selectedStar3 ="4,8,";
			} else {
				grade3 = "";
				selectedStar3 ="";
			}
		});
		c4.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				grade4 = "五星/豪华、";
				selectedStar4 ="5,9,";
			} else {
				grade4 = "";
				selectedStar4 ="";
			}
		});
		// Focusable with adjust-resize input mode, and sized to the decor view like the other
		// popups.
		int width = getWindow().getDecorView().getWidth();
		int height = getWindow().getDecorView().getHeight();
		pricePopupWindow = new PopupWindow(popView, width, height);
		pricePopupWindow.setFocusable(true);
		pricePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pricePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pricePopupWindow.setContentView(popView);
		pricePopupWindow.setOutsideTouchable(false);
		pricePopupWindow.showAtLocation(getWindow().getDecorView(),Gravity.TOP,0,0);
	}
	/**
	 * Shows the city, its level and the price limit prefixed with "≤" in a popup closed by its
	 * close icon.
	 */
	private void showTravelStandardsWindow(String city,String cityLevel,int price){
		if(travelStandardsPopupWindow!=null&&travelStandardsPopupWindow.isShowing()){return;}
		View window = LayoutInflater.from(this).inflate(R.layout.dialog_travel_standards,null);
		// This popup also takes over the shared layout field, so the keyboard listener adjusts
		// whichever of the two popups opened last.
		layout = window.findViewById(R.id.layout);
		PopupUtils.setBottomPadding(layout,this);
		window.findViewById(R.id.iv_close).setOnClickListener(v -> {
			travelStandardsPopupWindow.dismiss();
		});
		TextView tvCity = window.findViewById(R.id.tv_city);
		TextView tvCityLevel = window.findViewById(R.id.tv_city_level);
		TextView tvPrice = window.findViewById(R.id.tv_price);
		tvCity.setText(city);
		tvCityLevel.setText(cityLevel);
		tvPrice.setText("\u2264"+price);
		int width = getWindow().getDecorView().getWidth();
		int height = getWindow().getDecorView().getHeight();
		travelStandardsPopupWindow = new PopupWindow(window, width, height);
		travelStandardsPopupWindow.setFocusable(true);
		travelStandardsPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		travelStandardsPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		travelStandardsPopupWindow.setContentView(window);
		travelStandardsPopupWindow.setOutsideTouchable(false);
		travelStandardsPopupWindow.showAtLocation(getWindow().getDecorView(),Gravity.TOP,0,0);
	}

	/**
	 * Raises the shared layout by the keyboard height when the keyboard shows and restores the
	 * default bottom padding when it hides; does nothing until a price or standards popup has set
	 * layout.
	 */
	private void setInputListener(){
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
					@Override
					public void keyBoardShow(int height) {
						if (layout!=null) {
							PopupUtils.setBottomPadding(layout, BusinessTravelDetailActivity.this, height);
						}
					}

					@Override
					public void keyBoardHide(int height) {
						if (layout!=null) {
							PopupUtils.setBottomPadding(layout, BusinessTravelDetailActivity.this);
						}
					}
				}
		);
	}
	/**
	 * Range bar state passed to setRange; reset() puts back these same starting values.
	 */
	float smallValue = 0;
	float bigValue = 21;
	int lowerCenterValue = 50;
	int upperCenterValue = 850;
	/**
	 * Restores every price and star field to its starting value; the popup controls and row 2's
	 * text are updated by the callers.
	 */
	private void reset(){
		averagePrice = "0-";
		selectedStarsId = "";
		price = "";
		grade1 = "";
		grade2 = "";
		grade3 = "";
		grade4 = "";
		selectedStar1 ="";
		selectedStar2 ="";
		selectedStar3 ="";
		selectedStar4 ="";

		smallValue = 0;
		bigValue = 21;
		lowerCenterValue = 50;
		upperCenterValue = 850;
	}
	/**
	 * Row-text parts ending in "、" and star-id parts ending in ",", joined by the complete button
	 * in box order.
	 */
	String price = "";
	String grade1 = "";
	String grade2 = "";
	String grade3 = "";
	String grade4 = "";
	String selectedStar1 ="";
	String selectedStar2 ="";
	String selectedStar3 ="";
	String selectedStar4 ="";
}
