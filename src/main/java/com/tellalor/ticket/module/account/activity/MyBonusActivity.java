/*
 * Shows the red packet screen as a fixed layout with a colored status bar. It uses no presenter or
 * base view and supplies no extra parameters.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;

import com.tellalor.ticket.R;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * @Name: MyBonusActivity.
 * @Description: 我的红包
 */
public class MyBonusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bonus);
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
     * Returns null. getPresenter and both base view hooks below do the same, since this screen
     * makes no requests.
     */
    @Override
    public BasePresenter setPresenter() {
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
    public IBaseView getBaseView() {
        return null;
    }
}
