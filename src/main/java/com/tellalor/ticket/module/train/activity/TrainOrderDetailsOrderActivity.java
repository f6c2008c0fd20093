/*
 * Shows one train order's details and lets the user cancel, pay for, refund or change it, based on
 * the order id, parent id, status code and entry type passed in the intent. onCreate reads those
 * extras, sets the status-specific header, binds the list adapter and asks the presenter for the
 * details, which come back through getOrderDetailsView to fill the shared lists and start the
 * expiry countdown. The adapter's refund callback records the chosen order and passenger in fields
 * that showOrderRefundDetails and confirmRefund later read. Payment goes either through a
 * PaymentDialog or, when fromType is 1, through a full-screen popup where the user picks a bank
 * card, requests an SMS code and then pays, with outcomes arriving in refreshView by tag.
 */
package com.tellalor.ticket.module.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.bean.TrainOrderDetailsInfo;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.utils.TrainRefundDialogUtils;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.common.widget.TimeCountDown;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.train.adapter.TrainOrderDetailsAdapter;
import com.tellalor.ticket.module.train.adapter.TrainOrderDetailsMemberAdapter;
import com.tellalor.ticket.module.train.iview.ITrainOrderDetailsView;
import com.tellalor.ticket.module.train.presenter.TrainOrderDetailsPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;
import com.lorletec.ddbase.widget.dialog.PaymentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 火车详情
 */
public class TrainOrderDetailsOrderActivity extends BaseActivity implements ITrainOrderDetailsView, TrainRefundDialogUtils.RefundDialogCallback {
    /**
     * Handed to the list adapter when it is built; it is not read anywhere else in this class.
     */
    private String parentId;
    private String orderId;
    /**
     * Status code from the intent; when the extra is absent it is -1, which matches no case in
     * initType, so the layout's default visibility stays.
     */
    private int orderType;
    private TrainOrderDetailsPresenter mPresenter;
    /**
     * Amount of the order as text, captured when the payment popup is built and forwarded to
     * PaymentSuccessActivity after a payment succeeds.
     */
    private String strTotalPrice;
    private PaymentDialog paymentDialog;
    /**
     * Root of the payment popup, padded to clear the keyboard; it stays null until the popup is
     * first built, which the keyboard listener checks before using it.
     */
    private FrameLayout layout;
    /**
     * Entry type, 0 when the extra is absent; the value 1 selects the popup payment path and
     * changes the from_type extra and request code used for rebooking and changing tickets.
     */
    private int fromType;
    /**
     * Request code for TrainOrderChangeDetailsActivity; a RESULT_OK from it closes this screen as
     * well.
     */
    public static final int PAY_CALLBACK = 17;

    /**
     * Backing list shared with the adapter and refilled in place; element 0 supplies the amount,
     * order flag and payment summary, and the last element supplies the countdown times.
     */
    private List<TrainOrderDetailsInfo> lists = new ArrayList<>();
    private TrainOrderDetailsAdapter adapter;

    /**
     * Order and passenger picked in the adapter's refund or change callback, kept so the
     * asynchronous refund-details reply and the refund confirmation can use them.
     */
    private TrainOrderDetailsInfo trainOrderDetailsInfo;
    private TrainOrderDetailsInfo.PassengerInfoBean passengerInfoBean;
    /**
     * Sixty-second resend timer for the SMS code button, recreated each time the payment popup is
     * built and started only after the code request succeeds.
     */
    private TimeCount timeCount;
    private TimeCountDown timeCountDown;

    /**
     * Popup views; the bank card row's tag holds the selected BankcardInfo, and the payment steps
     * read it from there.
     */
    TextView totalPrice;
    TextView bankNo;
    private PopupWindow payPopupWindow;
    @BindView(R.id.train_order_details_order_amount) AppCompatTextView orderAmount;
    @BindView(R.id.train_order_details_order_amount_ll) LinearLayout amountLl;
    @BindView(R.id.train_order_lv) ListView trainOrderLv;
    @BindView(R.id.tv_count_down) TextView tvCountDown;
    @BindView(R.id.tv_order_no) TextView trainOrderNo;
    @BindView(R.id.train_order_title) TextView trainOrderTitle;
    @BindView(R.id.train_order_re_booking) TextView trainOrderReBooking;
    @BindView(R.id.tv_train_order_fail) TextView tvTrainOrderFail;

