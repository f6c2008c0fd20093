/*
 * Drives the train booking and rebooking (change) screen: it shows one train's seats, lets the
 * user pick one seat class and the passengers, computes the total after an optional coupon, and
 * hands orders to TrainBookingPresenter. onCreate binds views, then initData reads the train, the
 * source type and the change request from the launching Intent and fills the seat and passenger
 * lists. Seat and passenger taps update the shared info bean and call setCalcPrice. The next
 * button then either creates an order or submits a change request. Presenter callbacks
 * (setTrainSeat, getCreatOrder, showTrainChangeDetails, refreshView) then open the payment dialog
 * or the bottom pay popup and move on to the result screens.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainChangeDetailsPriceInfo;
import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.bean.TrainChoosePayInfo;
import com.tellalor.ticket.bean.TrainCreatOrderBean;
import com.tellalor.ticket.bean.TrainOrderDetailsInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PayTrainChangeDialogUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.common.widget.TimeCountBase;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.train.adapter.TrainCheckPersonAdapter;
import com.tellalor.ticket.module.train.adapter.TrainCheckSeatAdapter;
import com.tellalor.ticket.module.train.bean.TrainBookPresonInfo;
import com.tellalor.ticket.module.train.iview.ITrainBookingView;
import com.tellalor.ticket.module.train.presenter.TrainBookingPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.WaitingDialog;
import com.lorletec.ddbase.widget.dialog.CustomDialog;
import com.lorletec.ddbase.widget.dialog.PaymentDialog;
import com.lorletec.ddbase.widget.dialog.TipsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TrainBookingActivity extends BaseActivity implements ITrainBookingView, View.OnClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    private TrainBookingPresenter mPresenter;
    /**
     * Request code for the calendar picker; onActivityResult matches it to update the travel date.
     */
    private static int INTENT_LEAVE_DATE = 10001;
    /**
     * Request code for the coupon chooser web page, whose result supplies couponAmount and
     * couponId.
     */
    private final int INTENT_COUPON = 10005;
    /**
     * Value of the "from_type" extra that selects the personal flow: all listed passengers count,
     * a coupon can be used, and payment goes through the bank-card popup. Any other value takes
     * the approval-based flow with selectable passengers and the payment dialog.
     */
    public static final int FROM_PERSONAL = 10002;
    public static final int FROM_TRAVE = 10003;
    private TextView tvPreDay, tvNextDay, tvDateDetail, tvAddEdit, tvChild, tvNoSeat, tvTips;
    /**
     * Card label inside the pay popup. It is reassigned each time the popup is built, and its tag
     * holds the chosen BankcardInfo that the SMS and pay steps read.
     */
    TextView bankNo;
    private Button btnNext;
    private RecyclerView rvSeat, rvPerson;

    private Calendar mCalendar = Calendar.getInstance();
    /**
     * The train shown on screen. setCalcPrice also writes the chosen seat's price, type and price
     * code into it, and creatOrder and the change request send it as they are.
     */
    private TrainChangeInfo.DataBean info;
    private String deptTime;
    /**
     * Same list instance the seat adapter was given, so it is refilled in place and never
     * reassigned.
     */
    private List<TrainChangeInfo.DataBean.SeatInfoBean> trainSeatList = new ArrayList<>();
    private TrainCheckSeatAdapter seatAdapter;
    private TrainCheckPersonAdapter personAdapter;
    /**
     * Passengers shown in rvPerson. In the personal flow every entry is booked; otherwise only
     * entries whose select flag is 1 are booked.
     */
    private List<OpportunityPersonInfo> personList = new ArrayList<>();
    /**
     * Seat type name of the last selected seat, used as the label in the payment dialog.
     */
    private String seatType = "";
    private int fromType;
    /**
     * Parcelable change request from the Intent: its orderId decides between new booking and
     * rebooking, and it also carries the approval id, the original passenger and the travel date.
     */
    private TrainChangeValueInfo changeValueInfo;
    private WaitingDialog waitingDialog;
    /**
     * 15-second timer started after a change request is created; onDestroy cancels it.
     */
    private TimeCountBase timeCountBase;
    private PopupWindow payPopupWindow;
    /**
     * SMS code countdown, created with each pay popup and started only after the presenter
     * confirms the code was sent.
     */
    private TimeCount timeCount;
    private PayTrainChangeDialogUtils payTrainDialog;
    @BindView(R.id.tv_train_no)
    TextView tvTrainNo;
    @BindView(R.id.tv_run_time)
    TextView tvRunTime;
    @BindView(R.id.tv_leave_date1)
    TextView tvLeaveDate;
    @BindView(R.id.tv_leave_date2)
    TextView tvArrayDate;
    @BindView(R.id.tv_leave_next_day)
    TextView leaveDay;
    @BindView(R.id.tv_leave_city1)
    TextView tvLeaveCity;
    @BindView(R.id.tv_leave_city2)
    TextView tvArrayCity;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cl_person)
    ConstraintLayout clPerson;
    /**
     * Total shown in the pay popup, kept so the success page can show the same amount.
     */
    private String strTotalPrice = "0.0";
    private List<ApplyDetailInfo.ApplyUserListBean> applyUserListBean;
    @BindView(R.id.tv_opportunity_person)
    TextView personTip;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.couponLayout)
    ConstraintLayout couponLayout;
    @BindView(R.id.opportunityPersonLayout)
    ConstraintLayout opportunityPersonLayout;
    private FrameLayout layout;
    /**
     * Request code for the bank card list opened from the pay popup.
     */
    public static final int REQUEST_BANK_LIST = 10004;
    /**
     * Coupon chosen in the web page; both values are 0 when no coupon is applied, and couponAmount
     * is subtracted whole from the total.
     */
    private int couponId;
    private int couponAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_booking);
        ButterKnife.bind(this);
        // initView must run before initData, because initData writes into the views it looks up
        // and registers listeners on.
        initView();
        initData();
    }

    /**
     * Looks up the views that are not bound by ButterKnife, routes their clicks to onClick, and
     * registers the keyboard listener that resizes the pay popup.
     */
    private void initView() {
        tvPreDay = (TextView) findViewById(R.id.tv_pre_day);
        tvNextDay = (TextView) findViewById(R.id.tv_next_day);
        tvDateDetail = (TextView) findViewById(R.id.tv_date_detail);
        btnNext = (Button) findViewById(R.id.btn_next);
        rvSeat = (RecyclerView) findViewById(R.id.rv_train_seat);
        rvPerson = (RecyclerView) findViewById(R.id.rv_opportunity_person);
        tvAddEdit = (TextView) findViewById(R.id.tv_add_edit);
        tvChild = (TextView) findViewById(R.id.tv_child);
        tvNoSeat = (TextView) findViewById(R.id.tv_no_seat);
        tvPreDay.setOnClickListener(this);
        tvNextDay.setOnClickListener(this);
        tvDateDetail.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvAddEdit.setOnClickListener(this);
        tvChild.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        ivCoupon.setOnClickListener(this);
        setInputListener();

    }

    /**
     * Everything runs in one try block. If any extra is missing or malformed (for example a null
     * changeValueInfo or a bad date string), the exception is logged and the rest of the setup is
     * skipped, so the screen stays partly filled.
     */
    private void initData() {
        try {
            this.info = (TrainChangeInfo.DataBean) getIntent().getSerializableExtra("train_info");
            fromType = getIntent().getIntExtra("from_type", 0);
            changeValueInfo = getIntent().getParcelableExtra("changeValueInfo");
            Log.e("train change ", "change type  from type" + fromType);
            // In a rebooking the original passenger comes with the request and is added already
            // selected (select = 1), with a single ID-document entry holding its ID number.
            TrainOrderDetailsInfo.PassengerInfoBean passengerInfoBean = changeValueInfo.getPassengerInfoBean();
            if (null != passengerInfoBean) {
                OpportunityPersonInfo info = new OpportunityPersonInfo();
                info.setMobile(passengerInfoBean.getMobile());
                info.setId(passengerInfoBean.getId());
                info.setRealName(passengerInfoBean.getRealName());
                ArrayList<OpportunityPersonInfo.DetailListBean> list = new ArrayList<>();
                OpportunityPersonInfo.DetailListBean detailListBean = new OpportunityPersonInfo.DetailListBean();
                detailListBean.setIdNumber(passengerInfoBean.getIdNumber());
                list.add(detailListBean);
                info.setDetailList(list);
                info.setSelect(1);
                personList.add(info);
            }
            setTrainInfoToView(info);
            // The travel date is expected as year-month-day separated by "-". The month part is
            // reduced by one because Calendar months start at zero, so a month part of 3 becomes
            // Calendar month 2.
            String[] ss = changeValueInfo.getTime().split("-");
            mCalendar.set(Calendar.YEAR, Integer.parseInt(ss[0]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(ss[1]) - 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ss[2]));
            tvDateDetail.setText(DatePlusUtils.getStrDayAndWeek(mCalendar));
            // Must run after mCalendar is set, since it compares that date with today.
            setPerDayEnable();
            if (fromType == FROM_PERSONAL) {
                personTip.setVisibility(View.GONE);
                clPerson.setVisibility(View.VISIBLE);
            } else {
                personTip.setVisibility(View.VISIBLE);
                clPerson.setVisibility(View.GONE);
            }

            // Adapters are created after the lists are filled, so the first bind already shows the
            // preset passenger and the seats.
            setSeatData();
            setPersonData();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("APP_LOG", e.toString());
        }
    }


    /**
     * Copies times, stations, run time and train code into the header. A positive arrival-day
     * count shows as "+N"; for example, 1 shows "+1".
     */
    private void setTrainInfoToView(TrainChangeInfo.DataBean info) {
        tvLeaveDate.setText(info.getStartTime());
        tvArrayDate.setText(info.getArriveTime());
        tvLeaveCity.setText(info.getFromStationName());
        tvArrayCity.setText(info.getToStationName());
        tvRunTime.setText(DatePlusUtils.getHourWthiMin(info.getRunTimeMinute()));
        tvTrainNo.setText(info.getTrainCode());
        if (info.getArriveDays() > 0) {
            leaveDay.setText("+" + info.getArriveDays());
            leaveDay.setVisibility(View.VISIBLE);
        } else {
            leaveDay.setVisibility(View.GONE);
        }
        // Refills trainSeatList in place so the adapter, which holds this same list, sees the new
        // seats. On the first call the adapter is still null, so no notify is sent.
        trainSeatList.clear();
        if (info.getSeatInfoData() != null) {
            trainSeatList.addAll(info.getSeatInfoData());
        }
        if (null != seatAdapter) {
            seatAdapter.notifyDataSetChanged();
        }
        // With no seat data the passenger section is hidden and the next button is disabled, so no
        // order can start for a train without seats.
        if (info.getSeatInfoData() != null && info.getSeatInfoData().size() != 0) {
            opportunityPersonLayout.setVisibility(View.VISIBLE);
            rvSeat.setVisibility(View.VISIBLE);
            tvNoSeat.setVisibility(View.GONE);
            btnNext.setEnabled(true);
        } else {
            tvNoSeat.setVisibility(View.VISIBLE);
            rvSeat.setVisibility(View.GONE);
            opportunityPersonLayout.setVisibility(View.GONE);
            btnNext.setEnabled(false);
        }

    }


    /**
     * True only while one seat row is selected. setCalcPrice and setTrainSeat reset it, and
     * hasCheckSeat() checks it before an order is created.
     */
    private boolean hasCheckSeat;

    /**
     * Resets the checked price to 0, then copies the first selected seat's price, type and price
     * code into info. It then shows checkPrice times the passenger count minus the coupon, or "0"
     * when the coupon covers it. Example: price 100.0, 3 passengers and coupon 50 shows "250.0";
     * with a coupon of 400 it shows "0". With no seat or no passenger the product is 0, so any
     * coupon gives "0".
     */
    private void setCalcPrice() {
        info.setCheckPrice(0.0);
        hasCheckSeat = false;
        for (TrainChangeInfo.DataBean.SeatInfoBean bean : trainSeatList) {
            if (!bean.isSelect()) {
                continue;
            }
            seatType = bean.getSeatType();
            info.setCheckPrice(bean.getZwPrice());
            info.setCheckSeatType(bean.getSeatType());
            info.setCheckPriceCode(bean.getZwPriceCode());
            hasCheckSeat = true;
            Log.e("milk", hasCheckSeat + "计算价格");
            break;
        }
        if (couponAmount >= info.getCheckPrice() * getPersonIds().length)
            tvPrice.setText("0");
        else
            tvPrice.setText(info.getCheckPrice() * getPersonIds().length - couponAmount + "");
    }

    private void setSeatData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvSeat.setLayoutManager(manager);
        seatAdapter = new TrainCheckSeatAdapter(this, trainSeatList);
        rvSeat.setAdapter(seatAdapter);
        seatAdapter.notifyDataSetChanged();
        // A seat row can be picked only when its count text is neither "--" nor "*" and parses to
        // a number above 0. The new state is read before every row is cleared, so tapping the
        // selected row deselects it and at most one row stays selected. The clear loop walks
        // info's seat list, which holds the same objects as trainSeatList.
        seatAdapter.setOnItemClickListener(i -> {

            TrainChangeInfo.DataBean.SeatInfoBean bean = trainSeatList.get(i);
            if (!"--".equals(bean.getZwNum()) && !"*".equals(bean.getZwNum()) && Integer.valueOf(bean.getZwNum()) > 0) {
                boolean b = !bean.isSelect();
                for (TrainChangeInfo.DataBean.SeatInfoBean infoBean : info.getSeatInfoData()) {
                    infoBean.setSelect(false);
                }
                bean.setSelect(b);
                seatAdapter.notifyDataSetChanged();
                setCalcPrice();
            } else {
                showToast("请选择票数不为0的座位类型！");
            }

        });
    }


    /**
     * Builds the passenger list. In the personal non-change flow a tap removes the passenger.
     * Otherwise a tap toggles the select flag, but selecting a new passenger while 5 are already
     * selected shows the limit dialog instead. Each change recalculates the price.
     */
    private void setPersonData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvPerson.setLayoutManager(manager);
        personAdapter = new TrainCheckPersonAdapter(this, personList, fromType, changeValueInfo.isChange());
        rvPerson.setAdapter(personAdapter);
        personAdapter.setOnItemClickListener(i -> {
            if (fromType == FROM_PERSONAL && !changeValueInfo.isChange()) {
                personList.remove(i);
                personAdapter.notifyItemRemoved(i);
            } else {
                if (getPersonIds().length >= 5 && personList.get(i).getSelect() == 0) {
                    showAlter();
                    return;
                }
                if (personList.get(i).getSelect() == 1) {
                    personAdapter.setSelect(i, 0);
                } else {
                    personAdapter.setSelect(i, 1);
                }
            }
            personAdapter.notifyItemChanged(i);
            setCalcPrice();
        });
        // A rebooking hides the add-passenger row and the coupon row. A new booking with an
        // approval id loads that approval's passengers through the presenter, and shows the coupon
        // row only in the personal flow.
        if (changeValueInfo.isChange()) {
            titleView.setTitle("确认订单(改签)");
            clPerson.setVisibility(View.GONE);
            TrainOrderDetailsInfo.PassengerInfoBean passengerInfoBean = changeValueInfo.getPassengerInfoBean();
            couponLayout.setVisibility(View.GONE);
        } else {
            if (changeValueInfo.getApprovalId() != 0) {
                mPresenter.getApplyDetail(changeValueInfo.getApprovalId());
            }
            if (fromType == FROM_PERSONAL) {
                couponLayout.setVisibility(View.VISIBLE);
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Entry point for this screen. The extra keys must match those read in initData and
     * getTrainInfo, and dataBean must be Serializable and changeValueInfo Parcelable for the
     * putExtra overloads.
     */
    public static void startAction(Context context, TrainChangeInfo.DataBean dataBean, int fromType, TrainChangeValueInfo changeValueInfo) {
        Intent intent = new Intent(context, TrainBookingActivity.class);
        intent.putExtra("train_info", dataBean);
        intent.putExtra("from_type", fromType);
        intent.putExtra("changeValueInfo", changeValueInfo);
        context.startActivity(intent);
    }

    /**
     * Re-queries the train for the date now in mCalendar. It always starts from the train passed
     * in the Intent, not from the last query result. The calendar's year, month and day are joined
     * with "-" and reformatted by DateFormatUtils before being set as the start date. The answer
     * comes back through setTrainSeat.
     */
    private void getTrainInfo() {
        TrainChangeInfo.DataBean info = (TrainChangeInfo.DataBean) getIntent().getSerializableExtra("train_info");
        int[] times = DatePlusUtils.getCurrentDate(mCalendar);
        String str = times[0] + "-" + times[1] + "-" + times[2];
        String millis2String = DateFormatUtils.longStr2MiddleStr(str);

        if (null != mPresenter) {
            info.setTrainStartDate(millis2String);
            mPresenter.getTrainInfo(info);
        }
    }

    /**
     * Replaces the shown train with the re-queried one. Any earlier seat choice is dropped, and
     * setCalcPrice then takes the selection and price from the new seat data.
     */
    @Override
    public void setTrainSeat(TrainChangeInfo.DataBean info) {
        this.info = info;
        hasCheckSeat = false;
        setTrainInfoToView(info);
        setCalcPrice();
        Log.e("milk", hasCheckSeat + "查询数据");
    }

    /**
     * Appends each user of the approval as a passenger, using its id, name, mobile and ID number.
     * Nothing is cleared first, so calling it twice lists the users twice. A null or empty user
     * list changes nothing.
     */
    @Override
    public void getApplyDetail(ApplyDetailInfo applyDetailInfo) {
        final List<ApplyDetailInfo.ApplyUserListBean> applyUserList = applyDetailInfo.getApplyUserList();
        if (applyUserList == null || applyUserList.size() == 0) {
            return;
        }
        for (int i = 0; i < applyUserList.size(); i++) {
            OpportunityPersonInfo personInfo = new OpportunityPersonInfo();
            personInfo.setRealName(applyUserList.get(i).getRealName());
            personInfo.setMobile(applyUserList.get(i).getMobile());
            List<OpportunityPersonInfo.DetailListBean> list1 = new ArrayList<>();
            OpportunityPersonInfo.DetailListBean detailListBean2 = new OpportunityPersonInfo.DetailListBean();
            detailListBean2.setIdNumber(applyUserList.get(i).getIdNumber());
            list1.add(detailListBean2);
            personInfo.setDetailList(list1);
            personInfo.setId(applyUserList.get(i).getId());
            personList.add(personInfo);
            personAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Like getApplyDetail, but the passenger id is taken from the order-train detail id. The given
     * list is also kept in applyUserListBean.
     */
    @Override
    public void showRiderApplyDetail(List<ApplyDetailInfo.ApplyUserListBean> applyUserListBean) {
        this.applyUserListBean = applyUserListBean;
        for (int i = 0; i < applyUserListBean.size(); i++) {
            OpportunityPersonInfo personInfo = new OpportunityPersonInfo();
            personInfo.setRealName(applyUserListBean.get(i).getRealName());
            personInfo.setMobile(applyUserListBean.get(i).getMobile());
            List<OpportunityPersonInfo.DetailListBean> list1 = new ArrayList<>();
            OpportunityPersonInfo.DetailListBean detailListBean2 = new OpportunityPersonInfo.DetailListBean();
            detailListBean2.setIdNumber(applyUserListBean.get(i).getIdNumber());
            list1.add(detailListBean2);
            personInfo.setDetailList(list1);
            personInfo.setId(applyUserListBean.get(i).getOrderTrainDetailId());
            personList.add(personInfo);
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In the personal flow the pay popup opens as a zero payment when the coupon covers price ×
     * passengers; otherwise it opens with that total minus the coupon. Example: 120.0 × 2 − 40
     * gives "200.0". The other flow shows the payment dialog, which charges without a coupon.
     */
    @Override
    public void getCreatOrder(TrainCreatOrderBean.DataBean dataBean) {
        if (fromType == FROM_PERSONAL) {
            if (couponAmount >= info.getCheckPrice() * getPersonIds().length)
                showPersonPayWindow(dataBean.getOrderId(), 2, 0d + "", true);
            else
                showPersonPayWindow(dataBean.getOrderId(), 2, info.getCheckPrice() * getPersonIds().length - couponAmount + "", false);
        } else {
            showPaymentDialog(dataBean.getOrderId(), changeValueInfo.getApprovalId());
        }
    }

    /**
     * Finishes four activities from the shared ActivityManager, so this only lands on the intended
     * screen when the stack is as deep as the flow expects.
     */
    @Override
    public void showOrderPayStatus(StatusInfo statusInfo) {
        showLongToast(statusInfo.getMessage());
        payTrainDialog.dismiss();
        // close the screens of the booking flow
        ActivityManager.getInstance().finishActivity();
        ActivityManager.getInstance().finishActivity();
        ActivityManager.getInstance().finishActivity();
        ActivityManager.getInstance().finishActivity();
    }

    @Override
    public void showTrainChangeCreat(final TrainChangeDetailsPriceInfo detailsPriceInfo) {
        // Keeps the waiting dialog up for the whole delay; onFinish hides it and asks the
        // presenter for the change details, which arrive in showTrainChangeDetails.
        showWaitingDialog();
        // wait before querying the result of the change request
        timeCountBase = new TimeCountBase(15 * 1000, 1000);
        timeCountBase.start();
        timeCountBase.setCountCallback(new TimeCountBase.TimeCountCallback() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
                mPresenter.getTrainChangeDetail(detailsPriceInfo.getOrderId());
            }
        });

    }

    /**
     * When the details are null, the main screen and the train order list open and this screen
     * closes; the order list gets queryType 1 in the personal flow and 0 otherwise. Otherwise the
     * personal flow opens the pay popup with the actual price as a type 1 payment. The other flow
     * shows the change pay dialog, which either pays through operatingOrderGoPay or finishes four
     * activities.
     */
    @Override
    public void showTrainChangeDetails(final TrainChangeDetailsPriceInfo detailsPriceInfo) {
        showToast("改签申请中");
        if (fromType == FROM_PERSONAL) {
            if (detailsPriceInfo == null) {
                startActivity(new Intent(this, MainActivity.class));
                Intent intent = new Intent(this, TrainOrderActivity.class);
                intent.putExtra("queryType", 1);
                startActivity(intent);
                finish();
                return;
            }
            showPersonPayWindow(Long.valueOf(detailsPriceInfo.getOrderId()), 1, detailsPriceInfo.getActualPrice(), false);
        } else {
            if (detailsPriceInfo == null) {
                startActivity(new Intent(this, MainActivity.class));
                Intent intent = new Intent(this, TrainOrderActivity.class);
                intent.putExtra("queryType", 0);
                startActivity(intent);
                finish();
                return;
            }
            detailsPriceInfo.setApprovalId(changeValueInfo.getApprovalId());
            payTrainDialog = PayTrainChangeDialogUtils.getInstance(this).setChoosePayInfo(detailsPriceInfo)
                    .setCallback(new PayTrainChangeDialogUtils.PayDialogCallback() {
                        @Override
                        public void confirmPay() {
                            mPresenter.operatingOrderGoPay(detailsPriceInfo.getOrderId());
                        }

                        @Override
                        public void confirmClose() {
                            ActivityManager.getInstance().finishActivity();
                            ActivityManager.getInstance().finishActivity();
                            ActivityManager.getInstance().finishActivity();
                            ActivityManager.getInstance().finishActivity();
                        }
                    }).show();
        }
    }

    @Override
    public void errorBooking(int type, String msg, long orderId) {
        showDialogTip(type, msg, orderId);
    }

    /**
     * Code 0 is handled as a successful cancel; any other code shows the server message.
     */
    @Override
    public void getOrderDetailsCancelView(StatusInfo statusInfo) {
        if (statusInfo.getCode() == 0) {
            showToast("取消订单成功");
        } else {
            showToast(statusInfo.getMessage());
        }
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    /**
     * Creates the presenter once and keeps it. mPresenter is assigned only here, and the other
     * methods reach the presenter through that field.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new TrainBookingPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    /**
     * Only errCode is shown in the toast.
     */
    @Override
    public void showErrInfo(String errCode, String errMsg) {
        showToast(errCode);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }


    @Override
    public void refreshView(Object obj, String tag) {

    }

    /**
     * The three payment tags all mean a payment finished. The personal flow closes the popup and
     * opens the success page with strTotalPrice. The other flow opens the main screen and then the
     * order list with queryType 0. The apply tag means the SMS code was sent and starts the
     * countdown made by showPersonPayWindow, so it depends on that popup having been built.
     */
    @Override
    public void refreshView(ResultObject obj, String tag) {
        if (tag.equals("tag_train_payment") || tag.equals("tag_train_person_payment") || tag.equals("tag_train_person_zero_payment")) {
            if (fromType == FROM_PERSONAL) {
                if (payPopupWindow != null) {
                    payPopupWindow.dismiss();
                }
                Intent intent = new Intent(this, PaymentSuccessActivity.class);
                intent.putExtra("strTotalPrice", strTotalPrice);
                intent.putExtra("fromPay", 1);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                Intent intent = new Intent(this, TrainOrderActivity.class);
                intent.putExtra("queryType", 0);
                startActivity(intent);
                finish();
            }
        } else if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            timeCount.start();
        }
    }

    /**
     * Dismisses the popup and cancels both timers before destruction, so no tick or finish
     * callback reaches the presenter or views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (timeCountBase != null) {
            timeCountBase.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    /**
     * Creates a dialog only when none is showing, so repeated calls do not stack dialogs.
     * hideWaitingDialog clears the field, so the next call creates a fresh one.
     */
    @Override
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog();
            waitingDialog.show(this);
        }
    }

    @Override
    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A null orderId in the change request means a new booking, which needs a selected
            // seat and at least one passenger. Otherwise this is a rebooking request built from
            // the current train and seat.
            case R.id.btn_next:
                if (changeValueInfo.getOrderId() == null) {
                    if (fromType == FROM_PERSONAL) {
                        if (hasCheckSeat() && hasPerson()) {
                            Log.e("milk", "下单");
                            creatOrder();
                        }
                    } else {
                        if (hasCheckSeat() && hasPerson()) {
                            creatOrder();
                        }
                    }
                } else {
                    // The detail id list starts with the original passenger, then adds each other
                    // selected passenger. If the request has no original passenger, the list stays
                    // empty.
                    TrainChoosePayInfo choosePayInfo = new TrainChoosePayInfo();
                    ArrayList<Integer> list = new ArrayList<>();
                    TrainOrderDetailsInfo.PassengerInfoBean passengerInfoBean = changeValueInfo.getPassengerInfoBean();
                    if (null != passengerInfoBean) {
                        list.add(Integer.valueOf(passengerInfoBean.getId()));
                        for (OpportunityPersonInfo opportunityPersonInfo : personList) {
                            if (opportunityPersonInfo.getSelect() == 1 && !list.contains(opportunityPersonInfo.getId())) {
                                list.add(Integer.valueOf(opportunityPersonInfo.getId()));
                            }
                        }
                    }

                    choosePayInfo.setDetailIds(list);
                    choosePayInfo.setDeptTime(info.getTrainStartDate());
                    choosePayInfo.setFromStation(info.getFromStationName());
                    choosePayInfo.setToStation(info.getToStationName());
                    choosePayInfo.setId(changeValueInfo.getOrderId());
                    choosePayInfo.setOptCause("");
                    choosePayInfo.setPlaceType(info.getCheckPriceCode());
                    choosePayInfo.setTrainType(info.getTrainTypeCode());
                    choosePayInfo.setTrainCode(info.getTrainCode());

                    // A checked price of null or 0 means no seat is selected, because setCalcPrice
                    // resets it to 0.
                    if (null == info.getCheckPrice() || 0 == info.getCheckPrice()) {
                        showToast("请选择座位");
                    } else {
                        mPresenter.getTrainChangeInfo(choosePayInfo);
                    }
                }
                break;
            // The helper is given mCalendar, and getTrainInfo reads mCalendar afterwards, so the
            // query uses whatever date the helper left there. Any exception is only printed.
            case R.id.tv_pre_day:
                try {
                    tvDateDetail.setText(DatePlusUtils.getStrDayAndWeekPre(mCalendar));
                    setPerDayEnable();
                    getTrainInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next_day:
                try {
                    tvDateDetail.setText(DatePlusUtils.getStrDayAndWeekNext(mCalendar));
                    setPerDayEnable();
                    getTrainInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The picked date comes back in onActivityResult under INTENT_LEAVE_DATE.
            case R.id.tv_date_detail:
                Intent intent = new Intent(this, CalendarViewActivity.class);
                startActivityForResult(intent, INTENT_LEAVE_DATE);
                break;
            case R.id.tv_child:
                showToast("add child ");
                break;
            // The coupon icon works as a toggle. With no coupon it opens the chooser page, passing
            // the stored token and user id. With a coupon it clears amount and id, restores the
            // arrow icon and recalculates.
            case R.id.iv_coupon:
                if (couponAmount == 0) {
                    Intent intent1 = new Intent(this, AnnexWebViewActivity.class);
                    intent1.putExtra("url", "https://h5.app-host.example/#/couponChoose?token=" + SharedPreferenceManager.getInstance(this).getToken()
                            + "&userId=" + SharedPreferenceManager.getInstance(this).getUserId());
                    startActivityForResult(intent1, INTENT_COUPON);
                } else {
                    tvCouponAmount.setVisibility(View.GONE);
                    ivCoupon.setImageResource(R.mipmap.icon_arrow_right);
                    couponAmount = 0;
                    couponId = 0;
                    setCalcPrice();
                }

                break;
            // The whole row always opens the chooser, even when a coupon is already applied.
            case R.id.couponLayout:
                Intent intent1 = new Intent(this, AnnexWebViewActivity.class);
                intent1.putExtra("url", "https://h5.app-host.example/#/couponChoose?token=" + SharedPreferenceManager.getInstance(this).getToken()
                        + "&userId=" + SharedPreferenceManager.getInstance(this).getUserId());
                startActivityForResult(intent1, INTENT_COUPON);
                break;
            // Opens the frequent-passenger picker with the current list. Its result under request
            // code 2 replaces personList entirely.
            case R.id.tv_add_edit:
                Intent intent2 = new Intent(this, OftenPassengersActivity.class);
                intent2.putExtra("from", 2);
                intent2.putExtra("book_type", 1);
                intent2.putExtra("orderId", changeValueInfo.getOrderId());
                intent2.putExtra("person_infos", (Serializable) personList);
                startActivityForResult(intent2, 2);
                break;
        }
    }


    /**
     * The personal flow needs a non-empty list; the other flow needs at least one passenger with
     * select == 1. Either failure shows the same "add a passenger" toast.
     */
    private boolean hasPerson() {
        boolean isHas = false;

        if (fromType == FROM_PERSONAL) {
            if (personList.size() > 0) {
                isHas = true;
            } else {
                showToast("请添加乘客");
                return isHas;
            }
        } else {
            for (OpportunityPersonInfo personInfo : personList) {
                if (personInfo.getSelect() == 1) {
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                showToast("请添加乘客");
            }
        }
        return isHas;
    }

    /**
     * Collects passenger ids as strings: all of them in the personal flow, only selected ones
     * otherwise. The ids are joined with commas, the trailing comma is dropped and the string is
     * split. Example: ids 12 and 15 give "12,15," and then ["12","15"]. With none it returns an
     * empty array, which makes the price factor 0.
     */
    private String[] getPersonIds() {
        StringBuilder sb = new StringBuilder();
        if (fromType == FROM_PERSONAL) {
            if (personList.size() > 0) {
                for (int i = 0; i < personList.size(); i++) {
                    sb.append(personList.get(i).getId() + ",");
                }
            }
        } else {
            for (OpportunityPersonInfo model : personList) {
                if (model.getSelect() == 1) {
                    sb.append(model.getId() + ",");
                }
            }
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1).split(",");
        }
        return new String[0];
    }


    /**
     * Builds one booking entry per counted passenger, using the same rule as getPersonIds. The ID
     * type is the document whose type equals the checked document type, with a later match
     * overwriting an earlier one and no match leaving it unset. If no document was checked, the
     * first entry of the detail list is used, so that list must not be empty.
     */
    private List<TrainBookPresonInfo> getBookPersons() {
        List<TrainBookPresonInfo> bookPresonInfoList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (fromType == FROM_PERSONAL) {
            if (personList.size() > 0) {
                for (int i = 0; i < personList.size(); i++) {
                    OpportunityPersonInfo model = personList.get(i);
                    TrainBookPresonInfo trainBookPresonInfo = new TrainBookPresonInfo();
                    trainBookPresonInfo.setPassengerId(model.getId());
                    if (model.isHasSelCred()) {
                        for (OpportunityPersonInfo.DetailListBean detailListBean : model.getDetailList()) {
                            if (model.getCheckCredType() == detailListBean.getType()) {
                                trainBookPresonInfo.setIdNoType(detailListBean.getType());
                            }
                        }
                    } else {
                        OpportunityPersonInfo.DetailListBean detailListBean = model.getDetailList().get(0);
                        trainBookPresonInfo.setIdNoType(detailListBean.getType());
                    }
                    bookPresonInfoList.add(trainBookPresonInfo);
                }
            }
        } else {
            for (OpportunityPersonInfo model : personList) {
                if (model.getSelect() == 1) {
                    sb.append(model.getId() + ",");
                    TrainBookPresonInfo trainBookPresonInfo = new TrainBookPresonInfo();
                    trainBookPresonInfo.setPassengerId(model.getId());
                    if (model.isHasSelCred()) {
                        for (OpportunityPersonInfo.DetailListBean detailListBean : model.getDetailList()) {
                            if (model.getCheckCredType() == detailListBean.getType()) {
                                trainBookPresonInfo.setIdNoType(detailListBean.getType());
                            }
                        }
                    } else {
                        OpportunityPersonInfo.DetailListBean detailListBean = model.getDetailList().get(0);
                        trainBookPresonInfo.setIdNoType(detailListBean.getType());
                    }
                    bookPresonInfoList.add(trainBookPresonInfo);
                }
            }
        }
        return bookPresonInfoList;
    }


    /**
     * Shows the "choose a seat" toast when no seat is selected, so callers only have to test the
     * result.
     */
    private boolean hasCheckSeat() {
        boolean isHas = false;
        if (hasCheckSeat) {
            isHas = true;
        } else {
            showToast("请选择座位");
        }
        return isHas;
    }


    /**
     * The previous-day button is disabled on today's date, so the user cannot step back to a past
     * day.
     */
    private void setPerDayEnable() {
        tvPreDay.setEnabled(!DatePlusUtils.isToday(mCalendar));
    }

    /**
     * Handles each result type in turn inside one try block; a thrown exception is only logged. A
     * null data Intent returns early for the matching request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_DATE) { //起飞日期
                if (data == null) return;
                String month = data.getStringExtra("month");//月
                String day = data.getStringExtra("day");//日
                String week = data.getStringExtra("week");//星期
                tvDateDetail.setText(month + "月" + day + "日 " + week);
                // The calendar moves only when the returned date parses, so a bad value leaves
                // mCalendar on the old day while the label already shows the new one.
                deptTime = DateFormatUtils.longStr2MiddleStr(data.getStringExtra("date"));
                if (mCalendar != null && DatePlusUtils.strToData(deptTime) != null)
                    mCalendar.setTime(DatePlusUtils.strToData(deptTime));
                setPerDayEnable();
                getTrainInfo();
                Log.d("get calendar date ", mCalendar.getTime().toString());
            }
            //乘机人
            if (resultCode == RESULT_OK && requestCode == 2) {
                if (data == null) {
                    return;
                }
                // Replaces passengers with the picker's list and recalculates, because the
                // passenger count is a factor of the total.
                List<OpportunityPersonInfo> personInfos = (List<OpportunityPersonInfo>) data.getSerializableExtra("check_info_list");
                personList.clear();
                personList.addAll(personInfos);
                personAdapter.notifyDataSetChanged();
                setCalcPrice();
            }

            // The chosen card is kept as the tag of bankNo, where the pay popup reads it for the
            // SMS and pay steps. It is applied only while the popup's label exists.
            if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_LIST) {
                if (data == null) {
                    return;
                }
                if (null != bankNo) {
                    BankcardInfo model = (BankcardInfo) data.getSerializableExtra("cardInfo");
                    bankNo.setText(model.getBankName() + " " + model.getBankcardTypeText() + " (" + model.getCardAfterFour() + ")");
                    bankNo.setTag(model);
                }
            }
            // Missing extras default to 0, which counts as no coupon.
            if (resultCode == RESULT_OK && requestCode == INTENT_COUPON) {
                if (data == null) {
                    return;
                }
                couponAmount = data.getIntExtra("amount", 0);
                couponId = data.getIntExtra("couponId", 0);
                tvCouponAmount.setVisibility(View.VISIBLE);
                tvCouponAmount.setText("-¥ " + couponAmount);
                ivCoupon.setImageResource(R.mipmap.icon_delete_coupon);
                setCalcPrice();
            }
        } catch (Exception e) {
            Log.d("APP_LOG", e.toString());
        }

    }


    /**
     * Sends the train with the seat fields written by setCalcPrice, the approval id, the booking
     * passengers and the coupon id. The presenter answers through getCreatOrder or errorBooking.
     */
    private void creatOrder() {
        List<String> personList = new ArrayList<>(Arrays.asList(getPersonIds()));
        mPresenter.createTrainOrder(info, changeValueInfo.getApprovalId(), getBookPersons(), couponId);
    }

    /**
     * Summary dialog for the non-personal flow. It repeats the trip header, labels the seat with
     * the passenger count and shows price × passengers with no coupon. Confirming calls payment
     * with the order id and type 2. The dialog is stretched to the screen width with 16dp side
     * padding.
     */
    private void showPaymentDialog(final Long orderId, int approvalId) {
        PaymentDialog.Builder builder = new PaymentDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.view_train_payment_info, null);
        ConstraintLayout leaveLayout = view.findViewById(R.id.leaveLayout);
        TextView tvLeaveDetail = view.findViewById(R.id.tv_leave_detail);
        TextView tvLeaveDate1 = view.findViewById(R.id.tv_leave_date1);
        TextView tvLeaveDate2 = view.findViewById(R.id.tv_leave_date2);
        TextView tvLeaveCity1 = view.findViewById(R.id.tv_leave_city1);
        TextView tvLeaveCity2 = view.findViewById(R.id.tv_leave_city2);
        TextView tvLeaveTrip = view.findViewById(R.id.tv_leave_trip);
        TextView tvLeaveNextDay = view.findViewById(R.id.tv_leave_next_day);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvTrainNo = view.findViewById(R.id.tv_train_no);
        TextView tvTrainTime = view.findViewById(R.id.tv_train_time);

        tvLeaveDetail.setText(tvDateDetail.getText());
        tvLeaveDate1.setText(info.getStartTime());
        tvLeaveDate2.setText(info.getArriveTime());
        tvLeaveCity1.setText(info.getFromStationName());
        tvLeaveCity2.setText(info.getToStationName());
        tvTrainNo.setText(info.getTrainCode());
        tvTrainTime.setText(DatePlusUtils.getHourWthiMin(info.getRunTimeMinute()));
        tvLeaveTrip.setText(seatType + "(" + getPersonIds().length + ")");
        if (info.getArriveDays() == 0) {
            tvLeaveNextDay.setVisibility(View.GONE);
        } else {
            tvLeaveNextDay.setText("+" + info.getArriveDays());
        }
        tvPrice.setText("¥" + info.getCheckPrice() * getPersonIds().length);

        builder.setContentView(view);
        builder.setNegativeButton((dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("确认支付", (dialog, which) -> {
            List<String> personIds = new ArrayList<>(Arrays.asList(getPersonIds()));

            mPresenter.payment(orderId, 2);
            dialog.dismiss();
        });
        PaymentDialog dialog = builder.create(R.layout.dialog_train_pay_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams dialogLayoutParams = dialog.getWindow().getAttributes();
        dialogLayoutParams.width = d.getWidth();
        dialog.getWindow().getDecorView().setPadding(Utils.dip2px(this, 16), 0, Utils.dip2px(this, 16), 0);
        dialog.getWindow().setAttributes(dialogLayoutParams);
        dialog.show();
    }

    /**
     * Bottom pay popup for the personal flow, shown only if none is already showing. A zero
     * payment hides the card row and pays at once. Otherwise it runs in steps: pick a card, press
     * next to switch to the SMS pane, request a code, then pay with it. Amounts go to the
     * presenter converted from yuan to fen.
     */
    private void showPersonPayWindow(final Long orderId, int type, String totalPrice, boolean isZeroReal) {
        if (null != payPopupWindow && payPopupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        // Kept in a field so the keyboard listener can pad the popup above the soft keyboard.
        layout = contentView.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, this);
        TextView tvToPay = contentView.findViewById(R.id.tv_to_pay);
        TextView tvTotalPrice = contentView.findViewById(R.id.tv_total_price);
        LinearLayout llPay = contentView.findViewById(R.id.ll_pay);
        LinearLayout llSmsPay = contentView.findViewById(R.id.ll_sms_pay);
        TextView tvToNext = contentView.findViewById(R.id.tv_to_next);
        TextView tvGetSmsCode = contentView.findViewById(R.id.tv_get_sms_code);
        TextView tvPhoneNo = contentView.findViewById(R.id.tv_phone_no);
        EditText etCode = contentView.findViewById(R.id.et_code);
        bankNo = contentView.findViewById(R.id.tv_bank_no);
        RelativeLayout rlBank = contentView.findViewById(R.id.rl_bank);
        if (isZeroReal) {
            rlBank.setVisibility(View.GONE);
            tvToNext.setText("立即支付");
        } else {
            rlBank.setVisibility(View.VISIBLE);
            tvToNext.setText("下一步");
        }
        // Replaced on each popup, and started by refreshView only after the code request succeeds.
        timeCount = new TimeCount(60000, 1000, tvGetSmsCode);

        strTotalPrice = totalPrice;
        tvTotalPrice.setText("¥" + totalPrice);
        rlBank.setOnClickListener((view) -> {
            Intent intent = new Intent(TrainBookingActivity.this, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            startActivityForResult(intent, REQUEST_BANK_LIST);
        });
        tvToNext.setOnClickListener((view) -> {
            if (isZeroReal) {
                mPresenter.personZeroPay(orderId, "0");
                Utils.closeSoftInput(this);
            } else {
                if (null != bankNo && null != bankNo.getTag()) {
                    BankcardInfo bankcardInfo = (BankcardInfo) bankNo.getTag();
                    tvPhoneNo.setText(bankcardInfo.getMobileHid());
                    llPay.setVisibility(View.GONE);
                    llSmsPay.setVisibility(View.VISIBLE);
                } else {
                    showToast("请先选择银行卡，再支付！");
                }
            }

        });
        tvGetSmsCode.setOnClickListener((view) -> {
            if (null != bankNo && null != bankNo.getTag()) {
                BankcardInfo bankcardInfo1 = (BankcardInfo) bankNo.getTag();
                mPresenter.apply(orderId, bankcardInfo1.getId(), MoneyUtils.yuanToFen(totalPrice));
            } else {
                showToast("请先选择银行卡，再支付！");
            }

        });

        tvToPay.setOnClickListener((view) -> {
            if (null == etCode || TextUtils.isEmpty(etCode.getText())) {
                showToast("请输入验证码");
                return;
            }
            BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
            mPresenter.personPay(orderId, cardInfo.getId(), MoneyUtils.yuanToFen(totalPrice), etCode.getText().toString().trim());
            Utils.closeSoftInput(this);
        });

        // The popup takes the decor view's current size and is anchored at the top, so it covers
        // the whole window and is not closed by outside touches.
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        payPopupWindow = new PopupWindow(contentView, width, height);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(contentView);
        payPopupWindow.setOutsideTouchable(false);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        contentView.findViewById(R.id.iv_close).setOnClickListener((view) -> payPopupWindow.dismiss());
        contentView.findViewById(R.id.iv_sms_close).setOnClickListener((view) -> payPopupWindow.dismiss());
        llPay.setOnClickListener((view) -> {
        });
    }


    /**
     * Raises the popup's bottom padding by the keyboard height while the keyboard is visible and
     * restores it when hidden. It does nothing until a pay popup has been built.
     */
    private void setInputListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, TrainBookingActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, TrainBookingActivity.this);
                }
            }
        });
    }

    /**
     * Shown when a sixth passenger would be selected, explaining that one order holds at most 5
     * passengers.
     */
    private void showAlter() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("一个订单最多可添加5位乘客，需要添加更多乘客时，请另外下单！");
        builder.setSingle("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Maps booking error types to dialogs: 2001 offers only viewing the order, 2002 offers
     * cancelling the pending order or viewing it, and 2003 offers closing to edit passengers or
     * viewing the order. Other types show nothing.
     */
    public void showDialogTip(int type, String message, long orderId) {
        switch (type) {
            case 2001:

                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("查看订单", (dialog, which) -> {
                            Intent intent = new Intent(this, TrainOrderDetailsOrderActivity.class);
                            intent.putExtra("orderId", orderId + "");
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
            case 2002:
                TipsDialog.Builder builder = new TipsDialog.Builder(this);
                builder.setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("取消待支付订单", (dialog, which) -> {
                                    mPresenter.operatingOrderCancel(orderId + "", 0);
                                    dialog.dismiss();
                                }
                        )
                        .setNegativeButton("查看订单", (dialog, which) -> {
                            Intent intent = new Intent(this, TrainOrderDetailsOrderActivity.class);
                            intent.putExtra("orderId", orderId + "");
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
            case 2003:

                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("修改乘客", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setNegativeButton("查看订单", (dialog, which) -> {
                            Intent intent = new Intent(this, TrainOrderDetailsOrderActivity.class);
                            intent.putExtra("orderId", orderId + "");
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create().show();


                break;
        }
    }
}
