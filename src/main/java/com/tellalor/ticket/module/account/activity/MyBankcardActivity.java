/*
 * Lists the user's bank cards in a RecyclerView, reloading them from the presenter on every
 * onResume and showing them through showMyBankcardList. When launched with fromType FROM_BOOKING,
 * tapping a card returns it to the caller as "cardInfo". The unbind action opens
 * UnBindBankCardActivity with the chosen card. The add row opens a web page in
 * AnnexWebViewActivity, passing the saved token and the device id. The layout comes from
 * @LayoutResource and the views from @BindView.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.adapter.BankcardAdapter;
import com.tellalor.ticket.module.account.iview.IMyBankcardView;
import com.tellalor.ticket.module.account.presenter.MyBankcardPresenter;
import com.lorletec.ddbase.base.BaseMvpActivity;
import com.lorletec.ddbase.base.LayoutResource;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Name: MyBankcardActivity.
 * @Description: 我的银行卡
 */
@LayoutResource(R.layout.activity_my_bankcard)
public class MyBankcardActivity extends BaseMvpActivity implements IMyBankcardView {

    /**
     * 标志-从预订页面进入，选择银行卡后返回
     */
    public static final int FROM_BOOKING = 2;

    /**
     * Filled by MyBankcardActivity_ViewBinding.
     */
    @BindView(R.id.rv_bankcard)
    RecyclerView rvBankcard;

    private MyBankcardPresenter mPresenter;

    private BankcardAdapter adapter;

    /**
     * The same list object is handed to the adapter and refilled in place, never reassigned. Click
     * callbacks index into it by position.
     */
    private ArrayList<BankcardInfo> lists = new ArrayList<>();

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvBankcard.setLayoutManager(manager);
        adapter = new BankcardAdapter(this, lists);
        rvBankcard.setAdapter(adapter);

        adapter.setOnItemClickListener(new BankcardAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {

                // The default is 0, so a launch without the extra ignores card taps. Only the
                // value 2 returns a card.
                if (getIntent().getIntExtra("fromType", 0) == FROM_BOOKING) {
                    Intent intent = new Intent();
                    intent.putExtra("cardInfo", lists.get(position));
                    // The result is set before finish so the caller receives the card together
                    // with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onUnBindCard(int position) {
                Intent intent = new Intent(MyBankcardActivity.this,UnBindBankCardActivity.class);
                // The full BankcardInfo is sent under "bankcardInfo", not just an identifier.
                intent.putExtra("bankcardInfo",lists.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取银行卡列表
        mPresenter.getBankcardList();
    }

    @Override
    public BasePresenter setPresenter() {
        // Returns the current field without creating a presenter. Creation only happens in
        // getPresenter.
        return mPresenter;
    }

    /**
     * 初始化Presenter
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MyBankcardPresenter(this);
        }
        return mPresenter;
    }

    /**
     * 初始化View
     */
    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void showMyBankcardList(ArrayList<BankcardInfo> list) {
        // The list is cleared first, so a null result leaves an empty list and still triggers a
        // redraw.
        lists.clear();
        if (list == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        lists.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加银行卡
     */
    @OnClick(R.id.ll_add_bankcard)
    public void onViewClicked() {
        Intent intent = new Intent(this,AnnexWebViewActivity.class);
        // The saved login token and the device id are appended as query parameters as-is, without
        // URL encoding.
        String url = "https://h5.app.example/#/bankCardAdd?token=" + SharedPreferenceManager.getInstance(this).getToken()
                + "&deviceNumber=" + GatewayUtils.getInstance().getDeviceId(this);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * 开启加载提示
     */
    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    /**
     * 关闭加载提示
     */
    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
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
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }


}
