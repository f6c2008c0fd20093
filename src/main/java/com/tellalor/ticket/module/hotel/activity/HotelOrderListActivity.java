/*
 * Shows hotel orders in a pull-to-refresh list and opens a tapped one in HotelOrderDetailActivity.
 * Pages are requested through HotelOrderListPresenter by the page number in lastId. Creation,
 * every resume and every pull-to-refresh reset it to 1. Each non-empty result sets it to the
 * returned page plus one, so load-more asks for the next page. getHotelOrderList replaces the
 * shown list, while getHotelOrderListMore appends through the adapter. pull2RefreshFinish closes
 * whichever pull indicator its code names.
 */
package com.tellalor.ticket.module.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.HotelOrderInfo;
import com.tellalor.ticket.module.hotel.adapter.HotelOrderAdapter;
import com.tellalor.ticket.module.hotel.iview.IHotelOrderListView;
import com.tellalor.ticket.module.hotel.presenter.HotelOrderListPresenter;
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
 * 酒店订单列表
 */
public class HotelOrderListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, IHotelOrderListView {
    private HotelOrderListPresenter mPresenter;
    private PullableListView lvHotelOrder;
    private LinearLayout layoutNoData;
    private PullToRefreshLayout pullToRefreshLayout;
    private HotelOrderAdapter hotelOrderAdapter;
    private List<HotelOrderInfo.ListBean> hotelOrderInfoList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. For example, after page 1 returns orders it becomes 2,
     * and an empty page leaves it unchanged.
     */
    private int lastId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_list);
        initDate();
        initView();
    }

    private void initDate() {
        mPresenter.getHotelOrderList(lastId);
    }

    private void initView() {
        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lvHotelOrder = (PullableListView) findViewById(R.id.lv_hotel_order);
        hotelOrderAdapter = new HotelOrderAdapter(this, hotelOrderInfoList);
        lvHotelOrder.setAdapter(hotelOrderAdapter);
        // v is the clicked position. The detail URL carries the stored token, that order's id and
        // its work-trip request id as query parameters.
        hotelOrderAdapter.setOnItemClickListener(v -> {
            Intent intent = new Intent(HotelOrderListActivity.this, HotelOrderDetailActivity.class);
            intent.putExtra("url", "https://h5.travel.example/#/orderDetails/?token=" + SharedPreferenceManager.getInstance(HotelOrderListActivity.this).getToken() +"&hotelOrderId=" +hotelOrderInfoList.get(v).getOrderId() + "&workTripId=" + hotelOrderInfoList.get(v).getWorktripRequestId());
            startActivity(intent);
        });
        pullToRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page 1 on every return to this screen, so an order paid on the detail screen
        // shows when the list reloads.
        lastId = 1;
        mPresenter.getHotelOrderList(lastId);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        lastId = 1;
        mPresenter.getHotelOrderList(lastId);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With no adapter there is nothing to page, so the load-more indicator is closed with
        // status 1.
        if (hotelOrderAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
        } else {
            mPresenter.getMoreHotelOrderList(lastId);
        }
    }


    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new HotelOrderListPresenter(this);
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

    /**
     * 获取酒店订单列表
     *
     * @param hotelOrderList
     * @param lastId
     */
    @Override
    public void getHotelOrderList(List<HotelOrderInfo.ListBean> hotelOrderList, int lastId) {
        // Replaces the whole list with the returned page. An empty result shows the no-data view
        // and keeps lastId.
        pullToRefreshLayout.refreshFinish(0);
        if (hotelOrderList.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            this.lastId = lastId + 1;
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        hotelOrderInfoList.clear();
        hotelOrderInfoList.addAll(hotelOrderList);

        hotelOrderAdapter.notifyDataSetChanged();
    }

    /**
     * 加载更多酒店订单
     *
     * @param hotelOrderList
     * @param lastId
     */
    @Override
    public void getHotelOrderListMore(List<HotelOrderInfo.ListBean> hotelOrderList, int lastId) {
        pullToRefreshLayout.loadmoreFinish(0);
        // An empty page keeps lastId and shows a "no more data" toast instead of appending.
        if (hotelOrderList.size() != 0) {
            this.lastId = lastId + 1;
            hotelOrderAdapter.appendData(hotelOrderList);
            hotelOrderAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }
    }

    @Override
    public void pull2RefreshFinish(int refreshType) {
        // Code 273 closes the refresh indicator and 546 the load-more one, both with status 1. Any
        // other code leaves both open.
        switch (refreshType) {
            case 273:
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 546:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }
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
    public void hideErrInfo(String msg) {

    }

    @Override
    public void showErrInfo(String errMsg, String tag) {
        showToast(errMsg);
    }

    @Override
    public void refreshView(ResultObject result, String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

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
        // Colours the status bar with colorMain.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }
}
