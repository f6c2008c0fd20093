/*
 * Shows a pull-to-refresh list of approval entries and opens a detail screen when one is tapped.
 * Requests go through ApprovalPresenter, which replies through getApprovalList for a first page,
 * getApprovalListMore for a further page, or pull2RefreshFinish on failure, and each reply ends
 * the gesture it belongs to. The field lastId is the page number shared by both request kinds. It
 * is reset to 1 whenever the fragment comes into view or is refreshed, and it is advanced from the
 * page number reported with a non-empty reply.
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

public class MyApprovalFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, IApprovalView {

    private Context mContext;
    private ApprovalPresenter mPresenter;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView waitBookingListView;
    private List<ApplyListInfo.ListBean> approvalInfoList;
    private ApprovalAdapter approvalAdapter;
    /**
     * Page number for the next request, starting at 1. For example, a non-empty reply reporting
     * page 1 sets it to 2, so the next load-more asks for page 2, while an empty reply leaves it
     * unchanged.
     */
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
        View view = inflater.inflate(R.layout.fragment_my_approval, container, false);
        initData();
        initView(view);
        setListener();
        return view;
    }

    private void initData() {
        approvalInfoList = new ArrayList<>();
        // mPresenter must already be non-null here, so setPresenter has to run before
        // onCreateView. Because onResume also loads page 1, a newly created visible fragment asks
        // for page 1 twice.
        mPresenter.getApplyList(lastId, 2);
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        waitBookingListView = (PullableListView) view.findViewById(R.id.lv_waitBooking);
        layoutNoData = (LinearLayout) view.findViewById(R.id.layout_no_data);
        // The constant 2 here is also sent to the presenter and put in the detail intent's "type"
        // extra, so these uses change together.
        approvalAdapter = new ApprovalAdapter(getActivity(), approvalInfoList, 2);
        waitBookingListView.setAdapter(approvalAdapter);
    }

    private void setListener() {
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while hidden does not reload. onHiddenChanged handles the later switch to
        // visible, so the list restarts from page 1 however the fragment comes into view.
        if (!this.isHidden()) {
            lastId = 1;
            mPresenter.getApplyList(lastId, 2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lastId = 1;
            mPresenter.getApplyList(lastId, 2);
        }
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
        lastId = 1;
        mPresenter.getApplyList(lastId, 2);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With no adapter there is nothing to append to, so the gesture is closed at once with
        // status 1, the value pull2RefreshFinish uses after a failed load.
        if (approvalAdapter == null) {
            pullToRefreshLayout.loadmoreFinish(1);
            return;
        }
        mPresenter.getMoreApplyList(lastId, 2);
    }

    @Override
    public void getApprovalList(List<ApplyListInfo.ListBean> list, int lastId) {
        pullToRefreshLayout.refreshFinish(0);
        if (list.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            // Takes the page number from the reply rather than from the field, so the next
            // load-more asks for the page after the one just received.
            this.lastId = lastId + 1;
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }
        // Replaces the list and sets a fresh adapter instead of updating the old one. The click
        // listener reads approvalInfoList when tapped, so it indexes this latest list.
        approvalInfoList = list;
        approvalAdapter = new ApprovalAdapter(mContext, approvalInfoList, 2);
        waitBookingListView.setAdapter(approvalAdapter);
        waitBookingListView.setOnItemClickListener((parent, view, position, id) -> {
            //审批 详情
            Intent intent = new Intent(getActivity(), MyApplyDetailActivity.class);
            intent.putExtra("id", approvalInfoList.get(position).getId());
            intent.putExtra("type", 2);
            startActivity(intent);
        });
    }

    @Override
    public void getApprovalListMore(List<ApplyListInfo.ListBean> list, int lastId) {
        pullToRefreshLayout.loadmoreFinish(0);
        // An empty page keeps lastId and only shows a toast, so another pull-up requests the same
        // page again.
        if (list.size() != 0) {
            this.lastId = lastId + 1;
            approvalAdapter.appendData(list);
            approvalAdapter.notifyDataSetChanged();
        } else {
            showToast("没有更多数据");
        }
    }

    @Override
    public void pull2RefreshFinish(int state) {
        // 273：下拉刷新，546：上拉加载
        switch (state) {
            // Each failure state ends only its own gesture, with status 1, and any other state
            // value is ignored.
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
    public void showLoadingDlg() {
        // Exceptions from the waiting dialog are printed and not rethrown, so the presenter's call
        // returns normally.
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
        // Error toasts appear only while a login token is stored, and with no token the message is
        // dropped.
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
