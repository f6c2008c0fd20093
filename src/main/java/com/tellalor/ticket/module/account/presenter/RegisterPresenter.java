/*
 * Drives account registration in two steps: requesting an SMS verification code for a phone
 * number, then submitting the registration form. Each step clears the inherited key map, fills it,
 * sets a private tag and sends the request with the mListener field. The listener's onSuccessExt
 * picks its branch by that tag. A successful registration stores the returned token and profile
 * fields through SharedPreferenceManager before telling the view. A successful code request passes
 * the returned code to showVerification.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.LoginInfo;
import com.tellalor.ticket.bean.RegisterVerification;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IRegisterView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;

public class RegisterPresenter extends BasePresenter {

    IRegisterView mCallback;
    /**
     * SharedPreferenceManager gets this context on a successful registration; it is only assigned
     * through setContext.
     */
    Context context;
    private String tag;
    private OnNetworkListener mListener;

    /**
     * Private tags. The comparisons put the constant first, so a null tag matches neither branch
     * instead of throwing.
     */
    private static final String REGISTER = "REGISTER";
    private static final String VERIFICATION_CODE = "VERIFICATION_CODE";

    public RegisterPresenter(IRegisterView callBack) {
        this.mCallback = callBack;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Created on the first call and cached, so both requests share one listener instance.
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
                        // Any other tag only hides the dialog.
                        if (REGISTER.equals(tag)) {
                            if (object.getSuccess()) {
                                // Every profile value comes from loginInfo.getUserInfo(), called
                                // again for each field. The token and profile are saved before
                                // refreshView, so the view runs after they are stored.
                                LoginInfo loginInfo = (LoginInfo) object.getObject();
                                SharedPreferenceManager.getInstance(context).setToken(loginInfo.getToken());
                                SharedPreferenceManager.getInstance(context).setUserName(loginInfo.getUserInfo().getNickName());
                                SharedPreferenceManager.getInstance(context).setUserPhone(loginInfo.getUserInfo().getPhone());
                                SharedPreferenceManager.getInstance(context).setUserType(loginInfo.getUserInfo().getUtype());
                                SharedPreferenceManager.getInstance(context).setReferralCode(loginInfo.getUserInfo().getReferralCode());
                                SharedPreferenceManager.getInstance(context).setUserId(loginInfo.getUserInfo().getId());
                                // Passes null data; the view can tell this outcome apart only by
                                // the tag.
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        } else if (VERIFICATION_CODE.equals(tag)) {
                            if (object.getSuccess()) {
                                RegisterVerification registerVerification = (RegisterVerification) object.getObject();
                                // Hands the code from the response to the view; nothing here
                                // stores it.
                                mCallback.showVerification(registerVerification.getVerificationCode());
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

    /**
     * Sends two keys, the given phone and type fixed to "reg", under the VERIFICATION_CODE tag.
     */
    public void getVerification(String phone) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.put("phone", phone);
        mKeyMap.put("type", "reg");
        setTag(VERIFICATION_CODE);
        asyncWithServerExt(ConstantUrls.getRegisterVerifyCodeUrl(), RegisterVerification.class, mListener);
    }

    /**
     * Sends seven keys. Six are the arguments under server names: phoneNumber as phone,
     * verification as validateCode, passwordConfirm as confirmPassword and invitedCode as
     * referralCode. The seventh is agrmt, fixed at 0. Nothing here checks that password and
     * passwordConfirm match; both are sent as given.
     */
    public void registerAccount(String account, String phoneNumber, String verification,
                                String password, String passwordConfirm, String invitedCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.put("account", account);
        mKeyMap.put("phone", phoneNumber);
        mKeyMap.put("agrmt", 0);
        mKeyMap.put("validateCode", verification);
        mKeyMap.put("password", password);
        mKeyMap.put("confirmPassword", passwordConfirm);
        mKeyMap.put("referralCode", invitedCode);
        setTag(REGISTER);
        asyncWithServerExt(ConstantUrls.getRegisterAccount(), LoginInfo.class, mListener);
    }

}
