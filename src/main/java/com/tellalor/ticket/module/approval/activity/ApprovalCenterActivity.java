/*
 * Shows the user name read from SharedPreferenceManager and a menu of rows, each opening another
 * screen with the flags that screen is given. onCreate binds the views and sets the name, then
 * makes this activity the click listener for every row and the back icon. onClick maps each view
 * id to one destination. The regular-destination row opens a web view whose address carries the
 * stored token.
 */
package com.tellalor.ticket.module.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.activity.AddressManagerActivity;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.InvoiceManageActivity;
import com.tellalor.ticket.module.account.activity.OpportunityPersonActivity;
import com.tellalor.ticket.module.account.activity.OrderFeedbackListActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class ApprovalCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private RelativeLayout btnMyOrder;
    private RelativeLayout btnHostel;
    private RelativeLayout btnInvoiceManage;
    private RelativeLayout btnAddressManage;
    private RelativeLayout btnOrderFeedback;
    /**
     * Filled once in initView, so a name changed elsewhere appears only when this activity is
     * created again.
     */
    private TextView tvUserName;
    private RelativeLayout btnRegularUseDestination;

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_center);

        // initView must run before setListener, which calls setOnClickListener on the fields
        // initView fills.
        initView();
        setListener();
    }

    private void initView() {

        ivBack = findViewById(R.id.iv_back);
        tvUserName = findViewById(R.id.tv_user_name);
        btnMyOrder = findViewById(R.id.rl_my_order);
        btnHostel = findViewById(R.id.rl_hostel);
        btnInvoiceManage = findViewById(R.id.rl_invoice_manage);
        btnAddressManage = findViewById(R.id.rl_address_manage);
        btnOrderFeedback = findViewById(R.id.rl_order_feedback);
        btnRegularUseDestination = findViewById(R.id.rl_regular_use_destination);

        // 设置昵称
        tvUserName.setText(SharedPreferenceManager.getInstance(this).getUserName());
    }

    private void setListener() {

        ivBack.setOnClickListener(this);
        btnMyOrder.setOnClickListener(this);
        btnHostel.setOnClickListener(this);
        btnInvoiceManage.setOnClickListener(this);
        btnAddressManage.setOnClickListener(this);
        btnOrderFeedback.setOnClickListener(this);
        btnRegularUseDestination.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared by the cases that attach extras. Cases that need none start their Intent inline.
        Intent intent;
        switch (v.getId()) {

            case R.id.iv_back: // 返回

                ActivityManager.getInstance().finishActivity();
                break;
            case R.id.rl_my_order: // 我的订单

                // queryType 0 is passed to the order list, and AllOrderListActivity decides how it
                // is read.
                intent = new Intent(ApprovalCenterActivity.this, AllOrderListActivity.class);
                intent.putExtra("queryType", 0);
                startActivity(intent);
                break;
            // Despite the id rl_hostel, this row opens OpportunityPersonActivity.
            case R.id.rl_hostel: // 机会人员

                intent = new Intent(ApprovalCenterActivity.this, OpportunityPersonActivity.class);
                // from = 1 is sent to the person, invoice and address screens alike. As the
                // invoice case's comment states, it marks this screen as the caller.
                intent.putExtra("from",1);
                startActivity(intent);
                break;
            case R.id.rl_invoice_manage: // 发票管理

                intent = new Intent(ApprovalCenterActivity.this, InvoiceManageActivity.class);
                intent.putExtra("from", 1); // 从审批中心跳转过去
                startActivity(intent);
                break;
            case R.id.rl_address_manage: // 地址管理

                intent = new Intent(ApprovalCenterActivity.this, AddressManagerActivity.class);
                intent.putExtra("from",1);
                startActivity(intent);
                break;
            case R.id.rl_order_feedback: // 空偏反馈

                // Opens with no extras, unlike the other list screens reached from here.
                startActivity(new Intent(ApprovalCenterActivity.this, OrderFeedbackListActivity.class));
                break;

            case R.id.rl_regular_use_destination: // 常用目的地

                // The page address is built at tap time, so it carries the token currently stored
                // in SharedPreferenceManager. type is fixed at 0.
                intent = new Intent(this, AnnexWebViewActivity.class);//?token=xxx&type=0
                String mUrl = "https://h5.app.example/#/hotelDestList?token=" +
                        SharedPreferenceManager.getInstance(this).getToken() + "&type=" + 0;
                // The address is passed under the key url.
                intent.putExtra("url", mUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Same null overrides as the other screens in this module.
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
