/*
 * Drives the phone-number change flow: it requests an SMS code, checks the code sent to the old
 * number and checks the code sent to the new one. Each request clears and refills the inherited
 * mKeyMap, sets one of three tags and calls asyncWithServerExt with the listener from getListener.
 * Replies come back to that listener, which hides the dialog and, on success, calls
 * refreshView(null, tag). The view then tells the three steps apart by their tag. Server-reported
 * failures and network failures both end in showErrInfo with the same tag.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IEditPhoneView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class EditPhonePresenter extends BasePresenter {

    IEditPhoneView mCallback;

    public EditPhonePresenter(IEditPhoneView mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * These tags are public compile-time constants, which lets the listener use them as switch
     * case labels.
     */
    public static final String TAG_UPDATE_MOBILE_CODE = "get_update_mobile_code";

    public static final String TAG_CHECK_OLD_MOBILE_CODE = "check_old_mobile_code";
    public static final String TAG_CHECK_NEW_MOBILE_CODE = "check_new_mobile_code";

    /**
     * codeType is sent under the key smsCodeType; this method does not check which values are
     * valid.
     */
    public void getUpdateMobileCode(String phone,String codeType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_UPDATE_MOBILE_CODE);
        mKeyMap.put("phone", phone);
        mKeyMap.put("smsCodeType", codeType);
        asyncWithServerExt(ConstantUrls.getUpdateMobileCode(), BaseResultBean.DataBean.class, getListener());

    }

    /**
     * Unlike getUpdateMobileCode, this method does not show the loading dialog, though the reply
     * handler still hides it.
     */
    public void checkOldMobileCode(String phone, String smsCode){
        mKeyMap.clear();
        setTag(TAG_CHECK_OLD_MOBILE_CODE);
        mKeyMap.put("phone", phone);
        mKeyMap.put("smsCode", smsCode);
        asyncWithServerExt(ConstantUrls.checkOldMobileCode(), BaseResultBean.DataBean.class, getListener());
    }

    public void checkNewMobileCode(String phone, String smsCode){
        mKeyMap.clear();
        setTag(TAG_CHECK_NEW_MOBILE_CODE);
        mKeyMap.put("phone", phone);
        mKeyMap.put("smsCode", smsCode);
        // Passes null as the result class, so no parsed object is expected; the handler reads only
        // success and message.
        asyncWithServerExt(ConstantUrls.checkNewMobileCode(), null, getListener());
    }

    private Context mContext;

    private String mTag;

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

    private OnNetworkListener mListener;
    @Override
    public OnNetworkListener getListener() {
        if(mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String s, String s1) {

                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject result, final String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // All three tags share one branch, and any other tag falls through the
                        // switch after the dialog is hidden.
                        switch (tag) {
                            case TAG_UPDATE_MOBILE_CODE:
                            case TAG_CHECK_OLD_MOBILE_CODE:
                            case TAG_CHECK_NEW_MOBILE_CODE:
                                if(result.getSuccess()) {
                                    mCallback.refreshView(null, tag);
                                }else {
                                    mCallback.showErrInfo(result.getMessage(), tag);
                                }

                                break;

                        }

                    });

                }

                @Override
                public void onFailure(final String tag, String s1) {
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
