/*
 * Shows an airline's notes for one fare in four sections: baggage, change, refund and modify
 * rules. On start it reads the route extras, then asks the presenter for the note. It looks up by
 * the numeric id when one was passed, and otherwise by airline, class, departure and destination
 * codes plus date. The presenter replies through getNoteDetail, which shows each section with its
 * title, or hides both when that section's text is empty. The close icon ends the screen through
 * the shared ActivityManager.
 */
package com.tellalor.ticket.module.plane.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.NoteInfo;
import com.tellalor.ticket.module.plane.iview.IPoilicyNoteView;
import com.tellalor.ticket.module.plane.presenter.PolicyNotePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class PolicyNoteActivity extends BaseActivity implements IPoilicyNoteView, View.OnClickListener {
    private ImageView ivClose;
    private PolicyNotePresenter mPresenter;
    private String airlineCode, classCode, deptCode, destCode, deptDate;
    /**
     * Stays 0 when the id extra is missing, and 0 selects the lookup by route codes.
     */
    private long id;
    private TextView tvBaggageTitle, tvBaggage, tvChangeTitle, tvChange, tvRefundTitle, tvRefund, tvModifyTitle, tvModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_note);
        // initData starts the request before initView looks up the TextViews, so getNoteDetail
        // relies on initView having run before the reply is delivered.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        airlineCode = getIntent().getStringExtra("airlineCode");
        classCode = getIntent().getStringExtra("classCode");
        deptCode = getIntent().getStringExtra("deptCode");
        destCode = getIntent().getStringExtra("destCode");
        deptDate = getIntent().getStringExtra("deptDate");
        id = getIntent().getLongExtra("id", 0);
        // Only one lookup is sent: by id when it is non-zero, otherwise by the five route strings,
        // any of which may be null if its extra was not passed.
        if (id == 0) {
            // Needs mPresenter to have been created by setPresenter before initData runs.
            mPresenter.getNoteDetail(airlineCode, classCode, deptCode, destCode, deptDate);
        } else {
            mPresenter.getNoteDetail(id);
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_clear);
        tvBaggageTitle = findViewById(R.id.tv_baggage_title);
        tvBaggage = findViewById(R.id.tv_baggage);
        tvChangeTitle = findViewById(R.id.tv_change_title);
        tvChange = findViewById(R.id.tv_change);
        tvRefundTitle = findViewById(R.id.tv_refund_title);
        tvRefund = findViewById(R.id.tv_refund);
        tvModifyTitle = findViewById(R.id.tv_modify_title);
        tvModify = findViewById(R.id.tv_modify);
    }

    private void setListener() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Closes the screen through ActivityManager instead of calling finish() directly.
                ActivityManager.getInstance().finishActivity();
                break;
            default:
                break;
        }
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
    public BasePresenter setPresenter() {
        // Lazy creation, so the presenter is built at most once per activity.
        if (mPresenter == null) {
            mPresenter = new PolicyNotePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshView(ResultObject pojo, String action) {

    }

    @Override
    public void refreshView(Object pojo, String action) {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void showErrInfo(String pojo, String action) {
        // Server or network errors are shown only as a toast; the note sections keep their layout
        // state.
        showToast(pojo);
    }

    @Override
    public void hideErrInfo(String pojo) {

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
    public void getNoteDetail(NoteInfo noteInfo) {
        // Each section follows the same rule: TextUtils.isEmpty treats null and "" alike, and
        // either one hides both the heading and the body. Otherwise both are shown and the body
        // gets the text.
        if (TextUtils.isEmpty(noteInfo.getBaggageStipulate())) {
            tvBaggageTitle.setVisibility(View.GONE);
            tvBaggage.setVisibility(View.GONE);
        } else {
            tvBaggageTitle.setVisibility(View.VISIBLE);
            tvBaggage.setVisibility(View.VISIBLE);
            tvBaggage.setText(noteInfo.getBaggageStipulate());
        }
        if (TextUtils.isEmpty(noteInfo.getChangeStipulate())) {
            tvChangeTitle.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        } else {
            tvChangeTitle.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.VISIBLE);
            tvChange.setText(noteInfo.getChangeStipulate());
        }
        if (TextUtils.isEmpty(noteInfo.getRefundStipulate())) {
            tvRefundTitle.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
        } else {
            tvRefundTitle.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText(noteInfo.getRefundStipulate());
        }
        if (TextUtils.isEmpty(noteInfo.getModifyStipulate())) {
            tvModifyTitle.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);
        } else {
            tvModifyTitle.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            tvModify.setText(noteInfo.getModifyStipulate());
        }
    }
}
