/*
 * Hosts a two-tab booking screen that swaps a waiting-booking list and a completed-booking list in
 * the R.id.content container. Each fragment is added on first use and afterwards only shown or
 * hidden, so both keep their state while the user switches tabs. onAttachFragment picks up
 * fragments the fragment manager attaches by itself, so select() reuses them instead of adding a
 * second copy. The title bar's right button opens ApplyTravelActivity with type 1. Two more tabs
 * launch ApprovalCenterActivity and ApprovalActivity on top of this screen.
 */
package com.tellalor.ticket.module.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.plane.fragment.CompleteBookingFragment;
import com.tellalor.ticket.module.plane.fragment.WaitBookingFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class TravelBookingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout tabApproval;
    private LinearLayout tabUserCenter;
    private TextView tvWaitBooking;
    private TextView tvCompleteBooking;
    private View lineWait;
    private View lineComplete;
    /**
     * Both fragment fields start null. Each is set either when select() first creates it or when
     * onAttachFragment reports an existing instance. Once set, it is only shown or hidden, never
     * added again.
     */
    private WaitBookingFragment waitBookingFragment;
    private CompleteBookingFragment completeBookingFragment;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_travel_booking);
        // The order matters: views are looked up before listeners are attached to them, and
        // select(0) runs last so the content container exists when the first fragment is added.
        // select(0) only swaps fragments; tab text and underline styling change only in onClick.
        initData();
        initView();
        setListener();
        select(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The null checks keep the first instance seen for each type, so a later attach of the
        // same type does not replace a fragment that select() already manages.
        if (waitBookingFragment == null && fragment instanceof WaitBookingFragment) {
            waitBookingFragment = (WaitBookingFragment) fragment;
        } else if (completeBookingFragment == null && fragment instanceof CompleteBookingFragment) {
            completeBookingFragment = (CompleteBookingFragment) fragment;
        }
    }

    private void initView() {
        tvWaitBooking = (TextView) findViewById(R.id.tv_waitBooking);
        tvCompleteBooking = (TextView) findViewById(R.id.tv_completeBooking);
        lineWait = (View) findViewById(R.id.view_waitBooking);
        lineComplete = (View) findViewById(R.id.view_completeBooking);
        tabApproval = (LinearLayout) findViewById(R.id.ll_approval);
        tabUserCenter = (LinearLayout) findViewById(R.id.ll_user_center);
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setRightBtnText("提交新申请");
        titleView.setRightBtnVisibility(View.VISIBLE);
        // Holds the activity for the click lambda, which starts the apply screen with extra "type"
        // = 1.
        final TravelBookingActivity activity = this;
        titleView.setRightBtnClickListener(v -> {
            Intent intent = new Intent(activity, ApplyTravelActivity.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
            // Runs after startActivity has been called, so the new screen is already requested
            // when the shared ActivityManager finishes an activity.
            ActivityManager.getInstance().finishActivity();
        });
    }

    private void setListener() {
        tvWaitBooking.setOnClickListener(this);
        tvCompleteBooking.setOnClickListener(this);
        tabApproval.setOnClickListener(this);
        tabUserCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tab tap swaps the fragment first, then restyles the tabs: the chosen label turns white
        // at 17sp with its underline shown, the other turns grey at 15sp with its underline GONE.
        // The other two tabs start new screens without finishing this one.
        switch (v.getId()) {
            case R.id.tv_waitBooking:
                select(0);
                tvWaitBooking.setTextColor(Color.parseColor("#FFFFFF"));
                tvCompleteBooking.setTextColor(Color.parseColor("#999999"));
                tvWaitBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvCompleteBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                lineWait.setVisibility(View.VISIBLE);
                lineComplete.setVisibility(View.GONE);
                break;
            case R.id.tv_completeBooking:
                select(1);
                tvWaitBooking.setTextColor(Color.parseColor("#999999"));
                tvCompleteBooking.setTextColor(Color.parseColor("#FFFFFF"));
                tvWaitBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvCompleteBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                lineWait.setVisibility(View.GONE);
                lineComplete.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_user_center:
                startActivity(new Intent(this, ApprovalCenterActivity.class));
                break;
            case R.id.ll_approval:
                startActivity(new Intent(this, ApprovalActivity.class));
                break;
        }
    }

    /**
     * Builds one transaction per call. For example, the first select(1) creates and adds the
     * completed fragment and hides the waiting one; a later select(0) just shows the waiting
     * fragment and hides the completed one.
     */
    private void select(int i) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (i) {
            case 0:
                if (waitBookingFragment == null) {
                    waitBookingFragment = new WaitBookingFragment();
                    ft.add(R.id.content, waitBookingFragment);
                } else {
                    ft.show(waitBookingFragment);
                }
                // The other fragment is hidden only if it already exists; on the first select(0)
                // the completed fragment has not been created yet.
                if (completeBookingFragment != null) {
                    ft.hide(completeBookingFragment);
                }
                break;
            case 1:
                if (completeBookingFragment == null) {
                    completeBookingFragment = new CompleteBookingFragment();
                    ft.add(R.id.content, completeBookingFragment);
                } else {
                    ft.show(completeBookingFragment);
                }
                if (waitBookingFragment != null) {
                    ft.hide(waitBookingFragment);
                }
                break;
        }
        // An index other than 0 or 1 falls through the switch and commits an empty transaction.
        ft.commit();
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the app's main color through StatusBarUtil.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    private void initData() {

    }

    /**
     * This screen supplies no extra params, base view or presenter; each of these BaseActivity
     * hooks returns null.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }


    @Nullable
    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Nullable
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Nullable
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Nullable
    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
