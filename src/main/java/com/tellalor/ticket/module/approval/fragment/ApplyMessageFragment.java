/*
 * Shows one travel application's detail and lets the user act on it: its route, dates, reason,
 * travellers split into employees and guests, and its audit nodes. initData reads the arguments
 * and asks ApplyDetailPresenter for the detail, and the presenter answers through getApplyDetail,
 * which fills the views and stores nodeId and requestId. The argument type picks the mode: 0 is
 * the user's own application (withdraw, modify, book), 1 is an approver's view (reject or approve
 * with a remark), and 2 hides the reason panel. Button clicks go back to the presenter or open
 * other screens, and any ResultObject refresh closes the host activity.
 */
package com.tellalor.ticket.module.approval.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.ApproverInfo;
import com.tellalor.ticket.module.approval.activity.ApplyModifyActivity;
import com.tellalor.ticket.module.approval.adapter.ApplyDetailProcessAdapter;
import com.tellalor.ticket.module.approval.adapter.TravellerDetailAdapter;
import com.tellalor.ticket.module.approval.iview.IApplyDetailView;
import com.tellalor.ticket.module.approval.presenter.ApplyDetailPresenter;
import com.tellalor.ticket.module.plane.activity.BusinessTravelDetailActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请详情 --旅客信息和申请流程
 */
public class ApplyMessageFragment extends BaseFragment implements IApplyDetailView, View.OnClickListener {

    /**
     * Three lists fill three RecyclerViews: employees, guests and the audit nodes of the
     * application.
     */
    private RecyclerView rvTraveller,rvGuest,rvApply;
    private RelativeLayout travelReason;
    private ConstraintLayout reasonLayout;
    private ConstraintLayout applyLayout;
    private ConstraintLayout guestLayout;
    private LinearLayout btnBooking;
    private Button btnReject,btnAgree;
    private TextView tvGoCity,tvBackCity,tvBackDateTitle,tvReasonNumber;
    private TextView tvGoDate,tvBackDate,tvReason;
    private EditText etTravelReason;
    /**
     * Created lazily in setPresenter; initData calls it directly, so it must already exist when
     * onCreateView runs.
     */
    private ApplyDetailPresenter mPresenter;
    private ApplyDetailProcessAdapter applyProcessAdapter;

