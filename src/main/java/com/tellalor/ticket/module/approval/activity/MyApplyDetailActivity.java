/*
 * Shows one application through two tab-switched fragments, application details and trip details,
 * in a shared container. onCreate stores itself in the static mActivity and copies the Intent
 * extras into fields and one Bundle. It then sets the title from type and calls select(0). The tab
 * bar is shown only when auditStatus is 30; otherwise only the details fragment is reachable.
 * select adds each fragment with the same Bundle on first use and shows or hides it afterwards,
 * and onAttachFragment refills the fields with instances the FragmentManager restores.
 */
package com.tellalor.ticket.module.approval.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.approval.fragment.ApplyMessageFragment;
import com.tellalor.ticket.module.approval.fragment.TripMessageFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class MyApplyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public static reference to the current instance. It is written in onCreate and cleared in
     * onDestroy.
     */
    public static MyApplyDetailActivity mActivity;
    private TitleView titleView;

    private View viewApplyMessage, viewTripMessage;
    private TextView tvApplyMessage, tvTripMessage;

    private ApplyMessageFragment applyMessageFragment; // 申请信息
    private TripMessageFragment tripMessageFragment; // 行程信息

    // type 0：我申请的; 1:待我审批; 2：我审批的
    private int type;

    private LinearLayout tabLayout;
    /**
     * Read from the auditStatus extra, defaulting to 0. Only the value 30 makes the tab bar
     * visible.
     */
    private int auditStatus;

    /**
     * One Bundle holds id, type, deptTime and returnTime and is given to both fragments as their
     * arguments.
     */
    private Bundle mBundle;

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments reattached after recreation are captured here, so select shows them instead of
        // adding duplicates. Only the first instance of each type is kept.
        if (applyMessageFragment == null && fragment instanceof ApplyMessageFragment) {
            applyMessageFragment = (ApplyMessageFragment) fragment;
        } else if (tripMessageFragment == null && fragment instanceof TripMessageFragment) {
            tripMessageFragment = (TripMessageFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail);
        mActivity = this;
        // initDate must run before initView, which branches on type and auditStatus, and before
        // select, which passes mBundle to the fragments.
        initDate();
        initView();
        setListener();

        // The tab labels are not restyled here, so their initial look comes from the layout while
        // the details fragment is shown.
        select(0);
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance, destroyed after a newer one started, from
        // nulling the newer instance's reference.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    private void initDate() {
        mBundle = new Bundle();
        // Missing extras default to 0. An Intent without type gets the type 0 title, and one
        // without auditStatus hides the tab bar.
        type = getIntent().getIntExtra("type", 0);
        auditStatus = getIntent().getIntExtra("auditStatus", 0);
        mBundle.putInt("id", getIntent().getIntExtra("id", 0));
        // type is read again from the Intent rather than copied from the field. Both give the same
        // value.
        mBundle.putInt("type", getIntent().getIntExtra("type", 0));
        mBundle.putLong("deptTime",getIntent().getLongExtra("deptTime",0));
        mBundle.putLong("returnTime",getIntent().getLongExtra("returnTime",0));
    }

    private void initView() {
        titleView = findViewById(R.id.titleView);
        tabLayout = findViewById(R.id.tabLayout);
        tvApplyMessage = findViewById(R.id.tv_applyMessage);
        tvTripMessage = findViewById(R.id.tv_tripMessage);
        viewApplyMessage = findViewById(R.id.view_applyMessage);
        viewTripMessage = findViewById(R.id.view_tripMessage);

        // A type outside 0 to 2 leaves the title as the layout set it.
        if (type == 0) {
            titleView.setTitle("我申请的");
        } else if (type == 1) {
            titleView.setTitle("待我审批");
        } else if (type == 2) {
            titleView.setTitle("我审批的");
        }

        // 审批状态为30时显示标签栏
        if (auditStatus == 30) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        tvTripMessage.setOnClickListener(this);
        tvApplyMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_applyMessage: // 申请信息
                // The selected tab is drawn white at 17sp and the other gray at 15sp, and only the
                // selected tab's underline is visible.
                tvApplyMessage.setTextColor(Color.parseColor("#FFFFFF"));
                tvTripMessage.setTextColor(Color.parseColor("#999999"));
                tvApplyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTripMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                viewApplyMessage.setVisibility(View.VISIBLE);
                viewTripMessage.setVisibility(View.GONE);

                select(0);
                break;
            case R.id.tv_tripMessage: // 行程信息
                tvApplyMessage.setTextColor(Color.parseColor("#999999"));
                tvTripMessage.setTextColor(Color.parseColor("#FFFFFF"));
                tvApplyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTripMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                viewApplyMessage.setVisibility(View.GONE);
                viewTripMessage.setVisibility(View.VISIBLE);

                select(1);
                break;
        }
    }

    /**
     * Example: select(0) runs on entry. Tapping trip details then creates TripMessageFragment with
     * mBundle, adds it and hides the details fragment. Tapping details again shows the existing
     * fragment and hides the trip one, so each keeps its state.
     */
    private void select(int i) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        switch (i) {
            case 0: // 申请信息
                if (applyMessageFragment == null) {
                    applyMessageFragment = new ApplyMessageFragment();
                    applyMessageFragment.setArguments(mBundle);
                    transaction.add(R.id.content, applyMessageFragment);
                } else {
                    transaction.show(applyMessageFragment);
                }
                if (tripMessageFragment != null) {
                    transaction.hide(tripMessageFragment);
                }

                break;
            case 1: // 行程信息
                if (tripMessageFragment == null) {
                    tripMessageFragment = new TripMessageFragment();
                    tripMessageFragment.setArguments(mBundle);
                    transaction.add(R.id.content, tripMessageFragment);
                } else {
                    transaction.show(tripMessageFragment);
                }
                if (applyMessageFragment != null) {
                    transaction.hide(applyMessageFragment);
                }

                break;
        }
        // commit schedules the transaction, so the switch takes effect after this method returns.
        transaction.commit();
    }

    /**
     * Null overrides required by BaseActivity. No presenter or view interface is used.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
