/*
 * Holds the view callback, context and tag that the base class asks for, and turns network replies
 * into calls on that view, run through updateUI. getListener builds one OnNetworkListener on first
 * use and returns it afterwards. Both failure callbacks hide the loading dialog and show the same
 * fixed network-instability message; a typed reply either refreshes the view or shows the server's
 * message, depending on its success flag.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * Presenter of the reimbursement voucher screen. The screen sends no request yet, so results
 * of any request are handed to the view as they come.
 */
public class ReimbursementPresenter extends BasePresenter {

    /**
     * Every listener branch calls this callback, so it must be non-null for the presenter's whole
     * life.
     */
    IBaseView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    public ReimbursementPresenter(IBaseView callBack) {
        this.mCallback = callBack;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Returns the inherited map itself, so later changes to mKeyMap are visible to whoever
        // holds it.
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Built on the first call and cached; every later call returns the same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String data, String tag) {

                }

                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onFailure(String tag, String message) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // A false success flag means the server answered but rejected the request,
                        // so its message is shown instead of refreshing the view.
                        if (object.getSuccess()) {
                            mCallback.refreshView(object, tag);
                        } else {
                            mCallback.showErrInfo(object.getMessage(), tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }
}
