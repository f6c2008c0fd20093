/*
 * Drives the order-detail screen and reports back to an IOrderDetailView: it loads one order, then
 * pays, switches payment method, cancels, or runs the train card-payment steps. Every request
 * clears the shared mKeyMap, stores a tag and fills in its parameters before calling the network
 * helper. Detail, reversal and apply go through asyncWithServerExt and are handled in onSuccessExt
 * from a ResultObject. Payment, payment change, cancel and personal pay go through asyncWithServer
 * and are handled in onSuccess, which parses the raw JSON result. Every success except the detail
 * load ends in refreshView(null, tag), so the view tells the actions apart by tag.
 */
package com.tellalor.ticket.module.approval.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.bean.ErrorInfo;
import com.tellalor.ticket.bean.OrderDetailInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.approval.iview.IOrderDetailView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 订单详情Presenter
 */

public class OrderDetailPresenter extends BasePresenter {
    /**
     * These tags are public so code outside this package can match the tag handed back in
     * refreshView and showErrInfo.
     */
    public static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";//汇付天下逻辑——列车单独下单支付
    public static final String TRAIN_PERSON_PAYMENT_ZERO_TAG = "tag_train_person_zero_payment";//汇付天下逻辑——support冲正
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";//汇付天下逻辑——支付申请
    private Context mContext;
    IOrderDetailView mCallback;
    private String mTag;
    /**
     * Built lazily by getListener and reused for all seven request types.
     */
    private OnNetworkListener mListener;

    public OrderDetailPresenter(IOrderDetailView callback) {
        mCallback = callback;
    }

    /**
     * Package-private tags for the order actions; each request method sets one and the listener
     * branches on it.
     */
    static String TAG_GET_ORDER_DETAIL = "get_order_detail";
    static String TAG_PAYMENT = "payment";
    static String TAG_CHANGE_PAYMENT = "change_payment";
    static String TAG_ORDER_CANCEL = "order_cancel";

