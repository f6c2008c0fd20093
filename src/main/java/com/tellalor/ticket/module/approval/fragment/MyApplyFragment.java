/*
 * Shows the user's own applications as a paged list with pull-to-refresh and load-more, backed by
 * ApprovalPresenter. lastId holds the next page number: refresh, resume and re-showing reset it to
 * 1 and reload, and each non-empty page sets it one past the page the presenter reports.
 * getApprovalList replaces the whole list and adapter, while getApprovalListMore appends to the
 * current adapter. Tapping a row opens MyApplyDetailActivity in own-application mode (type 0).
 */
package com.tellalor.ticket.module.approval.fragment;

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
import com.tellalor.ticket.module.approval.adapter.ApprovalAdapter;
import com.tellalor.ticket.module.approval.iview.IApprovalView;
import com.tellalor.ticket.module.approval.presenter.ApprovalPresenter;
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
 * 我的申请
 */
public class MyApplyFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,IApprovalView  {

    private PullableListView waitBookingListView;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout layoutNoData;
    private ApprovalAdapter approvalAdapter;
    private ApprovalPresenter mPresenter;
    /**
     * Replaced as a whole on each first-page load, and read by the row click handler when a row is
     * tapped.
     */
    private List<ApplyListInfo.ListBean> approvalInfoList;
    private Context mContext;
    /**
     * Page number for the next request, starting at 1.
     */
    private int lastId=1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_my_apply, container, false);
        initData();
        initView(view);
        setListener();
        return view;
    }

    private void initData() {
        approvalInfoList=new ArrayList<>();
        // The second argument is 0 in every request in this class, matching the type 0 given to
        // the adapter and to the detail screen.
        mPresenter.getApplyList(lastId,0);
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        waitBookingListView = (PullableListView) view.findViewById(R.id.lv_waitBooking);
        layoutNoData=(LinearLayout) view.findViewById(R.id.layout_no_data);
        // Starts with the empty list so the list view has an adapter before any data arrives.
        approvalAdapter = new ApprovalAdapter(getActivity(),approvalInfoList,0);
        waitBookingListView.setAdapter(approvalAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 whenever the fragment is visible on resume, so the first display also
        // requests page 1 from initData.
        if(!isHidden()){
            lastId=1;
            mPresenter.getApplyList(lastId,0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 each time the fragment is shown again after being hidden.
        if(!hidden){
            lastId=1;
            mPresenter.getApplyList(lastId,0);
        }
    }

    private void setListener() {
        pullToRefreshLayout.setOnRefreshListener(this);
    }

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
        lastId=1;
        mPresenter.getApplyList(lastId,0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The adapter is null only before initView runs; in that case load-more is ended with
        // status 1.
        if(approvalAdapter==null) {
            pullToRefreshLayout.loadmoreFinish(1);
            return;
        }
        // Asks for the page in lastId, which is one past the last page received.
        mPresenter.getMoreApplyList(lastId,0);
    }

    @Override
    public void getApprovalList(List<ApplyListInfo.ListBean> list, int lastId) {
        pullToRefreshLayout.refreshFinish(0);
        if(list.size()!=0){
            layoutNoData.setVisibility(View.GONE);
            // For example, if the presenter reports page 1, the next load-more asks for page 2. An
            // empty result leaves lastId unchanged and shows the no-data layout.
            this.lastId=lastId+1;
        }else{
            layoutNoData.setVisibility(View.VISIBLE);
        }
        approvalInfoList=list;
        // A new adapter and click listener are installed on every first-page load; the listener
        // reads approvalInfoList when a row is tapped.
        approvalAdapter = new ApprovalAdapter(mContext,approvalInfoList,0);
        waitBookingListView.setAdapter(approvalAdapter);
        waitBookingListView.setOnItemClickListener((parent, view, position, id)->{
            Intent goDetail=new Intent(getActivity(), MyApplyDetailActivity.class);
            goDetail.putExtra("id", approvalInfoList.get(position).getId());
            // Type 0 opens the detail screen in own-application mode.
            goDetail.putExtra("type", 0);
            goDetail.putExtra("auditStatus",approvalInfoList.get(position).getAuditStatus());
            goDetail.putExtra("deptTime", approvalInfoList.get(position).getDeptTime());
            goDetail.putExtra("returnTime", approvalInfoList.get(position).getReturnTime());
            startActivity(goDetail);
        });
    }

    @Override
    public void getApprovalListMore(List<ApplyListInfo.ListBean> list, int lastId) {
        pullToRefreshLayout.loadmoreFinish(0);
        if(list.size()!=0){
            this.lastId=lastId+1;
            // A non-empty page is appended and moves lastId forward. An empty page only shows a
            // toast, so the next load-more asks for the same page again.
            approvalAdapter.appendData(list);
            approvalAdapter.notifyDataSetChanged();
        }else{
            showToast("没有更多数据");
        }
    }

    @Override
    public void pull2RefreshFinish(int refreshStatus) {
        switch (refreshStatus) {
            // Ends the matching animation with status 1 instead of the 0 used by the list
            // callbacks.
            case 273: //刷新
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 546://加载更多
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
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void showErrInfo(String info, String reqTag) {
        // Errors are only shown while a login token is stored; without a token they are silent.
        if(!TextUtils.isEmpty(SharedPreferenceManager.getInstance(mContext).getToken())) {
            showToast(info);
        }
    }

    @Override
    public void hideErrInfo(String info) {
    }

    @Override
    public void refreshView(Object refreshInfoObject, String permission) {
    }

    @Override
    public void refreshView(ResultObject tripInfo, String reqTag) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }
}
