/*
 * Shows the list of applications awaiting approval, with pull-to-refresh and load-more paging, and
 * acts as the IApprovalView for ApprovalPresenter. Every fetch goes through the presenter with the
 * page counter lastId. The getApprovalList callback rebuilds the adapter and the item click
 * handler. The getApprovalListMore callback appends to the current adapter. lastId goes back to 1
 * whenever the list is refreshed, resumed or shown again, and it moves forward only after a
 * non-empty page.
 */
package com.tellalor.ticket.module.approval.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class WaitApprovalFragment extends BaseFragment implements
        PullToRefreshLayout.OnRefreshListener, IApprovalView {

    /**
     * Kept from onAttach and used for the token lookup in showErrInfo and for the adapter rebuilt
     * in getApprovalList.
     */
    private Context mContext;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView waitBookingListView;
    private ApprovalAdapter approvalAdapter;
    private LinearLayout layoutNoData;
    private List<ApplyListInfo.ListBean> approvalInfoList;
    /**
     * Next page to request. It is reset to 1 on refresh, resume or reshow, and set to nextId + 1
     * after a non-empty page, so a page answered with nextId 3 makes the next load-more ask for 4.
     */
    private int lastId = 1;
    /**
     * Created lazily in setPresenter. Every fetch below dereferences it, so it must exist before
     * onCreateView runs.
     */
    private ApprovalPresenter mPresenter;

    public WaitApprovalFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_wait_approval, container, false);

        // initData runs before initView, so approvalInfoList already exists when the first adapter
        // is built around it.
        initData();
        initView(view);
        setListener();

        return view;
    }

    private void initData() {
        approvalInfoList = new ArrayList<>();
        mPresenter.getApplyList(lastId, 1);
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        waitBookingListView = (PullableListView) view.findViewById(R.id.lv_waitBooking);
        layoutNoData = (LinearLayout) view.findViewById(R.id.layout_no_data);

        approvalAdapter = new ApprovalAdapter(getActivity(), approvalInfoList,1);
        waitBookingListView.setAdapter(approvalAdapter);
    }

    private void setListener() {
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip the reload here; onHiddenChanged reloads them from page 1 when
        // they become visible.
        if (!isHidden()) {
            lastId = 1;
            mPresenter.getApplyList(lastId, 1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            lastId = 1;
            mPresenter.getApplyList(lastId, 1);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if(mPresenter == null){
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
        lastId = 1;
        mPresenter.getApplyList(lastId, 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A null adapter means the view has not been built yet, so the load-more indicator is
        // closed straight away and no request is sent.
        if (approvalAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
            return;
        }

        // Asks for the page in lastId, which already points past the last page received.
        mPresenter.getMoreApplyList(lastId, 1);
    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from showing the dialog are printed, not rethrown; hideLoadingDlg does the
        // same.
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
    public void showErrInfo(String errinfo, String tag) {
        // Errors are shown only while a login token is stored; with an empty or missing token the
        // message is dropped.
        String token = SharedPreferenceManager.getInstance(mContext).getToken();
        if (!TextUtils.isEmpty(token)) {
            showToast(errinfo);
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {

    }

    @Override
    public void refreshView(Object object, String tag) {

    }

    @Override
    public void pull2RefreshFinish(int state) {
        // 0x111 ends a refresh and 0x222 ends a load-more, both reporting 1, where the success
        // callbacks report 0. Any other state is ignored.
        switch (state) {
            case 0x111:
                pullToRefreshLayout.refreshFinish(1);
                break;
            case 0x222:
                pullToRefreshLayout.loadmoreFinish(1);
                break;
        }
    }

    @Override
    public void getApprovalList(List<ApplyListInfo.ListBean> list, int nextId) {
        pullToRefreshLayout.refreshFinish(0);
        // An empty page shows the no-data layout and leaves lastId unchanged. A non-empty page
        // hides that layout and moves lastId to nextId + 1.
        if(list.size()!=0){
            layoutNoData.setVisibility(View.GONE);
            lastId = nextId + 1;
        }else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        // The list and the adapter are replaced outright, so a refresh discards every row appended
        // by load-more.
        approvalInfoList = list;
        approvalAdapter = new ApprovalAdapter(mContext, approvalInfoList,1);
        waitBookingListView.setAdapter(approvalAdapter);
        // The handler reads approvalInfoList at click time and passes the clicked item's id, with
        // type 1, to the detail screen.
        waitBookingListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent it = new Intent(getActivity(), MyApplyDetailActivity.class);
            it.putExtra("id", approvalInfoList.get(position).getId());
            it.putExtra("type", 1);
            startActivity(it);
        });
    }

    @Override
    public void getApprovalListMore(List<ApplyListInfo.ListBean> list, int nextid) {
        pullToRefreshLayout.loadmoreFinish(0);
        // Only a non-empty page advances lastId. An empty page leaves it as it is, so a later pull
        // asks for the same page, and shows a no-more-data toast.
        if(list.size() != 0){
            lastId = nextid + 1;
            approvalAdapter.appendData(list);
            approvalAdapter.notifyDataSetChanged();
        }else {
            showToast("没有更多数据");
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
}
