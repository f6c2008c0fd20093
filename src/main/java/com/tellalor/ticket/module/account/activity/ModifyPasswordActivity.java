/*
 * Lets the user change the password by entering the old password, a new one and a confirmation.
 * Input is validated locally before calling the presenter's modifyPassword, and the screen closes
 * on any ResultObject callback. A link switches to the SMS verification flow in
 * MobileVerificationActivity instead. The three string fields hold the trimmed input of the last
 * confirm click.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.presenter.SetPasswordPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * @Name: ModifyPasswordActivity.
 * @Description: 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private SetPasswordPresenter mPresenter;

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etSureNewPassword;
    private Button btnSure;
    private TextView tvSmsModify;

    private String oldPassword;           //旧密码
    private String newPassword;           //新密码
    private String sureNewPassword;       //确认新密码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initView();
        setListener();
    }



    private void initView() {
        etOldPassword =findViewById(R.id.et_old_password);
        etNewPassword =findViewById(R.id.et_new_password);
        etSureNewPassword =findViewById(R.id.et_sure_new_password);
        btnSure = findViewById(R.id.btn_sure);

        // A text link that leaves this screen for verification by SMS code.
        tvSmsModify = findViewById(R.id.tv_smsModify);


    }

    private void setListener() {

        btnSure.setOnClickListener(this);
        tvSmsModify.setOnClickListener(this);    //短信修改
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_sure:      //确定
                // All three inputs are read and trimmed before any check, so leading or trailing
                // spaces never reach the presenter.
                oldPassword = etOldPassword.getText().toString().trim();
                newPassword = etNewPassword.getText().toString().trim();
                sureNewPassword = etSureNewPassword.getText().toString().trim();

                // The checks run in order: old password empty, new password empty, new password
                // format, confirmation empty, then match. The first failure shows its toast and
                // stops.
                if (TextUtils.isEmpty(oldPassword)) {
                    showToast("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    showToast("请输入新密码");
                    return;
                }

                // The format is tested before the confirmation, so an invalid new password is
                // reported even while the confirmation field is blank.
                if (!StringUtils.isPassword(newPassword)) {
                    showToast("请输入正确的密码格式");
                    return;
                }

                if (TextUtils.isEmpty(sureNewPassword)) {
                    showToast("请确认新密码");
                    return;
                }

                // Both sides are trimmed values, so "abc123 " and "abc123" count as equal.
                if (!newPassword.equals(sureNewPassword)) {
                    showToast("两次密码不一致");
                    return;
                }

                //修改密码
                mPresenter.modifyPassword(newPassword, oldPassword);
                break;


            case R.id.tv_smsModify:     //短信修改
                // Opens the SMS flow, then closes through ActivityManager's no-argument
                // finishActivity rather than calling finish() directly.
                startActivity(new Intent(this, MobileVerificationActivity.class));
                ActivityManager.getInstance().finishActivity();
                break;
        }

    }

    @Override
    public BasePresenter setPresenter() {

        // mPresenter is only assigned here, so the confirm click depends on this having run first.
        if (mPresenter == null) {
            mPresenter = new SetPasswordPresenter(this);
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
        // The tag is not checked, so any ResultObject delivered here closes the screen.
        ActivityManager.getInstance().finishActivity();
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
        return null;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }
}
