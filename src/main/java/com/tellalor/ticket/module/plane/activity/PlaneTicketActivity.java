/*
 * Hosts the flight booking screen. onCreate shows a single TravelBookingFragment in the content
 * container, and the title bar's right button opens a new travel application with type 1.
 * onAttachFragment records a fragment that the fragment manager re-attaches, so that select(0)
 * shows that instance instead of adding a second one when the activity is recreated.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.approval.activity.ApplyTravelActivity;
import com.tellalor.ticket.module.plane.fragment.TravelBookingFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * @description 机票主界面
 */
public class PlaneTicketActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TravelBookingFragment travelBookingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_ticket);
        initView();
        setListener();

        select(0);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the first TravelBookingFragment attached is kept. During recreation this runs
        // inside super.onCreate, before select checks the field.
        if (travelBookingFragment == null && fragment instanceof TravelBookingFragment) {
            travelBookingFragment = (TravelBookingFragment) fragment;
        }
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setRightBtnText("提交新申请");
        titleView.setRightBtnVisibility(View.VISIBLE);
        titleView.setRightBtnClickListener(new TitleView.OnBtnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlaneTicketActivity.this,ApplyTravelActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                ActivityManager.getInstance().finishActivity();
            }
        });
    }

    /**
     * Only index 0 is handled; any other value commits an empty transaction. An existing fragment
     * is shown rather than added again, which keeps its state.
     */
    private void select(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (i) {
            case 0:
                if (travelBookingFragment == null) {
                    travelBookingFragment = new TravelBookingFragment();
                    transaction.add(R.id.content, travelBookingFragment);
                } else {
                    transaction.show(travelBookingFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager.getInstance().finishActivity();
                break;
        }
    }


    private void setListener() {
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * This screen supplies no view or presenter to the base class, so all four hooks return null.
     */
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
