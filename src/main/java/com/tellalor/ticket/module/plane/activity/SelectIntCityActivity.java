/*
 * Hosts two city-picker fragments, domestic and international, in one container and switches
 * between them with two tab labels. select creates each fragment the first time its tab is opened,
 * tagged "city" or "cityInt", and after that only shows or hides it. On recreation the fragments
 * are found again by tag, so select reuses them and adds no duplicates. Each new fragment gets a
 * copy of mBundle, so "trafficType" has to be placed in it before select is called.
 */
package com.tellalor.ticket.module.plane.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.train.fragment.SelectCityFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 城市选择界面
 */

public class SelectIntCityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCity;
    private View llCity;
    private TextView tvCityInt;
    private View llCityInt;
    /**
     * These stay null until their tab is first selected or until they are restored by tag.
     */
    private SelectCityFragment mCityFragment;
    private SelectCityFragment mCityIntFragment;
    /**
     * Arguments template, copied into each fragment when it is created; changing it later does not
     * affect fragments that already exist.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_int);
        initView();
        // Without this lookup, select would add a second fragment under a tag the manager already
        // restored.
        if (savedInstanceState != null) {
            mCityFragment = (SelectCityFragment) getSupportFragmentManager().findFragmentByTag("city");
            mCityIntFragment = (SelectCityFragment) getSupportFragmentManager().findFragmentByTag("cityInt");
        }
        initData();
    }

    private void initData() {
        // At this first select the bundle is still empty, so the first domestic fragment gets no
        // "trafficType" key.
        mBundle = new Bundle();
        // mBundle has to exist before this first select, which passes a copy of it to the newly
        // created fragment.
        select(0);
    }


    private void initView() {
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCityInt = (TextView) findViewById(R.id.tv_city_int);
        llCity = findViewById(R.id.view_city);
        llCityInt = findViewById(R.id.view_city_int);

        tvCity.setOnClickListener(this);
        tvCityInt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // Must be set before select, which hands a copy of mBundle to a fragment the first
                // time that tab is shown.
                mBundle.putInt("trafficType", 0);//国内
                select(0);
                // The active tab gets white 17sp text and its underline view; the other tab gets
                // grey 15sp text and no underline.
                tvCity.setTextColor(Color.parseColor("#FFFFFF"));
                tvCityInt.setTextColor(Color.parseColor("#999999"));

                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvCityInt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                llCity.setVisibility(View.VISIBLE);
                llCityInt.setVisibility(View.GONE);

                break;
            case R.id.tv_city_int:
                mBundle.putInt("trafficType", 1);//国际
                select(1);
                tvCity.setTextColor(Color.parseColor("#999999"));
                tvCityInt.setTextColor(Color.parseColor("#FFFFFF"));

                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvCityInt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                llCity.setVisibility(View.GONE);
                llCityInt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only one fragment is visible after commit. Position 0 shows the domestic fragment and hides
     * the international one; position 1 does the reverse. Other values commit an empty
     * transaction.
     */
    private void select(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (mCityFragment == null) {
                    mCityFragment = new SelectCityFragment();
                    mCityFragment.setArguments(new Bundle(mBundle));
                    transaction.add(R.id.content, mCityFragment, "city");
                } else {
                    transaction.show(mCityFragment);
                }
                if (mCityIntFragment != null)
                    transaction.hide(mCityIntFragment);
                break;
            case 1:
                if (mCityIntFragment == null) {
                    mCityIntFragment = new SelectCityFragment();
                    mCityIntFragment.setArguments(new Bundle(mBundle));
                    transaction.add(R.id.content, mCityIntFragment, "cityInt");
                } else {
                    transaction.show(mCityIntFragment);
                }
                if (mCityFragment != null)
                    transaction.hide(mCityFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the app's main colour.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        // This screen has no presenter or base view; every such hook returns null.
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
}
