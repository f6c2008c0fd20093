/*
 * Account screen that shows the stored user name and sends taps on its rows to other screens.
 * initView finds the back, detail, password, about, version and logout views and registers the
 * activity as their click listener. It also fills in the name from SharedPreferenceManager, and
 * onClick switches on the tapped view's id. Logging out goes through a confirmation dialog that
 * blanks the stored token, user name and phone, then closes the screen. The activity has no view
 * or presenter, so the BaseActivity hooks return null.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.util.HashMap;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivAccountDetail;
    private RelativeLayout btnSetPassword;
    private RelativeLayout btnAboutUs;
    private RelativeLayout btnVersionUpdate;
    private Button btnLoginOut;
    private TextView tvUserName;
    private RelativeLayout ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
    }

    private void initView() {

        ivBack = (RelativeLayout) findViewById(R.id.iv_back);
        ivAccountDetail = (ImageView) findViewById(R.id.iv_account_detail);
        btnSetPassword = (RelativeLayout) findViewById(R.id.rl_set_password);
        btnAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        btnVersionUpdate = (RelativeLayout) findViewById(R.id.rl_version_update);
        btnLoginOut = (Button) findViewById(R.id.btn_login_out);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);

        ivBack.setOnClickListener(this);
        ivAccountDetail.setOnClickListener(this);
        btnSetPassword.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
        btnVersionUpdate.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);

        // The name is read once at creation, so a name changed elsewhere only shows after this
        // screen is recreated.
        tvUserName.setText(SharedPreferenceManager.getInstance(this).getUserName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Logout does not happen right away; this opens the confirmation dialog first.
            case R.id.btn_login_out:{
                showLoginOutDialog();
            }
            break;
            case R.id.iv_account_detail:{
                startActivity(new Intent(this, PersonalDataActivity.class));
            }
            break;
            case R.id.iv_back:{
                // Back is handled through ActivityManager.finishActivity instead of this
                // activity's own finish().
                ActivityManager.getInstance().finishActivity();
            }
            break;
            case R.id.rl_about_us:{
                // Opens the shared web view screen and passes the page heading and address as the
                // "title" and "url" extras.
                Intent intent = new Intent(this, AnnexWebViewActivity.class);
                intent.putExtra("title","关于我们");
                intent.putExtra("url","http://h5.travelapp.example/#/about");
                startActivity(intent);
            }
            break;
            case R.id.rl_set_password:{
                startActivity(new Intent(this, ModifyPasswordActivity.class));
            }
            break;
            case R.id.rl_version_update:{
                // No update check is made; this row always shows the already-latest toast.
                showToast("已经是最新版本了");
            }
            break;
        }
    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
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
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void showLoginOutDialog(){
        final CustomDialog.Builder builder = new CustomDialog.Builder(AccountActivity.this);
        builder.setTitle("退出登录");
        builder.setMessage("退出登录后将无法查看您的行程，您确定退出吗？");
        // Cancel only dismisses the dialog and leaves the stored credentials untouched.
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        // Captured so the preference writes inside the lambda use this activity as their context.
        Context context = AccountActivity.this;
        builder.setPositiveButton("退出", (dialog, which) ->{
            // Token, name and phone are overwritten with empty strings instead of removed. After
            // that the dialog closes and this activity finishes.
            SharedPreferenceManager.getInstance(context).setToken("");
            SharedPreferenceManager.getInstance(context).setUserName("");
            SharedPreferenceManager.getInstance(context).setUserPhone("");
            dialog.dismiss();
            AccountActivity.this.finish();
        });
        builder.create().show();
    }
}
