/*
 * Shows apply records in a pull-to-refresh list, loaded through ApprovalPresenter with 4 as the
 * second argument. onCreateView sends the first getApplyList request, and the presenter answers
 * through the IApprovalView callbacks. getApprovalList replaces the whole list and adapter,
 * getApprovalListMore appends to the current adapter, and pull2RefreshFinish closes a failed pull.
 * Refresh resets the shared lastId field to 1, and each non-empty response moves it one past the
 * value it reports. mPresenter must already exist when onCreateView runs, because initData calls
 * it without a null check.
 */
package com.tellalor.ticket.module.plane.fragment;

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
import com.tellalor.ticket.bean.ApplyListInfo;
import com.tellalor.ticket.module.approval.activity.MyApplyDetailActivity;
import com.tellalor.ticket.module.approval.iview.IApprovalView;
import com.tellalor.ticket.module.approval.presenter.ApprovalPresenter;
import com.tellalor.ticket.module.plane.adapter.WaitBookingAdapter;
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

/**
 * 完成订单
 */

public class CompleteBookingFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, IApprovalView {

    //无数据布局
    private LinearLayout layoutNoData;

    //listview
    private PullableListView waitBookingListView;
    /**
     * Rebuilt in getApprovalList on every full load; onLoadMore treats null as nothing to extend.
     */
    private WaitBookingAdapter completeBookingAdapter;

    //刷新布局
    private PullToRefreshLayout pullToRefreshLayout;

    //Presenter
    private ApprovalPresenter mPresenter;

    //传递上下文的时候用
    private Context mContext;

    //全局变量
    private int lastId = 1;
    /**
     * Replaced by each full load's data; the item click listener reads from it by position when a
     * row is clicked.
     */
    private List<ApplyListInfo.ListBean> approvalInfoList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapter and Intents and for the token lookup in showErrInfo.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_complete_booking, container, false);
        // initData runs before initView, so the request is sent first and the adapter built in
        // initView starts over the still-empty list.
        initData();
        initView(view);
        setListener();
        return view;
    }

    private void initData() {
        approvalInfoList = new ArrayList<>();
        mPresenter.getApplyList(lastId, 4);
    }

    private void initView(View view) {
        pullToRefreshLayout = view.findViewById(R.id.refresh_view);
        waitBookingListView=view.findViewById(R.id.lv_waitBooking);

        layoutNoData = view.findViewById(R.id.layout_no_data);

        completeBookingAdapter=new WaitBookingAdapter(mContext,approvalInfoList,0);
        waitBookingListView.setAdapter(completeBookingAdapter);
    }

    private void setListener() {
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Creates the presenter once, with this fragment as its view, and returns the same instance on
     * later calls.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new ApprovalPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to 1 makes a refresh ask for the first set again, and its response replaces
        // the list instead of appending.
        lastId = 1;
        mPresenter.getApplyList(lastId, 4);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (completeBookingAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
        } else {
            // Sends the current lastId; getApprovalListMore advances it only when data comes back.
            mPresenter.getMoreApplyList(lastId, 4);
        }
    }

    @Override
    public void getApprovalList(List<ApplyListInfo.ListBean> data, int lastId) {
        // The pull animation ends with status 0 whether the response is empty or not.
        pullToRefreshLayout.refreshFinish(0);
        if (data.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            // Stores the next value to send: a response reporting lastId 1 sets the field to 2, so
            // the next load more passes 2. An empty response leaves lastId as it was and shows the
            // no-data layout.
            this.lastId = lastId + 1;
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        approvalInfoList = data;
        // A new adapter over the response list replaces the old one, so items appended by earlier
        // load-more calls are dropped.
        completeBookingAdapter = new WaitBookingAdapter(mContext, approvalInfoList,0);
        waitBookingListView.setAdapter(completeBookingAdapter);
        //跳转到申请详情
        waitBookingListView.setOnItemClickListener((adapterView, view, position, l) -> {
            Intent mIntent = new Intent(getActivity(), MyApplyDetailActivity.class);
            mIntent.putExtra("id", approvalInfoList.get(position).getId());
            mIntent.putExtra("type",0);
            mIntent.putExtra("auditStatus", approvalInfoList.get(position).getAuditStatus());
            mIntent.putExtra("deptTime",approvalInfoList.get(position).getDeptTime());
            mIntent.putExtra("returnTime",approvalInfoList.get(position).getReturnTime());
            startActivity(mIntent);
        });
    }

    @Override
    public void getApprovalListMore(List<ApplyListInfo.ListBean> data, int lastId) {
        pullToRefreshLayout.loadmoreFinish(0);
        if (data.size() != 0) {
            // Same advance as in getApprovalList; on an empty page lastId stays put and only a
            // toast is shown.
            this.lastId = lastId + 1;
            completeBookingAdapter.appendData(data);
            completeBookingAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }
    }

    @Override
    public void pull2RefreshFinish(int status) {
        // Only the two status codes below close the refresh or load-more spinner with status 1;
        // any other value is ignored.
        switch (status) {
            case 273:
                //下拉刷新失败
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 546:
                //上拉加载失败
                pullToRefreshLayout.loadmoreFinish(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from the dialog are printed and swallowed so they never reach the presenter
        // callback.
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
    public void showErrInfo(String errCode, String errInfo) {
        // Errors are toasted only while a token is stored, and the toast shows errCode rather than
        // errInfo.
        if (!TextUtils.isEmpty(SharedPreferenceManager.getInstance(mContext).getToken())) {
            //登录后再报错
            showToast(errCode);
        }
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public void refreshView(ResultObject result, String otherInfo) {

    }

    @Override
    public void refreshView(Object o, String otherInfo) {

    }

    @Override
    public IBaseView setBaseView() {
        // The fragment itself is the view the base layer and the presenter work with.
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are added.
        return null;
    }

}
