/*
 * Sends three payment-related requests for an order, each with orderType "JD" and payCode "TLZF"
 * and each through its own ConstantUrls getter: a card payment confirmed by an SMS code, a
 * zero-amount payment, and an apply request. All three show the loading dialog, rebuild the shared
 * parameter map from empty, set their tag and pass null as the result class. The lazily built
 * listener hides the dialog and reports success only as refreshView(null, tag), so the view tells
 * outcomes apart by tag.
 */
package com.tellalor.ticket.module.hotel.presenter;

import android.content.Context;

import com.tellalor.ticket.common.constant.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class HotelPresenter extends BasePresenter {

    private Context mContext;
    private String mTag;

    IBaseView mCallback;

    private OnNetworkListener mListener;

    public HotelPresenter(IBaseView callback) {
        mCallback = callback;
    }

    /**
     * Tags the listener uses to route replies; the view receives them back in refreshView or
     * showErrInfo.
     */
    public static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";
    public static final String TRAIN_PERSON_PAYMENT_ZERO_TAG = "tag_train_person_zero_payment";
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";

    /**
     * Card payment: sends the bound card id, the amount as a string and the SMS code; the listener
     * never reads a result object for this tag.
     */
    public void personPay(long orderId, int cardId, String payFee, String securityCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", cardId);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "JD");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payFee);
        mKeyMap.put("smsCode", securityCode);
        // mListener is passed as it currently stands; getListener creates it, so it is null before
        // that method has run.
        asyncWithServerExt(ConstantUrls.getPersonPayUrl(), null, mListener);
    }

    /**
     * Unlike personPay, this sends no card id and no SMS code, only the order, type, pay code and
     * amount.
     */
    public void personZeroPay(Long orderNum, String payFee) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_ZERO_TAG);
        mKeyMap.put("orderId", orderNum);
        mKeyMap.put("orderType", "JD");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payFee);
        asyncWithServerExt(ConstantUrls.getPersonZeroPayUrl(), null, mListener);
    }

    /**
     * Sends the card id and amount like personPay, but no SMS code, and posts to the apply URL
     * under its own tag.
     */
    public void apply(Long orderNum, int cardId, String payFee) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", cardId);
        mKeyMap.put("orderId", orderNum);
        mKeyMap.put("orderType", "JD");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payFee);
        asyncWithServerExt(ConstantUrls.getApplyUrl(), null, mListener);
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
                public void onSuccess(String tag, String str) {

                }

                // Both failure callbacks only hide the dialog and show a "network unstable"
                // message with the tag; the second argument of the other overload is not used.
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
                        // Tags are matched exactly and case-sensitively; the three branches treat
                        // success and failure the same way and differ only in the tag passed back.
                        if (TRAIN_PERSON_PAYMENT_TAG.equals(tag)) {
                            if (object.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        }
                        if (TRAIN_PERSON_PAYMENT_ZERO_TAG.equals(tag)) {
                            if (object.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        }
                        if (TAG_TRAIN_PERSON_APPLY.equals(tag)) {
                            if (object.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String token) {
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
