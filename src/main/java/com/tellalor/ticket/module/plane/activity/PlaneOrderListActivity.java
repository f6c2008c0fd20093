/*
 * Shows the signed-in user's flight orders in a pull-to-refresh list and lets each row pay,
 * cancel, refund or rebook. Each onResume checks the stored token and, if there is one, asks
 * TripPresenter for page 1. The presenter's callbacks (getTripList, getTripListMore,
 * getChangeStatus, refreshView) rebuild or extend the adapter and keep the next page number in
 * lastId. Row buttons go through functionTicket, which opens a confirmation dialog when bookType
 * is 0 or a bank-card popup with SMS verification when it is 1. That popup shares bankNo,
 * strTotalPrice, isZeroPrice, timeCount and layout with onActivityResult, refreshView and the
 * keyboard listener.
 */
package com.tellalor.ticket.module.plane.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.ChangeStatusInfo;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.plane.adapter.TripAdapter;
import com.tellalor.ticket.module.plane.iview.ITripView;
import com.tellalor.ticket.module.plane.presenter.TripPresenter;
import com.tellalor.ticket.module.train.activity.PaymentSuccessActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;
import com.lorletec.ddbase.widget.dialog.PaymentDialog;
import com.lorletec.ddbase.widget.pulltorefresh.PullToRefreshLayout;
import com.lorletec.ddbase.widget.pulltorefresh.PullableListView;

import java.util.HashMap;
import java.util.List;

/**
 * @description 机票页面
 */
public class PlaneOrderListActivity extends BaseActivity implements View.OnClickListener,ITripView, PullToRefreshLayout.OnRefreshListener {