    /**
     * 获取订单详情
     *
     * @param orderId 订单Id
     */
    public void getOrderDetail(long orderId, int orderSource, int paymentType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_ORDER_DETAIL);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", orderSource);
        mKeyMap.put("totalAmount", paymentType);
        asyncWithServerExt(ConstantUrls.getOrderDetailUrl(), OrderDetailInfo.class, mListener);
    }

    /**
     * 支付订单
     *
     * @param orderId 订单Id
     */
    public void payment(long orderId, int orderSource, int paymentType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_PAYMENT);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", orderSource);
        mKeyMap.put("totalAmount", paymentType);
        asyncWithServer(ConstantUrls.getPaymentOrderUrl(), mListener);
    }

    /**
     * 切换支付方式
     *
     * @param orderId 订单Id
     */
    public void changePayment(long orderId, int orderSource, int paymentType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_CHANGE_PAYMENT);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", orderSource);
        mKeyMap.put("totalAmount", paymentType);
        asyncWithServer(ConstantUrls.getChangePaymentUrl(), mListener);
    }

    /**
     * 订单取消
     *
     * @param orderId 订单Id
     */
    public void orderCancel(long orderId, int orderSource, int paymentType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_ORDER_CANCEL);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", orderSource);
        mKeyMap.put("totalAmount", paymentType);
        asyncWithServer(ConstantUrls.getCancelOrderUrl(), mListener);
    }

    /**
     * 汇付天下逻辑——列车单独下单支付
     *
     * @param bindCardId 银行卡Id
     * @param orderId    订单Id
     * @param payMoney   支付金额
     * @param smsCode    短信验证码
     */
    public void personPay(long orderId, int bindCardId, String payMoney, String smsCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", bindCardId);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");//支付类型--列车
        mKeyMap.put("payCode", "TLZF");//TLZF--汇付列车单独下单支付编码
        mKeyMap.put("payMoney", payMoney);
        mKeyMap.put("smsCode", smsCode);
        asyncWithServer(ConstantUrls.getPersonPayUrl(), mListener);
    }

    /**
     * 汇付天下逻辑---列车下单支付方法——support冲正
     *
     * @param orderId  订单Id
     * @param paymoney 支付金额
     */
    public void personZeroPay(Long orderId, String paymoney) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_ZERO_TAG);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");//支付类型--列车
        mKeyMap.put("payCode", "TLZF");//TLZF--汇付列车单独下单支付编码
        mKeyMap.put("payMoney", paymoney);
        asyncWithServerExt(ConstantUrls.getPersonZeroPayUrl(), null, mListener);
    }

    /**
     * 汇付天下逻辑---申请支付方法
     *
     * @param orderId  订单Id
     * @param bandId   银行卡Id
     * @param paymoney 支付金额
     */
    public void apply(Long orderId, int bandId, String paymoney) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", bandId);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");//支付类型--列车
        mKeyMap.put("payCode", "TLZF");//TLZF--汇付列车单独下单支付编码
        mKeyMap.put("payMoney", paymoney);
        asyncWithServerExt(ConstantUrls.getApplyUrl(), null, mListener);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return this.mKeyMap;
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

    /**
     * Creates the listener on first call and returns the same instance afterwards.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                    // Each return below leaves only this lambda; the tags are distinct, so at most
                    // one branch acts per response anyway.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (TAG_PAYMENT.equals(tag)) {
                            // Code 0 counts as success; any other code shows the server message
                            // and skips refreshView.
                            ResultObject resultObject = JSONObject.parseObject(result, ResultObject.class);
                            if (resultObject.getCode() != 0) {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                                return;
                            }
                            mCallback.refreshView(null, tag);
                        }

                        if (TAG_CHANGE_PAYMENT.equals(tag)) {
                            ResultObject resultObject = JSONObject.parseObject(result, ResultObject.class);
                            if (resultObject.getCode() != 0) {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                                return;
                            }
                            mCallback.refreshView(null, tag);
                        }

                        if (TAG_ORDER_CANCEL.equals(tag)) {
                            ResultObject resultObject = JSONObject.parseObject(result, ResultObject.class);
                            if (resultObject.getCode() != 0) {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                                return;
                            }
                            mCallback.refreshView(null, tag);
                        }

                        if (TRAIN_PERSON_PAYMENT_TAG.equals(tag)) {
                            // Personal pay reads its reply as BaseResultBean but applies the same
                            // code-0 rule.
                            BaseResultBean mData = JSONObject.parseObject(result, BaseResultBean.class);
                            if (mData.getCode() != 0) {
                                mCallback.showErrInfo(mData.getMessage(), tag);
                                return;
                            }
                            mCallback.refreshView(null, tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // This branch does not check ro.getSuccess(); a null object just leaves
                        // the screen unchanged, with the dialog already hidden.
                        if (TAG_GET_ORDER_DETAIL.equals(tag)) {
                            OrderDetailInfo object = (OrderDetailInfo) ro.getObject();

                            if (object == null) {
                                return;
                            }

                            mCallback.getOrderDetail(object);
                        }

                        if (TAG_TRAIN_PERSON_APPLY.equals(tag)) {//请求申请支付接口
                            if (ro.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }

                        if (TRAIN_PERSON_PAYMENT_ZERO_TAG.equals(tag)) {
                            if (ro.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);

                            }
                        }

                    });
                }

                // A failure without a body only hides the dialog and shows no message.
                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                    });
                }

                @Override
                public void onFailure(String tag, String result) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Failure bodies are read as ErrorInfo. If parsing yields null, "请求异常" is
                        // shown. A body such as {} parses but has no message, so "联网失败，请检查网络" is
                        // shown. Otherwise the server's own message is shown.
                        ErrorInfo keyNameInfo = JSON.parseObject(result, ErrorInfo.class);
                        if (keyNameInfo == null) {
                            mCallback.showErrInfo("请求异常", tag);
                            return;
                        }
                        String message = keyNameInfo.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            mCallback.showErrInfo("联网失败，请检查网络", tag);
                        } else {
                            mCallback.showErrInfo(message, tag);
                        }

                    });
                }


            };
        }
        return mListener;
    }
}