    private List<ApplyDetailInfo.ApplyUserListBean> travellerList;
    private List<ApplyDetailInfo.AuditNodeListBean> applyProcessList;
    private Context mContext;
    /**
     * Trimmed text of etTravelReason, read again on each click and sent with approvalOrder.
     */
    private String auditRemark; //审批意见
    /**
     * id and type come from the arguments; nodeId and requestId stay 0 until getApplyDetail stores
     * them from the fetched detail.
     */
    private int id, type,nodeId,requestId;
    /**
     * These times come from the arguments and are only forwarded to the booking screen; the dates
     * on screen come from the fetched detail.
     */
    private long deptTime,returnTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs, adapters and layout managers built later in this fragment.
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_apply_message, container, false);
        // The detail request goes out before the views are found, and the detail callback writes
        // into the views that initView assigns.
        initData();
        initView(view);
        setListener();
        return view;
    }

    private void initData() {
        travellerList=new ArrayList<>();
        applyProcessList=new ArrayList<>();
        // Missing keys fall back to 0, so a missing type gives the own-application mode.
        // getArguments() must not return null here.
        id = getArguments().getInt("id", 0);
        type = getArguments().getInt("type", 0);
        deptTime = getArguments().getLong("deptTime", 0);
        returnTime = getArguments().getLong("returnTime", 0);
        mPresenter.getApplyDetail(id);
    }

    private void initView(View view) {
        reasonLayout = (ConstraintLayout) view.findViewById(R.id.view_reason);
        applyLayout = (ConstraintLayout) view.findViewById(R.id.view_apply);
        travelReason = (RelativeLayout) view.findViewById(R.id.rl_travel_reason);
        tvGoCity = (TextView) view.findViewById(R.id.tv_go_city);
        tvBackDateTitle = (TextView) view.findViewById(R.id.tv_back_date_title);
        tvBackCity = (TextView) view.findViewById(R.id.tv_back_city);
        tvGoDate = (TextView) view.findViewById(R.id.tv_go_date);
        tvBackDate = (TextView) view.findViewById(R.id.tv_back_date);
        tvReason = (TextView) view.findViewById(R.id.tv_reason);
        etTravelReason = (EditText) view.findViewById(R.id.et_travel_reason);
        tvReasonNumber = (TextView) view.findViewById(R.id.tv_reason_number);
        btnReject = (Button) view.findViewById(R.id.btn_reject);
        btnAgree = (Button) view.findViewById(R.id.btn_agree);
        rvTraveller=(RecyclerView) view.findViewById(R.id.rv_traveller);
        rvGuest=(RecyclerView) view.findViewById(R.id.rv_guest);
        rvApply=(RecyclerView) view.findViewById(R.id.rv_apply);
        guestLayout=(ConstraintLayout) view.findViewById(R.id.view_guest);
        btnBooking= (LinearLayout) view.findViewById(R.id.ll_booking);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
        rvTraveller.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext.getApplicationContext());
        rvGuest.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext.getApplicationContext());
        rvApply.setLayoutManager(linearLayoutManager2);

        // Type 0 shows the reason but hides the input and relabels the buttons withdraw and
        // modify. Type 1 shows the input and uses reject and approve. Type 2 only hides the reason
        // panel and keeps the layout's labels, and any other value changes nothing.
        if (type  == 0) {
            reasonLayout.setVisibility(View.VISIBLE);
            travelReason.setVisibility(View.GONE);
            btnReject.setText("撤回");
            btnAgree.setText("修改申请");
        } else if (type  == 1) {
            reasonLayout.setVisibility(View.VISIBLE);
            travelReason.setVisibility(View.VISIBLE);
            btnReject.setText("驳回");
            btnAgree.setText("通过");
        } else if(type==2){
            reasonLayout.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        btnReject.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnBooking.setOnClickListener(this);
        etTravelReason.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows a live count, for example 12 typed characters give "12/100"; nothing here
                // stops input past 100.
                tvReasonNumber.setText(s.toString().length()+"/100");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reject: //撤回  &  驳回
                // In own mode, withdrawing asks for confirmation and then calls cancelOrder(id).
                // Otherwise a rejection needs a reason, and input that is only spaces trims to
                // empty and is refused with a toast.
                if (type == 0) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("是否确认撤回该申请");
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.setPositiveButton("确认",(dialog, which) ->{
                        mPresenter.cancelOrder(id);
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    auditRemark = etTravelReason.getText().toString().trim();
                    if (TextUtils.isEmpty(auditRemark)) {
                        showToast("请填写驳回原因");
                        return;
                    }
                    // The first argument 0 marks a rejection and the approve path passes 1; nodeId
                    // and requestId come from the last detail load.
                    mPresenter.approvalOrder(0,auditRemark,nodeId,requestId);
                }
                break;
            case R.id.btn_agree: //修改申请 & 通过
                // In own mode, ApplyModifyActivity opens with the id after confirmation. In
                // approver mode, approval is sent even when the remark is empty.
                if (type == 0) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("是否确认修改该申请");
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.setPositiveButton("确认",(dialog, which) ->{
                        Intent goStandard = new Intent(getActivity(), ApplyModifyActivity.class);
                        goStandard.putExtra("id", id);
                        startActivity(goStandard);
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    auditRemark = etTravelReason.getText().toString().trim();
                    mPresenter.approvalOrder(1,auditRemark,nodeId,requestId);
                }
                break;
            case R.id.ll_booking://去预定

                // Forwards the argument times and id, not the values from the fetched detail.
                Intent booking = new Intent(getActivity(), BusinessTravelDetailActivity.class);
                booking.putExtra("deptTime", deptTime);
                booking.putExtra("returnTime", returnTime);
                booking.putExtra("id", id);
                startActivity(booking);

                break;
        }

    }

    @Override
    public BasePresenter setPresenter() {
        // Built only on the first call, so later calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new ApplyDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getApplyDetail(ApplyDetailInfo applyDetailInfo) {
        // Replaces the empty lists from initData with the server's lists, and either may be null.
        travellerList=applyDetailInfo.getApplyUserList();
        applyProcessList=applyDetailInfo.getAuditNodeList();
        //旅客信息
        List<ApplyDetailInfo.ApplyUserListBean> tempTravellerList=new ArrayList<>();
        List<ApplyDetailInfo.ApplyUserListBean> tempGuestList=new ArrayList<>();
        if(travellerList!=null&&travellerList.size()>0){
            for (ApplyDetailInfo.ApplyUserListBean memberListBean:travellerList) {
                // A ptype of 0 is an employee and any other value is a guest. For example, ptypes
                // 0, 1, 0 give two employee rows and one guest row, and the guest section is
                // shown.
                if(memberListBean.getPtype()==0){ //员工
                    tempTravellerList.add(memberListBean);
                }else{
                    tempGuestList.add(memberListBean);
                }
            }
            TravellerDetailAdapter travellerDetailAdapter = new TravellerDetailAdapter(mContext, tempTravellerList);
            rvTraveller.setAdapter(travellerDetailAdapter);
            // This only runs for a non-empty traveller list; otherwise no adapters are set and
            // guestLayout keeps its layout visibility.
            if(tempGuestList.size()>0){
                guestLayout.setVisibility(View.VISIBLE);
                TravellerDetailAdapter guestDetailAdapter = new TravellerDetailAdapter(mContext, tempGuestList);
                rvGuest.setAdapter(guestDetailAdapter);
            }else{
                guestLayout.setVisibility(View.GONE);
            }
        }
        //审批流程
        if(applyProcessList!=null&&applyProcessList.size()>0){
            applyLayout.setVisibility(View.VISIBLE);
            applyProcessAdapter = new ApplyDetailProcessAdapter(mContext, applyProcessList);
            rvApply.setAdapter(applyProcessAdapter);
            // The last node is the one acted on. For example, three nodes give the id of the
            // third. With no nodes, nodeId keeps its old value, which is 0 at first.
            nodeId=applyProcessList.get(applyProcessList.size()-1).getId();
        }else{
            applyLayout.setVisibility(View.GONE);
        }

        tvGoCity.setText(applyDetailInfo.getDeptAddress());
        tvBackCity.setText(applyDetailInfo.getReturnAddress());
        tvGoDate.setText(DateFormatUtils.millisecond2FormatDate(applyDetailInfo.getDeptTime(), "yyyy-MM-dd"));
        // A return time of 0 means there is no return leg; the return date views are then left at
        // their layout visibility.
        if (applyDetailInfo.getReturnTime() != 0) {
            tvBackDateTitle.setVisibility(View.VISIBLE);
            tvBackDate.setVisibility(View.VISIBLE);
            tvBackDate.setText(DateFormatUtils.millisecond2FormatDate(applyDetailInfo.getReturnTime(), "yyyy-MM-dd"));
        }
        tvReason.setText(applyDetailInfo.getApplyRemark());
        // The detail's own id, sent as requestId with every approvalOrder.
        requestId=applyDetailInfo.getId();

        // Only own mode toggles the buttons, and a flag of 0 shows the button. For example,
        // ifCanCancel 0 and ifCanEdit 1 show withdraw and hide modify. In modes 1 and 2 the
        // buttons keep their layout visibility.
        if(type==0){  //我的申请
            if(applyDetailInfo.getIfCanCancel()==0){
                btnReject.setVisibility(View.VISIBLE);
            }else{
                btnReject.setVisibility(View.GONE);
            }
            if(applyDetailInfo.getIfCanEdit()==0){
                btnAgree.setVisibility(View.VISIBLE);
            }else{
                btnAgree.setVisibility(View.GONE);
            }
            if(applyDetailInfo.getIfCanTicket()==0){
                btnBooking.setVisibility(View.VISIBLE);
            }else{
                btnBooking.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getApproverList(List<ApproverInfo> approverInfo) {

    }

    @Override
    public void showLoadingDlg() {
        // Any exception while showing the dialog is printed instead of being thrown to the caller.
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
        // Every error is shown as a toast, whatever its reqTag.
        showToast(info);
    }

    @Override
    public void hideErrInfo(String info) {
    }

    @Override
    public void refreshView(Object refreshInfoObject, String permission) {

    }

    @Override
    public void refreshView(ResultObject refreshInfoObject, String reqTag) {
        // Closes the host activity for every ResultObject result, whatever its reqTag.
        getActivity().finish();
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
