/*
 * Signs the user in with either a phone number and SMS code or an account name and password,
 * switching between the two layouts on a toggle. isLoginMobile and type record the current mode,
 * and the login button validates only the fields of that mode before calling
 * LoginPresenter.getLogin; the presenter's getLoginInfo callback then closes the screen. Text
 * watchers enable the get-code button only while the watched text is a mobile number, and a
 * countdown runs on that button after each request. Other taps go back, open registration or
 * password recovery, or ask for camera and storage permission before launching the QR scanner.
 */
package com.tellalor.ticket.module.account.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.LoginInfo;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.iview.ILoginView;
import com.tellalor.ticket.module.account.presenter.LoginPresenter;
import com.tellalor.ticket.qrcode.activity.CaptureActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {
    /**
     * Request code for the QR scanner; onActivityResult only reads results that carry it.
     */
    public static final int CAMERA_CODE = 111;

    private TextView btnGetCode;
    private TextView tvLoginType;
    private TextView tvRetrievePassword;
    private TextView tvRegister;
    private ImageView ivBack;
    private ImageView ivSweepCode;
    private EditText etPhoneNumber;
    /**
     * 验证码输入框
     */
    private EditText etVerificationCode;
    private EditText etPassword;
    private Button btnLogin;

    // 登陆方式布局:验证码
    private RelativeLayout verificationCodeLayout;
    private RelativeLayout passwordLayout;

    private LoginPresenter mPresenter;
    private RxPermissions rxPermissions;
    /**
     * Started on each code request and cancelled in onDestroy so it does not keep running after
     * the screen is gone.
     */
    private TimeCount timeCount;
    /**
     * Holds the SMS code in phone mode and the password in account mode; either one travels as the
     * first argument of getLogin.
     */
    private String code;
    /**
     * The screen starts in phone-and-code mode, matching type 0.
     */
    private boolean isLoginMobile = true;
    private TextView etUserName;
    /**
     * 0 for phone-and-code login and 1 for account-and-password login; the tv_loginType toggle
     * keeps it in step with isLoginMobile, and it is passed to getLogin as is.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has created the countdown.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CODE) {
            // Returns quietly when the scanner comes back without an intent or without extras; the
            // scanned text is stored under the key qr_scan_result.
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            bundle.getString("qr_scan_result");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        verificationCodeLayout = (RelativeLayout) findViewById(R.id.rl_verificationCode);
        passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSweepCode = (ImageView) findViewById(R.id.iv_sweep_code);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btn_login);
        etUserName = findViewById(R.id.etUserName);
        btnGetCode = (TextView) findViewById(R.id.tvGetVerificationCode);
        tvLoginType = (TextView) findViewById(R.id.tv_loginType);
        tvRetrievePassword = (TextView) findViewById(R.id.tv_retrieve_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);

        // Bound to btnGetCode, the countdown is created once here and restarted by every get-code
        // tap.
        timeCount = new TimeCount(60000, 1000, btnGetCode);

        SpannableString spannableString = new SpannableString("还未注册？立即注册");
        // The prefix before the question mark plus the mark itself is five characters, so the span
        // from index 5 to the end of the 9-character string colors only the last four characters,
        // the sign-up link text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F7B045")),5,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegister.setText(spannableString);
    }

    /**
     * 设置listener
     */
    private void setListener() {
        ivBack.setOnClickListener(this);
        ivSweepCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
        tvRetrievePassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A valid number turns the get-code button on in one color; anything else,
                // including a partly typed number, turns it off in another.
                if (Utils.isMobileNum(s.toString())) {
                    btnGetCode.setTextColor(Color.parseColor("#E0C18B"));
                    btnGetCode.setEnabled(true);
                    btnGetCode.setClickable(true);
                } else {
                    btnGetCode.setTextColor(Color.parseColor("#737373"));
                    btnGetCode.setEnabled(false);
                    btnGetCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The account-name field drives the same get-code button, so in account mode the
                // button follows whether the typed name is a mobile number.
                if (Utils.isMobileNum(s.toString())) {
                    btnGetCode.setTextColor(Color.parseColor("#E0C18B"));
                    btnGetCode.setEnabled(true);
                    btnGetCode.setClickable(true);
                } else {
                    btnGetCode.setTextColor(Color.parseColor("#737373"));
                    btnGetCode.setEnabled(false);
                    btnGetCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                // Back closes the screen through the app's ActivityManager rather than by calling
                // finish directly.
                ActivityManager.getInstance().finishActivity();
                break;

            //获取验证码
            case R.id.tvGetVerificationCode:
                String phone = etPhoneNumber.getText().toString().trim();
                // The countdown starts as soon as the request is issued, before the presenter
                // reports success or failure.
                mPresenter.getCode(phone);
                timeCount.start();
                break;

            //登陆
            case R.id.btn_login:
                String userCode;
                // Checks run in order and stop at the first failure with a toast, so getLogin is
                // called only when every field of the current mode is filled and, in phone mode,
                // the number is valid.
                if (isLoginMobile) {
                    userCode = etPhoneNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(userCode)) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (!Utils.isMobileNum(userCode)) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    code = etVerificationCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                } else {
                    userCode = etUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(userCode)) {
                        showToast("请输入账号");
                        return;
                    }
                    code = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入密码");
                        return;
                    }
                }
                // The arguments come in this order: the code or password, then the phone number or
                // account name, then the mode.
                mPresenter.getLogin(code, userCode, type);
                break;

            //跳转注册页面
            case R.id.tv_register:
                // Registration opens on top of this screen, which stays in the back stack.
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            //切换登陆
            case R.id.tv_loginType:
                if (isLoginMobile) {
                    // Switching to password mode shows the account and password fields and the
                    // recovery link, and moves focus to the account field.
                    isLoginMobile = false;
                    verificationCodeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                    tvRetrievePassword.setVisibility(View.VISIBLE);
                    tvLoginType.setText("手机快速登录");
                    etPhoneNumber.setVisibility(View.GONE);
                    etUserName.setVisibility(View.VISIBLE);

                    etUserName.setEnabled(true);
                    etUserName.setFocusable(true);
                    etUserName.setFocusableInTouchMode(true);
                    etUserName.requestFocus();
                    type = 1;
                } else {
                    // Switching back restores the phone and code fields and hides the recovery
                    // link; text typed in either mode stays in its hidden field.
                    isLoginMobile = true;
                    verificationCodeLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                    tvRetrievePassword.setVisibility(View.GONE);
                    etUserName.setVisibility(View.GONE);
                    etPhoneNumber.setVisibility(View.VISIBLE);

                    etPhoneNumber.setEnabled(true);
                    etPhoneNumber.setFocusable(true);
                    etPhoneNumber.setFocusableInTouchMode(true);
                    etPhoneNumber.requestFocus();
                    tvLoginType.setText("密码登录");
                    type = 0;
                }
                break;

            //找回密码
            case R.id.tv_retrieve_password:
                // Password recovery goes through MobileVerificationActivity; its link is visible
                // only in password mode.
                startActivity(new Intent(this, MobileVerificationActivity.class));
                break;

            //扫描二维码
            case R.id.iv_sweep_code:
                rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // RxPermissions emits a single Boolean that is true only when both
                                // camera and storage access are granted, and the scanner opens
                                // only in that case.
                                if (granted) {
                                    // 已经获取权限
                                    startActivityForResult(new Intent(LoginActivity.this, CaptureActivity.class), CAMERA_CODE);
                                } else {
                                    ToastUtils.toast(LoginActivity.this, "未授权权限，部分功能不能使用");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new LoginPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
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
        // Dialog failures are printed and swallowed so they cannot break the presenter's callback.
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
    public void refreshView(ResultObject object, String msg) {

    }

    @Override
    public void refreshView(Object object, String msg) {

    }

    @Override
    public void showErrInfo(String err, String pdata) {
        // Presenter errors are shown to the user as a toast.
        showToast(err);
    }

    @Override
    public void hideErrInfo(String err) {

    }

    @Override
    public void getLoginInfo(LoginInfo loginInfo) {
        // Closing the screen is the whole response to a successful login.
        finish();
    }

    @Override
    protected void setStatusBar() {
        // Unlike the invoice screens, the login screen uses a transparent status bar.
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }


}