    /**
     * Overlays drawn over the list: checkLoginState switches the login one and getTripList
     * switches the empty one.
     */
    private LinearLayout layoutNoNetwork, layoutNoLogin, layoutNoData;
    private Button btnLogin;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView ticketListView;
    private PopupWindow payPopupWindow;
    private TripAdapter tripAdapter;
    /**
     * Rows of the last first-page load, read by position in the click handlers and payment views.
     * It stays null until the first getTripList callback arrives.
     */
    private List<TripOrderInfo.OrderFlightRespBean> mList;
    private String token;
    private TripPresenter mPresenter;
    /**
     * lastId is the next page to request. It is reset to 1 before a full reload and set to page+1
     * after a non-empty result. bookType comes from the launching intent and is sent with every
     * list query. buttonType records whether the pending status check came from the refund button
     * (1) or the rebook button (2).
     */
    private int lastId = 1,bookType,buttonType;
    /**
     * Request code for the bank card picker; onActivityResult acts only on results carrying it.
     */
    public final int REQUEST_BANK_LIST = 1004;
    /**
     * Passed unchanged to the payment and cancel calls; nothing in this class assigns it another
     * value.
     */
    private int paymentType = 1; // 默认支付类型
    //倒计时工具类
    private TimeCount  timeCount;
    /**
     * Card row inside the personal payment popup. Its tag holds the chosen BankcardInfo, which
     * onActivityResult sets and the next-step, SMS and pay handlers read.
     */
    TextView bankNo;//所选银行卡信息
    /**
     * Yuan text shown in the popup. It is converted back to fen for apply and personPay and passed
     * to the success screen.
     */
    private String strTotalPrice; //个人支付金额
    boolean isZeroPrice=false;   //是否零元购
    /**
     * Root frame of the most recent personal payment popup, whose bottom padding the keyboard
     * listener adjusts. It is null until a popup has been built.
     */
    private FrameLayout layout ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        // initData runs first so that bookType is set before anything uses it. The list is loaded
        // in onResume, not here.
        initData();
        initView();
        setListener();
        setInputListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, page 1 is reloaded whenever the user comes back from
        // the login, detail, refund or rebook screens.
        checkLoginState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the bank card screen updates the popup. The card's name,
        // type and last four digits become the label, and the card object becomes the tag used by
        // the payment calls.
        if (resultCode == Activity.RESULT_OK && requestCode ==REQUEST_BANK_LIST){
            if (data == null)
                return;
            // If no popup has been opened, bankNo is null and the returned card is dropped.
            if (bankNo != null){
                BankcardInfo cardInfo = (BankcardInfo) data.getSerializableExtra("cardInfo");
                bankNo.setText(cardInfo.getBankName()+" " + cardInfo.getBankcardTypeText()+" ("+cardInfo.getCardAfterFour()+")");
                bankNo.setTag(cardInfo);
            }
        }
    }

    private void initData() {
        bookType = getIntent().getIntExtra("bookType", 0);
    }

    private void initView() {
        layoutNoNetwork = findViewById(R.id.layout_no_network);
        layoutNoLogin = findViewById(R.id.layout_no_login);
        layoutNoData = findViewById(R.id.layout_no_data);

        // The login button sits inside the included no-login layout, so it is looked up through
        // that view.
        btnLogin = findViewById(R.id.include_no_login).findViewById(R.id.btn_login);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ticketListView = (PullableListView) findViewById(R.id.lv_allTrip);
        // mList is still null at this point; getTripList later replaces this adapter with one that
        // holds real rows.
        tripAdapter = new TripAdapter(this, mList);
        ticketListView.setAdapter(tripAdapter);
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    private void setListener() {
        btnLogin.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Intent intent = new Intent(PlaneOrderListActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new TripPresenter(PlaneOrderListActivity.this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    private void checkLoginState() {
        // An empty token means signed out: only the login overlay is shown and no request is sent.
        token = SharedPreferenceManager.getInstance(this).getToken();
        if (TextUtils.isEmpty(token)) {
            layoutNoLogin.setVisibility(View.VISIBLE);
        } else {
            layoutNoLogin.setVisibility(View.GONE);

            //查询行程
            lastId = 1;
            mPresenter.getTripList(lastId,0,bookType);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void getTripList(final List<TripOrderInfo.OrderFlightRespBean> tripList, int page) {
        // Handles first-page loads. lastId advances only when rows arrive; for example, a
        // non-empty page 1 sets lastId to 2, which onLoadMore then requests. An empty result
        // leaves lastId as it was and shows the empty overlay.
        pullToRefreshLayout.refreshFinish(0);
        //判断是否有数据
        if (tripList.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            lastId =  page+1;
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        mList = tripList;
        // A fresh adapter is built on every first-page load, so the item listener has to be
        // attached again below.
        tripAdapter = new TripAdapter(this, mList);
        ticketListView.setAdapter(tripAdapter);
        // Both row buttons route to functionTicket. The action comes from the button's label, not
        // from which button was pressed.
        tripAdapter.setOnItemClickListener(new TripAdapter.OnItemClickListener() {
            @Override
            public void onPositiveClickListener(long orderId, int chg, String function ,int position,boolean isReturn) {
                functionTicket(orderId, chg, function, position,isReturn);
            }

            @Override
            public void onNegativeClickListener(long orderId, int chg, String function,int position,boolean isReturn) {
                functionTicket(orderId, chg, function,position,isReturn);
            }

            @Override
            public void onItemClickListener(int position) {
                // The detail screen receives the row's id, amount, status and chg, plus this
                // screen's bookType.
                Intent intent = new Intent(PlaneOrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", mList.get(position).getId());
                intent.putExtra("totalAmount", mList.get(position).getTotalAmount());
                intent.putExtra("status", mList.get(position).getStatus());
                intent.putExtra("chg", mList.get(position).getChg());
                intent.putExtra("bookType",bookType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getTripListMore(List<TripOrderInfo.OrderFlightRespBean> tripList, int page) {
        // An empty page leaves lastId unchanged and only shows a toast. Otherwise the rows are
        // appended to the existing adapter.
        pullToRefreshLayout.loadmoreFinish(0);
        if (tripList.size() != 0) {
            lastId =  page+1;
            tripAdapter.appendData(tripList);
            tripAdapter.notifyDataSetChanged();
        }else {
            showToast("没有更多数据");
        }
    }

    // 273 对应刷新请求，546 对应加载更多请求
    @Override
    public void pull2RefreshFinish(int result) {
        // Other codes are ignored. The spinners end with 1 here, where the success paths pass 0.
        switch (result) {
            case 273:
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 546:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }
    }

    /**
     * Receives the result of the status check started by the refund or rebook buttons. A set flag
     * shows a toast; otherwise buttonType picks the refund or rebook screen, which gets the order
     * id, amount and bookType.
     */
    @Override
    public void getChangeStatus(ChangeStatusInfo statusInfo) {
        if (statusInfo == null){
            return;
        }
        if (statusInfo.isFlag()){
            showToast("订单变更中，请稍后再试");
        }else {
            Intent intent = null;
            if (buttonType == 1){
                intent = new Intent(this,UnsubscribeTicketActivity.class);
            }else if (buttonType == 2){
                intent = new Intent(this,ChangeTicketActivity.class);
            }
            intent.putExtra("orderId", statusInfo.getOrderId());
            intent.putExtra("totalAmount", statusInfo.getTotalAmount());
            intent.putExtra("bookType",bookType);
            startActivity(intent);
        }
    }


    @Override //下拉刷新
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always restarts at page 1 and goes through getTripList, which replaces the
        // whole list.
        lastId = 1;
        mPresenter.getTripList(lastId,0,bookType);
    }

    @Override //上拉加载更多
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With no adapter to append to, the footer is closed at once. Otherwise the page number
        // held in lastId is requested.
        if(tripAdapter == null){
            pullToRefreshLayout.loadmoreFinish(1);
        }else{
            mPresenter.getMoreTripList(lastId,0,bookType);
        }
    }

    @Override
    public void showLoadingDlg() {
        // Any exception from the waiting dialog is caught and printed, so dialog failures never
        // escape to the presenter.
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
    public void showErrInfo(String info, String code) {
        // Errors are shown only while signed in, so a signed-out user sees just the login overlay.
        if (!TextUtils.isEmpty(SharedPreferenceManager.getInstance(this).getToken())) {
            showToast(info);
        }
    }

    @Override
    public void refreshView(ResultObject resultObject, String optTag) {
        // optTag tells which request finished. An SMS apply starts the countdown. Either personal
        // payment closes the popup, opens the success screen with strTotalPrice and finishes this
        // screen. Every other tag reloads page 1.
        if(optTag.equals("tag_train_person_apply")){
            showToast("发送验证码成功");
            // timeCount is created in showPersonPayWindow, and the apply request that leads here
            // is only sent from that popup.
            timeCount.start();
        }else if(optTag.equals("tag_train_person_payment") || optTag.equals("tag_train_person_zero_payment")){
            if (payPopupWindow != null) {
                payPopupWindow.dismiss();
            }
            Intent intent = new Intent(this, PaymentSuccessActivity.class);
            intent.putExtra("strTotalPrice",strTotalPrice);
            startActivity(intent);
            finish();
        }else{
            lastId = 1;
            mPresenter.getTripList(lastId,0,bookType);
        }
    }

    private void functionTicket(long orderId, int chg, String function, int position,boolean isReturn) {
        // A label that matches none of the four actions does nothing. For payment, bookType 1
        // opens the bank card popup, 0 opens the confirm dialog, and any other value does nothing.
        if ("立即支付".equals(function)) {
            if (bookType == 1){
                showPersonPayWindow(position,orderId);
            }else if (bookType == 0){
                showPaymentDialog(orderId,paymentType,chg,position);
            }
        } else if ("取消".equals(function)) {
            //提示，取消后需重新选择该航班信息才能完成支付，您确定取消吗？
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("取消提示");
            builder.setMessage("取消后需重新选择该航班信息才能完成支付，您确定取消吗？");
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog,
                                            int which) {
                            //取消订单
                            mPresenter.orderCancel(orderId,paymentType,chg);
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        } else if ("改签".equals(function)) {
            // buttonType is stored here so that getChangeStatus knows which screen to open; each
            // new refund or rebook tap overwrites it.
            mPresenter.getChangeStatus(orderId,chg);
            buttonType = 2;
        } else if ("退票".equals(function)) {
            mPresenter.getChangeStatus(orderId,chg);
            buttonType = 1;
        }
    }


    // 展示订单信息弹框
    private void showPaymentDialog(final long orderId, final int type, final int chg, final int position) {
        // Builds a read-only summary of the tapped row, so position must still index mList.
        TripOrderInfo.OrderFlightRespBean sfPlaneTicket = mList.get(position);
        PaymentDialog.Builder builder = new PaymentDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.view_payment_info, null);
        ConstraintLayout leaveLayout = view.findViewById(R.id.leaveLayout);
        TextView tvLeave = view.findViewById(R.id.tv_leave_detail);
        TextView tvLeaveDate1 = view.findViewById(R.id.tv_leave_date1);
        TextView tvLeaveDate2 = view.findViewById(R.id.tv_leave_date2);
        TextView tvLeaveCity1 = view.findViewById(R.id.tv_leave_city1);
        TextView tvLeaveCity2 = view.findViewById(R.id.tv_leave_city2);
        TextView tvLeaveTrip = view.findViewById(R.id.tv_leave_trip);
        TextView tvLeaveNextDay = view.findViewById(R.id.tv_leave_next_day);
        ConstraintLayout arriveLayout = view.findViewById(R.id.arriveLayout);
        TextView tvArrive = view.findViewById(R.id.tv_arrive_detail);
        TextView tvArriveDate1 = view.findViewById(R.id.tv_arrive_date1);
        TextView tvArriveDate2 = view.findViewById(R.id.tv_arrive_date2);
        TextView tvArriveCity1 = view.findViewById(R.id.tv_arrive_city1);
        TextView tvArriveCity2 = view.findViewById(R.id.tv_arrive_city2);
        TextView tvArriveTrip = view.findViewById(R.id.tv_arrive_trip);
        TextView tvArriveNextDay = view.findViewById(R.id.tv_arrive_next_day);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        // getIsReturn of 0 marks a one-way order and hides the return block.
        if(sfPlaneTicket.getIsReturn() == 0){  //单程
            arriveLayout.setVisibility(View.GONE);
        }else{ //往返
            arriveLayout.setVisibility(View.VISIBLE);
        }
        // The header joins the departure date, the weekday of that same date and getDestMinutes
        // converted by minuteToHour.
        tvLeave.setText(DateFormatUtils.millisecond2FormatDate(sfPlaneTicket.getDeptTime(),"MM月dd日")+" "+DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(sfPlaneTicket.getDeptTime(),"yyyy-MM-dd"))+" "+DateFormatUtils.minuteToHour(sfPlaneTicket.getDestMinutes()));
        tvLeaveDate1.setText(DateFormatUtils.millisecond2FormatDate(sfPlaneTicket.getDeptTime(),"HH:mm"));
        tvLeaveDate2.setText(DateFormatUtils.millisecond2FormatDate(sfPlaneTicket.getDestTime(),"HH:mm"));
        tvLeaveCity1.setText(sfPlaneTicket.getDeptCityText());
        tvLeaveCity2.setText(sfPlaneTicket.getDestCityText());
        tvLeaveTrip.setText(sfPlaneTicket.getAirline() +" "+sfPlaneTicket.getFlightNo()+" | "+ sfPlaneTicket.getPlaneType());
        // getTimeDifference counts extra days at arrival: 1 shows "+1天", and 0 hides the marker.
        if(sfPlaneTicket.getTimeDifference() == 0){
            tvLeaveNextDay.setVisibility(View.GONE);
        }else{
            tvLeaveNextDay.setText("+"+sfPlaneTicket.getTimeDifference()+"天");
        }
        // getTotalAmount is divided by 100 before display.
        tvPrice.setText("¥"+sfPlaneTicket.getTotalAmount()/100);
        builder.setContentView(view);
        builder.setNegativeButton((dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确认支付", (dialog, which) -> {
            // Confirming pays with this row's orderId and chg; the result comes back through the
            // presenter.
            mPresenter.payment(orderId, paymentType,chg);
            dialog.dismiss();
        });
        builder.create().show();
    }


    private void showPersonPayWindow(int position, long orderId) {
        TripOrderInfo.OrderFlightRespBean sfPlaneTicket = mList.get(position);
        // Returns if a popup is already showing, so repeated taps cannot stack popups.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {return;}
        //0元购
        if(sfPlaneTicket.getActualAmount() > 0){
            isZeroPrice = false;
            strTotalPrice = MoneyUtils.fenToYuan(String.valueOf(sfPlaneTicket.getActualAmount()));
        }else{
            isZeroPrice  = true;
            strTotalPrice = "0";
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        layout = (FrameLayout)view.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout,this);
        TextView tv_to_pay = view.findViewById(R.id.tv_to_pay);
        TextView tv_total_price = view.findViewById(R.id.tv_total_price);
        LinearLayout ll_pay = view.findViewById(R.id.ll_pay);
        LinearLayout ll_sms_pay= view.findViewById(R.id.ll_sms_pay);
        TextView tv_to_next = view.findViewById(R.id.tv_to_next);
        TextView tv_get_sms_code  = view.findViewById(R.id.tv_get_sms_code);
        TextView tv_phone_no  = view.findViewById(R.id.tv_phone_no);
        EditText et_code = view.findViewById(R.id.et_code);
        // bankNo now points at this popup's row. A card chosen for an earlier popup does not carry
        // over, because the new row starts with no tag.
        bankNo = view.findViewById(R.id.tv_bank_no);
        RelativeLayout rl_bank = view.findViewById(R.id.rl_bank);
        //0元购
        if(isZeroPrice){
            rl_bank.setVisibility(View.GONE);
            tv_to_next.setText("立即支付");
        }else{
            rl_bank.setVisibility(View.VISIBLE);
            tv_to_next.setText("下一步");
        }

        // A 60-second countdown that ticks every second on the SMS button. A new one is made for
        // each popup, and refreshView starts it only after the code has been sent.
        timeCount= new TimeCount(60000L, 1000L,tv_get_sms_code);
        tv_total_price.setText("¥"+strTotalPrice);
        rl_bank.setOnClickListener(view1 -> {
            //选择支付类型  1、银行卡支付
            Intent intent = new Intent(this, MyBankcardActivity.class);
            intent.putExtra("fromType",2);
            startActivityForResult(intent,REQUEST_BANK_LIST);
        });
        // 确认支付
        tv_to_next.setOnClickListener(view1 -> {
            if(isZeroPrice){
                mPresenter.personZeroPay(orderId,"0");
                Utils.closeSoftInput(this);
            }else{
                if(bankNo != null && bankNo.getTag() != null){
                    BankcardInfo bankInfo = (BankcardInfo)bankNo.getTag();
                    tv_phone_no.setText(bankInfo.getMobileHid());
                    ll_pay.setVisibility(View.GONE);
                    ll_sms_pay.setVisibility(View.VISIBLE);}
                else{
                    showToast("请先选择银行卡，再支付！");
                }
            }
        });
        //获取验证码
        tv_get_sms_code.setOnClickListener(view1 -> {
            if(bankNo != null && bankNo.getTag() != null){
                BankcardInfo bankInfo = (BankcardInfo)bankNo.getTag();
                // yuanToFen turns the displayed yuan text back into fen for the apply request.
                mPresenter.apply(orderId,bankInfo.getId(),MoneyUtils.yuanToFen(strTotalPrice));
            }else{
                showToast("请先选择银行卡，再支付！");
            }
        });
        //确认支付
        tv_to_pay.setOnClickListener(view1 -> {
            // Only a missing or empty code is rejected here. The card comes from bankNo's tag,
            // which the next step already required before the SMS panel could appear.
            if(et_code == null || TextUtils.isEmpty(et_code.getText())){
                showToast("请输入验证码");
            }else{
                BankcardInfo bankInfo = (BankcardInfo)bankNo.getTag();
                mPresenter.personPay(orderId,bankInfo.getId(),MoneyUtils.yuanToFen(strTotalPrice),et_code.getText().toString().trim());
                Utils.closeSoftInput(this);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> payPopupWindow.dismiss());
        view.findViewById(R.id.iv_sms_close).setOnClickListener(view1 -> payPopupWindow.dismiss());
        // The popup takes the decor view's full size and is anchored at the top, so it covers the
        // whole activity. Being focusable with outside touches off keeps input inside it.
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        payPopupWindow = new PopupWindow(view,width, height);
        payPopupWindow.setFocusable(true);
        //顶起软键盘必须设置以下三个选项
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(view);
        payPopupWindow.setOutsideTouchable(false);
        // 铺满窗口，从顶部显示
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> payPopupWindow.dismiss());
        // 拦截支付面板内的点击事件
        LinearLayout ll_dialog_pay  = view.findViewById(R.id.ll_pay);
        ll_dialog_pay.setOnClickListener(view1 -> {});
    }


    private void setInputListener() {
        // The keyboard's height is added as bottom padding to the current popup's frame and
        // removed when the keyboard hides. This works together with the popup's ADJUST_RESIZE
        // mode.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if(layout != null){
                    PopupUtils.setBottomPadding(layout,PlaneOrderListActivity.this,height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if(layout != null){
                    PopupUtils.setBottomPadding(layout,PlaneOrderListActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the countdown cancelled before super.onDestroy, so neither
        // outlives the activity's window.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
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
    public void hideErrInfo(String info) {
    }

    @Override
    public void refreshView(Object object, String optTag) {
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

}
