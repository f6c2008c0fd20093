/*
 * Lists trip orders for one id taken from the fragment arguments, and opens a flight or train
 * order detail when an item is tapped. TripOrderPresenter replies through getTripList,
 * getTripListMore or pull2RefreshFinish, and each reply ends the pull gesture it belongs to.
 * Requests are sent only by the initial load in initData and by pull-down refresh, since
 * onLoadMore is empty and pull-up is switched off. The lists field is the single list shared by
 * the adapter and the tap callback.
 */
package com.tellalor.ticket.module.approval.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ChangeStatusInfo;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.tellalor.ticket.module.approval.adapter.TripOrderAdapter;
import com.tellalor.ticket.module.approval.iview.ITripOrderView;
import com.tellalor.ticket.module.approval.presenter.TripOrderPresenter;
import com.tellalor.ticket.module.plane.activity.OrderDetailActivity;
import com.tellalor.ticket.module.train.activity.TrainOrderDetailsOrderActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.pulltorefresh.PullToRefreshLayout;
import com.lorletec.ddbase.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripMessageFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, ITripOrderView {

    /**
     * Request code passed when the train order detail screen is opened from this list.
     */
    public static final int REFRESH_CODE = 0x101;
    private PullableListView lvList;
    private Context mContext;
    private TripOrderPresenter mPresenter;
    private int id;
    private PullToRefreshLayout pullToRefreshLayout;
    private TripOrderAdapter tripOrderAdapter;
    /**
     * Created once and handed to the adapter. getTripList refills it in place rather than
     * replacing it, so the adapter and the tap callback keep reading the same list.
     */
    private List<TripOrderInfo> lists = new ArrayList<>();
    private int lastId = 1;
    private LinearLayout layoutNoData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_trip_message, container, false);
        // initData runs before any view is looked up, and it needs both the arguments and
        // mPresenter to be non-null. A null getArguments() would throw at bundle.getInt.
        initData();
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_refresh);
        pullToRefreshLayout.setCanPullUp(false);
        lvList = (PullableListView) view.findViewById(R.id.train_order_lv);
        layoutNoData = (LinearLayout) view.findViewById(R.id.layout_no_data);
        pullToRefreshLayout.setOnRefreshListener(this);
        tripOrderAdapter = new TripOrderAdapter(getActivity(), lists);
        lvList.setAdapter(tripOrderAdapter);
        tripOrderAdapter.setCallback(position -> {
            // Order type 0 opens the flight detail with its id, totalAmount, status, chg and
            // bookType 1, marked as coming from "tripMessage". Type 1 opens the train detail, and
            // any other type does nothing.
            if (lists.get(position).getOrderType() == 0) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", lists.get(position).getOrderFlightResp().getId());
                intent.putExtra("totalAmount", lists.get(position).getOrderFlightResp().getTotalAmount());
                intent.putExtra("status", lists.get(position).getOrderFlightResp().getStatus());
                intent.putExtra("chg", lists.get(position).getOrderFlightResp().getChg());
                intent.putExtra("bookType", 1);
                intent.putExtra("from", "tripMessage");
                startActivity(intent);
            } else if (lists.get(position).getOrderType() == 1) {
                // A null parentId becomes an empty string. The cast requires the attached context
                // to be an Activity.
                String  parentId = lists.get(position).getTrainOrderInfo().getParentId() != null ? lists.get(position).getTrainOrderInfo().getParentId().toString() : "";
                TrainOrderDetailsOrderActivity.actionStart((Activity) mContext, String.valueOf(lists.get(position).getTrainOrderInfo().getId()), parentId, lists.get(position).getTrainOrderInfo().getOrderStatus(), 0, REFRESH_CODE);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // If the "id" key is absent, the presenter is sent 0.
        id = bundle.getInt("id", 0);
        mPresenter.getTripOrderList(lastId, id);
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new TripOrderPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        lastId = 1;
        mPresenter.getTripOrderList(lastId, id);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void getTripList(List<TripOrderInfo> list) {
        pullToRefreshLayout.refreshFinish(0);
        if (list.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            // Advances the field itself rather than using a reported page number. After a refresh
            // sets lastId to 1, a non-empty reply makes it 2, while an empty reply leaves it at 1.
            lastId = lastId + 1;
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        // Clears and refills the list in place before notifying, so an empty reply also empties
        // the rows shown behind the no-data layout.
        lists.clear();
        lists.addAll(list);
        tripOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTripListMore(List<TripOrderInfo> list) {
        pullToRefreshLayout.loadmoreFinish(0);
        // An empty page keeps lastId and only shows a toast.
        if (list.size() != 0) {
            this.lastId = lastId + 1;
            tripOrderAdapter.appendData(list);
            tripOrderAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }
    }


    @Override
    public void pull2RefreshFinish(int state) {
        // 273：下拉刷新，546：上拉加载
        switch (state) {
            // Each failure state ends only its own gesture, with status 1, and any other value is
            // ignored.
            case 273:
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 546:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }
    }

    @Override
    public void refreshView(ResultObject obj, String action) {

    }

    @Override
    public void refreshView(Object obj, String action) {

    }

    @Override
    public void getChangeStatus(ChangeStatusInfo changeStatusInfo) {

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
    public void showErrInfo(String msg, String action) {
        // Errors are toasted only while a login token is stored.
        if (!TextUtils.isEmpty(SharedPreferenceManager.getInstance(mContext).getToken())) {
            showToast(msg);
        }
    }

    @Override
    public void hideErrInfo(String action) {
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
}
