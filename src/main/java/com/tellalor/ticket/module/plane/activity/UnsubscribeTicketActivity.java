/*
 * Lets the user pick passengers on an order and a refund reason, previews the amounts and submits
 * a refund. initData reads the order from the intent, requests the refund details and builds a
 * fixed reason list. The presenter answers through getRefundTicketInfo, which fills the price
 * fields and binds the passenger list; that list's click handler keeps personList, personNameList
 * and estimate current. The refund button requires a passenger and a reason, then shows a
 * confirmation dialog whose positive button sends the request, and refreshView navigates away
 * according to where the screen was opened from.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ReasonInfo;
import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.plane.adapter.AircrewAdapter;
import com.tellalor.ticket.module.plane.adapter.ReasonAdapter;
import com.tellalor.ticket.module.plane.iview.IUnsubscribeTicketView;
import com.tellalor.ticket.module.plane.presenter.UnsubscribeTicketPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退票页面
 */

public class UnsubscribeTicketActivity extends BaseActivity implements IUnsubscribeTicketView, View.OnClickListener {

    private RelativeLayout btnUnsubscribeReason;
    private Button btnRefundTicket;
    private TextView tvReason, tvEstimateAmount, tvActualPayment,
            tvTicketPrice, tvFuelPrice, tvInsurancePrice,
            tvBucklePayment, tvServiceCharge, tvRefundTicketCharge;
    private ImageView ivService;
    private PopupWindow reasonWindow;
    private ReasonAdapter reasonAdapter;
    private RecyclerView rvAircrew;
    private UnsubscribeTicketPresenter mPresenter;
    /**
     * Intent extras, each 0 when absent; orderId and totalAmount go into the detail request, and
     * bookType is passed on to the plane order list in refreshView.
     */
    private long orderId;
    private int totalAmount, bookType;
    /**
     * reasonId stays null until a reason is picked, which the refund button checks; trip holds
     * "departure-destination" from the details; from chooses the navigation path in refreshView.
     */
    private String reasonId, trip, from;
    private List<RefundTicketInfo.ListBean> bookingPersonList = new ArrayList<>();
    //原因列表
    private List<ReasonInfo> reasonList = new ArrayList<>();
    private AircrewAdapter aircrewAdapter;
    /**
     * paymentType is sent with the detail request; estimate is the refund preview set by the
     * passenger click handler and shown in the confirmation dialog.
     */
    private int paymentType = 1, estimate;

