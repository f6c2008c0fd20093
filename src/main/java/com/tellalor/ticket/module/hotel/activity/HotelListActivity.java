/*
 * Hosts a hotel booking web page in a JavaScript-bridge WebView and carries out the native actions
 * the page asks for. onCreate reads the url and title extras, sets up the views and WebView, loads
 * the page and registers named bridge handlers. Handlers open the login, passenger, bank card or
 * map screens, and onActivityResult sends their results back to the page as JSON through
 * callHandler. When the page reports a booked order, a payment popup collects a card and an SMS
 * code and calls HotelPresenter; refreshView then starts the code countdown or moves to the hotel
 * order list.
 */
package com.tellalor.ticket.module.hotel.activity;

import android.app.Activity;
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

public class HotelListActivity extends BaseActivity implements IBaseView {
    private String url;
    private String title;
    private BridgeWebView mWebView;
    private TitleView titleView;
    private HotelPresenter mPresenter;

    /**
     * Request codes that onActivityResult uses to tell results apart; the three values must stay
     * distinct.
     */
    final private int INTENT_OPPORTUNITY_PERSON = 1000;
    final private int INTENT_LOGIN = 2000;

    /**
     * Passed to the passenger screen as a Serializable extra, so the list type must stay
     * serializable.
     */
    private List<BookingPersonInfo> opportunityPersonInfoList = new ArrayList<>();
    /**
     * Countdown tied to the get-code view. It is rebuilt for each popup, started in refreshView
     * once the code request succeeds, and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    private PopupWindow payPopupWindow;
    private FrameLayout layout;
    final private int REQUEST_BANK_LIST = 3000;
    /**
     * Recomputed each time the popup opens. It chooses between the direct zero-amount payment and
     * the card-plus-SMS path.
     */
    boolean isZeroPrice = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);
        initData();
        initView();
        WebSetting();
        loadUrl();
        callbackEvent();
        setInputListener();
    }

    /**
     * Either extra may be missing; an empty or null title hides the title bar in initView.
     */
    private void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        Log.e("milk", url);
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        mWebView = (BridgeWebView) findViewById(R.id.wv);
        // The bridge's own client is needed for registerHandler and callHandler messages to pass
        // between page and app.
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
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_OPPORTUNITY_PERSON) {
            if (data == null) return;
            //乘客信息
            String name = data.getStringExtra("name");
            String mobile = data.getStringExtra("mobile");
            H5PersonInfo h5PersonInfo = new H5PersonInfo();
            h5PersonInfo.setName(name);
            h5PersonInfo.setMobile(mobile);
            String info = JSONObject.toJSONString(h5PersonInfo);
            Log.e("milk", info);
            mWebView.callHandler("addPersonListener", info, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("milk", data);
                }
            });
        }

        // Runs whatever the resultCode is, so the page is told about login even after a cancelled
        // login, with the token currently stored.
        if (requestCode == INTENT_LOGIN) {
            H5LoginInfo h5LoginInfo = new H5LoginInfo();
            h5LoginInfo.setDeviceNumber(GatewayUtils.getInstance().getDeviceId(this));
            h5LoginInfo.setToken(SharedPreferenceManager.getInstance(this).getToken());
            String info = JSONObject.toJSONString(h5LoginInfo);
            mWebView.callHandler("loginListener", info, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("milk", data);
                }
            });
        }

        // Shows the chosen card as name, type and last four digits, for example "Bank Debit
        // (1234)". The card is stored as the view's tag, which the pay popup's buttons read.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BANK_LIST) {
            if (data == null) return;
            if (bankNo != null) {
                BankcardInfo bankcardInfo = (BankcardInfo) data.getSerializableExtra("cardInfo");
                bankNo.setText(bankcardInfo.getBankName() + " " + bankcardInfo
                        .getBankcardTypeText() + " (" + bankcardInfo.getCardAfterFour() + ")");
                bankNo.setTag(bankcardInfo);
            }
        }
    }

    /**
     * JavaScript and DOM storage are enabled for the page, while file and content access are off.
     * A fixed 100 text zoom keeps the system font size from scaling the page. Wide viewport with
     * overview mode fits the page to the screen width.
     */
    private void WebSetting() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);//支持js
        webSetting.setDefaultTextEncodingName("UTF-8"); //设置字体编码
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSetting.setSaveFormData(false); // save form
        webSetting.setAllowContentAccess(false); // disable content url access
        webSetting.setAllowFileAccess(false); // disable file access
        webSetting.setTextZoom(100); //设置字体大小
        webSetting.setDomStorageEnabled(true);
        //webview支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSetting.setLoadWithOverviewMode(true);

        // DefaultHandler answers page messages that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // The empty onReceivedTitle drops the page's own title, so the title bar shows only the
        // intent title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
    }

    private void loadUrl() {
        mWebView.loadUrl(url);
    }

    /**
     * Handler names must match the names the page calls. None of these handlers reply through the
     * function argument.
     */
    private void callbackEvent() {
        final HotelListActivity activity = this;
        //返回
        mWebView.registerHandler("backHandle", (data, function) -> activity.finish());

        //登录
        mWebView.registerHandler("loginHandle", (data, function) ->
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), INTENT_LOGIN));

        //拨打电话
        mWebView.registerHandler("callHandle", (data, function) ->
                Utils.telePhoning(JSONObject.parseObject(data, H5TelInfo.class).getTel(), activity));

        //查看位置
        mWebView.registerHandler("locationHandle", (data, function) -> {
            // Latitude and longitude arrive as strings and are parsed to doubles; for example
            // "39.9" and "116.4" become LatLonPoint(39.9, 116.4). Without the map app installed,
            // the install dialog is shown instead.
            Log.e("milk", data);
            if (data != null && !TextUtils.isEmpty(data)) {
                H5LocationInfo locationInfo = JSONObject.parseObject(data, H5LocationInfo.class);
                if (Utils.isAppInstall(activity, "com.autonavi.minimap")) {
                    activity.gotoAMap(new LatLonPoint(Double.parseDouble(locationInfo.getLatitude()),
                            Double.parseDouble(locationInfo.getLongitude())));
                } else {
                    activity.showInstallDialog();
                }
            }
        });

        //添加乘客
        mWebView.registerHandler("addPersonHandle", (data, function) -> {
            // The from and book_type extras are read by the passenger screen; the pick returns
            // under INTENT_OPPORTUNITY_PERSON.
            Intent intent = new Intent(activity, OftenPassengersActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("book_type", 3);
            intent.putExtra("opportunityPersonInfoList", (Serializable) activity.opportunityPersonInfoList);
            activity.startActivityForResult(intent, INTENT_OPPORTUNITY_PERSON);
        });

        //支付成功
        mWebView.registerHandler("paymentSuccessHandle", (data, function) -> {
            // Starting MainActivity first and the order list second leaves the list on top with
            // the main screen under it, and this page is then closed.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.startActivity(new Intent(activity, HotelOrderListActivity.class));
            activity.finish();
        });

        //确定订单
        mWebView.registerHandler("bookingSuccessHandle", (data, function) -> {
            // The order id text is parsed to long. The amount becomes text through + "", and
            // showPersonPayWindow compares that exact text with "0".
            H5OrderInfo h5OrderInfo = JSONObject.parseObject(data, H5OrderInfo.class);
            activity.showPersonPayWindow(Long.parseLong(h5OrderInfo.getHotelOrderId()), h5OrderInfo.getActualPaymentAmount() + "");
        });

        //返回酒店订单列表
        mWebView.registerHandler("backHotelOrderListHandle", (data, function) -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.startActivity(new Intent(activity, HotelOrderListActivity.class));
            activity.finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public BasePresenter setPresenter() {
        // Created once; later calls return the same presenter, which the popup's buttons use.
        if (mPresenter == null){
            mPresenter = new HotelPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //KEYCODE_BACK
        if (mWebView != null && keyCode == 4) {
            mWebView.callHandler("phoneBackButtonListener", "back", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if ("true".equals(data)){
                        finish();
                    }
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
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
    public void showLoadingDlg() {
        // Exceptions from the base dialog calls are only printed, so a failing dialog does not
        // stop the request.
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
    public void showErrInfo(String message, String tag) {
        showToast(message);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object obj, String tag) {

    }

    @Override
    public void refreshView(ResultObject res, String tag) {
        // The tag names which presenter request succeeded. A successful code request starts the
        // countdown. Either payment tag closes the popup and goes to the order list in the same
        // way as paymentSuccessHandle.
        if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            timeCount.start();
        } else if ("tag_train_person_payment".equals(tag) || "tag_train_person_zero_payment".equals(tag)) {
            if (payPopupWindow != null && payPopupWindow.isShowing()) {
                payPopupWindow.dismiss();
            }
            startActivity(new Intent(this, MainActivity.class));
            startActivity(new Intent(this, HotelOrderListActivity.class));
            finish();
        }
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    /**
     * The install button opens the download page through AMapUtils with the application context;
     * cancel only closes the dialog.
     */
    private void showInstallDialog() {
        final Activity activity = this;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("手机未安装高德地图，是否前往安装？");
        builder.setPositiveButton("安装", (dialog, which) -> {
            dialog.dismiss();
            // 进入高德APP下载页面
            AMapUtils.getLatestAMapApp(activity.getApplicationContext());
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Converts the point to the map library's LatLng. An AMapException is only printed, so the
     * user sees no message.
     */
    private void gotoAMap(LatLonPoint latLonPoint) {
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(AMapUtil.convertToLatLng(latLonPoint));
        naviPara.setNaviStyle(2);
        try {
            AMapUtils.openAMapNavi(naviPara, this.getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the popup and onActivityResult. Each popup replaces it with a new view whose tag
     * is empty, so a card must be picked again for every popup.
     */
    TextView bankNo;
    /**
     * Returns early if a popup is already showing, so repeated booking messages do not stack
     * popups. The popup has two stages, card choice in ll_pay and code entry in ll_sms_pay, and
     * the next button moves from the first to the second.
     */
    private void showPersonPayWindow(final long orderNo, String orderPrice) {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        // Only the exact text "0" counts as zero; for that case the card row is hidden and the
        // button pays at once.
        if ("0".equals(orderPrice)){
            isZeroPrice = true;
        }else {
            isZeroPrice = false;
        }
        final HotelListActivity activity = this;
        View pupView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        layout = (FrameLayout) pupView.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, activity);
        final TextView toPayView = (TextView) pupView.findViewById(R.id.tv_to_pay);
        TextView totalPriceView = (TextView) pupView.findViewById(R.id.tv_total_price);
        final LinearLayout payLayout = (LinearLayout) pupView.findViewById(R.id.ll_pay);
        final LinearLayout smsPayLayout = (LinearLayout) pupView.findViewById(R.id.ll_sms_pay);
        final TextView nextView = (TextView) pupView.findViewById(R.id.tv_to_next);
        final TextView getSmsCodeView = (TextView) pupView.findViewById(R.id.tv_get_sms_code);
        final TextView phoneNoView = (TextView) pupView.findViewById(R.id.tv_phone_no);
        final EditText codeEdit = (EditText) pupView.findViewById(R.id.et_code);
        bankNo = (TextView) pupView.findViewById(R.id.tv_bank_no);
        RelativeLayout bankLayout = (RelativeLayout) pupView.findViewById(R.id.rl_bank);
        if (isZeroPrice){
            bankLayout.setVisibility(View.GONE);
            nextView.setText("立即支付");
        }else {
            bankLayout.setVisibility(View.VISIBLE);
            nextView.setText("下一步");
        }

        // The previous countdown is cancelled before a new one replaces it, so an old one cannot
        // keep updating.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(60000, 1000, getSmsCodeView);

        totalPriceView.setText("¥" + orderPrice);
        bankLayout.setOnClickListener(view1 -> {
            Intent intent = new Intent(activity, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            activity.startActivityForResult(intent, REQUEST_BANK_LIST);
        });

        // With a zero amount it pays with "0" and no card. Otherwise it needs a card tag, and
        // shows that card's masked mobile number before switching to the code stage.
        nextView.setOnClickListener(view1 -> {
            if (isZeroPrice){
                mPresenter.personZeroPay(orderNo, "0");
                Utils.closeSoftInput(activity);
            }else {
                if (bankNo != null && bankNo.getTag() != null) {
                    BankcardInfo bankcardInfo = (BankcardInfo) bankNo.getTag();
                    phoneNoView.setText(bankcardInfo.getMobileHid());
                    payLayout.setVisibility(View.GONE);
                    smsPayLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast("请先选择银行卡，再支付！");
                }
            }
        });

        // Asks the presenter to send a code for this order, card and amount; the amount goes
        // through MoneyUtils.yuanToFen first.
        getSmsCodeView.setOnClickListener(view1 -> {
            if (bankNo != null && bankNo.getTag() != null) {
                BankcardInfo bankcardInfo = (BankcardInfo) bankNo.getTag();
                mPresenter.apply(orderNo, bankcardInfo.getId(), MoneyUtils.yuanToFen(orderPrice));
            } else {
                showToast("请先选择银行卡，再支付！");
            }
        });

        toPayView.setOnClickListener(view1 -> {
            // Needs a non-empty code, which is trimmed. It sends order, card id, converted amount
            // and code, then closes the keyboard.
            if (codeEdit != null && !TextUtils.isEmpty(codeEdit.getText())) {
                BankcardInfo bankcardInfo = (BankcardInfo) bankNo.getTag();
                mPresenter.personPay(orderNo, bankcardInfo.getId(), MoneyUtils.yuanToFen(orderPrice), codeEdit.getText().toString().trim());
                Utils.closeSoftInput(activity);

            } else {
                showToast("请输入验证码");
            }
        });

        pupView.findViewById(R.id.iv_close).setOnClickListener(view1 -> payPopupWindow.dismiss());
        pupView.findViewById(R.id.iv_sms_close).setOnClickListener(view1 -> payPopupWindow.dismiss());

        // The popup takes the decor view's size so it covers the whole window; this assumes the
        // window has already been laid out.
        int screenWidth = getWindow().getDecorView().getWidth();
        int screenHeight = getWindow().getDecorView().getHeight();

        payPopupWindow = new PopupWindow(pupView, screenWidth, screenHeight);
        // Focus, INPUT_METHOD_NEEDED and ADJUST_RESIZE let the code field take the soft keyboard.
        payPopupWindow.setFocusable(true);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(pupView);
        // Touches outside do not dismiss the popup; only the close icons do.
        payPopupWindow.setOutsideTouchable(false);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        pupView.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
            payPopupWindow.dismiss();
        });

        // 拦截支付面板上的点击
        pupView.findViewById(R.id.ll_pay).setOnClickListener(v -> {
        });
    }

    /**
     * layout stays null until the first popup, hence the checks. The keyboard height is added as
     * bottom padding so the code field stays visible, and the default padding returns when the
     * keyboard hides.
     */
    private void setInputListener(){
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout!=null){
                    PopupUtils.setBottomPadding(layout, HotelListActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout!=null){
                    PopupUtils.setBottomPadding(layout, HotelListActivity.this);
                }
            }
        });
    }
}
