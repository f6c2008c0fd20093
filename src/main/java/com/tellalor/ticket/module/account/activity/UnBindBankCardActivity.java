/*
 * Unbinds a bank card after SMS verification. The card arrives as the serializable "bankcardInfo"
 * extra; initView copies its fields into the labels and keeps its id and mobile for the two
 * requests. Tapping the get-code label asks the presenter to send a code to that mobile and starts
 * a 60-second countdown on the label; the confirm button checks the entered code and sends id,
 * mobile and code for the unbind. The presenter answers through the IUnBindBankcardView callbacks:
 * errors appear as toasts and a ResultObject result finishes the activity. onDestroy cancels the
 * countdown.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.iview.IUnBindBankcardView;
import com.tellalor.ticket.module.account.presenter.UnBindBankcardPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class UnBindBankCardActivity extends BaseActivity implements View.OnClickListener, IUnBindBankcardView {

    private TextView tvBankName,tvBankCard,tvBankType,tvBankUser,tvPhone,tvGetCode;
    private EditText etCode;
    private Button btnSure;

    private UnBindBankcardPresenter mPresenter;
    private TimeCount timeCount;

    private int id;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbing_bankcard);
        initView();
        setListener();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankCard = (TextView) findViewById(R.id.tv_bank_card);
        tvBankType = (TextView) findViewById(R.id.tv_bank_type);
        tvBankUser = (TextView) findViewById(R.id.tv_bank_user);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etCode = (EditText) findViewById(R.id.et_code);
        btnSure = (Button) findViewById(R.id.btn_sure);

        // Total duration 60 * 1000 = 60000 ms with 1000 ms ticks, that is 60 ticks, tied to the
        // get-code label.
        timeCount = new TimeCount(60*1000, 1000, tvGetCode);

        BankcardInfo bankcardInfo = ((BankcardInfo) getIntent().getSerializableExtra("bankcardInfo"));

        // Without the extra the labels stay as laid out, id keeps its default 0 and mobile stays
        // null, and both click handlers pass those values on unchanged.
        if (bankcardInfo== null){
            return;
        }
        tvBankName.setText(bankcardInfo.getBankName());
        tvBankCard.setText(bankcardInfo.getCardNo());
        tvBankType.setText(bankcardInfo.getBankcardTypeText());
        tvBankUser.setText(bankcardInfo.getRealName());
        tvPhone.setText(bankcardInfo.getMobile());

        id = bankcardInfo.getId();
        mobile = bankcardInfo.getMobile();
    }

    /**
     * 添加监听事件
     */
    private void setListener() {
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_code:
                mPresenter.getCode(mobile);
                // The countdown starts as soon as the request is issued, without waiting for the
                // presenter's response.
                timeCount.start();
                break;
            case R.id.btn_sure:
                // Not trimmed, so any spaces typed are sent as part of the code.
                String code = etCode.getText().toString();

                // Rejects both an empty field and a field that still holds the literal placeholder
                // text.
                if (TextUtils.isEmpty(code)||"短信验证码".equals(code)){
                    showToast("请填写验证码");
                    return;
                }

                mPresenter.unBindConfirm(id,mobile,code);
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once and reuses it; onClick dereferences mPresenter, which only
        // this method assigns.
        if (mPresenter==null){
            mPresenter = new UnBindBankcardPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    @Override
    public void showErrInfo(String errMsg, String errCode) {
        showToast(errMsg);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public void refreshView(Object result, String url) {

    }

    @Override
    public void refreshView(ResultObject result, String url) {
        // Closes the screen once the presenter delivers a ResultObject result.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started by the get-code click before the activity is torn down; the
        // null check covers an activity destroyed before initView ran.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain),0);
    }
}
