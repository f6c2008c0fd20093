/*
 * Sends password reset and password change requests and reports the outcome to a generic base
 * view. Both methods clear the inherited key map, set their tag, add their fields and pass null as
 * the result class, so a success carries no decoded object. The cached listener handles both tags
 * alike: refreshView with the tag on success, or showErrInfo with the server message when the
 * server refuses.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.common.constant.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class SetPasswordPresenter extends BasePresenter {

    /**
     * Package-private tags; the view receives one of them in refreshView to tell reset from
     * modify.
     */
    static String MODIFY_PASSWORD = "modify_password";
    static String RESET_PASSWORD = "reset_password";

    IBaseView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    public SetPasswordPresenter(IBaseView callBack) {
        this.mCallback = callBack;
    }

    /**
     * Reset identifies the account by phone and SMS code, sending three keys: phone, smsCode and
     * newPassword.
     */
    public void resetPassword(String phone, String smsCode, String newPassword) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(RESET_PASSWORD);
        mKeyMap.put("phone", phone);
        mKeyMap.put("smsCode", smsCode);
        mKeyMap.put("newPassword", newPassword);
        // Null result class: only the success flag and message of the response are read.
        asyncWithServerExt(ConstantUrls.getResetPasswordUrl(), null, mListener);
    }

    /**
     * A password change sends only the new and old passwords, with no phone or code.
     */
    public void modifyPassword(String newPassword, String oldPassword) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(MODIFY_PASSWORD);
        mKeyMap.put("newPassword", newPassword);
        mKeyMap.put("oldPassword", oldPassword);
        asyncWithServerExt(ConstantUrls.getModifyPasswordUrl(), null, mListener);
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
        return mTag;
    }

    /**
     * Built on the first call and reused for both requests.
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
                        // Both operations share one branch; any other tag only hides the dialog.
                        if (RESET_PASSWORD.equals(tag) || MODIFY_PASSWORD.equals(tag)) {
                            if (object.getSuccess()) {
                                mCallback.refreshView(null, tag);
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
