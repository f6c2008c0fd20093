/*
 * Wallet tab that swaps between a logged-in layout and a logged-out prompt, depending on whether a
 * token is stored in SharedPreferenceManager. The check runs in onResume() when the fragment is
 * not hidden, and whenever onHiddenChanged() reports it shown. No presenter is used; every
 * presenter and base-view hook returns null.
 */
package com.tellalor.ticket.module.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.ViewColor;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class WalletFragment extends BaseFragment {

    protected View mStatusBarView;
    private Context mContext;
    private String token;

    /**
     * Shown when a token exists; loginOutLayout is shown when it does not.
     */
    private NestedScrollView loginLayout;
    private ConstraintLayout loginOutLayout;
    private Button btnLogin;
    private ImageView ivLayout;
    private ViewGroup view;

    public WalletFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = (ViewGroup) inflater.inflate(R.layout.fragment_wallet, container, false);
        addStatusBar();
        initView(view);
        return view;
    }

    private void initView(View view){
        loginLayout = view.findViewById(R.id.loginLayout);
        loginOutLayout = view.findViewById(R.id.loginOutLayout);
        ivLayout = view.findViewById(R.id.iv_layout);
        btnLogin = view.findViewById(R.id.btn_login);
        // Both taps open activities directly, with no login check here; the image sends a title
        // extra to ShopActivity.
        btnLogin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        ivLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.putExtra("title", "客服");
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a fragment transaction has hidden the fragment, onResume() skips the check, and
        // onHiddenChanged() runs it once the fragment is shown again.
        if (!isHidden()) {
            checkLoginState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            checkLoginState();
        }
    }

    /**
     * Same spacer setup as the account screen, but no background color is set here.
     */
    private void addStatusBar() {
        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int statusHeight = ViewColor.getStatusBarHeight(getActivity());// 获取状态栏高度
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, statusHeight);
            mStatusBarView.setLayoutParams(layoutParams);
            mStatusBarView.requestLayout();
            if (view != null) {
                view.addView(mStatusBarView, 0);
            }
        }
    }

    private void checkLoginState() {
        // Reread each time, so a token saved or cleared elsewhere is picked up when the tab
        // reappears.
        token = SharedPreferenceManager.getInstance(mContext).getToken();
        if (TextUtils.isEmpty(token)) {
            loginOutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            loginOutLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning null here and below means no presenter, base view or extra parameters are
     * supplied.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
