/*
 * Drives two phone verification requests for a view: sending an SMS code and checking the code the
 * user typed. Each request shows the loading dialog, refills the inherited mKeyMap, stores a tag
 * naming the request and calls asyncWithServerExt with no result class. The single listener from
 * getListener hides the dialog and, by the reply's tag, tells the view to refresh or shows an
 * error.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.common.constant.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class MobileVerificationPresenter extends BasePresenter {

    IBaseView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    /**
     * Public tag values that reach the view as the tag argument of refreshView and showErrInfo;
     * the listener matches replies against them.
     */
    public static String TAG_CODE = "tag_code";
    public static String TAG_VERIFY_CODE = "tag_verify_code";


    public MobileVerificationPresenter(IBaseView callback) {
        mCallback = callback;
    }


    public void getPhoneCode(String str) {
        mCallback.showLoadingDlg();
        // Clearing first keeps phone and smsCode from an earlier verifyCode call out of this
        // request, which sends only str.
        mKeyMap.clear();
        setTag(TAG_CODE);
        mKeyMap.put("str", str);

        // Passes the mListener field, which holds a listener only after getListener has run.
        asyncWithServerExt(ConstantUrls.getResetPasswordSmsUrl(), null,
                mListener);
    }

    public void verifyCode(String phone, String smsCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_VERIFY_CODE);
        mKeyMap.put("phone", phone);
        mKeyMap.put("smsCode", smsCode);

        asyncWithServerExt(ConstantUrls.getVerifyCodeUrl(), null,
                mListener);
    }


    /**
     * Returns the live map, so it holds whatever the last request method put there.
     */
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
        // Builds the listener once and caches it, so every later call returns the same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Both tags share one path: success refreshes the view with no data, and
                        // an unsuccessful result shows the server's message under the same tag.
                        if (TAG_CODE.equals(tag) || TAG_VERIFY_CODE.equals(tag)) {
                            if (ro.getSuccess()) {
                                mCallback.refreshView(null, tag);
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
                        // From this overload only this presenter's two tags update the view.
                        if (TAG_CODE.equals(tag) || TAG_VERIFY_CODE.equals(tag)) {
                            mCallback.hideLoadingDlg();
                            mCallback.showErrInfo("网络不稳定", tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }
}
