/*
 * Abstract base fragment that connects a presenter to its view, turns certain result codes into
 * launches of other activities, and passes network-change notices on to subclasses. In onCreate a
 * listener is registered with the shared ObserverManager, and onDestroy removes it again; for each
 * change the listener calls the overridable onNetConnectChanged hook. onCreateView calls the
 * subclass's setBaseView and setPresenter first. It then gives the presenter from getPresenter the
 * application context, the view and a result interceptor, and onDetach cancels that presenter's
 * requests. A reused toast, a waiting dialog, the status bar height and a connectivity check are
 * offered as helpers.
 */
package com.lorletec.ddbase.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.interfaces.InterceptorBase;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.WaitingDialog;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    private Toast mToast;
    private MyOnNetChangedListener myOnNetChangedListener;

    /**
     * An inner class so it can reach the fragment's onNetConnectChanged. One instance is kept in
     * the field so that the same object can be unregistered in onDestroy.
     */
    private class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener{

        @Override
        public void onNetChanged(boolean netOK, int type) {
            LogUtils.i("zl","BaseFragment onNetChanged isNetOK = "+netOK+",netType = "+type);
            onNetConnectChanged(netOK,type);
        }
    }

    /**
     * Called once in onCreateView before getPresenter is read, so an implementation has to create
     * and keep its presenter here; this class ignores the return value.
     */
    public abstract BasePresenter setPresenter();    //设置Presenter
    public abstract IBaseView setBaseView();    //设置BaseView

    public abstract BasePresenter getPresenter(); //获取Presenter
    public abstract IBaseView getBaseView(); //获取BaseView

    public abstract HashMap<String, String> addExtParams(); //添加额外参数

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myOnNetChangedListener = new MyOnNetChangedListener();
        // This registration in onCreate is matched by removeNetObserver in onDestroy.
        ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both set calls must come first because getPresenter and getBaseView are read right after
        // them; if getPresenter still returns null, no context, view or interceptor is set.
        setBaseView();
        setPresenter();
        if (getPresenter() != null){
            // The presenter is given the application context, which lives longer than this
            // fragment's activity.
            getPresenter().setContext(getActivity().getApplicationContext());
            getPresenter().setView(getBaseView());
            // The interceptor looks at each object the presenter passes in. Only a ResultObject
            // with code 2008, 2009, 3000 or 4000 starts an activity, and any other object or code
            // is ignored.
            getPresenter().setInterceptor(new InterceptorBase() {
                @Override
                public void processResult(Object obj) {
                    if (obj != null && obj instanceof ResultObject){
                        ResultObject result = (ResultObject) obj;
                        if(result.getCode() == 2008 || result.getCode() == 2009){
                            LogUtils.d("dev_one","BaseFragment relogin");
                            Class loginClass;
                            try {
                                // The activity class is looked up by name at runtime, so no
                                // compile-time reference to it is needed. If the class is missing,
                                // Class.forName throws, and the exception is only printed.
                                loginClass = Class.forName("com.tellalor.ticket.module.account.activity.LoginActivity");
                                if(loginClass != null){
                                    Intent intent = new Intent(BaseFragment.this.getActivity(), loginClass);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(result.getCode() == 3000){
                            LogUtils.e("dev_two",result.getMessage());
                            Class guarclass;
                            try {
                                guarclass = Class.forName("com.tellalor.ticket.login.activity.GuardActivity");
                                if(guarclass != null){
                                    Intent intent = new Intent(BaseFragment.this.getActivity(), guarclass);
                                    // The result's JSON is passed under the extra key "data"; the
                                    // code 4000 branch does the same for its own activity.
                                    intent.putExtra("data", result.getJson());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(result.getCode() == 4000){
                            Class updateclass;
                            try {
                                updateclass = Class.forName("com.tellalor.ticket.startup.activity.UpdateActivity");
                                if(updateclass != null){
                                    Intent intent = new Intent(BaseFragment.this.getActivity(), updateclass);
                                    intent.putExtra("data", result.getJson());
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
        // Returns the superclass view, which for a plain support Fragment is null, so subclasses
        // call this for the presenter setup and then inflate their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 获取 状态栏 高度
     */
    public int getStateBarHeight(Activity act){
        int result = 0;
        // Looks up the platform dimension status_bar_height by name; an id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = act.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance that onCreate registered.
        ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
    }

    /**
     * Returns false by default; subclasses can override it to report that they handled a back
     * press.
     */
    public boolean onBackPressed() {
        return false;
    }


    /**
     * An empty hook that the listener calls on every network change, with the same flag and type
     * values.
     */
    protected void onNetConnectChanged(boolean isNetOK,int netType){

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels outstanding presenter requests when the fragment leaves its activity;
        // getPresenter can be null if the subclass never created one.
        if (getPresenter() != null){
            getPresenter().cancelRequests();
        }
    }


    /**
     * 判断网络是否连接
     */
    public static boolean checkNet(Context ctx) {
        // A null context gives false. True needs an active network that reports isConnected and
        // whose state is also CONNECTED.
        if (ctx == null) return false;
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 弹放
     */
    public void showToast(String text) {
        // The toast is built once with the activity and then reused, so later calls replace its
        // text rather than queue new toasts. Its default view is cast to a LinearLayout whose
        // first child TextView is set to 16 sp.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
            LinearLayout layout = (LinearLayout) mToast.getView();
            TextView tv = (TextView) layout.getChildAt(0);
            tv.setTextSize(16);
        }
        // Gravity and text are applied on every call, so each call shows the newest text centred.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setText(text);
        mToast.show();
    }

    /**
     * 获取进度条
     */
    private WaitingDialog waitingDialog;
    public void showWaitingDialog() {
        // The dialog is created on first use and reused afterwards.
        if(waitingDialog == null){
            waitingDialog = new WaitingDialog();
        }
        waitingDialog.show(getActivity());
    }
    public void hideWaitingDialog() {
        // If showWaitingDialog was never called there is no dialog, and nothing happens.
        if(waitingDialog != null){
            waitingDialog.dismiss();
        }
    }

}