    /**
     * Leaves out fromType, so the opened screen reads it as 0 and uses the PaymentDialog path.
     */
    public static void actionStart(Activity activity, String orderId, String parentId, int orderType, int requestCode){
        Intent intent = new Intent(activity, TrainOrderDetailsOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("parentId", parentId);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void actionStart(Activity activity, String orderId, String parentId, int orderType, int fromType, int requestCode){
        Intent intent = new Intent(activity, TrainOrderDetailsOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("parentId", parentId);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The adapter must exist before getOrderDetails runs, because the reply fills lists and
     * notifies that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.train_order_details_order_activity);
        ButterKnife.bind(this);

        parentId = getIntent().getStringExtra("parentId");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("orderType", -1);
        fromType = getIntent().getIntExtra("fromType", 0);
        trainOrderNo.setText("" + orderId);
        initType();
        initAdapter();
        setInputListener();
        // Runs without assigning mPresenter here, so it relies on setPresenter having created it.
        mPresenter.getOrderDetails(orderId);
    }

    /**
     * Sets the header text and which blocks are visible for the status code; cases 3, 4, 6, 7 and
     * 8 leave the amount row as the layout defines it.
     */
    private void initType() {
        switch (orderType){
            case 1://待支付
                trainOrderTitle.setText("待支付");
                amountLl.setVisibility(View.VISIBLE);
                tvCountDown.setVisibility(View.VISIBLE);
                break;
            case 2://支付中
                trainOrderTitle.setText("支付中");
                amountLl.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                break;
            case 3://未出票
                trainOrderTitle.setText("未出票");
                tvCountDown.setVisibility(View.GONE);
                break;
            case 4://已出票
                trainOrderTitle.setText("已出票");
                tvCountDown.setVisibility(View.GONE);
                break;
            // Failed ticketing shows an apology followed by a tappable rebooking link.
            case 5://出票失败
                trainOrderTitle.setText("出票失败");
                trainOrderReBooking.setVisibility(View.VISIBLE);
                tvCountDown.setVisibility(View.GONE);
                // The span covers the whole bracketed text, from 0 to its length, so tapping any
                // part of it triggers the link.
                SpannableString span = new SpannableString("【重新订票】");
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(TrainOrderDetailsOrderActivity.this, TrainSearchTravelActivity.class);
                        // The rebooking search is told which entry type it came from by a
                        // from_type value chosen by fromType.
                        if (fromType == 1) {
                            intent.putExtra("from_type", 10002);
                        } else {
                            intent.putExtra("from_type", 10003);
                        }
                        startActivity(intent);
                        // Finishes so the failed order is not left behind the new search.
                        finish();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Calls super first so the default link drawing is kept, then replaces
                        // only the text colour.
                        ds.setColor(getResources().getColor(R.color.text_FFF79B31));
                    }
                }, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                trainOrderReBooking.setText("很抱歉！当前提交订单用户过多，出票失败了，车票金额会给您原路返回。");
                trainOrderReBooking.append(span);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                trainOrderReBooking.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 6://已关闭
                trainOrderTitle.setText("已关闭");
                tvCountDown.setVisibility(View.GONE);
                break;
            case 7://退款中
                trainOrderTitle.setText("退款中");
                tvTrainOrderFail.setVisibility(View.VISIBLE);
                tvCountDown.setVisibility(View.GONE);
                break;
            case 8://退款成功
                trainOrderTitle.setText("退款成功");
                tvCountDown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds the adapter to lists; its callbacks pass position as an index into lists and
     * subPosition as an index into that order's passengers.
     */
    private void initAdapter() {
        adapter = new TrainOrderDetailsAdapter(this, lists, parentId);
        trainOrderLv.setAdapter(adapter);
        adapter.setCallback(new TrainOrderDetailsMemberAdapter.TrainOrderDetailsOperatingCallback() {
            @Override
            public void operatingRefund(int position, int subPosition) {
                trainOrderDetailsInfo = lists.get(position);
                List<TrainOrderDetailsInfo.PassengerInfoBean> passengerInfo = trainOrderDetailsInfo.getPassengerInfo();
                // A missing passenger list or an index past its end ends the callback without
                // doing anything.
                if (passengerInfo == null || passengerInfo.size() <= subPosition){
                    return;
                }
                passengerInfoBean = passengerInfo.get(subPosition);
                // The reply arrives in showOrderRefundDetails, which reads the order and passenger
                // stored just above.
                mPresenter.getTrainRefundDetails(passengerInfoBean.getId() + "", trainOrderDetailsInfo.getOrderFlag());
            }

            @Override
            public void operatingChange(int position, int subPosition) {
                trainOrderDetailsInfo = lists.get(position);
                List<TrainOrderDetailsInfo.PassengerInfoBean> passengerInfo = trainOrderDetailsInfo.getPassengerInfo();
                if (passengerInfo == null || passengerInfo.size() <= subPosition){
                    return;
                }
                passengerInfoBean = passengerInfo.get(subPosition);
                // Packs route, order id, passenger and departure date into the value handed to the
                // change screen, marked as a change.
                TrainChangeValueInfo trainChangeValueInfo = new TrainChangeValueInfo();
                trainChangeValueInfo.setStartLocation(trainOrderDetailsInfo.getFromStation());
                trainChangeValueInfo.setOrderId(trainOrderDetailsInfo.getId() + "");
                trainChangeValueInfo.setPassengerInfoBean(passengerInfoBean);
                trainChangeValueInfo.setEndLocation(trainOrderDetailsInfo.getToStation());
                // Departure time in milliseconds formatted as a yyyy-MM-dd date.
                trainChangeValueInfo.setTime(DateFormatUtils.millisecond2FormatDate(trainOrderDetailsInfo.getDeptTime(), "yyyy-MM-dd"));
                trainChangeValueInfo.setChange(true);
                if (fromType == 1){
                    TrainChangeActivity.startAction(TrainOrderDetailsOrderActivity.this, trainChangeValueInfo, 10002);
                } else {
                    TrainChangeActivity.startAction(TrainOrderDetailsOrderActivity.this, trainChangeValueInfo, 10003);
                }
            }

            @Override
            public void operatingPay(int position, int subPosition) {
                // Opens the change details for this order's id, and its result comes back through
                // PAY_CALLBACK.
                Intent intent = new Intent(TrainOrderDetailsOrderActivity.this, TrainOrderChangeDetailsActivity.class);
                intent.putExtra("orderId", lists.get(position).getId() + "");
                intent.putExtra("fromType", fromType);
                startActivityForResult(intent, PAY_CALLBACK);
            }
        });
    }

    /**
     * Creates the presenter only once and returns the same instance on later calls.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new TrainOrderDetailsPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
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
    public void showErrInfo(String errInfo, String s1) {
        showToast(errInfo);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public HashMap<String,String> addExtParams() {
        return null;
    }

    /**
     * Dispatches results by tag: either payment tag opens the success screen and closes this one,
     * and the code-request tag starts the resend timer.
     */
    @Override
    public void refreshView(ResultObject result, String tag) {
        if (tag.equals("tag_train_person_payment") || tag.equals("tag_train_person_zero_payment")) {
            Intent intent = new Intent(this, PaymentSuccessActivity.class);
            intent.putExtra("strTotalPrice", strTotalPrice);
            intent.putExtra("fromPay", 1);
            startActivity(intent);
            ActivityManager.getInstance().finishActivity();
        } else if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            // The code request is only sent from the popup, which creates timeCount first, so it
            // is set by the time this runs.
            timeCount.start();
        }
    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * A null or empty reply is ignored and the current list is kept; otherwise the contents are
     * replaced in place so the adapter's reference stays valid.
     */
    @Override
    public void getOrderDetailsView(List<TrainOrderDetailsInfo> orderDetailsInfos) {
        if (orderDetailsInfos == null || orderDetailsInfos.size() <= 0){
            return;
        }
        lists.clear();
        lists.addAll(orderDetailsInfos);
        adapter.notifyDataSetChanged();
        orderAmount.setText("¥" + orderDetailsInfos.get(0).getActualAmount());
        // Remaining time is the server's expiration minus the server's now, for example
        // 1,000,900,000 minus 1,000,000,000 gives 900,000 ms, counted down in 1000 ms ticks, which
        // is 15 minutes.
        TrainOrderDetailsInfo trainOrderDetailsInfo = lists.get(lists.size() - 1);
        long time = trainOrderDetailsInfo.getExpirationTime() - trainOrderDetailsInfo.getNowTime();
        timeCountDown = new TimeCountDown(time, 1000, tvCountDown);
        timeCountDown.start();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain));
    }

