/*
 * Drives the screen for a train order change: it loads the change-order details, asks for a
 * payment step, and submits card payment, zero-amount payment or a personal change application.
 * Each public request method shows the loading dialog, clears and refills the inherited mKeyMap,
 * sets a tag constant and fires an async call with the cached mListener. When the response comes
 * back, the listener compares that tag to choose a parser and the view method to call. Details go
 * through asyncWithServerExt and arrive already parsed in onSuccessExt. The other requests use
 * asyncWithServer and arrive as raw JSON in onSuccess.
 */
package com.tellalor.ticket.module.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.bean.ErrorInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainOrderChangeDetailsInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.train.iview.ITrainOrderChangeDetailsView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class TrainOrderChangeDetailsPresenter extends BasePresenter {

    /**
     * View that receives dialog toggles, errors, parsed details, payment status and the refresh
     * signal after payment or apply.
     */
    ITrainOrderChangeDetailsView mCallback;
    private Context context;
    private String tag;
    /**
     * Created lazily by getListener; the request methods pass this field directly, so it is null
     * until getListener has been called.
     */
    private OnNetworkListener mListener;

    public TrainOrderChangeDetailsPresenter(ITrainOrderChangeDetailsView mCallback) {
        this.mCallback = mCallback;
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
     * Tag values sent with each request and matched in the listener; the three payment and apply
     * tags select the BaseResultBean code check.
     */
    private static final String TAG_ORDER_DETAILS = "tag_order_details";
    private static final String TAG_ORDER_PAY = "tag_order_pay";
    private static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";
    public static final String TAG_TRAIN_PERSON_PAYMENT_ZERO = "tag_train_person_zero_payment";

    /**
     * 获取改签订单详情展示
     */
    public void getOrderChangeDetails(String orderId) {
        mCallback.showLoadingDlg();

        // Clearing first matters because the methods put different key sets; without it,
        // bindCardId or smsCode from a card payment would ride along on a later details or
        // zero-amount request.
        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);

        setTag(TAG_ORDER_DETAILS);
        asyncWithServerExt(ConstantUrls.getTrainOrderChangeDetails(), TrainOrderChangeDetailsInfo.class, mListener);
    }

    /**
     * 立即付款
     */
    public void operatingOrderGoPay(String orderId) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);
        // orderFlag is fixed to 1 here, unlike the order-details presenter where the caller
        // supplies it.
        mKeyMap.put("orderFlag", 1);

        setTag(TAG_ORDER_PAY);
        asyncWithServer(ConstantUrls.getTrainOrderChangeGoPay(), mListener);
    }

    /**
     * 列车订单付款
     */
    public void personPay(Long orderId, int bindCardId, String money, String smsCode) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        // The tag only has to be set before asyncWithServer runs; its position among the puts has
        // no effect.
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", bindCardId);//绑定卡号id
        mKeyMap.put("orderId", orderId);//订单id
        // orderType and payCode are fixed strings shared by personPay, personZeroPay and apply;
        // only the card, amount and SMS code vary.
        mKeyMap.put("orderType", "HC");//订单类型
        mKeyMap.put("payCode", "TLZF");//支付类型
        mKeyMap.put("payMoney", money);//支付金额
        mKeyMap.put("smsCode", smsCode);//验证码

        asyncWithServer(ConstantUrls.getPersonPayUrl(), mListener);
    }

    /**
     * 列车订单付款 0 元
     */
    public void personZeroPay(Long orderId, String money) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        // The zero-amount path sends no bindCardId or smsCode, so the map holds only orderId,
        // orderType, payCode and payMoney.
        setTag(TAG_TRAIN_PERSON_PAYMENT_ZERO);
        mKeyMap.put("orderId", orderId);//订单id
        mKeyMap.put("orderType", "HC");//订单类型
        mKeyMap.put("payCode", "TLZF");//支付类型
        mKeyMap.put("payMoney", money);//支付金额

        asyncWithServer(ConstantUrls.getPersonZeroPayUrl(), mListener);
    }

    /**
     * 提交个人改签申请
     */
    public void apply(Long orderId, int bindCardId, String money) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        // apply sends the same keys as personPay except smsCode, to the apply URL instead of the
        // pay URL.
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", bindCardId);//绑定卡号id
        mKeyMap.put("orderId", orderId);//订单id
        mKeyMap.put("orderType", "HC");//订单类型
        mKeyMap.put("payCode", "TLZF");//支付类型
        mKeyMap.put("payMoney", money);//支付金额

        asyncWithServer(ConstantUrls.getApplyUrl(), mListener);
    }
    /**
     * One listener handles every request kind and uses the tag to tell them apart; it hides the
     * loading dialog first in every branch before acting on the result.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Raw-string responses are parsed with fastjson into the bean that matches
                        // the tag; this branch covers details arriving without the Ext path.
                        if (TAG_ORDER_DETAILS.equals(tag)) {
                            TrainOrderChangeDetailsInfo info = JSONObject.parseObject(result, TrainOrderChangeDetailsInfo.class);
                            mCallback.showOrderChangeDetails(info);
                        } else if (TAG_ORDER_PAY.equals(tag)) {
                            StatusInfo orderBillInfo = JSONObject.parseObject(result, StatusInfo.class);
                            mCallback.showOrderPayStatus(orderBillInfo);
                        } else if (TRAIN_PERSON_PAYMENT_TAG.equals(tag)) {
                            BaseResultBean info = JSONObject.parseObject(result, BaseResultBean.class);
                            // A code of 0 counts as success and triggers refreshView with no data
                            // and the tag, so the view decides what to reload; any other code
                            // shows the server's message.
                            if (info.getCode() != 0) {
                                mCallback.showErrInfo(info.getMessage(), tag);
                            } else {
                                mCallback.refreshView(null,tag);
                            }
                        } else if (TAG_TRAIN_PERSON_APPLY.equals(tag)) {
                            BaseResultBean info = JSONObject.parseObject(result, BaseResultBean.class);
                            if (info.getCode() != 0) {
                                mCallback.showErrInfo(info.getMessage(), tag);
                            } else {
                                mCallback.refreshView(null,tag);
                            }
                        } else if (TAG_TRAIN_PERSON_PAYMENT_ZERO.equals(tag)) {
                            BaseResultBean info = JSONObject.parseObject(result, BaseResultBean.class);
                            if (info.getCode() != 0) {
                                mCallback.showErrInfo(info.getMessage(), tag);
                            } else {
                                mCallback.refreshView(null,tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // A failure with no response body shows a fixed request-error message.
                        mCallback.showErrInfo("请求异常", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Only the details tag is handled on the Ext path, matching
                        // getOrderChangeDetails, which is the only caller of asyncWithServerExt
                        // here; the object is cast to a single TrainOrderChangeDetailsInfo.
                        if (TAG_ORDER_DETAILS.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                TrainOrderChangeDetailsInfo info = (TrainOrderChangeDetailsInfo) resultObject.getObject();
                                mCallback.showOrderChangeDetails(info);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String response) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // The error body is parsed as ErrorInfo; a null result falls back to the
                        // generic request-error text.
                        ErrorInfo errorInfo = JSON.parseObject(response, ErrorInfo.class);
                        if (errorInfo == null) {
                            mCallback.showErrInfo("请求异常", tag);
                            return;
                        }
                        String msg = errorInfo.getMessage();
                        // An ErrorInfo with an empty message shows a connectivity hint, and a
                        // non-empty one is shown as it is.
                        if (TextUtils.isEmpty(msg))
                            mCallback.showErrInfo("联网失败，请检查网络", tag);
                        else
                            mCallback.showErrInfo(msg, tag);
                    });
                }
            };
        }
        return mListener;
    }
}
