/*
 * Shows the personal data layout and nothing else: the status bar is tinted with the main colour,
 * no presenter is created, and every other base-activity hook returns null.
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
 * @overview 个人资料
 */

public class PersonalDataActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);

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
     * With no presenter and no base view, nothing in this screen issues a request; whatever calls
     * these hooks receives null.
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
