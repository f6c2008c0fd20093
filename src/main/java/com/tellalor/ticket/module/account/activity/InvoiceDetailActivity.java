/*
 * Shows a single invoice's details and opens the invoice editor when the modify icon is tapped. It
 * has no presenter or base view, so all four of those hooks return null, and it adds no extra
 * request parameters.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tellalor.ticket.R;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivModify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ivModify = (ImageView) findViewById(R.id.iv_modify);
        ivModify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //编辑页面
            case R.id.iv_modify:
                // The editor is opened without extras, unlike the list screen, which passes the
                // invoice id and type.
                startActivity(new Intent(this,AddInvoiceActivity.class));
                break;
        }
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

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar in the app's main color, the same as the invoice list screen.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
