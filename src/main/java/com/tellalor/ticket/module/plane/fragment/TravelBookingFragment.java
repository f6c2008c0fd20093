/*
 * Hosts WaitBookingFragment and CompleteBookingFragment in the R.id.content container and switches
 * between them from two top tabs. select adds a child on first use and afterwards only shows or
 * hides it, so each child keeps its list while the other tab is open. onAttachFragment records
 * children the fragment manager attaches, so select reuses them instead of adding copies. A
 * no-login layout is shown or hidden from the stored token whenever this fragment resumes or
 * becomes visible, and its button opens LoginActivity. The base hooks for presenter and view
 * return null, so this fragment sends no requests of its own.
 */
package com.tellalor.ticket.module.plane.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 商务机票
 */

public class TravelBookingFragment extends BaseFragment implements View.OnClickListener {

    //存储顶部tab
    private TextView tvWaitBooking, tvCompleteBooking;
    /**
     * Underlines under the two tabs; after a tab click exactly one of them is visible.
     */
    private View lineWait, lineComplete;
    private LinearLayout layoutNoNetwork, layoutNoLogin, layoutNoData;
    private Button btnLogin;

    //两个布局
    private WaitBookingFragment waitBookingFragment;
    /**
     * Both children start null and are set either by select or by onAttachFragment.
     */
    private CompleteBookingFragment completeBookingFragment;

    //传递上下文的时候用
    private Context mContext;

    //判断是否登录
    private String token;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 获取fragment对象
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // The null checks keep the first captured instance. Without this hook, children the
        // fragment manager re-attaches would be unknown here, and select would add a second copy
        // to the container.
        if (waitBookingFragment == null && childFragment instanceof WaitBookingFragment) {
            waitBookingFragment = (WaitBookingFragment) childFragment;
        } else if (completeBookingFragment == null && childFragment instanceof CompleteBookingFragment) {
            completeBookingFragment = (CompleteBookingFragment) childFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_travel_booking, container, false);
        initData();
        initView(view);
        setListener();
        // The wait tab's child is shown first.
        select(0);
        return view;
    }

    private void initView(View view) {
        tvWaitBooking = view.findViewById(R.id.tv_waitBooking);
        tvCompleteBooking = view.findViewById(R.id.tv_completeBooking);

        lineWait = view.findViewById(R.id.view_waitBooking);
        lineComplete = view.findViewById(R.id.view_completeBooking);

        layoutNoNetwork=view.findViewById(R.id.layout_no_network);
        layoutNoLogin = view.findViewById(R.id.layout_no_login);
        layoutNoData = view.findViewById(R.id.layout_no_data);

        // The login button sits inside the included no-login layout, so it is looked up through
        // that include.
        btnLogin = view.findViewById(R.id.include_no_login).findViewById(R.id.btn_login);
    }

    private void setListener() {
        tvWaitBooking.setOnClickListener(this);
        tvCompleteBooking.setOnClickListener(this);

        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //只有页面展示的时候，才判断登录
        if (!isHidden()) {
            checkLoginState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //页面展示的时候，才判断登录
        if (!hidden) {
            checkLoginState();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_waitBooking:
                // Switches the child first, then marks this tab active: white 17sp text with its
                // underline shown, the other tab grey 15sp with its underline gone.
                select(0);
                tvWaitBooking.setTextColor(Color.parseColor("#FFFFFF"));
                tvCompleteBooking.setTextColor(Color.parseColor("#999999"));

                tvWaitBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvCompleteBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                lineWait.setVisibility(View.VISIBLE);
                lineComplete.setVisibility(View.GONE);
                break;
            case R.id.tv_completeBooking:
                // Mirror of the wait tab case, with the roles of the two tabs swapped.
                select(1);
                tvWaitBooking.setTextColor(Color.parseColor("#999999"));
                tvCompleteBooking.setTextColor(Color.parseColor("#FFFFFF"));

                tvWaitBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvCompleteBooking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                lineWait.setVisibility(View.GONE);
                lineComplete.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_login:
                // Opens login without finishing this screen; checkLoginState updates the no-login
                // layout when this fragment resumes.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            default:
                break;
        }
    }

    private void select(int pos) {
        // One transaction carries both the add or show of one child and the hide of the other, so
        // both changes take effect together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (pos) {
            case 0:
                if (waitBookingFragment == null) {
                    waitBookingFragment = new WaitBookingFragment();
                    // Only the first selection adds the child; later selections just show it,
                    // keeping its view and loaded list.
                    transaction.add(R.id.content, waitBookingFragment);
                } else {
                    transaction.show(waitBookingFragment);
                }

                //遮罩完成订单的fragment
                if (completeBookingFragment != null) {
                    transaction.hide(completeBookingFragment);
                }
                break;
            case 1:
                if (completeBookingFragment == null) {
                    completeBookingFragment = new CompleteBookingFragment();
                    transaction.add(R.id.content, completeBookingFragment);
                } else {
                    transaction.show(completeBookingFragment);
                }

                //遮罩待办订单的fragment
                if (waitBookingFragment != null) {
                    transaction.hide(waitBookingFragment);
                }
                break;
            default:
                break;
        }
        // commit queues the transaction, so the child switch is applied after this call returns.
        transaction.commit();
    }

    //---------------------------------------------自定义接口------------------------------
    @Override
    public IBaseView getBaseView() {
        // All five base hooks in this section return null; this fragment has no presenter or extra
        // parameters.
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    //--------------------------------------------自定义方法--------------------------------
    //检查登录状态
    private void checkLoginState() {
        // The token is re-read on every check, so a login or logout made elsewhere shows up on the
        // next resume or show. A null or empty token counts as logged out.
        token = SharedPreferenceManager.getInstance(mContext).getToken();
        if (!TextUtils.isEmpty(token)) {
            //已经登录
            layoutNoLogin.setVisibility(View.GONE);

        } else {
            //没登录
            layoutNoLogin.setVisibility(View.VISIBLE);
        }
    }

    //初始化数据
    private void initData() {

    }

}