    /**
     * Dismisses the popup and cancels both timers before the activity goes away, so neither keeps
     * updating views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        if (timeCountDown != null) {
            timeCountDown.cancel();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Code 0 means the cancel succeeded and closes with RESULT_OK; any other code shows the server
     * message.
     */
    @Override
    public void getOrderDetailsCancelView(StatusInfo statusInfo) {
        if (statusInfo.getCode() == 0){
            showToast("取消订单成功");
            setResult(RESULT_OK);
            ActivityManager.getInstance().finishActivity();
        } else {
            showToast(statusInfo.getMessage());
        }
    }

    /**
     * Adds route, train code, passenger id and the passenger's sale price, all remembered from
     * operatingRefund, then shows the refund dialog with this activity as its callback.
     */
    @Override
    public void showOrderRefundDetails(TrainRefundDetailsInfo trainRefundDetailsInfo) {
        trainRefundDetailsInfo.setFromStation(trainOrderDetailsInfo.getFromStation());
        trainRefundDetailsInfo.setOrderId(passengerInfoBean.getId() + "");
        trainRefundDetailsInfo.setSalePrice(passengerInfoBean.getSalePrice());
        trainRefundDetailsInfo.setToStation(trainOrderDetailsInfo.getToStation());
        trainRefundDetailsInfo.setTrainCode(trainOrderDetailsInfo.getTrainCode());
        TrainRefundDialogUtils.getInstance(this).setRefundDetailsInfo(trainRefundDetailsInfo).setCallback(this).show();
    }

