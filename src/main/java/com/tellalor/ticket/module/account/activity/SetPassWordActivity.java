/*
 * Lets the user set a new password after phone verification, using the phone number and
 * verification code passed in the launching intent. The confirm button's click handler checks the
 * two password fields in order and, only when all checks pass, hands phone, code and password to
 * the presenter. The presenter reports back through the IBaseView callbacks: errors appear as
 * toasts, and a ResultObject result closes both this screen and the verification screen. The click
 * handler dereferences mPresenter, which only setPresenter assigns.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.presenter.SetPasswordPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class SetPassWordActivity extends BaseActivity implements IBaseView {

    private EditText etPassword, etSurePassword;
    private Button btnSure;
    private SetPasswordPresenter mPresenter;

    private String phone;
    private String code;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initData();
        initView();
    }

    private void initData() {
        // Either extra may be null if the launcher omitted it; the values are forwarded to
        // resetPassword unchecked.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    private void initView() {
        etPassword = ((EditText) findViewById(R.id.et_password));
        etSurePassword = ((EditText) findViewById(R.id.et_sure_password));
        btnSure = ((Button) findViewById(R.id.btn_sure));

        btnSure.setOnClickListener((v) -> {
            // Stored in a field rather than a local, so the last submitted password stays on the
            // activity; both inputs are trimmed, so surrounding spaces never count.
            password = etPassword.getText().toString().trim();
            String surePassword = etSurePassword.getText().toString().trim();

            // Checks run in a fixed order and each failure shows its own toast and returns, so
            // only the first problem is reported per click.
            if (TextUtils.isEmpty(password)) {
                this.showToast("请输入新密码");
                return;
            }

            if (!StringUtils.isPassword(password)) {
                this.showToast("请输入正确的密码格式");
                return;
            }

            if (TextUtils.isEmpty(surePassword)) {
                this.showToast("请确认新密码");
                return;
            }

            // Compared after trimming, so "abc1 " and "abc1" count as matching.
            if (!password.equals(surePassword)) {
                this.showToast("两次密码不一致");
                return;
            }
            mPresenter.resetPassword(phone, code, password);
        });
    }


    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once and returns the same instance on later calls.
        if (mPresenter == null) {
            mPresenter = new SetPasswordPresenter(this);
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
        // Any exception from showing or hiding the waiting dialog is printed and swallowed, so a
        // dialog failure does not interrupt the request.
        try {
            showWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String errMsg, String errCode) {
        this.showToast(errMsg);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public void refreshView(Object result, String url) {

    }

    @Override
    public void refreshView(ResultObject result, String url) {
        // Closes the verification screen through its static instance, then this one, so the user
        // lands on whatever was below both.
        MobileVerificationActivity.instance.finish();
        finish();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain),0);
    }
}
