/*
 * Collects a phone number and an SMS code, asks the presenter to send a code and later to verify
 * it, and opens SetPassWordActivity with both values once a result tagged TAG_VERIFY_CODE arrives.
 * onCreate publishes the activity in the static instance field, finds the views, builds a
 * 60-second countdown on the code button and wires the listeners. onDestroy stops the countdown
 * and clears instance. The phone field's watcher enables the code button only while the text
 * passes Utils.isMobileNum. phone and code are kept in fields on click, so the later refreshView
 * callback forwards exactly the values that were submitted.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.presenter.MobileVerificationPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * @Name: MobileVerificationActivity.
 * @Description: 手机号验证
 */
public class MobileVerificationActivity extends BaseActivity implements View.OnClickListener, IBaseView {


    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy only while
     * it still points at this object, so a newer instance created before an older one is destroyed
     * is not wiped.
     */
    public static MobileVerificationActivity instance = null;
    private MobileVerificationPresenter mPresenter;

    /**
     * Both fields are filled on click and read again in refreshView when the verification result
     * comes back.
     */
    private String phone;        //手机号
    private String code;           //验证码
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private Button btnNext;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        instance = this;
        initData();
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from ticking against tvCode after the screen is gone. The null check
        // covers a destroy that happens before initView ran.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initData() {
    }

    private void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code);
        btnNext = findViewById(R.id.btn_next);
        //获取验证码倒计时
        timeCount = new TimeCount(60000, 1000, tvCode);

    }

    private void setListener() {

        tvCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke against the whole untrimmed text. Deleting one digit
                // from a valid number disables the button again. Background, enabled and clickable
                // always change together.
                if (Utils.isMobileNum(charSequence.toString())) {
                    tvCode.setBackgroundResource(R.drawable.shape_yellow_code_bg);
                    tvCode.setEnabled(true);
                    tvCode.setClickable(true);
                } else {
                    tvCode.setBackgroundResource(R.drawable.shape_gray_code_bg);
                    tvCode.setEnabled(false);
                    tvCode.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //获取验证码
            case R.id.tv_code:
                // The click sends the trimmed number, while the watcher validated the raw text.
                phone = etPhone.getText().toString().trim();
                mPresenter.getPhoneCode(phone);
                // The countdown starts right after the request is issued, without waiting for its
                // outcome.
                timeCount.start();
                break;

            case R.id.btn_next:           //下一步
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                // The phone is checked before the code, so a screen with both fields empty only
                // shows the phone prompt.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }

                //验证手机验证码
                mPresenter.verifyCode(phone, code);
                // The outcome is delivered through refreshView with a tag, which is where
                // navigation happens.
                break;

            default:
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {

        // mPresenter is only assigned here, so onClick depends on this having run before any
        // click.
        if (mPresenter == null) {
            mPresenter = new MobileVerificationPresenter(this);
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
        // Any exception from showing the dialog is printed and swallowed instead of crashing the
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

        //验证手机号成功，跳转到修改/设置密码页面
        if (MobileVerificationPresenter.TAG_VERIFY_CODE.equals(tag)) {
            Intent intent = new Intent(this, SetPassWordActivity.class);
            // The extras are keyed "phone" and "code" and hold the trimmed values from the last
            // click.
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivity(intent);
        }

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
    public HashMap<String, String> addExtParams() {
        // No extra parameters are supplied. This returns null rather than an empty map.
        return null;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }
}
