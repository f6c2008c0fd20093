/*
 * Shows the bank card detail layout and nothing else, with no presenter or view callbacks behind
 * it.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;

import com.tellalor.ticket.R;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class BankcardDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_detail);
    }

    /**
     * Every base hook returns null, so the base activity gets no presenter, no view and no extra
     * parameters from this screen.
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
    protected void setStatusBar() {
        // Tints the status bar with the app's main colour.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorMain),0);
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
    public IBaseView setBaseView() {
        return null;
    }
}
