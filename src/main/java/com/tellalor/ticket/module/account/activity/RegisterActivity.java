/*
 * Collects account, phone, SMS code, password twice and a recommend code, checks them locally and
 * hands them to RegisterPresenter, which answers through the IRegisterView callbacks. Tapping the
 * code link sends the phone number, and once the presenter confirms via showVerification a
 * 60-second TimeCount runs on that link; the timer is cancelled in onDestroy. The scan icon asks
 * for camera and storage permission, opens CaptureActivity for a result, and onActivityResult puts
 * the scanned text after its first '=' into the recommend code field. A reply on
 * refreshView(ResultObject, String) opens MainActivity and closes this screen.
 */
package com.tellalor.ticket.module.account.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.RegisterInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.iview.IRegisterView;
import com.tellalor.ticket.module.account.presenter.RegisterPresenter;
import com.tellalor.ticket.qrcode.activity.CaptureActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * @overview 注册
 */

public class RegisterActivity extends BaseActivity implements IRegisterView {


    /**
     * Request code for the QR scan; the launch passes the literal 111, which equals this value, so
     * the case in onActivityResult matches.
     */
    public static final int CAMERA_CODE = 111;


    /**
     * ButterKnife.bind in onCreate fills these fields through RegisterActivity_ViewBinding; they
     * are null before that call and after that class's unbind.
     */
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.line_phone_code)
    View linePhoneCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.line_password)
    View linePassword;
    @BindView(R.id.tv_recommend_code)
    TextView tvRecommendCode;
    @BindView(R.id.et_recommend_code)
    EditText etRecommendCode;
    @BindView(R.id.line_recommend_code)
    View lineRecommendCode;
    @BindView(R.id.iv_isAgree)
    CheckBox ivIsAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Bound to tv_get_phone_code, the link that requests the SMS code; TimeCount is given this
     * view.
     */
    @BindView(R.id.tv_get_phone_code)
    TextView getTvRecommendCode;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;


    private TimeCount timeCount;//定时器，防是发送验证码不能过于频繁
    private RegisterPresenter mPresenter;

    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // 60000 ms in total with a 1000 ms tick, so it counts down one minute in one-second steps;
        // it starts only after the presenter confirms the code was sent.
        timeCount = new TimeCount(60000, 1000,getTvRecommendCode);//初始化计时器


    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking on a destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_CODE:
                // A cancelled scan can return no data, in which case the field keeps its current
                // text.
                if(data == null){
                    return;
                }
                /**
                 * 处理二维码扫描结果
                 */
                    Bundle bundle = data.getExtras();
                    if(bundle == null){
                        return;
                    }
                            String result = bundle.getString("qr_scan_result");

                            // Keeps everything after the first '=': for "code=AB12" the field gets
                            // "AB12", and with no '=' indexOf returns -1, so substring(0) keeps
                            // the whole text.
                            int index = result.indexOf("=");
                            String url = result.substring(index+1);
                            etRecommendCode.setText(url);


            break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter only once; the click handlers and submit call it through
        // mPresenter.
        if (mPresenter == null) {
            mPresenter = new RegisterPresenter(this);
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
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }


    /**
     * The presenter calls this once the SMS code is sent, so the countdown starts here rather than
     * at the tap.
     */
    @Override
    public void showVerification(String phone) {
        showToast("发送验证码成功");
        //既然已经发送了验证码，那就应该倒计时一分钟
        timeCount.start();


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
    public void showErrInfo(String error, String code) {
        showToast(error);
    }


    @Override
    public void hideErrInfo(String error) {

    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }


    @Override
    public void refreshView(ResultObject result, String tag) {
        // Any reply on this overload is handled as a finished registration: MainActivity is opened
        // with "from"="register" and this screen finishes, so Back does not return to the form.
        Intent in = new Intent(RegisterActivity.this, MainActivity.class);
        in.putExtra("from", "register");
        startActivity(in);
        finish();

    }

    @Override

    public void refreshView(Object result, String tag) {

    }


    @Override
    public void showRegisterStatus(RegisterInfo registerInfo) {

    }

    /**
     * The binding class routes clicks on all four views here through a debouncing listener.
     */
    @OnClick({R.id.btn_login_out, R.id.tv_get_phone_code,R.id.iv_scanning,R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_phone_code://获取验证码
                // Only emptiness of the trimmed phone number is checked before the presenter sends
                // the code.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.getVerification(phone);
                break;
            case R.id.btn_login_out://提交
                submit();
                break;

            case R.id.tv_agreement:
                //跳转注册协议
                Intent intent = new Intent(RegisterActivity.this, AnnexWebViewActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "http://h5.travel.example/#/registerProtocol");
                startActivity(intent);
                break;

            case R.id.iv_scanning:
                rxPermissions = new RxPermissions(this);
                // RxPermissions' request emits one combined boolean, which is true only when both
                // permissions are granted.
                rxPermissions.request(
                Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(granted -> {
                    if (granted) {//已授权
                        // The scan result comes back to onActivityResult under request code 111.
                        startActivityForResult(new Intent(RegisterActivity.this, CaptureActivity.class), 111);

                    } else {
                        ToastUtils.toast(RegisterActivity.this, "未授权权限，部分功能不能使用");
                    }
                });

                break;

        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        //账号
        String account = etAccount.getText().toString().trim();
        // Checks run in form order and stop at the first failure with a single toast, so each tap
        // reports at most one problem.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断账号是否至少六位
        if (!TextUtils.isEmpty(account) && account.length() < 6) {
            // Length is counted in chars after trimming, so "abcde" (5) is rejected and "abcdef"
            // passes.
            Toast.makeText(this, "账号至少6个字符", Toast.LENGTH_SHORT).show();
            return;
        }

        //手机号
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //验证码
        String phoneCode = etPhoneCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        //密码
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入6—16位字母或数字", Toast.LENGTH_SHORT).show();
            return;
        }

        //确认密码
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断密码是否一致
        if (!confirmPassword.equals(password)) {
            // The comparison is exact after trimming, so a difference in letter case counts as a
            // mismatch.
            showToast("两次密码不一致");
            return;
        }

        //推荐码
        String recommendCode = etRecommendCode.getText().toString().trim();
        // The recommend code is required; it can be typed or filled in by the QR scan.
        if (TextUtils.isEmpty(recommendCode)) {
            Toast.makeText(this, "请填写推荐码", Toast.LENGTH_SHORT).show();
            return;
        }


        // Registration is blocked until the agreement checkbox is ticked.
        if (!ivIsAgree.isChecked()) {
            showToast("请同意并勾选用户注册协议");
            return;
        }

        // Both password fields are passed on after being checked equal; the result reaches this
        // screen through the IRegisterView callbacks.
        mPresenter.registerAccount(account, phone, phoneCode, password, confirmPassword, recommendCode);


    }



}
