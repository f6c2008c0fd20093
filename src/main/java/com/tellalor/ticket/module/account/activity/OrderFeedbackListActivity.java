/*
 * Shows the user's order feedback entries in a pull-to-refresh list and pages them through
 * OrderFeedbackListPresenter, which answers through the IOrderFeedbackView callbacks getOrderList
 * and getTrainOrderListMore. pageNum is the shared state: onResume and pull-down reset it to 1 and
 * request the first page, and each non-empty reply advances it so the next load-more asks for the
 * following page. Tapping a row builds a query string from that row and opens it in
 * AnnexWebViewActivity, while the add button opens AllOrderListActivity tagged as coming from
 * feedback. onResume and the refresh handlers call mPresenter, which only setPresenter creates, so
 * setPresenter must have run before them.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OrderFeedbackInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.adapter.OrderFeedbackAdapter;
import com.tellalor.ticket.module.account.iview.IOrderFeedbackView;
import com.tellalor.ticket.module.account.presenter.OrderFeedbackListPresenter;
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

/**
 * @overview 订单反馈列表
 */

public class OrderFeedbackListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, IOrderFeedbackView {


    /**
     * Created lazily in setPresenter; every data request in this class goes through it.
     */
    private OrderFeedbackListPresenter mPresenter;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView orderListView;
    private LinearLayout layoutNoData;
    private ImageView ivBack, ivAdd;

    private OrderFeedbackAdapter orderFeedbackAdapter;
    /**
     * The same list object is handed to the adapter in initView, so first-page replies replace its
     * contents in place rather than swapping in a new list.
     */
    private List<OrderFeedbackInfo> mList = new ArrayList<>();
    /**
     * Next page to request: 1 before any data, reset to 1 before each first-page load, and raised
     * by one after every non-empty page, so after page 1 arrives it holds 2 for the next
     * load-more.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_feedback_list);
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from the web page or the order picker
        // reloads from page 1 instead of appending.
        pageNum = 1;
        mPresenter.getOrderQuestList(pageNum);
    }

    private void initView() {
        pullToRefreshLayout = findViewById(R.id.refresh_view);
        orderListView = findViewById(R.id.lv_order);
        layoutNoData = findViewById(R.id.layout_no_data);
        ivBack = findViewById(R.id.iv_back);
        ivAdd = findViewById(R.id.iv_add);

        orderFeedbackAdapter = new OrderFeedbackAdapter(this, mList);
        orderListView.setAdapter(orderFeedbackAdapter);
    }


    private void setListener() {
        pullToRefreshLayout.setOnRefreshListener(this);
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        //Go to web page
        orderFeedbackAdapter.setCallback(new OrderFeedbackAdapter.TripOrderAdapterCallback() {
            @Override
            public void operatingDetail(int position, String orderNo, String orderStatus, String leaveCity,
                                        String arriveCity, String price, String date, String detail) {
                String url = "";
                // Looks the row up in mList by adapter position to get what the callback arguments
                // do not carry: order type, id and the return flag.
                OrderFeedbackInfo orderTrainInfo = mList.get(position);

                int orderType = orderTrainInfo.getOrderType();
                int id = orderTrainInfo.getId();
                // isReturn stays 0 for any order type other than 0 or 1; type 0 takes the flight
                // order's flag and type 1 always sends 2.
                int isReturn = 0;
                if (orderTrainInfo.getOrderType() == 0) {
                    isReturn = orderTrainInfo.getOrderFlight().getIsReturn();
                } else if (orderTrainInfo.getOrderType() == 1) {
                    isReturn = 2;
                }

                // Jump to the exception order details H5 page
                url = "https://h5.travel.example/#/unusualDetail" + "?token="
                        + SharedPreferenceManager.getInstance(OrderFeedbackListActivity.this).getToken() + "&orderType="
                        + orderType + "&id=" + id + "&isReturn=" + isReturn + "&orderNo="
                        + Uri.encode(orderNo) + "&orderStatus=" + Uri.encode(orderStatus) + "&leaveCity=" + Uri.encode(leaveCity)
                        + "&arriveCity=" + Uri.encode(arriveCity) + "&price=" + Uri.encode(price) + "&date=" + Uri.encode(date)
                        + "&detail=" + Uri.encode(detail);

                //打开网页
                Intent intent = new Intent(OrderFeedbackListActivity.this, AnnexWebViewActivity.class);
                // The page address goes under the "url" key, the same key RegisterActivity uses
                // for its agreement page.
                intent.putExtra("url", url);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter only once, so repeated calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new OrderFeedbackListPresenter(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, AllOrderListActivity.class);
                // Tags the request with "from"="feedback", the same key RegisterActivity sets to
                // "register" when it opens MainActivity.
                intent.putExtra("from", "feedback");
                startActivity(intent);
                break;
        }

    }


    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always restarts at page 1; its reply arrives in getOrderList, which replaces
        // the list.
        pageNum = 1;
        mPresenter.getOrderQuestList(pageNum);
    }

    /**
     * 加载
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Before the adapter exists nothing can be appended, so the load-more spinner is closed at
        // once with status 1.
        if (orderFeedbackAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
            return;
        }
        // Requests pageNum as it stands: after page 1 has loaded it is 2, and the reply lands in
        // getTrainOrderListMore.
        mPresenter.getMoreOrderQuestList(pageNum);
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
    public void pull2RefreshFinish(int ok) {
        // 273 ends the pull-down refresh, 546 ends the load more
        switch (ok) {
            // Any other code is ignored and leaves both spinners as they are.
            case 273:
                pullToRefreshLayout.refreshFinish(1);
                break;

            case 546:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }


    }

    @Override
    public void showErrInfo(String error, String code) {
        showToast(error);
    }

    @Override
    public void hideErrInfo(String error) {


    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void refreshView(ResultObject result, String tag) {


    }

    @Override
    public void refreshView(Object result, String tag) {


    }


    @Override
    public void getOrderList(List<OrderFeedbackInfo> orderList) {
        // Every first-page reply closes the pull-down spinner with status 0, whether or not it
        // carried rows.
        pullToRefreshLayout.refreshFinish(0);
        if (orderList != null && orderList.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
            // After a first page pageNum becomes 2, so the following load-more asks for page 2; a
            // null or empty reply leaves it unchanged.
            pageNum = pageNum + 1;
            mList.clear();
            mList.addAll(orderList);
            orderFeedbackAdapter.notifyDataSetChanged();
        } else {
            // A null or empty first page shows the no-data layout and empties the list so stale
            // rows disappear.
            layoutNoData.setVisibility(View.VISIBLE);
            mList.clear();
            orderFeedbackAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void getTrainOrderListMore(List<OrderFeedbackInfo> orderList) {
        pullToRefreshLayout.loadmoreFinish(0);
        // Only a non-empty page advances pageNum, so after an empty reply the next load-more asks
        // for the same page again.
        if (orderList.size() != 0) {
            pageNum = pageNum + 1;
            // New rows go through the adapter's appendData rather than into mList.
            orderFeedbackAdapter.appendData(orderList);
            orderFeedbackAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }


    }
}
