/*
 * Loads the current user's profile and hands it to the view. getUserInfo clears the inherited key
 * map and sends it empty under one tag. On a successful response for that tag, the listener saves
 * the phone value through SharedPreferenceManager and then passes the UserInfo to the view.
 * Failures and server refusals hide the loading dialog and show an error.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.UserInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IUserView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;

public class UserPresenter extends BasePresenter {

    IUserView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    /**
     * The only tag this presenter sets; a response under any other tag just hides the dialog.
     */
    static String TAG_USER_INFO = "user_info";

    public UserPresenter(IUserView callBack) {
        this.mCallback = callBack;
    }

    public void getUserInfo() {
        mCallback.showLoadingDlg();
        // Cleared and sent with no keys, so nothing from an earlier call goes with this request.
        mKeyMap.clear();
        setTag(TAG_USER_INFO);
        asyncWithServerExt(ConstantUrls.getUserInfoUrl(), UserInfo.class, mListener);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return this.mContext;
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
        return this.mTag;
    }

    /**
     * Creates the listener on the first call and returns the cached one afterwards.
     */
    @Override
    public OnNetworkListener getListener() {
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
                public void onSuccessExt(ResultObject object, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (TAG_USER_INFO.equals(tag)) {
                            if (object.getSuccess()) {
                                UserInfo userInfo = (UserInfo) object.getObject();
                                // Stores the response's phone through setUserPhoneHide, using
                                // mContext as set by setContext. This happens before the view
                                // receives the UserInfo.
                                SharedPreferenceManager.getInstance(mContext).setUserPhoneHide(userInfo.getPhone());
                                mCallback.getUserInfo(userInfo);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String message) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }
            };
        }
        return mListener;
    }
}