    /**
     * Code 0 ends the screen with RESULT_OK so the caller can refresh; any other code only shows
     * the message.
     */
    @Override
    public void showOrderRefundStatus(StatusInfo statusInfo) {
        if (statusInfo.getCode() == 0){
            showToast("退款成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(statusInfo.getMessage());
        }
    }

    @Override
    public void showOrderPayStatus(StatusInfo statusInfo) {
        if (statusInfo.getCode() == 0){
            showToast("支付成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(statusInfo.getMessage());
        }
    }

    @OnClick({R.id.train_order_details_order_cancel, R.id.train_order_details_order_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Asks for confirmation before cancelling, and only the positive button contacts the
            // presenter.
            case R.id.train_order_details_order_cancel://取消订单
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("取消提示");
                builder.setMessage("取消后需重新选择车次信息才能完成支付，您确定取消吗？");
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // Details may not have loaded yet, so an empty list only closes the dialog.
                    if (lists.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }
                    // The cancel uses the order flag of the first loaded order.
                    mPresenter.operatingOrderCancel(orderId, lists.get(0).getOrderFlag());
                    dialog.dismiss();
                });
                builder.create().show();
                break;

            case R.id.train_order_details_order_pay:
                // Long.valueOf throws on a non-numeric order id and lists.get(0) throws on an
                // empty list; both land in the catch and only show a toast.
                try {
                    if (fromType == 1){
                        showPersonPayWindow(Long.valueOf(orderId));
                    } else {
                        showPaymentDialog();
                    }
                } catch (Exception e) {
                    showToast("支付失败，稍后再试");
                }
                break;
        }
    }

    /**
     * Called by the refund dialog; it uses the order flag of the order remembered in
     * operatingRefund.
     */
    @Override
    public void confirmRefund(String showAmount) {
        mPresenter.refundTrain(showAmount, trainOrderDetailsInfo.getOrderFlag());
    }

    /**
     * Builds a summary of the first order, showing date, times, stations, seat and amount, inside
     * a PaymentDialog whose confirm button starts payment.
     */
    private void showPaymentDialog() {
        TrainOrderDetailsInfo contentInfo = lists.get(0);
        PaymentDialog.Builder builder = new PaymentDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.view_train_payment_info, null);
        ConstraintLayout leaveLayout = view.findViewById(R.id.leaveLayout);
        TextView tvLeaveDetail = view.findViewById(R.id.tv_leave_detail);
        TextView tvLeaveDate1 = view.findViewById(R.id.tv_leave_date1);
        TextView tvLeaveDate2 = view.findViewById(R.id.tv_leave_date2);
        TextView tvLeaveCity1 = view.findViewById(R.id.tv_leave_city1);
        TextView tvTrainNo = view.findViewById(R.id.tv_train_no);
        TextView tvTrainTime = view.findViewById(R.id.tv_train_time);
        TextView tvLeaveCity2 = view.findViewById(R.id.tv_leave_city2);
        TextView tvLeaveTrip = view.findViewById(R.id.tv_leave_trip);
        TextView tvLeaveNextDay = view.findViewById(R.id.tv_leave_next_day);
        TextView tvPrice = view.findViewById(R.id.tv_price);

