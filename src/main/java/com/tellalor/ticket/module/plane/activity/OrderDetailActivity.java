/*
 * Shows one flight order's details and drives the cancel and pay flows. onCreate reads the order
 * id and state from the launching Intent, asks OrderDetailPresenter for the order, and sets which
 * panels show from the status code. The presenter answers through getOrderDetail, which fills the
 * views and caches amounts, and through refreshView, which reacts to SMS-code, payment and other
 * results by tag. Payment uses either a PaymentDialog or a full-screen PopupWindow with bank-card
 * and SMS-code steps, picked by bookType; the popup's root layout and bank-card label are kept in
 * fields so that keyboard callbacks and the card-picker result can reach them.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.OrderDetailInfo;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.common.widget.TimeCountDown;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.approval.adapter.OrderAircrewAdapter;
import com.tellalor.ticket.module.approval.iview.IOrderDetailView;
import com.tellalor.ticket.module.approval.presenter.OrderDetailPresenter;
import com.tellalor.ticket.module.train.activity.PaymentSuccessActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;
import com.lorletec.ddbase.widget.dialog.PaymentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  订单详情
 */

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, IOrderDetailView {
    /**
     * Request code for the bank-card picker; onActivityResult matches it to update the card label
     * in the pay popup.
     */
    public final int REQUEST_BANK_LIST = 1004;
    private RecyclerView rvAircrew;
    private TextView tvRefundTicket, tvChangeTicket, tvLeaveDate, tvLeaveWeek, tvLeaveShip, tvLeaveTime1, tvLeaveTime2, tvLeaveAddress1, tvLeaveAddress2, tvLeaveDuration, tvLeaveMessage;
    private ConstraintLayout leaveLayout, arriveLayout;
    private TextView tvArriveDate, tvArriveWeek, tvArriveShip, tvArriveTime1, tvArriveTime2, tvArriveAddress1, tvArriveAddress2, tvArriveDuration, tvArriveMessage;
    private TextView tvOrderStatus, tvCompany, tvInvoiceType, tvAddress;
    private ImageView ivOrderExplain;
    private TextView tvTopPrice, tvTopPriceUnit, tvAmount, tvAmountDetail, tvStatusMessage, tvCountDown;
    private TextView tvInsurance, tvRefundDate;
    /**
     * Status code from the Intent; initView branches on it, and status 51 also sends the payment
     * dialog's confirm to changePayment instead of payment.
     */
    private int status;
    private LinearLayout functionLayout;
    private ConstraintLayout bottomLayout, statusLayout, invoiceLayout;
    private Button btnCancel, btnPayment;
    private OrderAircrewAdapter orderAircrewAdapter;
    /**
     * Order id from the Intent (0 if absent); passed to every presenter call and to the change and
     * refund screens.
     */
    private long orderId;
    private ImageView ivBack, ivArrow;
    private RelativeLayout explainLayout;

    /**
     * SMS-code resend timer bound to the "get code" view; it is created each time the pay popup is
     * built and started only when refreshView gets the "tag_train_person_apply" result.
     */
    private TimeCount timeCount;
    /**
     * Countdown shown for statuses 1 and 51, created in getOrderDetail from the server's
     * expiration and current times.
     */
    private TimeCountDown timeCountDown;
    /**
     * Set in initView and read in getOrderDetail: true shows the countdown and hides the top
     * price, false does the opposite. Statuses 41, 45 and the fallback branch leave it at its
     * default of false.
     */
    private boolean isShowOrderNumber;

    /**
     * Total amount from the Intent, passed unchanged to the presenter and to the change and refund
     * screens.
     */
    private int totalAmount;
    private int fuelTax; //燃油税
    private int airportTax;  //机建费
    private int serviceCharge; //服务费
    private int ticketPrice; //票价
    private int invoicePaymentMoney; //发票费
    private int number;
    private int chg;
    private String from; //订单来源
    private int bookType;

    private boolean flag; //订单是否进行变更标识。  true  订单正在变更中，变更被禁用    false可以变更

    /**
     * Created lazily by setPresenter; initData and the dialogs dereference it without a null
     * check.
     */
    private OrderDetailPresenter mPresenter;
    private OrderDetailInfo orderDetailInfo;
    /**
     * Order id from the loaded detail, sent to the policy-note screen; separate from orderId,
     * which comes from the Intent.
     */
    private long id;
    private List<OrderDetailInfo.ListBean> aircrewInfoList = new ArrayList<>();
    private PopupWindow payPopupWindow;
    /**
     * Payment type sent with getOrderDetail, orderCancel, payment and changePayment; starts at 1.
     */
    private int paymentType = 1;
    /**
     * True when the loaded actual amount is 0 or less; the pay popup then skips the card and SMS
     * steps.
     */
    boolean isZeroPrice = false;
    /**
     * Amount shown in the pay popup, in yuan text; it is converted back to fen for apply and
     * personPay and passed on to the success screen.
     */
    private String strTotalPrice;
    /** 父布局根view */
    private FrameLayout layout;
    /**
     * Coupon amount from the loaded detail, passed to the price-detail screen.
     */
    private int couponAmount;
    /**
     * Card label in the pay popup; its tag holds the chosen BankcardInfo, which the next, SMS and
     * pay handlers read. It stays null until the popup is first built.
     */
    TextView bankNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initData only reads extras and starts the request, so the views it fills later are
        // looked up in initView.
        initData();
        initView();
        setListener();
        // The keyboard listener is registered once here but only acts after the pay popup has set
        // the layout field.
        setInputListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the card picker with data counts; a cancelled pick leaves
        // the label and tag as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BANK_LIST) {
                if(data==null){
                    return;
                }
                // If the popup was never built there is no label to update, so the chosen card is
                // dropped.
                if (bankNo != null) {
                    BankcardInfo info = (BankcardInfo) data.getSerializableExtra("cardInfo");
                    bankNo.setText(info.getBankName() + " " + info.getBankcardTypeText() + " ("+info.getCardAfterFour()+")");
                    // Storing the card on the tag is what lets the next, SMS and pay handlers
                    // proceed; before this, each of them reports that no card was chosen.
                    bankNo.setTag(info);
                }
            }
        }
    }

    private void initData() {
        // Missing extras default to 0, and from defaults to null.
        orderId = getIntent().getLongExtra("orderId", 0);
        totalAmount = getIntent().getIntExtra("totalAmount", 0);
        status = getIntent().getIntExtra("status", 0);
        chg = getIntent().getIntExtra("chg", 0);
        bookType = getIntent().getIntExtra("bookType", 0);
        from = getIntent().getStringExtra("from");
        // mPresenter must already be set here; setPresenter is the only method in this class that
        // assigns it.
        mPresenter.getOrderDetail(orderId,paymentType,totalAmount);
    }

    private void initView() {
        functionLayout = findViewById(R.id.functionLayout);
        tvRefundTicket = findViewById(R.id.tv_refund_ticket);
        tvChangeTicket = findViewById(R.id.tv_change_ticket);
        explainLayout = findViewById(R.id.explainLayout);

        //时间
        leaveLayout = findViewById(R.id.leaveLayout);
        arriveLayout = findViewById(R.id.arriveLayout);
        tvLeaveDate = findViewById(R.id.tv_leave_date);
        tvLeaveWeek = findViewById(R.id.tv_leave_week);
        tvLeaveShip = findViewById(R.id.tv_leave_ship);
        tvLeaveDuration = findViewById(R.id.tv_leave_duration);
        tvLeaveTime1 = findViewById(R.id.tv_leaveTime1);
        tvLeaveTime2 = findViewById(R.id.tv_leaveTime2);
        tvLeaveAddress1 = findViewById(R.id.tv_leave_address1);
        tvLeaveAddress2 = findViewById(R.id.tv_leave_address2);
        tvLeaveMessage = findViewById(R.id.tv_leave_message);

        tvArriveDate = findViewById(R.id.tv_arrive_date);
        tvArriveWeek = findViewById(R.id.tv_arrive_week);
        tvArriveShip = findViewById(R.id.tv_arrive_ship);
        tvArriveDuration = findViewById(R.id.tv_arrive_duration);
        tvArriveTime1 = findViewById(R.id.tv_arriveTime1);
        tvArriveTime2 = findViewById(R.id.tv_arriveTime1);
        tvArriveAddress1 = findViewById(R.id.tv_arrive_address1);
        tvArriveAddress2 = findViewById(R.id.tv_arrive_address2);
        tvArriveMessage = findViewById(R.id.tv_arrive_message);

        //邮寄信息
        tvOrderStatus = findViewById(R.id.tv_order_status);
        invoiceLayout = findViewById(R.id.invoiceLayout);
        tvInsurance = findViewById(R.id.tv_insurance);
        tvCompany = findViewById(R.id.tv_company);
        tvInvoiceType = findViewById(R.id.tv_invoice_type);
        tvAddress = findViewById(R.id.tv_address);

        //支付
        ivOrderExplain = findViewById(R.id.iv_order_explain);
        tvTopPrice = findViewById(R.id.tv_top_price);
        tvTopPriceUnit = findViewById(R.id.tv_top_price_u);
        bottomLayout = findViewById(R.id.bottomLayout);
        tvAmount = findViewById(R.id.tv_amount);
        tvAmountDetail = findViewById(R.id.tv_amount_detail);
        tvStatusMessage = findViewById(R.id.tv_status_message);
        tvCountDown = findViewById(R.id.tv_count_down);
        btnCancel = findViewById(R.id.btn_cancel);
        btnPayment = findViewById(R.id.btn_payment);
        ivBack = findViewById(R.id.iv_back);
        ivArrow = findViewById(R.id.iv_arrow);
        statusLayout = findViewById(R.id.statusLayout);
        tvRefundDate = findViewById(R.id.tv_refund_date);

        //根据订单状态显示或隐藏控件
        if (status == 1) {
            functionLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            tvAmountDetail.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvRefundDate.setVisibility(View.GONE);
            isShowOrderNumber = true;
        } else if (status == 2 && chg == 0) {
            functionLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            tvRefundDate.setVisibility(View.GONE);
            isShowOrderNumber = false;
        } else if (status == 8) {
            functionLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            tvRefundDate.setVisibility(View.GONE);
            isShowOrderNumber = false;
        } else if (status == 51) {
            functionLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvAmountDetail.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            tvRefundDate.setVisibility(View.GONE);
            isShowOrderNumber = true;
        } else if (status == 41 || status == 45) {
            tvRefundDate.setVisibility(View.VISIBLE);
            functionLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }else {
            functionLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            tvRefundDate.setVisibility(View.GONE);
        }

        //rv
        rvAircrew = findViewById(R.id.rv_aircrew);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvAircrew.setLayoutManager(layoutManager);
    }


    private void setListener() {
        tvRefundTicket.setOnClickListener(this);
        tvChangeTicket.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnPayment.setOnClickListener(this);
        tvAmountDetail.setOnClickListener(this);
        explainLayout.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch reads state cached by getOrderDetail or initData, so these actions use the
        // last loaded order.
        switch (v.getId()) {
            case R.id.btn_cancel:
                showCancelDialog();
                break;
            case R.id.btn_payment:
                // bookType 1 uses the card and SMS popup, 0 uses the confirm dialog; any other
                // value does nothing.
                if (bookType == 1) {
                    showPersonPayWindow();
                } else if (bookType == 0) {
                    showPaymentDialog();
                }

                break;
            case R.id.explainLayout:
                Intent intent = new Intent(this, PolicyNoteActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.iv_back:
                ActivityManager.getInstance().finishActivity();
                break;
            case R.id.tv_amount_detail:
                Intent intent1 = new Intent(this, PriceDetailActivity.class);
                // Amounts are divided by 100 in integer arithmetic, so a price of 12345 is sent as
                // 123; tax is the fuel tax plus airport tax before dividing.
                intent1.putExtra("ticketPrice", ticketPrice / 100);
                intent1.putExtra("tax", (fuelTax + airportTax) / 100);
                intent1.putExtra("fee", invoicePaymentMoney / 100);
                intent1.putExtra("serviceCharge", serviceCharge / 100);
                intent1.putExtra("couponAmount",couponAmount);
                // number is the passenger count from the loaded list.
                intent1.putExtra("number", number);
                startActivity(intent1);
                break;
            case  R.id.tv_change_ticket:
                // flag comes from the loaded detail; while it is true both change and refund stop
                // here with a toast.
                if (flag){
                    showToast("订单变更中，请稍后再试");
                    return;
                }
                Intent intent2 = new Intent(this, ChangeTicketActivity.class);
                intent2.putExtra("orderId",orderId);
                intent2.putExtra("totalAmount",totalAmount);
                intent2.putExtra("bookType",bookType);
                intent2.putExtra("from",from);
                startActivity(intent2);
                break;
            case R.id.tv_refund_ticket:
                if (flag){
                    showToast("订单变更中，请稍后再试");
                    return;
                }
                Intent intent3 = new Intent(this, UnsubscribeTicketActivity.class);
                intent3.putExtra("orderId",orderId);
                intent3.putExtra("totalAmount",totalAmount);
                intent3.putExtra("bookType",bookType);
                intent3.putExtra("from",from);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Creating the presenter only once means repeated calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new OrderDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void getOrderDetail(OrderDetailInfo info) {
        /**
         IsReturn 是否往返：0否
         */
        int isReturn = info.getIsReturn();
        this.orderDetailInfo = info;
        // Cached for the change and refund clicks, which refuse while it is true.
        flag = orderDetailInfo.isFlag();
        id = info.getId();
        couponAmount = orderDetailInfo.getRwdAmt();
        tvLeaveDate.setText(DateFormatUtils.millisecond2FormatDate(info.getDeptTime(), "yyyy-MM-dd"));
        tvLeaveWeek.setText(DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(info.getDeptTime(), "yyyy-MM-dd")));
        tvLeaveShip.setText(info.getChannelSeatClassText());
        tvLeaveTime1.setText(DateFormatUtils.millisecond2FormatDate(info.getDeptTime(), "HH:mm"));
        tvLeaveTime2.setText(DateFormatUtils.millisecond2FormatDate(info.getDestTime(), "HH:mm"));
        tvLeaveAddress1.setText(info.getDeptCityText() + info.getDeptTerminal());
        tvLeaveAddress2.setText(info.getDestCityText() + info.getDestTerminal());
        // Times are in milliseconds, so dividing by 60000 gives minutes: a gap of 9000000 ms
        // becomes 150 minutes for minuteToHour.
        long lDuration = (info.getDestTime() - info.getDeptTime()) / 60000;
        int duration = (int) lDuration;
        tvLeaveDuration.setText(DateFormatUtils.minuteToHour(duration));
        tvLeaveMessage.setText(info.getFlightNo());

        tvStatusMessage.setText("订单号    "+info.getId());

        // An isReturn of 0 hides the return panel; any other value shows it with the return
        // departure date and weekday.
        if (isReturn == 0) {
            //单程
            arriveLayout.setVisibility(View.GONE);
        } else {
            //往返
            arriveLayout.setVisibility(View.VISIBLE);
            tvArriveDate.setText(DateFormatUtils.millisecond2FormatDate(info.getReturnDeptTime(), "yyyy-MM-dd"));
            tvArriveWeek.setText(DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(info.getReturnDeptTime(), "yyyy-MM-dd")));
        }

        // For statuses 1 and 51 a countdown ticking every second shows the time left, computed as
        // expiration minus the server's current time.
        if (isShowOrderNumber) {
            timeCountDown = new TimeCountDown(info.getExpirationTime() - info.getNowTime(), 1000L, tvCountDown);
            timeCountDown.start();

            ivOrderExplain.setVisibility(View.INVISIBLE);
            tvTopPrice.setVisibility(View.GONE);
            tvTopPriceUnit.setVisibility(View.GONE);
        } else {
            tvCountDown.setVisibility(View.GONE);
            ivOrderExplain.setVisibility(View.INVISIBLE);
            tvTopPrice.setVisibility(View.VISIBLE);
            tvTopPriceUnit.setVisibility(View.VISIBLE);
            StringUtils.myRound(info.getActualAmount()/100,2);
            // fenToYuan turns the actual amount from fen into yuan text.
            tvTopPrice.setText(MoneyUtils.fenToYuan(String.valueOf(info.getActualAmount())));
        }

        // With no invoice request the invoice panel is hidden; otherwise it shows the title and
        // delivery address.
        if (info.getOrderflightinvoicereq() == null) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
            tvCompany.setText(info.getOrderflightinvoicereq().getInvoiceTitle());
            tvAddress.setText(info.getOrderflightinvoicereq().getDeliveryAddress());
        }

        tvOrderStatus.setText(info.getStatusText());
        tvAmount.setText(MoneyUtils.fenToYuan(String.valueOf(info.getActualAmount())));

        // These cached values feed the price-detail screen; number is the size of the passenger
        // list.
        aircrewInfoList = info.getList();
        fuelTax = info.getFuelTax();
        airportTax = info.getAirportTax();
        serviceCharge = info.getServiceCharge();
        ticketPrice = info.getTicketPrice();
        number = aircrewInfoList.size();
        invoicePaymentMoney = info.getInvoicePaymentMoney();

        // A new adapter is built each time the detail loads, replacing any earlier one.
        orderAircrewAdapter = new OrderAircrewAdapter(this,aircrewInfoList);
        rvAircrew.setAdapter(orderAircrewAdapter);
    }

    @Override
    public void showLoadingDlg() {
        // Dialog errors are caught and printed so a failed show or hide does not end the flow.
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
    public void showErrInfo(String s, String s1) {
        // Only the first message is shown; the second argument is ignored.
        showToast(s);
    }

    @Override
    public void hideErrInfo(String s) {

    }

    @Override
    public void refreshView(Object o, String s) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returning null means no extra request parameters are added.
        return null;
    }

    @Override
    public void refreshView(ResultObject obt, String tag) {
        // The SMS-code request result starts the resend countdown on the popup's code button.
        if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            timeCount.start();
        } else if(tag.equals("tag_train_person_payment")||tag.equals("tag_train_person_zero_payment")){
            if (payPopupWindow != null) {
                payPopupWindow.dismiss();
            }
            Intent intent = new Intent(this, PaymentSuccessActivity.class);
            intent.putExtra("strTotalPrice",strTotalPrice);
            startActivity(intent);
            finish();

        } else{
            // Any other tag closes this screen.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup before the activity goes away keeps its window from outliving the
        // activity.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        // Both timers are cancelled so they stop updating views after destroy.
        if (timeCountDown != null) {
            timeCountDown.cancel();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    /**
     * Asks for confirmation; only the positive button calls orderCancel, whose result arrives in
     * refreshView.
     */
    private void showCancelDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("取消提示");
        builder.setMessage("取消后需重新选择该航班信息才能完成支付，您确定取消吗？");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, which) -> {
            mPresenter.orderCancel(orderId,paymentType,totalAmount);
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Builds a summary of the outbound trip and the total for orders with bookType 0, then pays on
     * confirm.
     */
    private void showPaymentDialog() {
        PaymentDialog.Builder builder = new PaymentDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.view_payment_info, null);

        ConstraintLayout leaveLayoutView = view.findViewById(R.id.leaveLayout);
        TextView leaveDetail = view.findViewById(R.id.tv_leave_detail);
        TextView leaveDate1 = view.findViewById(R.id.tv_leave_date1);
        TextView leaveDate2 = view.findViewById(R.id.tv_leave_date2);
        TextView leaveCity1 = view.findViewById(R.id.tv_leave_city1);
        TextView leaveCity2 = view.findViewById(R.id.tv_leave_city2);
        TextView leaveTrip = view.findViewById(R.id.tv_leave_trip);
        TextView leaveNextDay = view.findViewById(R.id.tv_leave_next_day);

        ConstraintLayout arriveLayoutView = view.findViewById(R.id.arriveLayout);
        TextView arriveDetail = view.findViewById(R.id.tv_arrive_detail);
        TextView arriveDate1 = view.findViewById(R.id.tv_arrive_date1);
        TextView arriveDate2 = view.findViewById(R.id.tv_arrive_date2);
        TextView arriveCity1 = view.findViewById(R.id.tv_arrive_city1);
        TextView arriveCity2 = view.findViewById(R.id.tv_arrive_city2);
        TextView arriveTrip = view.findViewById(R.id.tv_arrive_trip);
        TextView arriveNextDay = view.findViewById(R.id.tv_arrive_next_day);

        TextView priceView = view.findViewById(R.id.tv_price);

        // Same rule as the screen: a return flag of 0 hides the return panel.
        if (orderDetailInfo.getIsReturn() == 0) {
            //单程
            arriveLayoutView.setVisibility(View.GONE);
        } else {
            //往返
            arriveLayoutView.setVisibility(View.VISIBLE);
        }

        // The header joins month-day, weekday and flight duration; here the duration comes from
        // getDestMinutes rather than from the two times.
        leaveDetail.setText(DateFormatUtils.millisecond2FormatDate(orderDetailInfo.getDeptTime(), "MM月dd日") + " "
                + DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(orderDetailInfo.getDeptTime(), "yyyy-MM-dd"))
                + " " + DateFormatUtils.minuteToHour(orderDetailInfo.getDestMinutes()));
        leaveDate1.setText(DateFormatUtils.millisecond2FormatDate(orderDetailInfo.getDeptTime(), "HH:mm"));
        leaveDate2.setText(DateFormatUtils.millisecond2FormatDate(orderDetailInfo.getDestTime(), "HH:mm"));
        leaveCity1.setText(orderDetailInfo.getDeptCityText());
        leaveCity2.setText(orderDetailInfo.getDestCityText());
        leaveTrip.setText(orderDetailInfo.getAirline() + " " + orderDetailInfo.getFlightNo() + " | " + orderDetailInfo.getPlaneType());
        // A non-zero day difference shows a badge, for example 1 gives "+1天".
        if (orderDetailInfo.getTimeDifference() == 0) {
            leaveNextDay.setVisibility(View.GONE);
        } else {
            leaveNextDay.setText("+" + orderDetailInfo.getTimeDifference() + "天");

        }

        // Shown in yuan with the fraction kept, so 123456 gives ¥1234.56.
        priceView.setText("¥" + MoneyUtils.fenToYuan(String.valueOf(orderDetailInfo.getTotalAmount())));
        builder.setContentView(view);

        // The negative button only closes the dialog.
        builder.setNegativeButton((dialog, which) -> {
            dialog.dismiss();
        });

        builder.setPositiveButton("确认支付", (dialog, which) -> {
            // Status 51 pays through changePayment. Every other status pays through payment. Both
            // branches dismiss the dialog here.
            if(status == 51){
                mPresenter.changePayment(orderId, paymentType,totalAmount);
                dialog.dismiss();
            }else {
                mPresenter.payment(orderId, paymentType,totalAmount);
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * Builds a full-screen popup for bookType 1 orders: pick a card, then request an SMS code and
     * pay, or pay directly when the amount is zero.
     */
    private void showPersonPayWindow() {
        // A second tap while the popup is open does nothing, so two popups never stack.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        // An amount above 0 is shown in yuan; 0 or less is treated as free and shown as "0".
        if (orderDetailInfo.getActualAmount() > 0){
            isZeroPrice = false;
            strTotalPrice = MoneyUtils.fenToYuan(String.valueOf(orderDetailInfo.getActualAmount()));
        }else{
            isZeroPrice = true;
            strTotalPrice = "0";
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        layout = view.findViewById(R.id.layout);
        // Default bottom padding; the keyboard listener later changes it via the layout field.
        PopupUtils.setBottomPadding(layout,this);
        TextView toPay = view.findViewById(R.id.tv_to_pay);
        TextView totalPrice = view.findViewById(R.id.tv_total_price);
        LinearLayout payLayout = view.findViewById(R.id.ll_pay);
        LinearLayout smsPayLayout = view.findViewById(R.id.ll_sms_pay);
        TextView toNext = view.findViewById(R.id.tv_to_next);
        TextView getSmsCode = view.findViewById(R.id.tv_get_sms_code);
        TextView phoneNo = view.findViewById(R.id.tv_phone_no);
        EditText codeEdit = view.findViewById(R.id.et_code);

        // Kept in a field so onActivityResult can write the chosen card back here.
        bankNo = view.findViewById(R.id.tv_bank_no);
        RelativeLayout bankLayout = view.findViewById(R.id.rl_bank);
        // For a free order the card row is hidden and the button pays at once; otherwise it goes
        // to the SMS step.
        if (isZeroPrice) {
            bankLayout.setVisibility(View.GONE);
            toNext.setText("立即支付");
        } else {
            bankLayout.setVisibility(View.VISIBLE);
            toNext.setText("下一步");
        }
        // 60 seconds in one-second ticks, shown on the get-code button.
        timeCount = new TimeCount(60000L,1000L,getSmsCode);


        totalPrice.setText("¥" + strTotalPrice);

        bankLayout.setOnClickListener(v -> {
            // fromType 2 is passed to the card list, whose pick returns through onActivityResult
            // with REQUEST_BANK_LIST.
            Intent intent = new Intent(this, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            startActivityForResult(intent, REQUEST_BANK_LIST);
        });

        toNext.setOnClickListener(v -> {
            // A free order pays at once with "0" and hides the keyboard; a paid order needs a
            // chosen card before the SMS pane opens.
            if (isZeroPrice) {
                mPresenter.personZeroPay(orderId, "0");
                Utils.closeSoftInput(this);
            }else {
                if (bankNo != null && bankNo.getTag() != null) {

                    BankcardInfo info = (BankcardInfo) bankNo.getTag();
                    // The SMS pane shows the card's mobile value from getMobileHid before the user
                    // asks for a code.
                    phoneNo.setText(info.getMobileHid());
                    payLayout.setVisibility(View.GONE);
                    smsPayLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast("请先选择银行卡，再支付！");
                }
            }

        });

        getSmsCode.setOnClickListener(v -> {
            if (bankNo != null && bankNo.getTag() != null) {
                BankcardInfo info = (BankcardInfo) bankNo.getTag();
                // The amount is converted back from yuan text to fen; success comes back as
                // "tag_train_person_apply", which starts the countdown.
                mPresenter.apply(orderId, info.getId(), MoneyUtils.yuanToFen(strTotalPrice));
            } else {
                showToast("请先选择银行卡，再支付！");
            }
        });

        toPay.setOnClickListener(v -> {
            // An empty code field stops here with a toast before any request.
            if (codeEdit == null || TextUtils.isEmpty(codeEdit.getText())) {
                showToast("请输入验证码");
                return;
            }
            BankcardInfo info = (BankcardInfo) bankNo.getTag();
            // The entered code is trimmed; success comes back through refreshView as
            // "tag_train_person_payment".
            mPresenter.personPay(orderId, info.getId(), MoneyUtils.yuanToFen(strTotalPrice), codeEdit.getText().toString().trim());
            Utils.closeSoftInput(this);
        });

        // Both close icons just dismiss the popup; the chosen card stays on bankNo's tag.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());
        view.findViewById(R.id.iv_sms_close).setOnClickListener(v -> payPopupWindow.dismiss());

        // The popup takes the decor view's current size, so it covers the whole window.
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        //创建一个PopupWindow
        payPopupWindow = new PopupWindow(view, width, height);
        // Focusable with input method needed lets the code field get the keyboard, and
        // adjust-resize lets the layout react to it.
        payPopupWindow.setFocusable(true);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置布局文件
        payPopupWindow.setContentView(view);
        // 点击pop外侧不消失
        payPopupWindow.setOutsideTouchable(false);
        // 显示在窗口顶部
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        // This replaces the close listener set above with the same action.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());
        // The empty listener makes the pay pane clickable, so taps on its blank areas are handled
        // by it.
        view.findViewById(R.id.ll_pay).setOnClickListener(v -> {
                }
        );

    }

    /**
     * Keeps the popup's content above the keyboard by padding the saved layout to the keyboard
     * height, and restores the default padding when it hides.
     */
    private void setInputListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // layout is null until the pay popup is first built, so keyboard changes before
                // that are ignored.
                if (layout!=null) {
                    PopupUtils.setBottomPadding(layout, OrderDetailActivity.this,height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout!=null) {
                    PopupUtils.setBottomPadding(layout, OrderDetailActivity.this);
                }
            }
        });
    }
}
