/*
 * Base for screens that pair a view with a presenter: subclasses supply both through the abstract
 * set/get methods, and onCreate gives the presenter the application context, the view and an
 * interceptor that sends certain result codes to other screens. The activity also registers with
 * ActivityManager and App and listens for network changes through ObserverManager. It offers a
 * shared toast, a waiting dialog and a retry dialog. onDestroy undoes those registrations and
 * cancels the presenter's requests, so subclasses that override lifecycle methods must call super.
 */
package com.lorletec.ddbase.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.interfaces.InterceptorBase;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.BaseActionBar;
import com.lorletec.ddbase.widget.RetryDialog;
import com.lorletec.ddbase.widget.WaitingDialog;

import java.util.HashMap;

/**
 * activity的基类，主要负责<br>
 * <ul>实现统一数据加载<br>
 * <ul>实现数据的回调处理
 */
public abstract class BaseActivity extends FragmentActivity {
    protected static final String TAG = "LANJING";
    protected BaseActionBar mActionBar;

    private static Toast toast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state before super.onCreate keeps old
        // fragments from being restored when the activity is recreated.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        ActivityManager.getInstance().addActivity(this);

        App.add(this);

        // Order matters: setBaseView and setPresenter run before getPresenter and getBaseView are
        // read below, so a subclass can create both objects in those calls.
        setStatusBar();
        setBaseView();
        setPresenter();

        if(getPresenter() != null){
            getPresenter().setContext(getApplicationContext());
            getPresenter().setView(getBaseView());
            // Every result passed to the interceptor is checked, but only a ResultObject with code
            // 2008, 2009, 3000 or 4000 starts another screen; any other result or code is ignored.
            getPresenter().setInterceptor(new InterceptorBase(){
                @Override
                public void processResult(Object result) {
                    if(result != null && result instanceof ResultObject){
                        ResultObject resultObject = (ResultObject) result;
                        if (resultObject.getCode() == 2008 || resultObject.getCode() == 2009) {
                            LogUtils.d("dev_b", "BaseActivity relogin");
                            try {
                                // If the class cannot be loaded, the exception is caught and
                                // printed and no screen opens.
                                Class<?> forName = Class.forName("com.tellalor.ticket.module.account.activity.LoginActivity") ;
                                if (forName!=null){
                                    Intent intent = new Intent(BaseActivity.this, forName);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if(resultObject.getCode() == 3000){//由于是跨模块跳转，在DD-BASE模块这里，用反射执行
                            LogUtils.e("dev_a",resultObject.getMessage());
                            try {
                                Class<?> forName = Class.forName("com.tellalor.ticket.login.activity.GuardActivity") ;
                                if (forName!=null){
                                    Intent intent = new Intent(BaseActivity.this, forName);
                                    intent.putExtra("data",resultObject.getJson());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if(resultObject.getCode() == 4000){
                            LogUtils.e("BaseActivity",resultObject.getMessage());
                            try {
                                Class<?> forName = Class.forName("com.tellalor.ticket.startup.activity.UpdateActivity") ;
                                if (forName!=null){
                                    Intent intent = new Intent(BaseActivity.this, forName);
                                    intent.putExtra("data",resultObject.getJson());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        myOnNetChangedListener = new MyOnNetChangedListener();
        ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
    }

    private class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener{

        @Override
        public void onNetChanged(boolean isNetworkOK, int status) {
            LogUtils.i("dev_c","BaseActivity onNetChanged isNetOK = " + isNetworkOK + ",netType = " + status);
            onNetConnectChanged(isNetworkOK, status);
        }

    }

    /**
     * Empty hook called on every network change with the observer's flag and status; subclasses
     * override it to react.
     */
    protected void onNetConnectChanged(boolean isNetworkOK, int status) {

    }

    private MyOnNetChangedListener myOnNetChangedListener;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate set up: the waiting dialog is dismissed, the activity leaves App,
        // pending presenter requests are cancelled so their results do not reach this screen, and
        // the network listener is unregistered.
        hideWaitingDialog();

        App.remove(this);
        if(getPresenter()!=null){
            getPresenter().cancelRequests();
        }

        ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
    }

    /**
     * Uses isDestroyed on API 17 and later; on older versions it always returns false, so callers
     * there cannot rely on it.
     */
    public boolean isDestroy()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return isDestroyed();
        }

        return false;
    }

    public abstract IBaseView setBaseView();


    public abstract BasePresenter setPresenter();

    public abstract BasePresenter getPresenter();

    public abstract IBaseView getBaseView();

    /**
     * Extra key/value pairs attached to the "open" statistics event sent by onOpenPageEvent.
     */
    public abstract HashMap<String, String> addExtParams();

    private void onOpenPageEvent() {
        Statistics.onEvent(this, "open", addExtParams());
    }

    @SuppressWarnings("unchecked")
    private <E> E getView(int id) {
        // The cast is unchecked, so asking for the wrong type fails only with a ClassCastException
        // where the result is used.
        E t = null;
        t = (E) findViewById(id);
        return t;
    }

    private Toast mToast;

    /**
     * One Toast is reused per activity, so a new message replaces the shown one instead of
     * queueing. The first call enlarges the text to 16sp, assuming the toast's default view is a
     * LinearLayout whose first child is a TextView.
     */
    public void showToast(String text) {
        if(mToast == null){
            mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
            TextView tv = (TextView) ((LinearLayout) mToast
                    .getView()).getChildAt(0);
            tv.setTextSize(16);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setText(text);
        mToast.show();
    }
    //长toast
    public void showLongToast(String text){
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is static and built from the application context, so every BaseActivity shares
        // it without holding an activity; later calls only change its text and duration.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }


    private WaitingDialog waitingDialog;

    /**
     * At most one waiting dialog exists: while one is held, further calls do nothing, and only
     * hideWaitingDialog clears the field so the next call builds a new one.
     */
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog();
            waitingDialog.show(this);
        }
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * Has no effect unless the waiting dialog is showing, so call it after showWaitingDialog.
     */
    public void setWaitingDialogTips(String tips) {
        if (waitingDialog != null) {
            waitingDialog.setTvLoadingTips(tips);
        }
    }

    protected void setStatusBar(){
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_white));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideWaitingDialog();
    }

    /**
     * Any key press dismisses the waiting dialog before normal key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hideWaitingDialog();
        return super.onKeyDown(keyCode, event);
    }

    private RetryDialog retryDialog;
    private RetryDialog.RetryDialogOnClickListener retryDialogOnClickListener;

    /**
     * Uses the same single-instance rule as the waiting dialog: repeated calls do nothing until
     * hideRetryDialog clears the field.
     */
    public void showRetryDialog() {
        if (retryDialog == null) {
            retryDialog = new RetryDialog();
            retryDialog.show(this);
        }
    }

    public void hideRetryDialog() {
        if (retryDialog != null) {
            retryDialog.dismiss();
            retryDialog = null;
        }
    }

    /**
     * The listener goes only to a dialog that already exists, so it must be set after
     * showRetryDialog and again after each new dialog is shown.
     */
    public void setOnRetryDialogClickListener(RetryDialog.RetryDialogOnClickListener retryDialogOnClickListener) {
        if(retryDialog != null){
            retryDialog.setOnRetryDialogClickListener(retryDialogOnClickListener);
        }
    }
}
