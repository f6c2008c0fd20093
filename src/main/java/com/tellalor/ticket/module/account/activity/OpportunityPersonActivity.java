/*
 * Lists saved passengers fetched through a presenter, and behaves differently depending on the
 * "from" intent extra. From the account screen, tapping a row opens the editor. From booking,
 * tapping a row returns that person to the caller, unless their ID number or mobile already
 * appears in the passed-in booking or traveller lists. The presenter's list callback rebuilds the
 * adapter each time, and returning from the add or edit screen through onActivityResult triggers a
 * reload. A long press records the row position and asks the presenter to delete it, and
 * refreshView later removes that stored position from the list.
 */
package com.tellalor.ticket.module.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.bean.TravellerInfo;
import com.tellalor.ticket.module.account.adapter.OpportunityPersonAdapter;
import com.tellalor.ticket.module.account.iview.IOpportunityPersonView;
import com.tellalor.ticket.module.account.presenter.OpportunityPersonPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpportunityPersonActivity extends BaseActivity implements View.OnClickListener, IOpportunityPersonView {
    public static final int FROM_ACCOUNT = 1;   // 来自我的
    public static final int FROM_BOOKING = 2;   // 来自开单
    /**
     * Request code shared by the add button and the edit launch, so returning from either with
     * RESULT_OK reloads the list.
     */
    private final int INTENT_ADD = 1000;

    private Button btnAdd;
    private RecyclerView rvOpportunityPerson;
    private LinearLayout layoutNoData;
    private OpportunityPersonAdapter opportunityPersonAdapter;
    private List<OpportunityPersonInfo> opportunityPersonList;
    private OpportunityPersonPresenter mPresenter;
    /**
     * Index of the row awaiting deletion, written on long press.
     */
    private int deletePosition;
    // 判断来自哪里, 来自我的或开单
    private int from;
    // 已添加乘机人
    private List<BookingPersonInfo> list1;
    // 已添加员工
    private List<TravellerInfo> list2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_person);

        initData();
        initView();
        setListener();
    }

    private void initData() {
        opportunityPersonList = new ArrayList<>();
        // A missing extra defaults to 1, so a caller that passes nothing gets FROM_ACCOUNT
        // behaviour, where tapping a row opens the editor.
        from = getIntent().getIntExtra("from", 1);

        // Either list may be absent. Null lists are skipped in the duplicate checks that run when
        // a row is tapped.
        list1 = (List<BookingPersonInfo>) getIntent().getSerializableExtra("opportunityPersonInfoList");
        list2 = (List<TravellerInfo>) getIntent().getSerializableExtra("travellerList");

        // Requests the list with the "ZDRY" argument. The results arrive in
        // getOpportunityPersonList.
        mPresenter.getOpportunityPersonList("ZDRY");
    }

    private void initView() {
        btnAdd = findViewById(R.id.btn_add_person);
        rvOpportunityPerson = findViewById(R.id.rv_opportunity_person);
        layoutNoData = findViewById(R.id.layout_no_data);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvOpportunityPerson.setLayoutManager(manager);
        // The adapter starts with an empty list, and the first non-empty response replaces it.
        opportunityPersonAdapter = new OpportunityPersonAdapter(this, opportunityPersonList);
        rvOpportunityPerson.setAdapter(opportunityPersonAdapter);
    }

    private void setListener() {
        btnAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads, so cancelling the add or edit screen leaves the list as
        // it is.
        if (Activity.RESULT_OK == resultCode) {
            if (INTENT_ADD == requestCode) {
                mPresenter.getOpportunityPersonList("ZDRY");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_person:
                startActivityForResult(new Intent(this, AddOpportunityPersonActivity.class), INTENT_ADD);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily, so repeated calls return the same presenter instance.
        if (mPresenter == null) {
            mPresenter = new OpportunityPersonPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null until setPresenter has run.
        return this.mPresenter;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void getOpportunityPersonList(List<OpportunityPersonInfo> opportunityPersonList) {
        // A null response is ignored, leaving the current rows and the empty-state view unchanged.
        if (opportunityPersonList == null) {
            return;
        }
        // An empty result shows the empty-state layout and drops the rows shown before.
        if (opportunityPersonList.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            rvOpportunityPerson.setAdapter(null);
        } else {
            layoutNoData.setVisibility(View.GONE);
            // The field and the listener below share this same list object, so rows that
            // refreshView removes are also gone from what the listener reads.
            this.opportunityPersonList = opportunityPersonList;
            opportunityPersonAdapter = new OpportunityPersonAdapter(this, this.opportunityPersonList);
            rvOpportunityPerson.setAdapter(opportunityPersonAdapter);
            // A fresh listener is attached to each new adapter, because the previous listener
            // belonged to the adapter being replaced.
            opportunityPersonAdapter.setOnItemClickListener(new OpportunityPersonAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    if (from == FROM_ACCOUNT) {
                        // 我的中点击进入编辑页面
                        Intent intent = new Intent(OpportunityPersonActivity.this, AddOpportunityPersonActivity.class);
                        intent.putExtra("name", opportunityPersonList.get(position).getRealName());
                        // The ID number comes from the first detail entry, so each listed person
                        // is expected to have at least one.
                        intent.putExtra("idCard", opportunityPersonList.get(position).getDetailList().get(0).getIdNumber());
                        intent.putExtra("phoneNum", opportunityPersonList.get(position).getMobile());
                        intent.putExtra("id", opportunityPersonList.get(position).getId());
                        intent.putExtra("encryFlag", opportunityPersonList.get(position).getEncryFlag());
                        startActivityForResult(intent, INTENT_ADD);
                    } else if (from == FROM_BOOKING) {
                        // 开单中点击传递数据
                        if (list1 != null) {
                            // Checks run in this order: ID number, then mobile, against booked
                            // passengers; then the same two against travellers. The first match
                            // shows a toast and returns without selecting anyone.
                            for (BookingPersonInfo bookingPersonInfo : list1) {
                                if (opportunityPersonList.get(position).getDetailList().get(0).getIdNumber().equals(bookingPersonInfo.getIdentityNo())) {
                                    showToast("\u4e58\u673a\u4eba\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                                    return;
                                }
                            }
                            // For example, a booked passenger with the same mobile but a different
                            // ID number passes the first loop and is rejected here, with the same
                            // toast.
                            for (BookingPersonInfo bookingPersonInfo : list1) {
                                if (opportunityPersonList.get(position).getMobile().equals(bookingPersonInfo.getMobile())) {
                                    showToast("\u4e58\u673a\u4eba\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                                    return;
                                }
                            }
                        }
                        if (list2 != null) {
                            // Traveller matches compare against getIdCard and getTelephone, and
                            // show a different toast from the booked-passenger checks.
                            for (TravellerInfo travellerInfo : list2) {
                                if (opportunityPersonList.get(position).getDetailList().get(0).getIdNumber().equals(travellerInfo.getIdCard())) {
                                    showToast("\u4e58\u673a\u4eba\u4e0e\u5458\u5de5\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                                    return;
                                }
                            }
                            for (TravellerInfo travellerInfo : list2) {
                                if (opportunityPersonList.get(position).getMobile().equals(travellerInfo.getTelephone())) {
                                    showToast("\u4e58\u673a\u4eba\u4e0e\u5458\u5de5\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                                    return;
                                }
                            }
                        }
                        // The result carries name, ID number, mobile and id, but not encryFlag,
                        // which only the edit launch passes.
                        Intent intent = new Intent();
                        intent.putExtra("name", opportunityPersonList.get(position).getRealName());
                        intent.putExtra("idCard", opportunityPersonList.get(position).getDetailList().get(0).getIdNumber());
                        intent.putExtra("phoneNum", opportunityPersonList.get(position).getMobile());
                        intent.putExtra("id", opportunityPersonList.get(position).getId());
                        setResult(Activity.RESULT_OK, intent);
                        // The result is set before the close call, so the caller receives it.
                        ActivityManager.getInstance().finishActivity();
                    }
                }

                @Override
                public void onLongClickListener(int position) {
                    // The position must be stored before the request goes out, because refreshView
                    // has no other way to know which row was deleted.
                    deletePosition = position;
                    mPresenter.deleteOpportunityPerson(opportunityPersonList.get(position).getId());
                }
            });
        }
    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from showing the dialog are printed and swallowed, so they don't propagate
        // back into the presenter's callback.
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
    public void showErrInfo(String errInfo, String tag) {
        showToast(errInfo);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(ResultObject rObject, String tag) {
        // Uses the position stored by the last long press. For example, long-pressing row index 2
        // of three rows leaves two rows and animates a removal at index 2.
        opportunityPersonList.remove(deletePosition);
        if (opportunityPersonList.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            opportunityPersonAdapter.notifyItemRemoved(deletePosition);
        } else {
            layoutNoData.setVisibility(View.GONE);
            // Removal is animated in both branches. Removing the last row also shows the
            // empty-state view.
            opportunityPersonAdapter.notifyItemRemoved(deletePosition);
        }
    }

    @Override
    public void refreshView(Object data, String tag) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returning null adds no extra request parameters.
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        // The activity itself is the view the presenter reports to.
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

}
