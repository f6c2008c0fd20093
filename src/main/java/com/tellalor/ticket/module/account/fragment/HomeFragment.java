/*
 * Builds the home screen: an auto-scrolling banner, a two-column grid of hot hotels and a set of
 * entry tiles that open native screens or web pages. onCreateView fills the banner list and the
 * stay dates, binds the views and listeners, and then asks HomePresenter for update info and hot
 * hotels. The presenter answers through getUpdateInfo, which is routed via a Handler to the
 * upgrade popup, and through getHotHotelList, which fills the grid. The login token and user type
 * are re-read whenever the fragment becomes visible, and they gate the approval and bidding tiles
 * and the scan button. A QR scan result returns through onActivityResult and opens in a web view,
 * with the token and device id added only for the app's own H5 host.
 */
package com.tellalor.ticket.module.account.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.othershe.calendarview.utils.CalendarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.HotelInfo;
import com.tellalor.ticket.bean.PagerInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.bean.AppVersionVo;
import com.tellalor.ticket.common.widget.DownloadFileDialog;
import com.tellalor.ticket.common.widget.ViewColor;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.adapter.HotelAdapter;
import com.tellalor.ticket.module.account.adapter.MyPagerAdapter;
import com.tellalor.ticket.module.account.iview.IHomeView;
import com.tellalor.ticket.module.account.presenter.HomePresenter;
import com.tellalor.ticket.module.approval.activity.TravelBookingActivity;
import com.tellalor.ticket.module.hotel.activity.HotelActivity;
import com.tellalor.ticket.module.hotel.activity.HotelDetailActivity;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;
import com.tellalor.ticket.module.plane.activity.AircraftHomeActivity;
import com.tellalor.ticket.module.train.activity.SearchActivity;
import com.tellalor.ticket.module.train.activity.TrainSearchTravelActivity;
import com.tellalor.ticket.module.train.activity.VoiceActivity;
import com.tellalor.ticket.qrcode.activity.CaptureActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.ViewPagerIndicator;
import com.lorletec.ddbase.widget.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, IHomeView {
    private LinearLayout btnPlaneTicket;
    private LinearLayout btnTrainTicket;
    private LinearLayout btnApproval;
    private LinearLayout btnHotel;
    private ConstraintLayout btnBiddingArea;
    private LinearLayout ivHomeBg1;
    private AutoScrollViewPager mAutoScrollViewPager;
    private ViewPagerIndicator mCirclePageIndicator;
    private MyPagerAdapter mPageAdapter;
    private HomePresenter mPresenter;
    /**
     * Banner pages handed to the pager adapter; initDate fills this list before initView passes it
     * to the adapter.
     */
    private List<PagerInfo> pages = new ArrayList<PagerInfo>();
    private HotelAdapter hotelAdapter;
    private RecyclerView rvHotel;
    private Context mContext;
    private TextView tvMore;
    /**
     * Backing list shared with HotelAdapter; the item click handler indexes this same list by
     * adapter position, so the two must stay in step.
     */
    private List<HotelInfo.HotelListBean> hotelInfoList = new ArrayList<>();
    private String checkInDate;
    private String checkOutDate;
    private String cityName;
    /**
     * Parts of the current date as returned by CalendarUtil; initDate joins its first three
     * entries to derive checkInDate.
     */
    private int[] cDate;

    /**
     * Request code that links the scanner launch in onClick to the result handling in
     * onActivityResult.
     */
    public static final int CAMERA_CODE = 111;

    /**
     * Login token cached by checkLoginState; onClick tests it for emptiness to decide whether to
     * send the user to LoginActivity.
     */
    private String token;
    private RxPermissions rxPermissions;
    private LinearLayout ivHotel;
    private LinearLayout ivZjy;
    private LinearLayout ivDyj;
    private ImageView ivVoice;
    private TextView tvSearch;
    private ImageView ivSweepCode;
    private TextView tvDraw;
    /**
     * Status bar placeholder, created only once by addStatusBar because of its null check.
     */
    protected View mStatusBarView;
    private ViewGroup view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 处理消息
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppVersionVo obj = (AppVersionVo) msg.obj;
            // The popup only appears when the payload has a non-empty download URL and a version
            // number above 110; any other payload is dropped without a message.
            if (null != obj && null != obj.getAppUrl() && !"".equals(obj.getAppUrl())) {
                if (obj != null && obj.getVersion() != 0 && obj.getVersion() > 110) {
                    showUpdateDialog(obj);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        // The root is kept in a field because addStatusBar, called next, inserts its placeholder
        // into it.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_home, container, false);
        addStatusBar();
        // initDate must run before the hotel request below, because that request reads cityName,
        // checkInDate and checkOutDate, which initDate sets.
        initDate();
        initView(view);
        setListener();
        mPresenter.getUpdateInfo();
        // 请求热门酒店
        mPresenter.getHotHotel(cityName, checkInDate, checkOutDate);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // If the extra is missing, scanResult is null; isAppH5Url then returns false and the
            // null string is passed on as the url extra.
            String scanResult = bundle.getString("qr_scan_result");
            // Session data is appended only when the scanned link is on the app's own H5 host; any
            // other scanned text is opened unchanged. The appended part starts with an ampersand,
            // so it assumes the scanned URL already has a query string.
            String codeUrl = isAppH5Url(scanResult)
                    ? scanResult + "&token=" + token + "&deviceNumber=" + GatewayUtils.getInstance().getDeviceId(mContext)
                    : scanResult;
            Intent intent = new Intent(mContext, AnnexWebViewActivity.class);
            intent.putExtra("url", codeUrl);
            startActivity(intent);
        }
    }

    /**
     * 判断扫码结果是否为本应用H5页面地址
     */
    private boolean isAppH5Url(String url) {
        // Empty or null input counts as a foreign URL.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // All three checks must pass. The scheme must be http or https in any case, there must be
        // no user-info part (a link written as user@host is rejected even when the host matches),
        // and the host must equal the fixed H5 host, ignoring case.
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getUserInfo() == null
                && "h5.ticket.example".equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so the banner only scrolls while the fragment is started; the guards
        // inside startAutoScroll and stopAutoScroll make repeated calls harmless.
        startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        PagerInfo pagerInfo1 = new PagerInfo();
        PagerInfo pagerInfo2 = new PagerInfo();
        PagerInfo pagerInfo3 = new PagerInfo();
        pagerInfo1.setResId(R.mipmap.icon_home_banner1);
        pagerInfo2.setResId(R.mipmap.icon_home_banner2);
        pagerInfo3.setResId(R.mipmap.icon_home_banner3);
        pages.add(pagerInfo1);
        pages.add(pagerInfo2);
        pages.add(pagerInfo3);
        // 获取定位城市名
        cityName = SharedPreferenceManager.getInstance(getActivity()).getLocationCity();
        // 获取系统当日时间
        cDate = CalendarUtil.getCurrentDate();
        // The three date parts are joined with hyphens and reformatted through DateFormatUtils to
        // form the check-in string.
        checkInDate = DateFormatUtils.longStr2MiddleStr(cDate[0] + "-" + cDate[1] + "-" + cDate[2]);
        // The check-out date is derived by parsing checkInDate, adding one day and formatting it
        // again, so a stay always covers exactly one night starting today.
        checkOutDate = DateFormatUtils.date2Str(DateFormatUtils.getDateAfter(DateFormatUtils.str2Date(checkInDate), 1));
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        btnPlaneTicket = view.findViewById(R.id.ll_planeTicket);
        btnTrainTicket = view.findViewById(R.id.ll_trainTicket);
        btnApproval = view.findViewById(R.id.ll_approval);
        btnHotel = view.findViewById(R.id.ll_hotel);
        btnBiddingArea = view.findViewById(R.id.iv_bidding_area);
        mAutoScrollViewPager = view.findViewById(R.id.auto_vp);
        mCirclePageIndicator = view.findViewById(R.id.cpi_indicator);
        ivHomeBg1 = view.findViewById(R.id.ll_home2);
        ivHotel = view.findViewById(R.id.ll_home1);
        ivZjy = view.findViewById(R.id.ll_home3);
        ivDyj = view.findViewById(R.id.ll_home4);
        rvHotel = view.findViewById(R.id.rv_hotel);
        tvMore = view.findViewById(R.id.tv_more);
        ivVoice = view.findViewById(R.id.iv_voice);
        tvSearch = view.findViewById(R.id.tv_search);
        ivSweepCode = view.findViewById(R.id.iv_sweep_code);
        tvDraw = view.findViewById(R.id.tv_draw);

        mPageAdapter = new MyPagerAdapter(mContext);
        mPageAdapter.setList(pages);
        mAutoScrollViewPager.setInterval(3000);
        // Together with the interval of 3000, this sets how often and how fast the banner pages
        // advance; the indicator is bound after the adapter so it can read the page count.
        mAutoScrollViewPager.setScrollFactgor(4);
        mAutoScrollViewPager.setAdapter(mPageAdapter);
        mCirclePageIndicator.setViewPager(mAutoScrollViewPager);
        // This call can come before onStart. Because startAutoScroll checks isAutoScroll, the
        // later call from onStart does not start the scroll a second time.
        startAutoScroll();

        // 设置布局管理器
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
        rvHotel.setLayoutManager(linearLayoutManager);
        hotelAdapter = new HotelAdapter(mContext, hotelInfoList);
        rvHotel.setAdapter(hotelAdapter);
        hotelAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, HotelDetailActivity.class);
            // The detail URL takes the tapped hotel's id, city code and comment score, plus the
            // stored token and location city, which are read fresh on each click. orderId is
            // always 0 here.
            intent.putExtra("url", "https://h5.ticket.example/#/hotelDetails/" + hotelInfoList.get(position).getId()
                    + "?token=" + SharedPreferenceManager.getInstance(mContext).getToken() + "&orderId=0&cityName="
                    + SharedPreferenceManager.getInstance(mContext).getLocationCity() + "&cityCode=" + hotelInfoList.get(position).getCityCode() + "&commentScore="
                    + hotelInfoList.get(position).getCommentScore());
            startActivity(intent);

        });
        String s = "10积分即可赢取666元通用代金券";
        SpannableString spannableString = new SpannableString(s);
        // Span offsets are tied to the exact text: "10" (0-2) and "666" (8-11) are set at 20dp,
        // and the two Chinese runs (2-8 and 11-17) at 12dp. Because the true argument makes the
        // sizes dp, changing the text means recomputing these offsets.
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 2, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 8, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 11, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvDraw.setText(spannableString);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        btnPlaneTicket.setOnClickListener(this);
        btnTrainTicket.setOnClickListener(this);
        btnApproval.setOnClickListener(this);
        btnHotel.setOnClickListener(this);
        btnBiddingArea.setOnClickListener(this);
        ivHomeBg1.setOnClickListener(this);
        ivHotel.setOnClickListener(this);
        ivZjy.setOnClickListener(this);
        ivDyj.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivSweepCode.setOnClickListener(this);

    }

    /**
     * 开始画廊滚动
     */
    public void startAutoScroll() {
        // Starts only when the pager exists and is not already scrolling, so the method is safe to
        // call before initView or repeatedly.
        if (mAutoScrollViewPager != null && !mAutoScrollViewPager.isAutoScroll()) {
            mAutoScrollViewPager.startAutoScroll();
        }
    }

    /**
     * 停止画廊滚动
     */
    public void stopAutoScroll() {
        if (mAutoScrollViewPager != null && mAutoScrollViewPager.isAutoScroll()) {
            mAutoScrollViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden behind a sibling. In that case the
        // refresh is left to onHiddenChanged, which runs it when the fragment is shown again.
        if (!isHidden()) {
            checkLoginState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_planeTicket: // 飞机票
                startActivity(new Intent(mContext, AircraftHomeActivity.class));
                break;

            case R.id.ll_trainTicket: // 火车票
                Intent intent0 = new Intent(mContext, TrainSearchTravelActivity.class);
                // Launches the train search screen with from_type set to 10002.
                intent0.putExtra("from_type", 10002);
                startActivity(intent0);
                break;

            case R.id.ll_approval: // 差旅审批
                // The token checked here is the one cached by the last checkLoginState call, not a
                // fresh read.
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, TravelBookingActivity.class));
                break;

            case R.id.ll_hotel: // 酒店
                startActivity(new Intent(mContext, HotelActivity.class));
                break;
            case R.id.iv_bidding_area: //竞价区
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, AnnexWebViewActivity.class);
                // The URL uses the token and user id read directly from preferences at click time.
                intent.putExtra("url", "https://h5.ticket.example/#/drawPrize?token=" + SharedPreferenceManager.getInstance(mContext).getToken() + "&userId=" + SharedPreferenceManager.getInstance(mContext).getUserId());
                startActivity(intent);
                break;
            case R.id.ll_home2: //积分兑换
                Intent intent1 = new Intent(mContext, ShopActivity.class);
                intent1.putExtra("title", "积分兑换");
                startActivity(intent1);
                break;
            case R.id.ll_home1: //演出
                Intent intent2 = new Intent(mContext, AnnexWebViewActivity.class);
                intent2.putExtra("url", "http://h5.ticket.example/#/performList");
                startActivity(intent2);
                break;
            case R.id.ll_home4://导游机
                Intent intent3 = new Intent(mContext, AnnexWebViewActivity.class);
                intent3.putExtra("url", "http://h5.ticket.example/#/dyj");
                intent3.putExtra("title", "导游机");
                startActivity(intent3);
                break;
            case R.id.ll_home3://亲友团购票
                Intent intent4 = new Intent(mContext, AnnexWebViewActivity.class);
                intent4.putExtra("url", "http://h5.ticket.example/#/qyt");
                intent4.putExtra("title", "亲友团购票");
                startActivity(intent4);
                break;
            case R.id.tv_more: // 更多
                showToast("敬请期待");
                break;
            case R.id.iv_voice: //掌上语音购物
                startActivity(new Intent(mContext, VoiceActivity.class));
                break;
            case R.id.tv_search: //搜索
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.iv_sweep_code: //扫码
                // RxPermissions' request emits one boolean, which is true only when both camera
                // and storage permissions are granted; the scanner result comes back to
                // onActivityResult under CAMERA_CODE.
                rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // 已经获取权限
                                startActivityForResult(new Intent(mContext, CaptureActivity.class), CAMERA_CODE);
                            } else {
                                ToastUtils.toast(getActivity(), "未授权权限，部分功能不能使用");
                            }
                        });
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter at most once and returns the same instance on later calls, so
        // getPresenter and onCreateView share it.
        if (mPresenter == null) {
            mPresenter = new HomePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 弹出升级app提示框
     */
    private void showUpdateDialog(final AppVersionVo appVersionVO) {
        final View popupView = LayoutInflater.from(getActivity())
                .inflate(R.layout.new_apk_pop_dialog, null);
        final Button btnUpdate = (Button) popupView.findViewById(R.id.btn_update);
        TextView tvVersionCode = (TextView) popupView.findViewById(R.id.version_code);
        TextView tvVersionContent = (TextView) popupView.findViewById(R.id.version_content);
        TextView tvCloseUp = popupView.findViewById(R.id.tv_close_update);

        int upgradeDes = appVersionVO.getUpgradeDes();
        // With a value of 1 the close link is shown; with 0 it is made invisible but keeps its
        // space. For any other value the layout's own visibility is left unchanged.
        if (upgradeDes == 1) {
            tvCloseUp.setVisibility(View.VISIBLE);
        } else if (upgradeDes == 0) {
            tvCloseUp.setVisibility(View.INVISIBLE);
        }

        btnUpdate.setText("去升级");
        if (!TextUtils.isEmpty(appVersionVO.getVersionName())) {
            tvVersionCode.setText("新版本" + appVersionVO.getVersionName());
        }
        if (!TextUtils.isEmpty(appVersionVO.getDescription())) {
            tvVersionContent.setText(appVersionVO.getDescription());
        }

        // 全屏弹出
        int width1 = getActivity().getWindow().getDecorView().getWidth();
        int height1 = getActivity().getWindow().getDecorView().getHeight();
        final PopupWindow popupwindow = new PopupWindow(popupView, width1, height1);
        popupwindow.setContentView(popupView);
        popupwindow.setOutsideTouchable(false);
        popupwindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);

        btnUpdate.setOnClickListener(v -> {
            // 退出账户
            GatewayUtils.getInstance().setAppToken(getActivity(), "");
            GatewayUtils.getInstance().setUuid(getActivity(), "");
            // 应用下载
            if (!TextUtils.isEmpty(appVersionVO.getAppUrl())) {
                final String downloadUrl = appVersionVO.getAppUrl();
                // From API 23 on, storage permission is requested at runtime. If it is granted,
                // the download dialog opens. If it is denied while a rationale may still be shown,
                // a toast appears. A permanent denial does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission -> { // will emit 1 Permission object
                                if (permission.granted) {
                                    // 弹出下载进度框
                                    DownloadFileDialog dialog = new DownloadFileDialog(getActivity(), downloadUrl);
                                    dialog.show();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    ToastUtils.toast(getActivity(), "需要存储权限");
                                }
                            });
                } else {
                    DownloadFileDialog dialog = new DownloadFileDialog(getActivity(), downloadUrl);
                    dialog.show();
                }
            } else {
                showToast("下载链接异常，请稍后重试");
            }
            if (popupwindow != null) {
                // The popup closes as soon as the button is tapped, before any permission answer
                // arrives.
                popupwindow.dismiss();
            }
        });
        tvCloseUp.setOnClickListener(v -> {
            if (popupwindow != null) {
                popupwindow.dismiss();
            }
        });
    }

    /**
     * 添加状态栏占位视图
     */
    private void addStatusBar() {
        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext());
            // The placeholder is as wide as the screen in pixels and as tall as the status bar,
            // and it is inserted as the root's first child so it sits above the layout's content.
            int popHeight = getResources().getDisplayMetrics().widthPixels;
            int statusBarHeight = ViewColor.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(popHeight,
                    statusBarHeight);
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.requestLayout();
            if (view != null) {
                view.addView(mStatusBarView, 0);
            }
        }
    }

    @Override
    public void getUpdateInfo(final AppVersionVo appVersionVO) {
        // The version payload is wrapped in a Message so that showUpdateDialog runs inside the
        // Handler's handleMessage rather than on the caller's thread.
        Message message = new Message();
        message.obj = appVersionVO;
        handler.sendMessage(message);
    }

    @Override
    public void getHotHotelList(List<HotelInfo.HotelListBean> list) {
        // New entries are appended to the shared list; earlier ones are kept, and the adapter is
        // refreshed after each call.
        hotelInfoList.addAll(list);
        hotelAdapter.notifyDataSetChanged();
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void refreshView(Object obj, String methodType) {

    }

    @Override
    public void refreshView(ResultObject ro, String methodType) {

    }

    @Override
    public void showErrInfo(String strInfo, String methodType) {

    }

    @Override
    public void hideErrInfo(String methodType) {

    }

    @Override
    public void showLoadingDlg() {
        // Errors from the base class dialog call are caught and printed, so a failure to show the
        // dialog does not reach the presenter.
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
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * 读取登录信息，按用户类型切换审批入口和扫码入口
     */
    private void checkLoginState() {
        // The token is cached here so that onClick can check login without reading preferences.
        token = SharedPreferenceManager.getInstance(mContext).getToken();
        // User type 1 gets the scan button in place of the approval tile; every other type gets
        // the approval tile and no scan button.
        if (SharedPreferenceManager.getInstance(mContext).getUserType() == 1) {
            btnApproval.setVisibility(View.GONE);
            ivSweepCode.setVisibility(View.VISIBLE);
        } else {
            btnApproval.setVisibility(View.VISIBLE);
            ivSweepCode.setVisibility(View.GONE);
        }
    }
}
