/*
 * Hosts an H5 hotel order page in a JavaScript-bridged WebView and carries out the native actions
 * the page asks for. onCreate reads the url and title extras, builds the views, applies WebView
 * settings, loads the page and registers the named bridge handlers. A booking-success call from
 * the page opens a full-screen payment popup. A zero-price order pays at once. Any other order
 * needs a bank card chosen in MyBankcardActivity and then an SMS code. HotelPresenter results come
 * back through refreshView, which starts the code countdown or moves on to the order list. The
 * popup's views (layout, bankNo, timeCount, payPopupWindow) are shared with onActivityResult, the
 * keyboard listener and onDestroy.
 */
package com.tellalor.ticket.module.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.LatLonPoint;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.H5LocationInfo;
import com.tellalor.ticket.bean.H5OrderInfo;
import com.tellalor.ticket.bean.H5PersonInfo;
import com.tellalor.ticket.bean.H5TelInfo;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.location.AMapUtil;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.hotel.presenter.HotelPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own IBaseView, so HotelPresenter's loading, error and result callbacks all land in
 * this activity.
 */
public class HotelOrderDetailActivity extends BaseActivity implements IBaseView {
    private HotelPresenter mPresenter;

    private BridgeWebView mWebView;
    private String url;
    private TitleView titleView;
    /**
     * Root of the payment popup. It stays null until the first popup is built, so the keyboard
     * listener checks it before changing padding.
     */
    private FrameLayout layout;

    /**
     * Countdown tied to the popup's get-code button. A new one is created with each popup, and
     * refreshView starts it only once the SMS request succeeds.
     */
    private TimeCount timeCount;
    private PopupWindow payPopupWindow;
    /**
     * Card label in the current popup. Its tag holds the chosen BankcardInfo, and a null tag means
     * no card has been picked yet.
     */
    TextView bankNo;
    /**
     * Request codes that onActivityResult uses to tell a passenger pick from a bank card pick.
     */
    private final int INTENT_OPPORTUNITY_PERSON = 1000;
    private final int REQUEST_BANK_LIST = 3000;
    /**
     * Sent to the passenger picker under the "opportunityPersonInfoList" extra. It starts empty.
     */
    private List<BookingPersonInfo> opportunityPersonInfoList = new ArrayList<>();

    /**
     * 标题
     */
    private String title;