        // Shows the departure date, its weekday and the run time as hours and minutes.
        tvLeaveDetail.setText(DateFormatUtils.millisecond2FormatDate(contentInfo.getDeptTime(), "MM月dd日") + " " + DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(contentInfo.getDeptTime(), "yyyy-MM-dd")) +" " + DatePlusUtils.getHourWthiMin(contentInfo.getRunTimeMinute()));
        tvLeaveDate1.setText(DateFormatUtils.millisecond2FormatDate(contentInfo.getDeptTime(), "HH:mm"));
        tvLeaveDate2.setText(DateFormatUtils.millisecond2FormatDate(contentInfo.getDestTime(), "HH:mm"));
        tvLeaveCity1.setText(contentInfo.getFromStation());
        tvLeaveCity2.setText(contentInfo.getToStation());
        // Shows the first passenger's seat label with the passenger count, for example a seat
        // label followed by (2) for two passengers.
        tvLeaveTrip.setText(getPlaceType(contentInfo) + "(" + contentInfo.getPassengerInfo().size() + ")");
        // Zero means arrival on the departure day and hides the marker; 1 shows +1 followed by the
        // day unit.
        if (contentInfo.getArriveDays() == 0){
            tvLeaveNextDay.setVisibility(View.GONE);
        } else {
            tvLeaveNextDay.setText("+"+ contentInfo.getArriveDays() + "天");
        }
        tvPrice.setText("¥" + contentInfo.getActualAmount());
        tvTrainNo.setText(contentInfo.getTrainCode());
        tvTrainTime.setText(DatePlusUtils.getHourWthiMin(contentInfo.getRunTimeMinute()));
        builder.setContentView(view);
        builder.setNegativeButton((dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("确认支付", (dialog, which) -> {
            mPresenter.operatingOrderGoPay(orderId, contentInfo.getOrderFlag());
            paymentDialog.dismiss();
        });
        // Transparent background and full display width with 16 dp side padding, so the dialog
        // shows as an inset card.
        paymentDialog = builder.create(R.layout.dialog_train_pay_layout);
        paymentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = paymentDialog.getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth();
        paymentDialog.getWindow().getDecorView().setPadding(Utils.dip2px(this, 16), 0, Utils.dip2px(this, 16), 0);

        paymentDialog.getWindow().setAttributes(layoutParams);
        paymentDialog.show();
    }

    /**
     * Two-stage popup: the first stage shows the amount and card choice, the second takes the SMS
     * code; returning early while it is showing stops a second tap from stacking popups.
     */
    private void showPersonPayWindow(Long payOrderId) {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        TrainOrderDetailsInfo contentInfo = lists.get(0);
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        layout = popupView.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, this);

        LinearLayout ll_pay = popupView.findViewById(R.id.ll_pay);
        LinearLayout ll_sms_pay = popupView.findViewById(R.id.ll_sms_pay);
        TextView tv_to_pay = popupView.findViewById(R.id.tv_to_pay);
        TextView tv_to_next = popupView.findViewById(R.id.tv_to_next);
        TextView tv_get_sms_code = popupView.findViewById(R.id.tv_get_sms_code);
        TextView tv_phone_no = popupView.findViewById(R.id.tv_phone_no);
        EditText et_code = popupView.findViewById(R.id.et_code);
        totalPrice = popupView.findViewById(R.id.tv_total_price);
        bankNo = popupView.findViewById(R.id.tv_bank_no);
        RelativeLayout bankLayout = popupView.findViewById(R.id.rl_bank);

        // A zero or negative amount hides the card row and relabels the button, and the button
        // then pays without a card.
        if (MoneyUtils.strToNum(contentInfo.getActualAmount()) <= 0) {
            bankLayout.setVisibility(View.GONE);
            tv_to_next.setText("立即支付");
        } else {
            bankLayout.setVisibility(View.VISIBLE);
            tv_to_next.setText("下一步");
        }

        timeCount = new TimeCount(60 * 1000, 1000, tv_get_sms_code);
        strTotalPrice = contentInfo.getActualAmount();
        totalPrice.setText("¥" + contentInfo.getActualAmount());
        // Card selection returns through onActivityResult with request code 10004, which stores
        // the card on bankNo's tag.
        bankLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            startActivityForResult(intent, 10004);
        });
        // Without a selected card the popup stays on the first stage; with one, it shows the
        // card's phone number and moves to the code stage.
        tv_to_next.setOnClickListener(v -> {
            double actualAmount = MoneyUtils.strToNum(contentInfo.getActualAmount());
            if (actualAmount <= 0) {
                mPresenter.personZeroPay(payOrderId, "0");
                Utils.closeSoftInput(this);
            } else {
                if (bankNo != null && bankNo.getTag() != null) {
                    BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                    tv_phone_no.setText(cardInfo.getMobileHid());
                    ll_pay.setVisibility(View.GONE);
                    ll_sms_pay.setVisibility(View.VISIBLE);
                } else {
                    showToast("请先选择银行卡，再支付！");
                }
            }
        });

        // The code request sends the payment order id, card id and the amount converted by
        // MoneyUtils.yuanToFen.
        tv_get_sms_code.setOnClickListener(v -> {
            if (bankNo != null && bankNo.getTag() != null) {
                BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                mPresenter.apply(payOrderId, cardInfo.getId(), MoneyUtils.yuanToFen(contentInfo.getActualAmount()));
            } else {
                showToast("请先选择银行卡，再支付！");
            }
        });

        // The code stage only becomes visible after a card is tagged, so the tag is set here; the
        // popup closes at once and the result arrives in refreshView.
        tv_to_pay.setOnClickListener(v -> {
            if (et_code != null && !TextUtils.isEmpty(et_code.getText())) {
                BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                mPresenter.personPay(payOrderId, cardInfo.getId(), MoneyUtils.yuanToFen(contentInfo.getActualAmount()), et_code.getText().toString().trim());
                Utils.closeSoftInput(TrainOrderDetailsOrderActivity.this);
                payPopupWindow.dismiss();
            } else {
                showToast("请输入验证码");
            }
        });

        // Sized to the activity's decor view and anchored at the top, so the popup covers the
        // whole screen.
        int windowWidth = getWindow().getDecorView().getWidth();
        int windowHeight = getWindow().getDecorView().getHeight();
        payPopupWindow = new PopupWindow(popupView, windowWidth, windowHeight);
        // Focus and INPUT_METHOD_NEEDED let the code field open the keyboard, and ADJUST_RESIZE
        // lets the content resize around it.
        payPopupWindow.setFocusable(true);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(popupView);
        payPopupWindow.setOutsideTouchable(false);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        popupView.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());
        popupView.findViewById(R.id.iv_sms_close).setOnClickListener(v -> payPopupWindow.dismiss());
        // Consume clicks so they do not fall through the popup
        popupView.findViewById(R.id.ll_pay).setOnClickListener(v -> {

        });
    }


    /**
     * Moves the popup's content above the keyboard by its reported height while the keyboard is
     * shown, and puts back the default bottom padding when it hides.
     */
    private void setInputListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, TrainOrderDetailsOrderActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, TrainOrderDetailsOrderActivity.this);
                }
            }
        });
    }

    /**
     * Maps the first passenger's seat code to a label; codes 10, 11 and any code not listed give
     * an empty string.
     */
    private String getPlaceType(TrainOrderDetailsInfo contentInfo){
        String placeType = "";
        switch (contentInfo.getPassengerInfo().get(0).getPlaceType()){
            case 0:
                placeType = "无座票";
                break;
            case 1:
                placeType = "硬座";
                break;
            case 2:
                placeType = "软座";
                break;
            case 3:
                placeType = "硬卧";
                break;
            case 4:
                placeType = "软卧";
                break;
            case 5:
                placeType = "一等座";
                break;
            case 6:
                placeType = "二等座";
                break;
            case 7:
                placeType = "商务";
                break;
            case 8:
                placeType = "软卧下";
                break;
            case 9:
                placeType = "高级软卧";
                break;
            case 12:
                placeType = "特等座";
                break;
            case 13:
                placeType = "硬卧下";
                break;
            case 14:
                placeType = "动卧下";
                break;
            case 15:
                placeType = "动卧";
                break;
            case 16:
                placeType = "未明确";
                break;
        }
        return placeType;
    }

    /**
     * Handles two request codes: a successful PAY_CALLBACK passes RESULT_OK up and closes this
     * screen, and 10004 delivers the chosen card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_CALLBACK && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityManager.getInstance().finishActivity();
        }
        if (resultCode == RESULT_OK && requestCode == 10004) {
            // A null result intent is ignored, and the card is only stored when the popup's bank
            // view exists.
            if (data == null) {
                return;
            }
            if (bankNo != null) {
                BankcardInfo cardInfo = (BankcardInfo) data.getSerializableExtra("cardInfo");
                bankNo.setText(cardInfo.getBankName() + " " + cardInfo.getBankcardTypeText() + " (" + cardInfo.getCardAfterFour() + ")");
                bankNo.setTag(cardInfo);
            }
        }
    }
}
