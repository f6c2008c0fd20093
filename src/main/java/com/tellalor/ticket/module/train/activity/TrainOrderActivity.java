/*
 * Shows the user's train ticket orders as a paged list that supports pull-to-refresh, and hides it
 * behind a no-login layout while no token is stored. Control runs from onResume through
 * checkLoginState and loadData to TrainOrderPresenter, which calls back into getTrainOrderList to
 * replace the list or into getTrainOrderListMore to append to it. The field lastId is the shared
 * paging cursor: every first-page reload sets it to 1, and each non-empty page moves it past that
 * page's last order id. Tapping a row opens the order details screen with REFRESH_CODE, and a
 * successful return from it reloads the first page. The refund flow first fetches refund details,
 * then shows a dialog whose confirmation calls back confirmRefund.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.bean.TrainOrderListInfo;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.tellalor.ticket.common.utils.TrainRefundDialogUtils;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.train.adapter.TrainOrderAdapter;
import com.tellalor.ticket.module.train.iview.ITrainOrderView;
import com.tellalor.ticket.module.train.presenter.TrainOrderPresenter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 火车票订单列表
 */

public class TrainOrderActivity extends BaseActivity implements ITrainOrderView, PullToRefreshLayout.OnRefreshListener
        , TrainRefundDialogUtils.RefundDialogCallback {

    /**
     * Request code passed to the details screen; onActivityResult reloads the list only when that
     * screen returns RESULT_OK under this code.
     */
    public static final int REFRESH_CODE = 257;
    private TrainOrderPresenter mPresenter;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView ticketListView;
    private LinearLayout layoutNoData, layoutNoLogin;
    private Button btnLogin;
    private TrainOrderAdapter trainOrderAdapter;
    /**
     * Backing list handed to the adapter; it is refilled in place with clear/addAll so the adapter
     * keeps the same reference, and row positions from click callbacks index into it.
     */
    private List<TrainOrderListInfo.ListBean> mList = new ArrayList<>();
    /**
     * Paging cursor sent to the presenter: 1 for a first page, otherwise the last loaded order id
     * plus one. For example, a page whose last order id is 40 makes the next load-more request
     * start at 41.
     */
    private int lastId = 1;
    /**
     * Taken from the "queryType" intent extra (default 1) and forwarded unchanged to every list
     * request and to the details screen.
     */
    private int queryType;
    private String token;
    /**
     * Order picked for refund; showOrderRefundDetails reads it to fill in station, price and train
     * data, so it must be set before refund details arrive.
     */
    private TrainOrderListInfo.ListBean selectedBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_order_list);
        // No data is requested here; the first load waits for onResume, so returning from
        // LoginActivity also triggers it.
        initView();
    }

    private void initView() {
        pullToRefreshLayout = findViewById(R.id.refresh_view);
        ticketListView = findViewById(R.id.lv_allTrainOrder);
        trainOrderAdapter = new TrainOrderAdapter(TrainOrderActivity.this, mList);
        ticketListView.setAdapter(trainOrderAdapter);
        pullToRefreshLayout.setOnRefreshListener(this);

        layoutNoData = findViewById(R.id.layout_no_data);

        layoutNoLogin = findViewById(R.id.layout_no_login);
        // The login button lives inside the included no-login layout; after login, onResume checks
        // the token again and loads the list.
        btnLogin = findViewById(R.id.include_no_login).findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(view -> startActivity(new Intent(TrainOrderActivity.this, LoginActivity.class)));

        // Read here so the value is set before onResume issues the first request.
        queryType = getIntent().getIntExtra("queryType", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen becomes visible, so a logged-in user gets a fresh first page
        // on each resume.
        checkLoginState();
    }

    /**
     * Always asks for the first page with a page size of 20.
     */
    private void loadData() {
        lastId = 1;
        mPresenter.getTrainOrderList(lastId, 20, queryType);
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily so repeated calls return the same presenter instance.
        if (mPresenter == null)
            mPresenter = new TrainOrderPresenter(this);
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
    public void showErrInfo(String tips, String type) {
        // Only the tip text is shown; the type argument is ignored.
        showToast(tips);
    }

    @Override
    public void hideErrInfo(String tips) {

    }

    @Override
    public HashMap<String, String> addExtParams() {

        // Returning null adds no extra request parameters.
        return null;
    }

    @Override
    public void refreshView(Object result, String type) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        // Any ResultObject callback, whatever its tag, reloads the first page.
        lastId = 1;
        mPresenter.getTrainOrderList(lastId, 20, queryType);
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        lastId = 1;
        mPresenter.getTrainOrderList(lastId, 20, queryType);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Without an adapter the load-more indicator is closed with status 1 and no request is
        // sent.
        if (trainOrderAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
            return;
        }
        // Continues from the current cursor instead of resetting it, so results come back through
        // getTrainOrderListMore.
        mPresenter.getMoreTrainOrderList(lastId, 20, queryType);
    }

    @Override
    public void pull2RefreshFinish(int status) {
        // Closes the refresh indicator for 273 and the load-more indicator for 546, both with
        // status 1; any other value leaves both indicators running.
        switch (status) {
            case 273:
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 546:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }
    }

    @Override
    public void showOrderRefundDetails(TrainRefundDetailsInfo refundDetailsInfo) {
        // Fills the server's refund details with the selected order's data. Double.parseDouble
        // throws NumberFormatException if the total amount is not numeric.
        refundDetailsInfo.setFromStation(selectedBean.getFromStation());
        refundDetailsInfo.setOrderId(selectedBean.getId() + "");
        refundDetailsInfo.setSalePrice(Double.parseDouble(selectedBean.getTotalAmount()));
        refundDetailsInfo.setToStation(selectedBean.getToStation());
        refundDetailsInfo.setTrainCode(selectedBean.getTrainCode());
        // Passing this as the callback routes the dialog's confirmation back to confirmRefund.
        TrainRefundDialogUtils.getInstance(this).setRefundDetailsInfo(refundDetailsInfo).setCallback(this).show();
    }

    @Override
    public void showOrderPayStatus() {
        // After a payment status result the list is reloaded from the first page.
        lastId = 1;
        mPresenter.getTrainOrderList(lastId, 20, queryType);
    }

    @Override
    public void getTrainOrderList(List<TrainOrderListInfo.ListBean> list, int lastOrderId) {
        // Ends the refresh animation with status 0 even when the load came from onResume rather
        // than a pull.
        pullToRefreshLayout.refreshFinish(0);
        // The cursor advances only on a non-empty page; an empty result keeps it at 1 and shows
        // the no-data layout.
        if (list.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            lastId = lastOrderId + 1;
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        // The whole list is replaced, so first-page loads never append.
        mList.clear();
        mList.addAll(list);
        trainOrderAdapter.notifyDataSetChanged();
        // The listener is set again on every first-page load. All three callbacks ignore the
        // function name and pay status and open the same details screen for the tapped row.
        trainOrderAdapter.setOnItemClickListener(new TrainOrderAdapter.OnItemClickListener() {
            @Override
            public void onPositiveClickListener(String functionName, String beforeFunctionName, String PayStatus, int position) {
                TrainOrderListInfo.ListBean listBean = mList.get(position);
                TrainOrderDetailsOrderActivity.actionStart(TrainOrderActivity.this, listBean.getId(), listBean.getParentId(), listBean.getOrderStatus(), queryType, REFRESH_CODE);
            }

            @Override
            public void onNegativeClickListener(String functionName, String beforeFunctionName, String PayStatus, int position) {
                TrainOrderListInfo.ListBean listBean = mList.get(position);
                TrainOrderDetailsOrderActivity.actionStart(TrainOrderActivity.this, listBean.getId(), listBean.getParentId(), listBean.getOrderStatus(), queryType, REFRESH_CODE);
            }

            @Override
            public void onItemClickListener(int position) {
                TrainOrderListInfo.ListBean listBean = mList.get(position);
                TrainOrderDetailsOrderActivity.actionStart(TrainOrderActivity.this, listBean.getId(), listBean.getParentId(), listBean.getOrderStatus(), queryType, REFRESH_CODE);
            }
        });
    }

    @Override
    public void getTrainOrderListMore(List<TrainOrderListInfo.ListBean> list, int lastOrderId) {
        // The load-more animation is closed with status 0 in both branches.
        pullToRefreshLayout.loadmoreFinish(0);
        if (list.size() != 0) {
            lastId = lastOrderId + 1;
            trainOrderAdapter.appendData(list);
            trainOrderAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }
    }

    private void functionTicket(final String orderId, String beforeFunctionName, String functionName, final int position) {
        if ("立即支付".equals(functionName)) {
            showPaymentDialog(orderId, 0, beforeFunctionName, position);
        } else if ("改签".equals(functionName)) {

            TrainOrderListInfo.ListBean listBean = mList.get(position);
            TrainChangeValueInfo trainChangeValueInfo = new TrainChangeValueInfo();

            trainChangeValueInfo.setStartLocation(listBean.getFromStation());
            trainChangeValueInfo.setEndLocation(listBean.getToStation());
            trainChangeValueInfo.setTime(listBean.getDeptTime() + "");
            trainChangeValueInfo.setChange(true);
            trainChangeValueInfo.setOrderId(listBean.getId());

            TrainChangeActivity.startAction(this, trainChangeValueInfo);
        } else if ("退票".equals(functionName)) {

            selectedBean = mList.get(position);

            mPresenter.getTrainRefundDetails(selectedBean.getId() + "");

        } else if ("取消".equals(functionName)) {

            CustomDialog.Builder builder = new CustomDialog.Builder(this);

            builder.setTitle("取消提示");
            builder.setMessage("取消后需重新选择车次信息才能完成支付，您确定取消吗？");

            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

            builder.setPositiveButton("确定", (innerDialog, id) -> {
                mPresenter.orderCancel(orderId);
                innerDialog.dismiss();
            });

            builder.create().show();
        }

    }


    private void showPaymentDialog(String orderId, int payType, String beforeFunctionName, int position) {
        TrainOrderListInfo.ListBean listBean = mList.get(position);

        PaymentDialog.Builder payBuilder = new PaymentDialog.Builder(this);

        View childView = getLayoutInflater().inflate(R.layout.view_train_payment_info, null);

        ConstraintLayout leaveLayout = childView.findViewById(R.id.leaveLayout);

        TextView tvLeaveDetail = childView.findViewById(R.id.tv_leave_detail);
        TextView tvLeaveDate1 = childView.findViewById(R.id.tv_leave_date1);
        TextView tvLeaveDate2 = childView.findViewById(R.id.tv_leave_date2);

        TextView tvLeaveCity1 = childView.findViewById(R.id.tv_leave_city1);
        TextView tvLeaveCity2 = childView.findViewById(R.id.tv_leave_city2);

        TextView tvLeaveTrip = childView.findViewById(R.id.tv_leave_trip);
        TextView tvLeaveNextDay = childView.findViewById(R.id.tv_leave_next_day);

        TextView tvPrice = childView.findViewById(R.id.tv_price);

        tvLeaveDetail.setText(DateFormatUtils.millisecond2FormatDate(listBean.getDeptTime(), "MM月dd日") + " " + DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(listBean.getDeptTime(), "yyyy-MM-dd")) +
                " " + DateFormatUtils.minuteToHour((listBean.getDestTime() - listBean.getDeptTime()) / 60000));

        tvLeaveDate1.setText(DateFormatUtils.millisecond2FormatDate(listBean.getDeptTime(), "HH:mm"));
        tvLeaveDate2.setText(DateFormatUtils.millisecond2FormatDate(listBean.getDestTime(), "HH:mm"));

        tvLeaveCity1.setText(listBean.getFromStation());
        tvLeaveCity2.setText(listBean.getToStation());

        if (listBean.getArriveDays() == 0) {
            tvLeaveNextDay.setVisibility(View.GONE);
        } else {
            tvLeaveNextDay.setText("+" + listBean.getArriveDays() + "天");
        }

        tvLeaveTrip.setText(getPlaceType(listBean, "") + "(" + listBean.getPeopleCount() + ")");

        tvPrice.setText("¥" + listBean.getActualAmount());

        payBuilder.setContentView(childView);

        payBuilder.setNegativeButton((dialog, which) -> dialog.dismiss());

        payBuilder.setPositiveButton("确认支付", (dialog, which) -> {
            mPresenter.payment(listBean.getId());
            dialog.dismiss();
        });

        PaymentDialog dialog = payBuilder.create(R.layout.dialog_train_pay_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = display.getWidth();
        dialog.getWindow().getDecorView().setPadding(Utils.dip2px(this, 16), 0, Utils.dip2px(this, 16), 0);

        dialog.getWindow().setAttributes(dialogParams);


        dialog.show();
    }

    private String getPlaceType(TrainOrderListInfo.ListBean listBean, String placeType) {

        switch (listBean.getPlaceType()) {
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
            default:
                break;
        }
        return placeType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so the list stays as it was.
        if (resultCode == RESULT_OK && requestCode == REFRESH_CODE) {
            lastId = 1;
            mPresenter.getTrainOrderList(lastId, 20, queryType);
        }
    }

    @Override
    public void confirmRefund(String tempOrder) {
        // The order value from the refund dialog is passed straight to the presenter's refund
        // request.
        mPresenter.trainRefund(tempOrder);
    }

    private void checkLoginState() {
        // The stored token decides the branch: an empty or null token shows the no-login layout
        // and requests nothing.
        token = SharedPreferenceManager.getInstance(this).getToken();
        if (TextUtils.isEmpty(token)) {
            layoutNoLogin.setVisibility(View.VISIBLE);
        } else {
            layoutNoLogin.setVisibility(View.GONE);
            // This is the only path by which a resume loads data.
            loadData();
        }
    }

}
