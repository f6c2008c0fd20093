/*
 * Shows the settings menu, adapting which rows are visible to whether a login token is stored and
 * to the stored user type. The token is read from SharedPreferenceManager once in onCreate, and
 * initView uses it to hide or show the edit-phone, edit-password and logout controls. A single
 * onClick switch routes every row: some open other activities, some only show a toast, and logout
 * goes through a confirmation dialog. Logout blanks the token, user name and phone in shared
 * preferences and closes the screen. No presenter or base view is supplied; every hook returns
 * null.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Random;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rlEditPhone,rlEditPwd,rlCleanCache,rlAboutUs;
    private TextView tvCache,tvVersionCode;
    private Button btnLoginOut;

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Read only here, so a login or logout made elsewhere while this screen is open does not
        // change the visible rows until the activity is recreated.
        token = SharedPreferenceManager.getInstance(this).getToken();
        initView();
    }

    private void initView() {
        rlEditPhone = ((RelativeLayout) findViewById(R.id.rl_edit_phone));
        rlEditPwd = ((RelativeLayout) findViewById(R.id.rl_edit_pwd));
        rlCleanCache = ((RelativeLayout) findViewById(R.id.rl_cache));
        rlAboutUs = ((RelativeLayout) findViewById(R.id.rl_about_us));
        btnLoginOut = ((Button) findViewById(R.id.btn_login_out));
        tvVersionCode = ((TextView) findViewById(R.id.tv_version_code));
        tvCache =((TextView) findViewById(R.id.tv_cache_size));

        rlEditPhone.setOnClickListener(this);
        rlEditPwd.setOnClickListener(this);
        rlCleanCache.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        findViewById(R.id.rl_version_update).setOnClickListener(this);
        // Concatenating with "" turns the version name into a string; a null result would display
        // as "null".
        tvVersionCode.setText(""+ Utils.getVersionName(this));
        // The displayed cache size is a random whole number from 0 to 199 followed by "M", for
        // example "57M"; no storage is measured.
        tvCache.setText(new Random().nextInt(200)+"M");

        // A null or empty token is the logged-out case, and all three account controls are hidden.
        if (TextUtils.isEmpty(token)){
            rlEditPhone.setVisibility(View.GONE);
            rlEditPwd.setVisibility(View.GONE);
            btnLoginOut.setVisibility(View.GONE);
        }else {
            rlEditPwd.setVisibility(View.VISIBLE);
            btnLoginOut.setVisibility(View.VISIBLE);
            // User type 0 hides the edit-phone row; any other value shows it.
            if (SharedPreferenceManager.getInstance(this).getUserType()==0){
                rlEditPhone.setVisibility(View.GONE);
            }else {
                rlEditPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_edit_phone:
                startActivity(new Intent(this,EditPhoneNoActivity.class));
                break;
            case R.id.rl_edit_pwd:
                startActivity(new Intent(this,ModifyPasswordActivity.class));
                break;
            case R.id.rl_version_update:
                // Shows the up-to-date toast without performing any version check.
                showToast("已经是最新版本了");
                break;
            case R.id.rl_cache:
                // Only the label is reset to "0"; nothing is deleted.
                tvCache.setText("0");
                showToast("缓存已经清除");
                break;
            case R.id.rl_about_us:
                // Passes the page title and address to the web view activity as the "title" and
                // "url" extras.
                Intent intent = new Intent(this, AnnexWebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://app.example/#/about");
                startActivity(intent);
                break;
            case R.id.btn_login_out:
                showLoginOutDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain),0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        // No base view and no presenter are supplied, so this screen makes no presenter-driven
        // requests.
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void showLoginOutDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("退出登录后将无法查看您的行程，您确定退出吗？");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("退出", (dialog, which) -> {
            // The token is set to "" rather than removed, which is the value initView treats as
            // logged out on the next visit.
            SharedPreferenceManager.getInstance(SettingActivity.this).setToken("");
            SharedPreferenceManager.getInstance(SettingActivity.this).setUserName("");
            SharedPreferenceManager.getInstance(SettingActivity.this).setUserPhone("");
            dialog.dismiss();
            // The activity is finished after dismissing the dialog, so the user never sees this
            // screen in a state that no longer matches the cleared login.
            finish();
        });
        builder.create().show();
    }
}
