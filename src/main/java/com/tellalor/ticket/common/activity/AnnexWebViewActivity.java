/*
 * Hosts a JavaScript-bridge web page named by the intent's "url" extra and turns the page's bridge
 * calls into native actions. onCreate reads the extras, sets up the title bar and web view, loads
 * the page and registers the named handlers the page can call. Most handlers end by finishing the
 * activity, some after starting another screen or setting a RESULT_OK result built from the page's
 * data. Sharing takes two steps: customShareModel stores a share action in mShareAction, then
 * customSharePanel opens it, and share results are forwarded to the share library from
 * onActivityResult. The back key is handed to the page, which decides whether the activity closes.
 */
package com.tellalor.ticket.common.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CouponInfo;
import com.tellalor.ticket.bean.ImageUrlInfo;
import com.tellalor.ticket.bean.TitleInfo;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.OrderFeedbackListActivity;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 附件WebView页面
 */
public class AnnexWebViewActivity extends BaseActivity {

    private BridgeWebView mWebView;
    private String url;
    private String title;
    private TitleView titleView;

    /**友盟分享*/
    private ShareAction mShareAction;
    /**
     * Created in initData around a weak reference to this activity, so a share that finishes late
     * does not keep the activity alive; it is attached to every share started from the board.
     */
    private UMShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annex_webview);

        // initData must run before initView so the title extra is known when the title bar is
        // shown or hidden; the handlers are registered on the same bridge view the page was loaded
        // into.
        initData();
        initView();
        WebSetting();
        loadUrl();
        callbackEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results from apps the share library launched back to that library, which reports
        // them through mShareListener.
        UMShareAPI.get(AnnexWebViewActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mShareAction stays null until the page first asks to share, so the board is only closed
        // if one was ever built.
        if (null != mShareAction)
            mShareAction.close();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        Log.i("milk","url---->"+url);
        title = getIntent().getStringExtra("title");
        mShareListener = new CustomShareListener(AnnexWebViewActivity.this);
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        mWebView = (BridgeWebView) findViewById(R.id.wv);
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView));

        // An empty or missing title extra hides the title bar instead of showing a blank one.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setTitle(title);
        }
    }

    //WebSetting
    private void WebSetting() {
        WebSettings settings = mWebView.getSettings();

        // The bridge relies on JavaScript, so this must stay enabled for any of the handlers below
        // to be reached.
        settings.setJavaScriptEnabled(true);
        //设置编码
        settings.setDefaultTextEncodingName("UTF-8");
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //是否保存表单数据
        settings.setSaveFormData(false);
        //是否允许访问内容
        settings.setAllowContentAccess(false);
        //设置是否可以访问本地文件
        settings.setAllowFileAccess(false);
        //是否可以数据存储
        settings.setDomStorageEnabled(true);
        // Pins text at 100% so the system font-size setting does not rescale the page's text.
        settings.setTextZoom(100);
        //缩放及网页布局类型
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Bridge messages the page sends without a handler name go to this default handler.
        mWebView.setDefaultHandler(new DefaultHandler());

        // The empty title callback means the title bar keeps the intent's title and ignores the
        // page's own title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
            }
        });
    }

    private void loadUrl() {
        mWebView.loadUrl(url);
    }

    /**
     * Each name below is a handler the page calls through the bridge; data is the string the page
     * sends, and the response function is not used by any of them.
     */
    private void callbackEvent(){
        //关闭webView页面
        mWebView.registerHandler("backHandle", (data, function)-> AnnexWebViewActivity.this.finish());

        //绑卡成功
        mWebView.registerHandler("successHandle", (data, function) -> {
            ToastUtils.toast(AnnexWebViewActivity.this,"绑卡成功");
            AnnexWebViewActivity.this.finish();
        });

        //去登录页面
        mWebView.registerHandler("loginHandle", (data, function) -> {
            AnnexWebViewActivity.this.startActivity(new Intent(AnnexWebViewActivity.this, LoginActivity.class));
            AnnexWebViewActivity.this.finish();
        });

        //分享
        mWebView.registerHandler("shareHandle", (data, function) -> {
            // The page sends JSON holding the promo image address; the share model must be built
            // before the panel opens, because customSharePanel opens the mShareAction stored here.
            ImageUrlInfo imageUrlInfo = JSON.parseObject(data, ImageUrlInfo.class);
            customShareModel(imageUrlInfo.getPromoCodeImage());
            customSharePanel();
        });

        //去等待支付页面
        mWebView.registerHandler("waitHandle", (data, function) -> {
            // The page's param becomes the title extra of ShopActivity, and this page closes
            // behind it.
            TitleInfo titleInfo = JSON.parseObject(data, TitleInfo.class);
            Intent intent = new Intent(AnnexWebViewActivity.this, ShopActivity.class);
            intent.putExtra("title", titleInfo.getParam());
            startActivity(intent);
            AnnexWebViewActivity.this.finish();
        });

        //选择优惠券
        mWebView.registerHandler("chooseHandle", (data, function) -> {
            // Returns the chosen coupon's amount and id with RESULT_OK; only a caller that started
            // this activity for a result receives them.
            CouponInfo couponInfo = JSON.parseObject(data, CouponInfo.class);
            Intent intent = new Intent();
            intent.putExtra("amount", couponInfo.getCouponAmt());
            intent.putExtra("couponId", couponInfo.getId());
            setResult(RESULT_OK, intent);
            AnnexWebViewActivity.this.finish();
        });

        //反馈成功
        mWebView.registerHandler("chooseOrderHandle", (data, function) -> {
            // Opens the feedback list, closes the order list through its static instance, which
            // has to be set when this runs, and then closes this page.
            AnnexWebViewActivity.this.startActivity(new Intent(AnnexWebViewActivity.this, OrderFeedbackListActivity.class));
            AllOrderListActivity.mInstance.finish();
            AnnexWebViewActivity.this.finish();
        });

        //出错啦
        mWebView.registerHandler("errorOrderHandle", (data, function) -> {
            AnnexWebViewActivity.this.finish();
        });

        /**
         * 选择目的地
         */
        mWebView.registerHandler("chooseDestHandle", (data, function) -> {
            // This and the next two handlers pass the page's raw string back under "data" without
            // parsing it, leaving parsing to the caller.
            Intent intent1 = new Intent();
            intent1.putExtra("data", data);
            AnnexWebViewActivity.this.setResult(RESULT_OK, intent1);
            AnnexWebViewActivity.this.finish();
        });

        /**
         * 改签 起飞降落时间
         */
        mWebView.registerHandler("chooseConditionHandle", (data, function) -> {

            Log.e("chooseConditionHandle", data);
            Intent intent2 = new Intent();
            intent2.putExtra("data", data);
            AnnexWebViewActivity.this.setResult(RESULT_OK, intent2);
            AnnexWebViewActivity.this.finish();
        });

        /**
         * 改签 选择日期
         */
        mWebView.registerHandler("chooseDateHandle", (data, function) -> {
            Intent intent3 = new Intent();
            intent3.putExtra("data", data);
            AnnexWebViewActivity.this.setResult(RESULT_OK, intent3);
            AnnexWebViewActivity.this.finish();
        });
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to the page's phoneBackButtonListener handler with "back"; only a
        // reply of exactly "true" finishes the activity, any other reply leaves it open.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // 交给网页处理返回键，网页回传"true"时关闭页面
            mWebView.callHandler("phoneBackButtonListener", "back", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if ("true".equals(data)) {
                        AnnexWebViewActivity.this.finish();
                    }
                }
            });
            // Skipping super.onKeyDown keeps the default back handling from closing the page
            // before the page has answered.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar() {
        MainActivity.setWindowTrans(this, true, false);
    }

    //=================================友盟分享==============================
    private void customShareModel(String imageUrl){
        // Only the two platforms in the display list appear; tapping one builds a fresh share
        // action for that platform with the image at imageUrl, so the stored mShareAction only
        // serves to show the board.
        mShareAction = new ShareAction(AnnexWebViewActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    UMImage image = new UMImage(AnnexWebViewActivity.this, imageUrl);//网络图片
                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                    new ShareAction(AnnexWebViewActivity.this)
                            .withText("图片分享")//分享内容
                            .setPlatform(share_media)//分享平台
                            .setCallback(mShareListener)//回调监听器
                            .withMedia(image)//多媒体设置
                            .share();
                });
    }

    private void customSharePanel() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);//是否显示标题
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);//向下展开
        config.setShareboardBackgroundColor(Color.parseColor("#F5F5F5"));
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        // Depends on mShareAction set by customShareModel; calling this first would throw a
        // NullPointerException.
        mShareAction.open(config);
    }

    private static class CustomShareListener implements UMShareListener {

        /**
         * Weak so the listener does not hold on to the activity after it is destroyed.
         */
        private WeakReference<AnnexWebViewActivity> mActivity;

        private CustomShareListener(AnnexWebViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A favorites result gets its own toast; every other platform gets the generic
            // share-success toast.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The message is logged only when the library supplies a throwable.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen uses no presenter or base view, so all five base hooks return null.
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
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
}
