/*
 * Handles SMS-code login in two steps: it requests a verification code for a phone number, then
 * logs in with that code. Both methods show the loading dialog, refill the inherited mKeyMap, set
 * a tag and call asyncWithServerExt, and the listener dispatches on the tag. A successful login
 * stores the token and user fields through SharedPreferenceManager before calling getLoginInfo. A
 * successful code request only shows a toast. The reply handler reads mContext, so setContext must
 * be called before a reply arrives.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.LoginInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.ILoginView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter {

    ILoginView mCallback;

    public LoginPresenter(ILoginView mCallback) {
        this.mCallback = mCallback;

    }

    static String TAG_LOGIN = "tag_login";
    static String TAG_CODE = "tag_code";

    //登录账号
    public void getLogin(String code, String phone,int type) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_LOGIN);
        mKeyMap.put("credential", code);
        mKeyMap.put("identifier", phone);
        mKeyMap.put("type", type);
        asyncWithServerExt(ConstantUrls.getLoginUrl(), LoginInfo.class, mListener);

    }

    //获取短信验证码
    public void getCode(String phone) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        // Here the type key holds the fixed string login, whereas getLogin sends an int. Calling
        // setTag after the puts is fine, because both happen before the request starts.
        mKeyMap.put("phone",phone);
        mKeyMap.put("type", "login");
        setTag(TAG_CODE);
        // A null result class means no body is parsed; the handler reads only success and message.
        asyncWithServerExt(ConstantUrls.getRegisterVerifyCodeUrl(), null, mListener);

    }

    Context mContext;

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
        if (mListener == null) {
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
                        if (TAG_LOGIN.equals(tag)) {
                            if (result.getSuccess()) {
                                LoginInfo loginInfo = (LoginInfo) result.getObject();
                                if (result.getSuccess()) {
                                    // The user fields are saved before getLoginInfo runs, so the
                                    // view can read them from SharedPreferenceManager at once.
                                    // Each value comes from loginInfo.getUserInfo(), called again
                                    // on every line.
                                    SharedPreferenceManager.getInstance(mContext).setToken(loginInfo.getToken());
                                    SharedPreferenceManager.getInstance(mContext).setUserName(loginInfo.getUserInfo().getNickName());
                                    SharedPreferenceManager.getInstance(mContext).setUserPhone(loginInfo.getUserInfo().getPhone());
                                    SharedPreferenceManager.getInstance(mContext).setUserType(loginInfo.getUserInfo().getUtype());
                                    SharedPreferenceManager.getInstance(mContext).setReferralCode(loginInfo.getUserInfo().getReferralCode());
                                    SharedPreferenceManager.getInstance(mContext).setUserId(loginInfo.getUserInfo().getId());
                                    SharedPreferenceManager.getInstance(mContext).setDepartmentName(loginInfo.getUserInfo().getDepartmentName());
                                    mCallback.getLoginInfo(loginInfo);

                                } else {
                                    mCallback.showErrInfo(result.getMessage(), tag);
                                }
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        } else if (TAG_CODE.equals(tag)) {
                            if (result.getSuccess()) {
                                // A successful code request does not call the view at all; the
                                // toast is the only feedback.
                                ToastUtils.toast(mContext,"获取验证码成功");
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }

                    });

                }

                @Override
                public void onFailure(final String tag, String s1) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // This path reports network failures only for the login tag, so a failed
                        // code request just hides the dialog. The one-argument onFailure above
                        // reports every tag.
                        if (TAG_LOGIN.equals(tag)) {
                            mCallback.showErrInfo("网络不稳定", tag);
                        }
                    });
                }


            };
        }
        return mListener;
    }

}
