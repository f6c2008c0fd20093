/*
 * The wallet screen shows charity points and the bank-card count from the presenter, reloading
 * them on each resume. It also shows a free-ticket list seeded with one locally built entry. The
 * back icon closes the screen through ActivityManager, and the bank-card row opens
 * MyBankcardActivity. The presenter answers through getIntegralCharity, which writes both values
 * into their TextViews. The status bar is made translucent through MainActivity.setWindowTrans.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.FreeTicketInfo;
import com.tellalor.ticket.bean.IntegralCharityInfo;
import com.tellalor.ticket.module.account.adapter.FreeTicketAdapter;
import com.tellalor.ticket.module.account.iview.IMyWalletView;
import com.tellalor.ticket.module.account.presenter.MyWalletPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Name: MyWalletActivity.
 * @Description: 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, IMyWalletView {

    private LinearLayout btnBankcard;
    private RecyclerView rvFreeTicket;
    private FreeTicketAdapter freeTicketAdapter;
    /**
     * Filled in initData before initView creates the adapter, so the adapter first sees one item.
     */
    private List<FreeTicketInfo> freeTicketList = new ArrayList<>();

    private ImageView ivBack;
    private MyWalletPresenter mPresenter;

    private TextView tvWelfareAmount;
    private TextView tvBankcardAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // initData must run before initView so the list already holds its entry when the adapter
        // is built.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume updates the card count after returning from the bank-card
        // screen. mPresenter is only assigned in setPresenter, so that must run before this point.
        mPresenter.getIntegralCharity();
    }

    private void initData() {
        // The list's only entry is built locally, with its label text set directly.
        FreeTicketInfo info = new FreeTicketInfo();
        info.setData("2019.9.01到期");
        freeTicketList.add(info);
    }

    private void initView() {
        btnBankcard = findViewById(R.id.ll_bankcard);
        rvFreeTicket = findViewById(R.id.rv_free_ticket);
        ivBack = findViewById(R.id.iv_back);

        tvWelfareAmount = findViewById(R.id.tv_welfare_amount);
        tvBankcardAmount = findViewById(R.id.tv_bankcard_amount);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvFreeTicket.setLayoutManager(manager);
        freeTicketAdapter = new FreeTicketAdapter(this, freeTicketList);
        rvFreeTicket.setAdapter(freeTicketAdapter);

        btnBankcard.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:              //返回
                // Closes through ActivityManager's no-argument finishActivity rather than calling
                // finish() directly.
                ActivityManager.getInstance().finishActivity();
                break;
            //银行卡
            case R.id.ll_bankcard:
                startActivity(new Intent(this, MyBankcardActivity.class));
                break;
        }
    }

    /**
     * 初始化Presenter
     */
    @Override
    public BasePresenter setPresenter() {

        // mPresenter is only assigned here, so onResume depends on this having run first.
        if (mPresenter == null) {
            mPresenter = new MyWalletPresenter(this);
        }
        return mPresenter;
    }

    /**
     * 获取Presenter
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 开启加载提示
     */
    @Override
    public void showLoadingDlg() {
        // Any exception from showing the dialog is printed and swallowed so it cannot crash the
        // screen.
        try {
            showWaitingDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关闭加载提示
     */
    @Override
    public void hideLoadingDlg() {
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示错误信息
     */
    @Override
    public void showErrInfo(String message, String tag) {
        showToast(message);
    }

    /**
     * 隐藏错误信息
     */
    @Override
    public void hideErrInfo(String msg) {
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {

    }

    @Override
    public void getIntegralCharity(IntegralCharityInfo info) {

        // A null result is ignored, so both TextViews keep their previous text.
        if (info == null) {
            return;
        }
        // Concatenating makes the argument a String, so setText shows the points as text whatever
        // the numeric type of the value.
        tvWelfareAmount.setText(""+info.getIntegralCharity());      //公益积分数量
        // The suffix 张 is appended, so a count of 3 shows as "3张".
        tvBankcardAmount.setText(info.getCardCount() + "张");      //银行卡数量
    }

    /**
     * 初始化View
     */
    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    protected void setStatusBar() {
        //设置沉浸状态栏
        MainActivity.setWindowTrans(this, true, false);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
