/*
 * Unbinds a bank card after SMS confirmation. getCode asks for a code sent to a mobile number, and
 * unBindConfirm submits the card id, mobile and code. Both clear the inherited key map, set a tag
 * and fill in parameters before showing the loading dialog, then send with a null result class.
 * The cached listener hides the dialog. A successful code request shows a toast, and a successful
 * unbind calls refreshView with the tag. A server refusal goes to showErrInfo.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IUnBindBankcardView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.HashMap;

public class UnBindBankcardPresenter extends BasePresenter {

    /**
     * Used for the success toast; it is only assigned through setContext.
     */
    Context context;
    IUnBindBankcardView mCallback;
    private String tag;
    private OnNetworkListener mListener;

    private static final String TAG_GET_CODE = "tag_get_code";
    /**
     * Public, unlike the code tag, so code outside this class can match the tag passed to
     * refreshView after a successful unbind.
     */
    public static final String TAG_UNBIND_BANKCARD = "tag_unbind_bankcard";

    public UnBindBankcardPresenter(IUnBindBankcardView callBack) {
        this.mCallback = callBack;
    }

    /**
     * Here the fields go in before the dialog is shown; the request is still sent last.
     */
    public void getCode(String mobile) {
        mKeyMap.clear();
        setTag(TAG_GET_CODE);
        mKeyMap.put("mobile", mobile);
        mCallback.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.getUnBindSmsCodeUrl(), null, mListener);
    }

    /**
     * Sends id, mobile and smsCode. bankcardId is autoboxed, so 42 goes into the map as Integer
     * 42.
     */
    public void unBindConfirm(int bankcardId, String mobile, String smsCode) {
        mKeyMap.clear();
        setTag(TAG_UNBIND_BANKCARD);
        mKeyMap.put("id", bankcardId);
        mKeyMap.put("mobile", mobile);
        mKeyMap.put("smsCode", smsCode);
        mCallback.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.getUnBindConfirmUrl(), null, mListener);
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
     * Built once on the first call and reused for both requests.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String data, String tag) {}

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
                        // Two separate ifs rather than else-if. The tags differ, so at most one
                        // branch runs per response, and any other tag only hides the dialog.
                        if (TAG_GET_CODE.equals(tag)) {
                            if (object.getSuccess()) {
                                // A successful code request is reported by a toast through
                                // context, not through the view.
                                ToastUtils.toast(context, "获取验证码成功");
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        }
                        if (TAG_UNBIND_BANKCARD.equals(tag)) {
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