    /**
     * 是否是0元单
     */
    boolean isZeroPrice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_detail);
        // initData must run before initView, because initView reads title to decide whether the
        // title bar shows.
        initData();
        initView();
        WebSetting();
        loadUrl();
        callbackEvent();
        setInputListener();
    }

    private void initData() {
        // Either extra may be missing. A null or empty title hides the title bar.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        mWebView = (BridgeWebView) findViewById(R.id.wv);
        //第一个参数是被显示的Webview，第二个是JS调用Java方法的容器
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView));

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTitle(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bank card pick. The card shows as bank name, card type and last four digits, and is
        // stored as the label's tag for the pay buttons to read. bankNo is null if no popup has
        // been built.
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_LIST) {
            if (data == null) {
                return;
            }
            if (bankNo != null) {
                BankcardInfo cardInfo = (BankcardInfo) data.getSerializableExtra("cardInfo");
                bankNo.setText(cardInfo.getBankName() + " " + cardInfo.getBankcardTypeText() + " (" + cardInfo.getCardAfterFour() + ")");
                bankNo.setTag(cardInfo);
            }
        }
        // Passenger pick. Name and mobile are serialized to JSON and pushed to the page's
        // addPersonListener handler, and the page's reply is only logged.
        if (resultCode == RESULT_OK && requestCode == INTENT_OPPORTUNITY_PERSON) {
            if (data == null) {
                return;
            }
            String name = data.getStringExtra("name");
            String mobile = data.getStringExtra("mobile");
            H5PersonInfo info = new H5PersonInfo();
            info.setName(name);
            info.setMobile(mobile);
            String personJson = JSONObject.toJSONString(info);
            Log.e("milk", personJson);

            mWebView.callHandler("addPersonListener", personJson, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("milk", data);
                }
            });
        }
    }

    private void WebSetting() {
        WebSettings settings = mWebView.getSettings();
        // The jsbridge handlers run through page JavaScript, so it must be enabled.
        settings.setJavaScriptEnabled(true);

        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式
        settings.setSaveFormData(false);            //不保存表单数据
        //  不允许访问文件
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);

        // Holds page text at 100% regardless of the system font-size setting.
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);// 开启本地存储
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);// 适应大屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应小屏幕
        settings.setLoadWithOverviewMode(true);

        // Page messages sent without a handler name go to the jsbridge DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Page titles are ignored here. The title bar text comes only from the intent extra.
            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }
        });

    }

    /**
     * 加载URL
     */
    private void loadUrl() {
        mWebView.loadUrl(this.url);
    }

    /**
     * 注册供 JavaScript 调用的处理方法
     */
    private void callbackEvent() {
        final HotelOrderDetailActivity activity = this;

        // These handler names are the contract with the page, and renaming one breaks the matching
        // page call. The back and cancel handlers both just close this screen.
        mWebView.registerHandler("backHandle", (data, function) -> {
            finish();
        });

        mWebView.registerHandler("bookingSuccessHandle", (data, function) -> {
            // hotelOrderId must parse as a long, or parseLong throws NumberFormatException. The
            // amount is turned into a string, and showPersonPayWindow treats it as zero price only
            // if that string is exactly "0".
            H5OrderInfo info = JSONObject.parseObject(data, H5OrderInfo.class);
            activity.showPersonPayWindow(Long.parseLong(info.getHotelOrderId()), info.getActualPaymentAmount() + "");
        });

        mWebView.registerHandler("cancelOrderHandle", (data, function) -> {
            finish();
        });

        mWebView.registerHandler("callHandle", (data, function) -> {
            // Hands the page's tel field to Utils.telePhoning.
            Utils.telePhoning(JSONObject.parseObject(data, H5TelInfo.class).getTel() , activity);
        });

        mWebView.registerHandler("addPersonHandle", (data, function) -> {
            // The from=2 and book_type=3 extras are passed as-is to the passenger screen. The
            // chosen person returns through onActivityResult with INTENT_OPPORTUNITY_PERSON.
            Intent intent = new Intent(activity, OftenPassengersActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("book_type", 3);
            intent.putExtra("opportunityPersonInfoList", (Serializable) activity.opportunityPersonInfoList);
            activity.startActivityForResult(intent, INTENT_OPPORTUNITY_PERSON);
        });

        mWebView.registerHandler("backHotelOrderListHandle", (data, function) -> {
            // Starts the main screen and then the order list on top of it before closing.
            // refreshView does the same after a payment.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.startActivity(new Intent(activity, HotelOrderListActivity.class));
            finish();
        });

        mWebView.registerHandler("locationHandle", (data, function) -> {
            H5LocationInfo info = JSONObject.parseObject(data, H5LocationInfo.class);
            // Navigation goes through the map app only if its package is installed; otherwise an
            // install prompt is shown. Latitude and longitude arrive as strings and must parse as
            // doubles.
            if (Utils.isAppInstall(activity, "com.autonavi.minimap")) {
                activity.gotoAMap(new LatLonPoint(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())));
            } else {
                activity.showInstallDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        //释放资源
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        mWebView.destroy();
        super.onDestroy();
    }


    @Override
    public BasePresenter setPresenter() {
        // Created lazily, so repeated calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new HotelPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
        // Dialog failures are caught and printed, so they never reach the presenter callback that
        // triggered them.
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
    public void hideErrInfo(String msg) {

    }

    @Override
    public void showErrInfo(String errMsg, String tag) {
        // Errors from every presenter request become a toast; tag is ignored.
        showToast(errMsg);
    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        // The SMS-request tag starts the 60-second countdown on the popup's code button. Either
        // payment tag means the order is settled, so the user moves to the order list and this
        // screen closes.
        if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            timeCount.start();
        } else if ("tag_train_person_payment".equals(tag)
                || "tag_train_person_zero_payment".equals(tag)
                ) {
            startActivity(new Intent(this, MainActivity.class));
            startActivity(new Intent(this, HotelOrderListActivity.class));
            finish();
        }
    }

    @Override
    public void refreshView(Object result, String tag) {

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the page's phoneBackButtonListener. The activity finishes only when
        // the page replies "true". Returning false without calling super means the default back
        // handling does not run from here.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.callHandler(
                    "phoneBackButtonListener"
                    , "back"
                    , new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                            if ("true".equals(data)) {
                                finish();
                            }
                        }
                    });
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void setStatusBar() {
        // Transparent status bar, unlike the coloured bar on the list screen.
        MainActivity.setWindowTrans(this, true, false);
    }

    /**
     * Builds and shows a full-screen payment popup for one order; a call while one is already
     * showing is ignored. Non-zero flow: pick a card in the rlBank row, press next to switch from
     * llPay to llSmsPay (which shows the card's getMobileHid value), request a code, then pay with
     * it. Amounts go to the presenter through MoneyUtils.yuanToFen(price).
     */
    private void showPersonPayWindow(final long orderId, final String price) {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }

        // Only the exact string "0" counts as zero price. For example, "0" hides the card row and
        // labels the button pay-now, while "99" shows the card row and a next-step button.
        if ("0".equals(price)) {
            isZeroPrice = true;
        } else {
            isZeroPrice = false;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        layout = (FrameLayout) view.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, this);
        TextView tvToPay = (TextView) view.findViewById(R.id.tv_to_pay);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        LinearLayout llPay = (LinearLayout) view.findViewById(R.id.ll_pay);
        LinearLayout llSmsPay = (LinearLayout) view.findViewById(R.id.ll_sms_pay);
        TextView tvToNext = (TextView) view.findViewById(R.id.tv_to_next);
        TextView tvGetSmsCode = (TextView) view.findViewById(R.id.tv_get_sms_code);
        TextView tvPhoneNo = (TextView) view.findViewById(R.id.tv_phone_no);
        EditText etCode = view.findViewById(R.id.et_code);
        // bankNo is replaced with each new popup, so a fresh popup starts with no card tag even if
        // one was chosen before.
        bankNo = (TextView) view.findViewById(R.id.tv_bank_no);
        RelativeLayout rlBank = view.findViewById(R.id.rl_bank);

        // 是否是0元单
        if (isZeroPrice) {
            rlBank.setVisibility(View.GONE);
            tvToNext.setText("立即支付");
        } else {
            rlBank.setVisibility(View.VISIBLE);
            tvToNext.setText("下一步");
        }

        // A 60000 ms countdown in 1000 ms ticks, driving tvGetSmsCode. It is built here but
        // started only from refreshView.
        timeCount = new TimeCount(60000, 1000, tvGetSmsCode);

        tvTotalPrice.setText("¥" + price);
        final HotelOrderDetailActivity activity = this;
        // The chosen card returns through onActivityResult with REQUEST_BANK_LIST.
        rlBank.setOnClickListener(view1 -> {
            Intent intent = new Intent(activity, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            activity.startActivityForResult(intent, REQUEST_BANK_LIST);
        });

        // Zero-price orders call personZeroPay straight away. Other orders must have a card tag
        // before the popup switches to the SMS step.
        tvToNext.setOnClickListener(view1 -> {
            if (isZeroPrice) {
                activity.mPresenter.personZeroPay(orderId, "0");
                Utils.closeSoftInput(activity);
            } else if (activity.bankNo == null || activity.bankNo.getTag() == null) {
                activity.showToast("请先选择银行卡，再支付！");
            } else {
                tvPhoneNo.setText(((BankcardInfo) activity.bankNo.getTag()).getMobileHid());
                llPay.setVisibility(View.GONE);
                llSmsPay.setVisibility(View.VISIBLE);
            }
        });

        // Requests the SMS code for the selected card's id and the fen amount. Success comes back
        // as a refreshView tag.
        tvGetSmsCode.setOnClickListener(view1 -> {
            if (activity.bankNo == null || activity.bankNo.getTag() == null) {
                activity.showToast("请先选择银行卡，再支付！");
            } else {
                BankcardInfo info = (BankcardInfo) activity.bankNo.getTag();
                activity.mPresenter.apply(orderId, info.getId(), MoneyUtils.yuanToFen(price));
            }
        });

        tvToPay.setOnClickListener(view1 -> {
            // Only an empty code is rejected. A valid one is trimmed and sent with the order id,
            // card id and fen amount.
            if (etCode == null || TextUtils.isEmpty(etCode.getText())) {
                activity.showToast("请输入验证码");
            } else {
                BankcardInfo info = (BankcardInfo) activity.bankNo.getTag();
                activity.mPresenter.personPay(orderId, info.getId(), MoneyUtils.yuanToFen(price), etCode.getText().toString().trim());
                Utils.closeSoftInput(activity);
            }

        });

        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> activity.payPopupWindow.dismiss());
        view.findViewById(R.id.iv_sms_close).setOnClickListener(view1 -> activity.payPopupWindow.dismiss());

        // Sized to the decor view, so the popup covers the whole window.
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();
        // 设置弹出窗体的宽和高
        payPopupWindow = new PopupWindow(view, w, h);

        // Focusable with the input method needed, so the code field can take the keyboard.
        // Adjust-resize lets the window shrink above it.
        payPopupWindow.setFocusable(true);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(view);
        /**设置点击外部退出状态（无法返回）**/
        payPopupWindow.setOutsideTouchable(false);
        // Anchored at the top-left of the decor view so it overlays the full window.
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> activity.payPopupWindow.dismiss());
        // 拦截内容区域的点击
        LinearLayout llContent = view.findViewById(R.id.ll_pay);
        llContent.setOnClickListener(view1 -> {

        });
    }


    /**
     * While the keyboard shows, the popup's bottom padding is set from the keyboard height to keep
     * its content above it. When the keyboard hides, the default padding comes back. With no popup
     * built, layout is null and nothing changes.
     */
    private void setInputListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 键盘显示，输入框悬浮键盘之上
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, HotelOrderDetailActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // 处理键盘隐藏
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, HotelOrderDetailActivity.this);
                }
            }
        });
    }

    private void showInstallDialog() {
        final HotelOrderDetailActivity activity = this;
        // Asks before installing the map app. Only the positive button calls
        // AMapUtils.getLatestAMapApp.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("手机未安装高德地图，是否前往安装？");
        builder.setPositiveButton("安装", (dialog, which) -> {
            dialog.dismiss();
            AMapUtils.getLatestAMapApp(activity.getApplicationContext());
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void gotoAMap(LatLonPoint latLonPoint) {
        NaviPara naviPara = new NaviPara();
        // The target is the point the page sent. An AMapException from openAMapNavi is only
        // printed, so a failed launch leaves the user on this page.
        naviPara.setTargetPoint(AMapUtil.convertToLatLng(latLonPoint));
        naviPara.setNaviStyle(2);
        try {
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
