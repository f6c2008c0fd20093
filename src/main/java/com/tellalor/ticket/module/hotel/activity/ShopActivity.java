/*
 * Shows a screen whose title bar text comes from the "title" intent extra, under a status bar
 * coloured with colorMain. It works without a presenter or view hooks: setPresenter, getPresenter,
 * addExtParams, getBaseView and setBaseView each return null.
 */
package com.tellalor.ticket.module.hotel.activity;

import android.os.Bundle;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class ShopActivity extends BaseActivity {

    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        titleView = (TitleView) findViewById(R.id.titleView);
        // A missing extra passes null to setTitle.
        titleView.setTitle(getIntent().getStringExtra("title"));
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }
}
