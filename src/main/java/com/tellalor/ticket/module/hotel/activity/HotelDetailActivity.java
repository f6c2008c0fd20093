/*
 * Hosts a hotel web page in a JS-bridge WebView and acts as its native side. onCreate reads the
 * URL and title from the intent, configures the WebView, loads the page and registers named
 * handlers that the page calls. Handlers and the back key open native screens or the pay popup.
 * Results from the login, passenger and bank-card screens are pushed back to the page through
 * callHandler or into the popup's views. The popup pays by bank card after an SMS code, or
 * directly when the amount is zero. It reaches the presenter, and the presenter's results come
 * back through refreshView, which starts the code countdown or leaves for the order list.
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
import com.tellalor.ticket.bean.H5LoginInfo;
import com.tellalor.ticket.bean.H5OrderInfo;
import com.tellalor.ticket.bean.H5PersonInfo;
import com.tellalor.ticket.bean.H5TelInfo;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.location.AMapUtil;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.hotel.presenter.HotelPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 酒店详情页面
 */
public class HotelDetailActivity extends BaseActivity implements IBaseView {

    /**
     * url and title come only from the launching intent; url is loaded as given, and an empty
     * title hides the native title bar.
     */
    private String url;
    private String title;
    private TitleView titleView;
    private BridgeWebView mWebView;
    private HotelPresenter mPresenter;
    /**
     * Built fresh by each showPersonPayWindow call; while one is showing, further booking events
     * are ignored.
     */
    private PopupWindow payPopupWindow;
    /**
     * Card label inside the pay popup; its tag holds the chosen BankcardInfo, which
     * onActivityResult sets and the next, get-code and pay buttons read.
     */
    TextView bankNo;
    /**
     * Input container of the pay popup whose bottom padding follows the soft keyboard; null until
     * the popup is first built.
     */
    private FrameLayout layout;
    /**
     * Countdown on the get-code button, created with the popup and started only when the presenter
     * reports the SMS request succeeded; cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * These three request codes tell apart the screens started for a result, so onActivityResult
     * can route each reply.
     */
    private final int INTENT_OPPORTUNITY_PERSON = 1000;
    private final int INTENT_LOGIN = 2000;
    private final int REQUEST_BANK_LIST = 3000;
    /**
     * Sent to the passenger screen as a Serializable extra by the addPersonHandle handler.
     */
    private List<BookingPersonInfo> opportunityPersonInfoList = new ArrayList<>();
    /**
     * Set per popup from the order amount; decides whether the next button pays at once or moves
     * to the SMS step.
     */
    boolean isZeroPrice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);

        // Must run first, because initView reads title and loadUrl reads url.
        initData();
        initView();
        WebSetting();
        loadUrl();
        callbackEvent();
        setInputListener();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        titleView = findViewById(R.id.titleView);
        mWebView = findViewById(R.id.wv);
        // The jsbridge client is what intercepts the page's bridge messages; a plain WebViewClient
        // would stop the registered handlers from firing.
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
        // Passenger pick: only on RESULT_OK with data; name and mobile are wrapped as H5PersonInfo
        // JSON and sent to the page's addPersonListener, whose reply is only logged.
        if (resultCode == RESULT_OK && requestCode == INTENT_OPPORTUNITY_PERSON) {
            if (data == null) {
                return;
            }
            String  name   = data.getStringExtra("name");
            String  tel    = data.getStringExtra("mobile");
            H5PersonInfo info = new H5PersonInfo();
            info.setName(name);
            info.setMobile(tel);
            String json = JSONObject.toJSONString(info);
            Log.e("milk", json);
            mWebView.callHandler("addPersonListener", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("milk", data);
                }
            });

        }
        // Runs whatever the result code, so the page gets the device id and whatever token is
        // stored now, whether or not the user finished logging in.
        if (requestCode == INTENT_LOGIN) {
            H5LoginInfo info = new H5LoginInfo();
            info.setDeviceNumber(GatewayUtils.getInstance().getDeviceId(this));
            info.setToken(SharedPreferenceManager.getInstance(this).getToken());
            String json = JSONObject.toJSONString(info);
            mWebView.callHandler("loginListener", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("milk", data);
                }
            });

        }

        // Card pick fills the label as bank name, card type and last four digits, for example
        // "Name Type (1234)", and stores the card in the tag for the pay steps; nothing happens if
        // the popup was never built.
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_LIST) {
            if (data == null) {
                return;
            }
            if (bankNo != null) {
                BankcardInfo cardInfo = (BankcardInfo) data.getSerializableExtra("cardInfo");
                bankNo.setText(cardInfo.getBankName() + " " + cardInfo.getBankcardTypeText() + " ("
                        + cardInfo.getCardAfterFour() + ")");
                bankNo.setTag(cardInfo);
            }

        }
    }

    private void WebSetting() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the bridge and the page to work.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //设置 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSaveFormData(false);

      //禁用WebView的内容访问权限并阻止从WebView访问文件，保护应用的权限
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);

        // Fixed at 100% so the system font-size setting does not rescale page text.
        settings.setTextZoom(100);

        //让WebView支持DOM storage API
        settings.setDomStorageEnabled(true);
        //设置webview支持放大、缩小
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //webview 使用其广泛的视图
        settings.setUseWideViewPort(true);
        //限定webview使用单列页面布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 以概览模式加载页面，内容缩放至屏幕宽度
        settings.setLoadWithOverviewMode(true);

        // The default handler receives page messages sent without a named handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // Page titles are ignored here; the visible title comes only from the intent.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {

            }
        });
    }


    private void loadUrl() {
        mWebView.loadUrl(url);
    }

    /**
     * 回调事件
     */
    private void callbackEvent() {
        //返回
        mWebView.registerHandler("backHandle", (data, function) -> {
            finish();
        });
        //登录
        mWebView.registerHandler("loginHandle", (data, function) -> {
            startActivityForResult(new Intent(this, LoginActivity.class),INTENT_LOGIN);
        });
        //电话
        mWebView.registerHandler("callHandle", (data, function) -> {
            // Expects JSON holding a tel field and dials that number.
            H5TelInfo info = JSONObject.parseObject(data, H5TelInfo.class);
            Utils.telePhoning(info.getTel(), this);
        });
        //地图
        mWebView.registerHandler("locationHandle", (data, function) -> {
            // Coordinates arrive as strings and go through Double.parseDouble; navigation starts
            // only if the AMap app package is installed, otherwise the install prompt is shown.
            H5LocationInfo h5LocationInfo = JSONObject.parseObject(data, H5LocationInfo.class);
            if (Utils.isAppInstall(this,"com.autonavi.minimap")) {
                gotoAMap(new LatLonPoint(Double.parseDouble(h5LocationInfo.getLatitude()),
                    Double.parseDouble(h5LocationInfo.getLongitude())));
            } else {
                showInstallDialog();
            }

        });
       //添加常用旅客
        mWebView.registerHandler("addPersonHandle", (data, function) -> {
            Intent intent = new Intent(this, OftenPassengersActivity.class);
            // from and book_type are extras for the passenger screen to read; the chosen person
            // returns through INTENT_OPPORTUNITY_PERSON.
            intent.putExtra("from", 2);
            intent.putExtra("book_type", 3);
            intent.putExtra("opportunityPersonInfoList", (Serializable) opportunityPersonInfoList);
            startActivityForResult(intent, INTENT_OPPORTUNITY_PERSON);
        });
        //支付成功
        mWebView.registerHandler("paymentSuccessHandle", (data, function) -> {
            // Starts the main screen and then the hotel order list above it, then closes this
            // page; the back-to-list handler and refreshView's payment tags use the same sequence.
            startActivity(new Intent(this,MainActivity.class));
            startActivity(new Intent(this,HotelOrderListActivity.class));
            finish();
        });
        //预定成功弹窗
        mWebView.registerHandler("bookingSuccessHandle", (data, function) -> {
            // The order id string is parsed to a long, and the amount is turned into text by
            // appending "", which the popup then shows and compares with "0".
            H5OrderInfo h5TicketOrderInfo = JSONObject.parseObject(data, H5OrderInfo.class);
            showPersonPayWindow(Long.parseLong(h5TicketOrderInfo.getHotelOrderId()),h5TicketOrderInfo.getActualPaymentAmount()+"");

        });
        //返回酒店订单列表页
        mWebView.registerHandler("backHotelOrderListHandle", (data, function) -> {
            startActivity(new Intent(this,MainActivity.class));
            startActivity(new Intent(this,HotelOrderListActivity.class));
            finish();
        });

    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the window goes away, and the countdown is cancelled so it
        // stops updating the button.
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
        // Created lazily once; later calls return the same presenter, and getPresenter returns
        // null until this has run.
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
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoadingDlg() {
        // Any exception from the dialog is printed and swallowed, so a loading call cannot crash
        // the screen.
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
    public void showErrInfo(String errCode, String errInfo) {
        showToast(errCode);
    }

    @Override
    public void hideErrInfo(String errInfo) {

    }

    @Override
    public void refreshView(Object object, String tag) {

    }

    @Override
    public void refreshView(ResultObject object, String tag) {
        // SMS request success shows a toast and starts the 60-second countdown; card or
        // zero-amount payment success leaves for the order list.
        if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            timeCount.start();
        } else if ("tag_train_person_payment".equals(tag) || "tag_train_person_zero_payment".equals(tag)) {
            startActivity(new Intent(this,MainActivity.class));
            startActivity(new Intent(this,HotelOrderListActivity.class));
            finish();
        }

    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void showPersonPayWindow(long hotelOrderId, String actualPaymentAmount) {
        // Guards against a second booking event stacking another popup over a visible one.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        // Only the exact text "0" counts as zero: an amount that arrives as 0 gives "0", but 0.0
        // gives "0.0" and takes the bank-card path.
        if ("0".equals(actualPaymentAmount)) {
            isZeroPrice = true;
        } else {
            isZeroPrice = false;
        }

        // The layout holds two panels: ll_pay with the amount, card row and next button, and
        // ll_sms_pay with phone, code field and pay button; next swaps them.
        View                   view                 = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        TextView               tvToPay              = view.findViewById(R.id.tv_to_pay);   //支付
        TextView               tvTotalPrice         = view.findViewById(R.id.tv_total_price);  //订单总额
        LinearLayout           llPay                = view.findViewById(R.id.ll_pay);   //支付页面
        LinearLayout           llSmsPay             = view.findViewById(R.id.ll_sms_pay);  //短信验证页面
        TextView               tvToNext             = view.findViewById(R.id.tv_to_next);   //下一步按钮
        TextView               tvGetSmsCode         = view.findViewById(R.id.tv_get_sms_code);   //获取短信按钮
        TextView               tvPhoneNo            = view.findViewById(R.id.tv_phone_no);    //手机号码
        EditText               etCode               = view.findViewById(R.id.et_code);    //验证码
        RelativeLayout         rlBank               = view.findViewById(R.id.rl_bank);  //银行卡信息
        // Kept in fields because onActivityResult and the keyboard listener need them after this
        // method returns.
        bankNo = view.findViewById(R.id.tv_bank_no);    //银行卡信息
        layout = view.findViewById(R.id.layout);    //输入
        PopupUtils.setBottomPadding(layout,this);
        // A zero amount hides the card row and turns the next button into an immediate payment.
        if (isZeroPrice) {
            rlBank.setVisibility(View.GONE);
            tvToNext.setText("立即支付");
        } else {
            rlBank.setVisibility(View.VISIBLE);
            tvToNext.setText("下一步");
        }
        // 60000 ms total in 1000 ms ticks gives sixty one-second steps on the get-code button.
        timeCount = new TimeCount(60000, 1000, tvGetSmsCode);
        tvTotalPrice.setText("¥" + actualPaymentAmount);
        // Opens the card list with fromType 2; the chosen card returns through REQUEST_BANK_LIST
        // into bankNo.
        rlBank.setOnClickListener(v -> {
            Intent intent = new Intent(HotelDetailActivity.this, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            startActivityForResult(intent, REQUEST_BANK_LIST);
        });
        // Zero amount pays via personZeroPay with "0"; otherwise a card must be chosen, then its
        // masked mobile is shown and the SMS panel replaces the pay panel.
        tvToNext.setOnClickListener(v -> {
            if (isZeroPrice) {
                mPresenter.personZeroPay(hotelOrderId, "0");
                Utils.closeSoftInput(HotelDetailActivity.this);
            } else {
                if (bankNo == null || bankNo.getTag() == null) {
                    showToast("请先选择银行卡，再支付！");
                } else {
                    BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                    tvPhoneNo.setText(cardInfo.getMobileHid());
                    llPay.setVisibility(View.GONE);
                    llSmsPay.setVisibility(View.VISIBLE);
                }
            }

        });
        // Requests the SMS code for this order and card, with the amount converted by
        // MoneyUtils.yuanToFen; success arrives in refreshView as tag_train_person_apply.
        tvGetSmsCode.setOnClickListener(v -> {
            if (bankNo == null || bankNo.getTag() == null) {
                showToast("请先选择银行卡，再支付！");
            } else {
                BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                mPresenter.apply(hotelOrderId, cardInfo.getId(), MoneyUtils.yuanToFen(actualPaymentAmount));
            }

        });
        // Requires a non-empty code; sends order id, card id, converted amount and the trimmed
        // code, and success arrives in refreshView as a payment tag.
        tvToPay.setOnClickListener(v -> {
            if (etCode == null || TextUtils.isEmpty(etCode.getText())) {
                showToast("请输入验证码");

            } else {
                BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                mPresenter.personPay(hotelOrderId, cardInfo.getId(), MoneyUtils.yuanToFen(actualPaymentAmount), etCode.getText().toString().trim());
                Utils.closeSoftInput(HotelDetailActivity.this);
            }


        });
        // Both panels' close icons dismiss the same popup.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());
        view.findViewById(R.id.iv_sms_close).setOnClickListener(v -> payPopupWindow.dismiss());
        // Sized to the decor view's size at the time of the call, so the popup covers the whole
        // window.
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();
        payPopupWindow = new PopupWindow(view, w, h);
        payPopupWindow.setFocusable(true);
        // Focusable with INPUT_METHOD_NEEDED lets the code field receive the keyboard, and
        // ADJUST_RESIZE lets the popup shrink above it.
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(view);
        // Touches outside do not dismiss the popup; only the close icons do.
        payPopupWindow.setOutsideTouchable(false);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());
        // 消费支付页面上的点击事件
        view.findViewById(R.id.ll_pay).setOnClickListener(v -> {
        });
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the page through phoneBackButtonListener and the event is not passed
        // to super, so the activity closes only if the page replies "true".
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.callHandler("phoneBackButtonListener", "back", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if ("true".equals(data)) {
                        finish();
                    }
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    private void setInputListener() {
        // Registered once in onCreate; on show the popup input gets bottom padding equal to the
        // keyboard height so it stays visible, on hide the default padding returns, and both skip
        // when no popup exists yet.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout,HotelDetailActivity.this,height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout,HotelDetailActivity.this);

                }
            }
        });
    }
    private void showInstallDialog() {
        new CustomDialog.Builder(this)
            .setTitle("提示")
            .setMessage("手机未安装高德地图，是否前往安装？")
            .setPositiveButton("安装", (dialog, which) -> {
                dialog.dismiss();
                // Uses the AMap library to send the user to get the AMap app.
                AMapUtils.getLatestAMapApp(getApplicationContext());
            })
            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
            .create()
            .show();
    }


    /**
     * 打开高德地图导航功能。
     */
    private void gotoAMap(LatLonPoint endPoint) {
        NaviPara naviPara = new NaviPara();
        // The library point is converted to the LatLng form NaviPara takes; a failure to open
        // navigation is only printed, not shown to the user.
        naviPara.setTargetPoint(AMapUtil.convertToLatLng(endPoint));
        naviPara.setNaviStyle(2);
        try {
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch(AMapException e) {
            e.printStackTrace();
        }
    }
}
