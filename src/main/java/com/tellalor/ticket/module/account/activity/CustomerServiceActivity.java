/*
 * Shows one of two layouts depending on whether a login token is stored: a logged-out layout with
 * a login button, or a logged-in layout. Tapping the image opens ShopActivity with a title extra.
 * The check runs again in each onResume, so coming back from the login screen swaps the layout
 * without restarting the activity.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class CustomerServiceActivity extends BaseActivity {

    private Button btnLogin;

    //布局
    private NestedScrollView loginLayout;
    private ConstraintLayout loginOutLayout;
    private ImageView ivLayout;
    /**
     * Refreshed from SharedPreferenceManager on every resume; only its emptiness is used here.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the wallet layout, which holds both the logged-in and the logged-out views.
        setContentView(R.layout.fragment_wallet);

        initView();
    }

    //初始化控件
    private void initView() {

        loginLayout = findViewById(R.id.loginLayout);
        loginOutLayout = findViewById(R.id.loginOutLayout);
        ivLayout = findViewById(R.id.iv_layout);

        btnLogin = findViewById(R.id.btn_login);

        btnLogin.setOnClickListener((v) -> {
            //跳转登录
            startActivity(new Intent(CustomerServiceActivity.this, LoginActivity.class));
        });

        //打开客服页面
        ivLayout.setOnClickListener((v) -> {
            // The title extra sets what ShopActivity shows as its heading.
            Intent intent = new Intent(CustomerServiceActivity.this, ShopActivity.class);
            intent.putExtra("title", "客服");
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running here rather than in onCreate lets a login finished in LoginActivity take effect
        // as soon as this screen is visible again.
        checkLoginState();
    }

    //根据token判读用户登录状态
    private void checkLoginState() {
        token = SharedPreferenceManager.getInstance(this).getToken();
        // An empty or missing token counts as logged out; then only the logged-out layout is
        // visible, otherwise only the logged-in one.
        if (TextUtils.isEmpty(token)) {
            loginOutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            loginOutLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorMain),0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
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
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
