/*
 * Account home screen that shows the signed-in user's name, scores and referral details, and sends
 * each menu row to its activity. Login state comes only from the token and user name cached in
 * SharedPreferenceManager. initData() rereads them when the view is created and on every
 * onResume(). With no token, every menu tap except settings opens LoginActivity instead. With a
 * token, onResume() asks UserPresenter for fresh user data, and getUserInfo(UserInfo) fills the
 * header and decides which charity-related views show. A spacer the height of the status bar is
 * inserted at the top of the inflated layout before anything else is bound.
 */
package com.tellalor.ticket.module.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.UserInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.widget.ViewColor;
import com.tellalor.ticket.module.account.activity.AddressManagerActivity;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.CustomerServiceActivity;
import com.tellalor.ticket.module.account.activity.InvoiceManageActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.MyBonusActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.account.activity.OrderFeedbackListActivity;
import com.tellalor.ticket.module.account.activity.SettingActivity;
import com.tellalor.ticket.module.account.iview.IUserView;
import com.tellalor.ticket.module.account.presenter.UserPresenter;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 账户首页
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, IUserView {
    /**
     * Root of the inflated layout, kept as a ViewGroup so addStatusBar() can insert the spacer
     * view as its first child.
     */
    private ViewGroup view;
    /**
     * Set in onAttach(); every preference lookup and Intent here uses it, so those calls need the
     * fragment attached.
     */
    private Context mContext;
    private RelativeLayout btnOpportunityPerson;//常用游客
    private RelativeLayout btnInvoiceManage;//发票管理
    private RelativeLayout btnAddressManage;//地址管理
    private RelativeLayout btnCustomerService;//客服中心
    private RelativeLayout btnAllOrder;//所有订单
    private RelativeLayout btnMyTicket;//我的优惠券
    private RelativeLayout btnMyBankcard;//我的银行卡
    private RelativeLayout btnMyBonus;//我的应急基金
    private RelativeLayout btnOrderFeedback;//订单反馈
    private LinearLayout btnQRCode;//分享二维码
    private TextView tvUserName,tvUserCode, tvWelfareAmount, tvAppAmount;
    private ConstraintLayout btnHead;
    private ImageView ivSetting;
    /**
     * Spacer sized to the status bar; created once in addStatusBar() and tinted in onCreateView().
     */
    protected View mStatusBarView;
    /**
     * Cached login token; empty or null means logged out. onClick() checks this copy, so it
     * reflects the state read at the last onCreateView() or onResume().
     */
    private String token;
    /**
     * Created lazily by setPresenter(); null until then.
     */
    private UserPresenter mPresenter;
    private LinearLayout llWelfareAmount;
    private View line;
    /**
     * Cached display name, shown until the nickname from getUserInfo() replaces it.
     */
    private String userName;

    public UserFragment() {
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
        // Inflated without attaching; the parent container adds the view once it is returned.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_user, container, false);
        // Must follow inflation, since addStatusBar() only inserts the spacer when view is
        // non-null. It must also come before the color call, which would otherwise hit a null
        // mStatusBarView.
        addStatusBar();
        mStatusBarView.setBackgroundColor(Color.parseColor("#2D2924"));
        // Loads token and userName first, because initView() picks the header text and the code
        // visibility from them.
        initData();
        initView(view);
        setListener();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereads preferences so that a login or logout done in another activity shows as soon as
        // the fragment resumes.
        initData();
        if (TextUtils.isEmpty(token)){
            // Logged out: resets the header and both score fields; tvUserCode is blanked but its
            // visibility stays as last set.
            tvUserName.setText("未登录");
            tvAppAmount.setText("0");
            tvWelfareAmount.setText("0");
            tvUserCode.setText("");
        }else {
            tvUserName.setText(userName);
            // Shows the cached name at once, then asks the presenter for fresh data. mPresenter
            // must already be set through setPresenter(), or this call throws
            // NullPointerException.
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initData(){
        token = SharedPreferenceManager.getInstance(mContext).getToken();
        userName = SharedPreferenceManager.getInstance(mContext).getUserName();
    }


    private void initView(View view){
        btnOpportunityPerson = view.findViewById(R.id.rl_opportunity_person);
        btnInvoiceManage = view.findViewById(R.id.rl_invoice_manage);
        btnAddressManage = view.findViewById(R.id.rl_address_manage);
        btnCustomerService = view.findViewById(R.id.rl_customer_service);
        btnAllOrder = view.findViewById(R.id.rl_all_order);
        btnMyTicket = view.findViewById(R.id.rl_my_ticket);
        btnMyBonus = view.findViewById(R.id.rl_my_bonus);
        btnMyBankcard = view.findViewById(R.id.rl_my_bankcard);
        btnOrderFeedback = view.findViewById(R.id.rl_order_feedback);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserCode = view.findViewById(R.id.tv_user_code);
        tvWelfareAmount = view.findViewById(R.id.tv_welfare_amount);
        tvAppAmount = view.findViewById(R.id.tv_app_amount);
        btnQRCode = view.findViewById(R.id.ll_qrcode);
        btnHead = view.findViewById(R.id.ll_head);
        ivSetting = view.findViewById(R.id.iv_setting);
        llWelfareAmount = view.findViewById(R.id.ll_welfare_amount);
        line = view.findViewById(R.id.line);
        // Sets only the initial header state; onResume() and getUserInfo() later overwrite this
        // text and visibility.
        if (TextUtils.isEmpty(token)){
            tvUserName.setText("未登录");
            tvUserCode.setVisibility(View.GONE);
        }else {
            tvUserCode.setVisibility(View.VISIBLE);
            tvUserName.setText(userName);
        }
    }

    /**
     * One shared listener handles all rows; onClick() tells them apart by view id.
     */
    private void setListener(){
        btnOpportunityPerson.setOnClickListener(this);
        btnInvoiceManage.setOnClickListener(this);
        btnAddressManage.setOnClickListener(this);
        btnCustomerService.setOnClickListener(this);
        btnAllOrder.setOnClickListener(this);
        btnMyTicket.setOnClickListener(this);
        btnMyBonus.setOnClickListener(this);
        btnMyBankcard.setOnClickListener(this);
        btnOrderFeedback.setOnClickListener(this);
        btnQRCode.setOnClickListener(this);
        btnHead.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }


    @Override
    public BasePresenter setPresenter() {
        // Lazily creates one UserPresenter bound to this view and returns that same instance on
        // later calls.
        return mPresenter == null ? mPresenter = new UserPresenter(this) : mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every branch except settings first checks the cached token; with none it opens
        // LoginActivity and returns. Once logged in, ll_head and tv_user_name do nothing further.
        switch (v.getId()){
            case R.id.iv_setting://设置
                // Settings is reachable while logged out.
                intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_qrcode://二维码分享
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, AnnexWebViewActivity.class);
                // The page address carries the token, this device's id and the stored user name.
                // Only the user name goes through Uri.encode, so spaces or non-ASCII letters in it
                // stay valid query text.
                intent.putExtra("url", "https://h5.example/#/referralCode?token=" + token + "&deviceNumber=" + GatewayUtils.getInstance().getDeviceId(mContext) + "&accountName=" + Uri.encode(SharedPreferenceManager.getInstance(mContext).getUserName()));
                startActivity(intent);
                break;
            case R.id.ll_head://头部
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                break;
            case R.id.rl_opportunity_person://常用游客
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, OftenPassengersActivity.class);
                // from=1 is also passed to the next three activities; its meaning lies with those
                // activities.
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.rl_invoice_manage://发票管理
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, InvoiceManageActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.rl_address_manage://地址管理
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, AddressManagerActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.rl_customer_service://客服
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, CustomerServiceActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.rl_all_order://所有订单
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, AllOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_order_feedback://订单反馈
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, OrderFeedbackListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_ticket://我的优惠券
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, AnnexWebViewActivity.class);
                // Unlike the other branches, this reads the token again from preferences rather
                // than using the cached field, and it adds the stored user id.
                intent.putExtra("url", "https://h5.example/#/coupon?token=" + SharedPreferenceManager.getInstance(mContext).getToken() + "&userId=" + SharedPreferenceManager.getInstance(mContext).getUserId());
                startActivity(intent);
                break;
            case R.id.rl_my_bonus://我的应急基金
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, MyBonusActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_bankcard://我的银行卡
                if (TextUtils.isEmpty(token)){
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(mContext, MyBankcardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_name:// 登录
                if (TextUtils.isEmpty(token)) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                break;
        }
    }

    /**
     * Generic presenter callbacks are left empty; this screen's data arrives through
     * getUserInfo().
     */
    @Override
    public void refreshView(ResultObject result, String tag) {

    }

    @Override
    public void refreshView(Object item, String tag) {

    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        // A null result leaves the header as onResume() set it.
        if (userInfo==null) return;
        tvUserName.setText(userInfo.getNickName());
        tvWelfareAmount.setText(userInfo.getCharityScore());
        // Appending an empty string turns the score into a String, whatever its type, before it
        // reaches setText.
        tvAppAmount.setText(userInfo.getLjscore()+"");
        if (TextUtils.isEmpty(userInfo.getReferralCode())){
            tvUserCode.setVisibility(View.GONE);
        }else {
            tvUserCode.setVisibility(View.VISIBLE);
            tvUserCode.setText("我的推荐码 " + userInfo.getReferralCode());
        }
        // User type 1 overrides the referral-code visibility chosen just above. For type 1, the
        // code row, welfare amount, divider and QR share row all show; for any other type all four
        // hide, even when a referral code exists.
        if (SharedPreferenceManager.getInstance(mContext).getUserType() == 1){//慈善家
            llWelfareAmount.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvUserCode.setVisibility(View.VISIBLE);
            btnQRCode.setVisibility(View.VISIBLE);
        }else {
            llWelfareAmount.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tvUserCode.setVisibility(View.GONE);
            btnQRCode.setVisibility(View.GONE);
        }
        // The referrer is shown only in place of a missing referral code.
        if (TextUtils.isEmpty(userInfo.getReferralCode()) && !TextUtils.isEmpty(userInfo.getReferName())) {
            // Only the text changes here; visibility stays as the user-type check set it. A type-1
            // user with no code but a referrer name sees the referrer line, while any other type
            // keeps the row hidden.
            tvUserCode.setText("我的推荐人  " + userInfo.getReferName());
        }
    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from the base dialog helper are printed and swallowed, so a failed dialog
        // call does not end the screen.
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
    public void showErrInfo(String msg, String tag) {
        showToast(msg);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied.
        return null;
    }

    /**
     * Builds a spacer as wide as the screen in pixels and as tall as ViewColor reports the status
     * bar, then inserts it at index 0 so it sits above the layout's other children. The null guard
     * creates the spacer only once per fragment instance.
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

}
