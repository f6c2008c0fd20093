/*
 * Base presenter that sends requests through NetworkUtils on behalf of a view, using the tag,
 * context and default listener that subclasses supply. Most request methods take the explicit
 * listener or fall back to getListener, check connectivity, record the tag in mTagList and forward
 * getParams() and, for the two asyncWithServer paths, the interceptor. cancelRequests later
 * cancels each recorded tag. mKeyMap and mFilterMap hold request and display values until
 * resetParams clears them, and updateUI posts work to the Handler.
 */
package com.lorletec.ddbase.presenter;

import android.content.Context;
import android.os.Handler;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.InterceptorBase;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * MVP中的Presenter层的基类
 */
public abstract class BasePresenter {
     /** 当前正在运行请求的标识列表 */
    protected HashSet<String> mTagList = new HashSet<>();
     /** 用于当前需要与服务器交互的请求参数 */
    public HashMap<String,Object> mKeyMap = new HashMap<>();
     /** 用于UI界面显示的列表信息 */
    public HashMap<String,Object> mFilterMap = new HashMap<>();
     /** 用于更新界面的handler */
    public Handler mHandler = new Handler();
    /** 界面抽象 */
    public IBaseView mIView;
    /** 拦截器 */
    private InterceptorBase mInterceptor;


    /**
     * 获取TAG
     */
    public abstract String getTag();

    /**
     * 设置TAG
     * @param tag
     */
    public abstract void setTag(String tag);

    /**
     * 更新UI界面
     * @param run
     */
    public void updateUI(Runnable run) {
        // The Handler was built without an explicit Looper, so run executes on the looper of the
        // thread that constructed this presenter.
        mHandler.post(run);
    }

    /**
     * 重置参数
     */
    public void resetParams() {
        mKeyMap.clear();
        mFilterMap.clear();
    }

    public abstract HashMap<String,Object> getParams();

    public abstract OnNetworkListener getListener();

    public abstract Context getContext();

    public abstract void setContext(Context context);

    /**
     * Presenter层和服务器进行交互
     * @param url
     */
    protected boolean asyncWithServer(String url, OnNetworkListener listener) {
        // Returns false when offline or when tag, listener or context is null; otherwise returns
        // true right after dispatch, without waiting for a response.
        String tag = getTag();
        Context context  = getContext();
        OnNetworkListener mListener = null;
        if (listener == null) {
            mListener = getListener();
        } else {
            mListener = listener;
        }

        if(tag!=null&&mListener!=null&&context!=null){
            //当前网络不可用
            if (!NetUtils.isNetworkConnected(context) &&  mListener != null) {
                mListener.onFailure(tag, "{\"code\":1,\"message\":\"当前网络不可用，请检查您的网络。\"}");
                return false;
            }
            // Recorded before dispatch so cancelRequests can reach it; being a set, repeated
            // requests under one tag share a single entry.
            mTagList.add(tag);
            NetworkUtils.asyncWithServer(context, url, getParams(), tag, mListener,getInterceptor());
        }else{
            return false;
        }
        return true;
    }

    /**
     * Defaults isList to false.
     */
    protected boolean asyncWithServerExt(String url, Class<?> clazz,OnNetworkListener listener){
        return asyncWithServerExt(url,clazz,listener,false);
    }

    /**
     * Defaults key to null.
     */
    protected boolean asyncWithServerExt(String url, Class<?> clazz,OnNetworkListener listener,boolean isList){
        return asyncWithServerExt(url,clazz,listener,isList,null);
    }


    protected boolean asyncWithServerExt(String url, Class<?> clazz,OnNetworkListener listener,boolean isList,String key){
        String tag = getTag();
        Context context  = getContext();
        OnNetworkListener mListener = null;
        if (listener == null) {
            mListener = getListener();
        } else {
            mListener = listener;
        }
        //当前网络不可用
        if (!NetUtils.isNetworkConnected(context) &&  mListener != null ) {
            ResultObject result = new ResultObject();
            result.setSuccess(false);
            result.setMessage("当前网络不可用，请检查您的网络。");
            mListener.onSuccessExt(result, tag);
            return false;
        }

        if(tag!=null&&mListener!=null&&context!=null){
            mTagList.add(tag);
            // clazz, isList and key are passed through unchanged to NetworkUtils.
            NetworkUtils.asyncWithServerExt(context, url, getParams(), tag, mListener,clazz,isList,key,getInterceptor());
        }else{
            return false;
        }
        return true;

    }


    /**
     * Same checks as asyncWithServerExt but returns nothing, so a null tag, listener or context
     * makes the call do nothing.
     */
    protected void uploadFile(String url,File file,OnNetworkListener listener) {
        String tag = getTag();
        Context context  = getContext();
        OnNetworkListener mListener = null;
        if (listener == null) {
            mListener = getListener();
        } else {
            mListener = listener;
        }
        //当前网络不可用
        if (!NetUtils.isNetworkConnected(context) &&  mListener != null) {
            ResultObject result = new ResultObject();
            result.setSuccess(false);
            result.setMessage("当前网络不可用，请检查您的网络。");
            mListener.onSuccessExt(result, tag);
            return;
        }
        if(tag!=null&&mListener!=null&&context!=null){
            mTagList.add(tag);
            NetworkUtils.uploadFile(context,url,file,getParams(),mListener,tag);
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        // This method leaves mTagList unchanged, so a later call cancels the same tags again.
        for(String tag:mTagList) {
            NetworkUtils.cancelRequestByTag(tag);
        }
    }



    protected void asyncWithFile(OnNetworkListener listener) {
        OnNetworkListener mListener = null;
        if (listener == null) {
            mListener = getListener();
        } else {
            mListener = listener;
        }
        Context context  = getContext();
        String tag = getTag();

        // Forwarded without the connectivity or null checks, and the tag is not added to mTagList
        // here.
        NetworkUtils.asyncWithFile(context, mListener, tag);
    }

    /**
     * Forwarded by both asyncWithServer paths; while unset, null is forwarded.
     */
    public void setInterceptor(InterceptorBase interceptor) {
        this.mInterceptor = interceptor;
    }

    public InterceptorBase getInterceptor() {
        return this.mInterceptor;
    }


    public void setView(IBaseView view) {
        this.mIView = view;
    }

    public IBaseView getView() {
        return this.mIView;
    }
}
