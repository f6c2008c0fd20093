/*
 * Shows the user's orders as a paged list with pull-to-refresh, load-more and a filter screen, all
 * fetched through AllOrderListPresenter. getAllOrderList and getMoreAllOrderList build one query
 * from the shared fields orderType, pageNum, beginDate and endDate, and the presenter answers
 * through getOrderList, which replaces the rows, or getTrainOrderListMore, which appends them.
 * pageNum moves forward only after a non-empty page and goes back to 1 on refresh or a new filter.
 * The "from" extra, read before initView, picks both the presenter calls and what tapping a row
 * does: open a web form that carries the order's fields, or open the detail screen for that order
 * type.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.AllOrderListBean;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.adapter.AllOrderAdapter;
import com.tellalor.ticket.module.account.iview.IAllOrderView;
import com.tellalor.ticket.module.account.presenter.AllOrderListPresenter;
import com.tellalor.ticket.module.approval.activity.ScreenOrderActivity;
import com.tellalor.ticket.module.hotel.activity.HotelOrderDetailActivity;
import com.tellalor.ticket.module.plane.activity.OrderDetailActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderDetailsOrderActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.pulltorefresh.PullToRefreshLayout;
import com.lorletec.ddbase.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllOrderListActivity extends BaseActivity implements IAllOrderView, PullToRefreshLayout.OnRefreshListener {

    /**
     * Views looked up in initView; none of them can be used before it runs.
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView allOrderListView;
    private TitleView titleView;
    private LinearLayout layoutNoData;

    /**
     * Created lazily in setPresenter; getAllOrderList in onCreate depends on it already existing,
     * and getPresenter hands back the same instance.
     */
    private AllOrderListPresenter mAllOrderListPresenter;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older screen does not wipe a newer one.
     */
    public static AllOrderListActivity mInstance = null;

    private AllOrderAdapter allOrderAdapter;

    /**
     * pull2RefreshFinish compares its argument with REFRESH_FAIL and LOAD_MORE_FAIL to decide
     * which pull action to end with state 1.
     */
    public static final int REFRESH_FAIL = 272 + 1;
    public static final int LOAD_MORE_FAIL = 545 + 1;
    /**
     * Passed as the request code when a train order detail is opened; onActivityResult here reacts
     * only to INTENT_SCREEN.
     */
    public static final int REFRESH_CODE = 256 + 1;
    /**
     * Next page to request. For example, a refresh sets it to 1, a 20-row reply moves it to 2, and
     * load-more then asks for page 2.
     */
    private int pageNum = 1;
    /**
     * -1 means no type filter, because only values of 0 or more are put into the query.
     */
    private int orderType = -1;
    /**
     * Filter dates from the filter screen; each is sent only when it is non-empty.
     */
    private String beginDate, endDate;

    /**
     * Value of the "from" extra; "feedback" switches the adapter mode, the presenter calls and the
     * row-click target.
     */
    private String fromType;
    public static final String INTENT_FEEDBACK = "feedback";

    /**
     * Passed into the adapter, so clearing and refilling this list followed by
     * notifyDataSetChanged redraws the rows, and the click handler looks up rows in it by
     * position.
     */
    private List<AllOrderListBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        // fromType has to be read before initView, because initView chooses the adapter mode from
        // it.
        fromType = getIntent().getStringExtra("from");
        mInstance = this;
        initView();
        setListener();
        getAllOrderList();
    }

    private void initView() {
        titleView = findViewById(R.id.titleView);
        pullToRefreshLayout = findViewById(R.id.refresh_view);
        allOrderListView = findViewById(R.id.lv_allTrip);
        layoutNoData = findViewById(R.id.layout_no_data);
        titleView.setRightBtnVisibility(View.VISIBLE);
        titleView.setRightBtnText("筛选");
        // The adapter receives the mode string "feedback" or "other" along with the shared list.
        if (INTENT_FEEDBACK.equals(fromType)) {
            allOrderAdapter = new AllOrderAdapter(AllOrderListActivity.this, mList, INTENT_FEEDBACK);
        } else {
            allOrderAdapter = new AllOrderAdapter(AllOrderListActivity.this, mList, "other");
        }
        allOrderListView.setAdapter(allOrderAdapter);

        allOrderAdapter.setOnItemClickListener(new AllOrderAdapter.OnItemClickListener() {

            @Override
            public void onItemClickListener(int position, String orderNo, String orderStatus, String leaveCity, String arriveCity, String price, String date, String detail) {
                // The adapter reports the row's display strings; the numeric id, type and the
                // flight or train details come from the bean at the same position.
                AllOrderListBean.ListBean listBean = mList.get(position);
                if (INTENT_FEEDBACK.equals(fromType)) {
                    int orderType = listBean.getOrderType();
                    int id = listBean.getId();
                    // isReturn stays 2 for train orders (type 1), takes the flight's own flag for
                    // type 0, and is 0 for any other type, e.g. 0 for a hotel order of type 2.
                    int isReturn = 2;
                    if (listBean.getOrderType() == 0) {
                        isReturn = listBean.getOrderFlight().getIsReturn();
                    } else if (listBean.getOrderType() != 1) {
                        isReturn = 0;
                    }
                    // Only the text fields go through Uri.encode, so spaces or '&' in a city name
                    // or detail cannot break the query; token, type, id and isReturn are added as
                    // they are.
                    String httpUrl = "https://h5.app.example/#/unusualAdd?" +
                            "token=" + SharedPreferenceManager.getInstance(AllOrderListActivity.this).getToken() +
                            "&orderType=" + orderType +
                            "&id=" + id +
                            "&isReturn=" + isReturn +
                            "&orderNo=" + Uri.encode(orderNo) +
                            "&orderStatus=" + Uri.encode(orderStatus) +
                            "&leaveCity=" + Uri.encode(leaveCity) +
                            "&arriveCity=" + Uri.encode(arriveCity) +
                            "&price=" + Uri.encode(price) +
                            "&date=" + Uri.encode(date) +
                            "&detail=" + Uri.encode(detail);

                    Intent intent = new Intent(AllOrderListActivity.this, AnnexWebViewActivity.class);
                    intent.putExtra("url", httpUrl);
                    startActivity(intent);
                } else {
                    // Flight detail gets the flight's id, amount, status and chg; bookType is 1
                    // when the flight has no work-trip request id (0) and 0 otherwise.
                    if (listBean.getOrderType() == 0) {//机票
                        Intent intent = new Intent(AllOrderListActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderId", listBean.getOrderFlight().getId());
                        intent.putExtra("totalAmount", listBean.getOrderFlight().getTotalAmount());
                        intent.putExtra("status", listBean.getOrderFlight().getStatus());
                        intent.putExtra("chg", listBean.getOrderFlight().getChg());
                        if (listBean.getOrderFlight().getWorktripRequestId() == 0) {
                            intent.putExtra("bookType", 1);
                        } else {
                            intent.putExtra("bookType", 0);
                        }
                        intent.putExtra("from", "allOrder");
                        startActivity(intent);
                    } else {
                        if (listBean.getOrderType() == 1) {//火车票
                            // Same rule as for flights: 1 is passed when the train order's
                            // worktripRequestId is 0 and 0 when it is set, with REFRESH_CODE as
                            // the request code.
                            if (listBean.getOrderTrain().getWorktripRequestId() == 0) {
                                TrainOrderDetailsOrderActivity.actionStart(AllOrderListActivity.this, listBean.getOrderTrain().getId(), listBean.getOrderTrain().getParentId(), listBean.getOrderTrain().getOrderStatus(), 1, REFRESH_CODE);
                            } else {
                                TrainOrderDetailsOrderActivity.actionStart(AllOrderListActivity.this, listBean.getOrderTrain().getId(), listBean.getOrderTrain().getParentId(), listBean.getOrderTrain().getOrderStatus(), 0, REFRESH_CODE);
                            }
                        } else {
                            // Hotel orders open a web page whose URL carries the token, orderNo as
                            // hotelOrderId and the hotel's work-trip id; rows of any other type do
                            // nothing.
                            if (listBean.getOrderType() == 2) {//酒店
                                Intent intent = new Intent(AllOrderListActivity.this, HotelOrderDetailActivity.class);
                                String httpUrl = "https://h5.app.example/#/orderDetails/?token=" + SharedPreferenceManager.getInstance(AllOrderListActivity.this).getToken() + "&hotelOrderId=" + orderNo + "&workTripId=" + listBean.getOrderhotel().getWorktripRequestId();
                                intent.putExtra("url", httpUrl);
                                startActivity(intent);
                            }
                        }
                    }
                }

            }

            // Empty because this list handles only row taps; the interface still requires these
            // callbacks.
            @Override
            public void onPositiveClickListener(String orderId, String expenseStandard, String expenseType, int position, boolean flightServiceTel) {

            }

            @Override
            public void onNegativeClickListener(long workTripId, int position, String beizhu, int type, boolean b) {
            }
        });
    }

    private void setListener() {
        // The filter screen is started for a result so that onActivityResult can apply the chosen
        // type and dates.
        titleView.setRightBtnClickListener((v) -> {
            startActivityForResult(new Intent(this, ScreenOrderActivity.class), INTENT_SCREEN);
        });
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Builds the query for the first page or a refresh; feedback mode asks for the choose-order
     * list and every other mode for the full order list.
     */
    protected void getAllOrderList() {
        HashMap<String, Object> params = new HashMap<>();
        if (orderType >= 0) {
            params.put("orderType", orderType);
        }
        params.put("pageNum", pageNum);
        // Page size goes in as the string "20" while pageNum goes in as an int.
        params.put("pageSize", "20");
        if (!TextUtils.isEmpty(beginDate)) {
            params.put("beginDate", beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        if (INTENT_FEEDBACK.equals(fromType)) {
            mAllOrderListPresenter.getChooseOrderList(params);
        } else {
            mAllOrderListPresenter.getAllOrderList(params);
        }
    }

    /**
     * Builds exactly the same query as getAllOrderList, using the current pageNum; only the
     * presenter methods differ, being the "more" variants for appending.
     */
    protected void getMoreAllOrderList() {
        HashMap<String, Object> params = new HashMap<>();
        if (orderType >= 0) {
            params.put("orderType", orderType);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if (!TextUtils.isEmpty(beginDate)) {
            params.put("beginDate", beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        if (INTENT_FEEDBACK.equals(fromType)) {
            mAllOrderListPresenter.getMoreChooseOrderList(params);
        } else {
            mAllOrderListPresenter.getMoreAllOrderList(params);
        }
    }

    /**
     * Request code for the filter screen, checked in onActivityResult.
     */
    private static int INTENT_SCREEN = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_SCREEN) {
            // With no result data the current filters and rows stay as they are.
            if (data == null) return;
            orderType = data.getIntExtra("orderType", 0);
            beginDate = data.getStringExtra("beginDate");
            endDate = data.getStringExtra("endDate");
            // Restarts at page 1 so the filtered result replaces the rows instead of being treated
            // as a later page.
            pageNum = 1;
            getAllOrderList();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public BasePresenter setPresenter() {
        if (mAllOrderListPresenter == null) mAllOrderListPresenter = new AllOrderListPresenter(this);
        return mAllOrderListPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mAllOrderListPresenter;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always restarts from page 1; getOrderList then replaces the rows and advances
        // the page.
        pageNum = 1;
        getAllOrderList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The adapter is created in initView, so this branch ends the load-more spinner with state
        // 1 only if a pull arrives before that.
        if (allOrderAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
        } else {
            getMoreAllOrderList();
        }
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
    public void refreshView(Object obj, String tag) {
    }

    /**
     * Loading and error callbacks only forward to the base activity's dialog and toast helpers.
     */
    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    @Override
    public void showErrInfo(String info, String tag) {
        showToast(info);
    }

    @Override
    public void hideErrInfo(String s) {

    }

    @Override
    public void getOrderList(List<AllOrderListBean.ListBean> dataList) {
        pullToRefreshLayout.refreshFinish(0);
        if (dataList != null) {
            if (dataList.size() != 0) {
                layoutNoData.setVisibility(View.GONE);
                pageNum++;
            } else {
                layoutNoData.setVisibility(View.VISIBLE);
            }
            mList.clear();
            mList.addAll(dataList);
            allOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTrainOrderListMore(List<AllOrderListBean.ListBean> dataList) {
        pullToRefreshLayout.loadmoreFinish(0);
        if (dataList.size() != 0) {
            pageNum++;
            allOrderAdapter.appendData(dataList);
            allOrderAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {

    }

    @Override
    public void pull2RefreshFinish(int state) {
        // Any other state value is ignored and leaves both spinners as they are.
        switch (state) {
            case REFRESH_FAIL:
                pullToRefreshLayout.refreshFinish(1);
                break;
            case LOAD_MORE_FAIL:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }
    }

}