    /**
     * Ids of the selected passengers, sent with the refund request.
     */
    private List<Integer> personList = new ArrayList<>();
    /**
     * Names of the selected passengers, rebuilt only in the passenger click handler and joined for
     * the confirmation dialog.
     */
    private List<String> personNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe_ticket);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        orderId = getIntent().getLongExtra("orderId", 0);
        totalAmount = getIntent().getIntExtra("totalAmount", 0);
        bookType = getIntent().getIntExtra("bookType", 0);
        from = getIntent().getStringExtra("from");
        // The detail request is made before initView, so the views must be bound by the time its
        // response is handled.
        mPresenter.getRefundTicketDetail(orderId, 0, paymentType, totalAmount);
        // Seven fixed reasons. Their order matters because the reason adapter reports a position
        // that indexes reasonList, and the chosen entry's id is what the refund request sends.
        ReasonInfo reasonInfo1 = new ReasonInfo();
        reasonInfo1.setContext("乘客自愿退票");
        reasonInfo1.setId("PassengerFee");
        ReasonInfo reasonInfo2 = new ReasonInfo();
        reasonInfo2.setContext("航班取消或延误");
        reasonInfo2.setId("FlightCancelOrDelay");
        ReasonInfo reasonInfo3 = new ReasonInfo();
        reasonInfo3.setContext("升舱换开");
        reasonInfo3.setId("UpgradeSeatClass");
        ReasonInfo reasonInfo4 = new ReasonInfo();
        reasonInfo4.setContext("名字错误换开");
        reasonInfo4.setId("RealNameError");
        ReasonInfo reasonInfo5 = new ReasonInfo();
        reasonInfo5.setContext("乘客生病无法乘机");
        reasonInfo5.setId("PassengerIll");
        ReasonInfo reasonInfo6 = new ReasonInfo();
        reasonInfo6.setContext("申请退回票款差价");
        reasonInfo6.setId("ApplyRefundFee");
        ReasonInfo reasonInfo7 = new ReasonInfo();
        reasonInfo7.setContext("名其他情况");
        reasonInfo7.setId("Other");
        reasonList.add(reasonInfo1);
        reasonList.add(reasonInfo2);
        reasonList.add(reasonInfo3);
        reasonList.add(reasonInfo4);
        reasonList.add(reasonInfo5);
        reasonList.add(reasonInfo6);
        reasonList.add(reasonInfo7);
    }

    private void initView() {
        btnUnsubscribeReason = findViewById(R.id.rl_unsubscribe_reason);
        tvReason = findViewById(R.id.tv_reason);
        tvEstimateAmount = findViewById(R.id.tv_estimate_amount);
        tvActualPayment = findViewById(R.id.tv_actual_payment);
        tvTicketPrice = findViewById(R.id.tv_ticket_price);
        tvFuelPrice = findViewById(R.id.tv_fuel_price);
        tvInsurancePrice = findViewById(R.id.tv_insurance_price);
        tvBucklePayment = findViewById(R.id.tv_buckle_payment);
        tvServiceCharge = findViewById(R.id.tv_service_charge);
        tvRefundTicketCharge = findViewById(R.id.tv_refund_ticket_charge);
        ivService = findViewById(R.id.iv_service);
        btnRefundTicket = findViewById(R.id.btn_refund_ticket);
        rvAircrew = findViewById(R.id.rv_passenger);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvAircrew.setLayoutManager(linearLayoutManager);
    }

    private void setListener() {
        btnUnsubscribeReason.setOnClickListener(this);
        ivService.setOnClickListener(this);
        btnRefundTicket.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_unsubscribe_reason:
                showReasonWindow();
                break;
            case R.id.iv_service:
                // Dials the fixed customer service number.
                Utils.telePhoning("400-000-0000", this);
                break;
            case R.id.btn_refund_ticket:
                // Rebuilds personList from passengers whose select flag is 1; with none selected,
                // or with no reason chosen, a toast is shown and nothing is sent.
                personList.clear();
                for (RefundTicketInfo.ListBean info : bookingPersonList) {
                    if (info.getSelect() == 1) {
                        personList.add(info.getId());
                    }
                }
                if (personList.size() <= 0) {
                    showToast("请选择乘机人");
                    return;
                }
                if (TextUtils.isEmpty(reasonId)) {
                    showToast("请选择退款原因");
                    return;
                }
                showRefundTicket();
                break;
            // Reached from the close icon inside the reason popup, which registers this activity
            // as its click listener.
            case R.id.iv_close:
                reasonWindow.dismiss();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the reason popup when the screen stops, so it is not left showing over a
        // window that is no longer in front.
        if (reasonWindow != null && reasonWindow.isShowing()) {
            reasonWindow.dismiss();
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new UnsubscribeTicketPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {
        // Navigates away once the presenter reports back. "tripMessage" calls finishActivity
        // twice. "allOrder" starts the main screen with from set to "order" and then the full
        // order list. Any other value starts the main screen and then the plane order list for the
        // stored bookType. In the last two paths the list is started last, so it opens on top.
        if ("tripMessage".equals(from)) {
            ActivityManager.getInstance().finishActivity();
            ActivityManager.getInstance().finishActivity();
        } else if ("allOrder".equals(from)) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("from", "order");
            startActivity(mainIntent);
            startActivity(new Intent(this, AllOrderListActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            Intent orderListIntent = new Intent(this, PlaneOrderListActivity.class);
            orderListIntent.putExtra("bookType", bookType);
            startActivity(orderListIntent);
            ActivityManager.getInstance().finishActivity();
        }
    }

    @Override
    public void refreshView(Object o, String tag) {

    }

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
    public void showErrInfo(String errInfo, String errCode) {
        showToast(errInfo);
    }

    @Override
    public void hideErrInfo(String errCode) {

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
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    private void showReasonWindow() {
        // Ignores repeat taps while the popup is already open.
        if (reasonWindow != null && reasonWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_reason, null);
        RecyclerView rvReason = view.findViewById(R.id.rv_reason);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        rvReason.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        reasonAdapter = new ReasonAdapter(getApplicationContext(), reasonList);
        rvReason.setAdapter(reasonAdapter);
        // The popup is as large as the decor view and is shown from the top; outside touches are
        // turned off, so it closes by picking a reason or tapping the close icon.
        int popupWidth = getWindow().getDecorView().getWidth();
        int popupHeight = getWindow().getDecorView().getHeight();
        reasonWindow = new PopupWindow(view, popupWidth, popupHeight);
        reasonWindow.setContentView(view);
        reasonWindow.setOutsideTouchable(false);
        reasonWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        // The adapter reports a position; that entry's id is kept for the request, and its text
        // replaces the placeholder in a darker colour.
        reasonAdapter.setOnItemClickListener(integer -> {
            reasonId = reasonList.get(integer).getId();
            reasonWindow.dismiss();
            tvReason.setText(reasonList.get(integer).getContext());
            tvReason.setTextColor(Color.parseColor("#595959"));
        });

        ivClose.setOnClickListener(this);
    }

    private void showRefundTicket() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View refundTicketView = getLayoutInflater().inflate(R.layout.view_refund_ticket, null);
        TextView tvTrip = refundTicketView.findViewById(R.id.tv_trip);
        TextView tvNames = refundTicketView.findViewById(R.id.tv_names);
        TextView tvPrice = refundTicketView.findViewById(R.id.tv_price);
        // Joins the names with "、" and drops the trailing separator, e.g. ["A","B"] builds "A、B、"
        // and becomes "A、B".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < personNameList.size(); i++) {
            sb.append(personNameList.get(i)).append("、");
        }
        String names = sb.toString().substring(0, sb.toString().length() - 1);
        tvTrip.setText(trip);
        tvNames.setText(names);
        // Shows the estimate last computed by the passenger click handler, in whole units.
        tvPrice.setText("¥" + estimate);
        builder.setContentView(refundTicketView);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("自愿退票", (dialog, which) -> {
            // Sends the stored reason id, the order id and the selected passenger ids.
            mPresenter.refundTicket(reasonId, orderId, personList);
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void getRefundTicketInfo(RefundTicketInfo info) {
        // A null result is ignored, and the screen is left without passengers.
        if (info == null) {
            return;
        }
        trip = info.getDeptCityText() + "-" + info.getDestCityText();
        bookingPersonList = info.getList();
        tvEstimateAmount.setText("0");
        tvActualPayment.setText("0");
        // Amounts arrive in hundredths and are shown after integer division, so 12345 appears as
        // 123; the totals that depend on the selection start at 0.
        tvTicketPrice.setText(info.getTicketPrice() / 100 + "");
        tvFuelPrice.setText(info.getAirportTax() / 100 + "");
        tvInsurancePrice.setText(info.getInvoicePaymentMoney() / 100 + "");
        tvBucklePayment.setText("0");
        tvServiceCharge.setText(info.getServiceFee() / 100 + "");
        tvActualPayment.setText("0");
        tvRefundTicketCharge.setText("0");

        // A new adapter is bound each time details arrive, and its click handler captures this
        // info for the fee arithmetic.
        aircrewAdapter = new AircrewAdapter(this, bookingPersonList);
        rvAircrew.setAdapter(aircrewAdapter);

        aircrewAdapter.setOnItemClickListener(integer -> {
            // Flips the tapped passenger's flag through the adapter and redraws only that row,
            // then rebuilds the selected ids and names from the whole passenger list.
            if (bookingPersonList.get(integer).getSelect() == 1) {
                aircrewAdapter.setSelect(integer, 0);
            } else {
                aircrewAdapter.setSelect(integer, 1);
            }

            aircrewAdapter.notifyItemChanged(integer);
            personList.clear();
            personNameList.clear();
            for (RefundTicketInfo.ListBean info1 : bookingPersonList) {
                if (info1.getSelect() == 1) {
                    personList.add(info1.getId());
                    personNameList.add(info1.getRealName());
                }
            }
            int personSize = personList.size();

            // With nobody selected the three totals are reset to 0, while estimate keeps its
            // previous value.
            if (personSize == 0) {
                tvActualPayment.setText("0");
                tvEstimateAmount.setText("0");
                tvBucklePayment.setText("0");
            } else {
                // Each amount is cut to whole units before the sums, and the invoice amount is
                // added once whatever the passenger count. Example: ticket 80000, tax 5000,
                // invoice 2000, service fee 1000 and two passengers give actual = (800 + 50) × 2 +
                // 20 = 1720, deducted = 10 × 2 = 20 and estimate = 1700.
                int actualPayment = (info.getTicketPrice() / 100 + info.getAirportTax() / 100) * personSize + info.getInvoicePaymentMoney() / 100;
                estimate = actualPayment - (info.getServiceFee() / 100 * personSize);

                tvActualPayment.setText(actualPayment + "");
                tvEstimateAmount.setText(estimate + "");
                tvBucklePayment.setText((info.getServiceFee() / 100) * personSize + "");
            }
        });
    }

}
