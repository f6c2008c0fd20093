/*
 * Fetches the user's integral charity data for the wallet screen and delivers it to the view as
 * one IntegralCharityInfo. getIntegralCharity shows the loading dialog and empties the inherited
 * parameter map, since this request sends no parameters. It then sets its tag and starts
 * asyncWithServerExt with IntegralCharityInfo as the result class. The cached listener from
 * getListener hides the dialog on each reply and, for this presenter's tag, passes the object to
 * the view's getIntegralCharity or shows the server message. Transport failures in either
 * onFailure overload show a fixed network message instead.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.IntegralCharityInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IMyWalletView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class MyWalletPresenter extends BasePresenter {

    IMyWalletView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    /**
     * Package-visible, and the only tag onSuccessExt acts on.
     */
    static String TAG_INTEGRAL_CHARITY="tag_integral_charity";


    public MyWalletPresenter(IMyWalletView callback) {
        mCallback = callback;
    }


    public void getIntegralCharity() {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_INTEGRAL_CHARITY);

        // Called without the trailing flag, and the reply is cast to a single object rather than a
        // list.
        asyncWithServerExt(ConstantUrls.getIntegralCharityUrl(), IntegralCharityInfo.class,
                mListener);
    }


    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // Every view call in this listener is wrapped in a runnable passed to updateUI
                    // rather than made directly in the callback.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Replies carrying another tag only close the dialog.
                        if (TAG_INTEGRAL_CHARITY.equals(tag)) {
                            if (ro.getSuccess()) {
                                // Cast to the single bean class requested in getIntegralCharity;
                                // an object of another type would throw ClassCastException here.
                                IntegralCharityInfo infos = (IntegralCharityInfo) ro.getObject();
                                if (ro.getSuccess()) {
                                    mCallback.getIntegralCharity(infos);
                                } else {
                                    mCallback.showErrInfo(ro.getMessage(), tag);
                                }
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String result, String tag) {

                }

                @Override
                public void onFailure(String tag, String errMsg) {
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
