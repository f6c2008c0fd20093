/*
 * Handles the train order details screen: it loads the order, cancels it, asks for payment,
 * refunds tickets, loads refund details, and pays or applies for a change. Each request method
 * shows the loading dialog, replaces the inherited mKeyMap contents, sets one of the public tag
 * constants and starts an async call with mListener. The shared listener routes by that tag. Raw
 * JSON from asyncWithServer is parsed in onSuccess. Pre-parsed ResultObject data from
 * asyncWithServerExt arrives in onSuccessExt, where the details request yields a list and the
 * refund-details request yields a single object. mListener is only set once getListener has run,
 * so that must happen before any request method is called.
 */
package com.tellalor.ticket.module.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.bean.ErrorInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainOrderDetailsInfo;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.train.iview.ITrainOrderDetailsView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class TrainOrderDetailsPresenter extends BasePresenter {

    /**
     * View that receives the details list, cancel, pay and refund status, refund details, errors
     * and refresh signals.
     */
    ITrainOrderDetailsView mCallback;
    private Context mContext;
    private String mTag;
    /**
     * Lazily built listener passed by every request method; it is null before getListener is
     * called.
     */
    private OnNetworkListener mListener;

    public TrainOrderDetailsPresenter(ITrainOrderDetailsView mCallback) {
        this.mCallback = mCallback;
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
     * Public tag values, also visible to the view, which receives them back in showErrInfo and
     * refreshView to tell requests apart.
     */
    public static final String TAG_ORDER_DETAILS = "tag_order_details";
    public static final String TAG_ORDER_CANCEL = "tag_order_cancel";
    public static final String TAG_ORDER_PAY = "tag_order_pay";
    public static final String TAG_REFUND_TRAIN = "tag_refund_train";
    public static final String TAG_REFUND_DETAILS_TRAIN = "tag_refund_details_train";

    public static final String TAG_TRAIN_PERSON_PAYMENT = "tag_train_person_payment";

    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";

    public static final String TAG_TRAIN_PERSON_PAYMENT_ZERO = "tag_train_person_zero_payment";


    @Override
    public OnNetworkListener getListener() {

        // Creates the listener once; later calls return the same instance, so its callbacks always
        // report to the mCallback given at construction.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (TAG_ORDER_DETAILS.equals(tag)) {
                            // On the raw path the details response is parsed as a JSON array into
                            // a list of TrainOrderDetailsInfo.
                            List<TrainOrderDetailsInfo> detailsInfo = JSONObject.parseArray(result, TrainOrderDetailsInfo.class);
                            mCallback.getOrderDetailsView(detailsInfo);
                        } else if (TAG_ORDER_CANCEL.equals(tag)) {
                            // The cancel, pay and refund responses all share the StatusInfo shape
                            // but go to different view methods.
                            StatusInfo status = JSONObject.parseObject(result, StatusInfo.class);
                            mCallback.getOrderDetailsCancelView(status);
                        } else if (TAG_ORDER_PAY.equals(tag)) {
                            StatusInfo orderBillInfo = JSONObject.parseObject(result, StatusInfo.class);
                            mCallback.showOrderPayStatus(orderBillInfo);
                        } else if (TAG_REFUND_TRAIN.equals(tag)) {
                            StatusInfo response = JSONObject.parseObject(result, StatusInfo.class);
                            mCallback.showOrderRefundStatus(response);
                        } else if (TAG_TRAIN_PERSON_PAYMENT.equals(tag)) {
                            BaseResultBean info = JSONObject.parseObject(result, BaseResultBean.class);
                            // Non-zero code means the server rejected the payment or application,
                            // and its message is shown; a code of 0 sends refreshView(null, tag).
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
                        // A failure without a response body shows a fixed request-error text.
                        mCallback.showErrInfo("请求异常", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Requests made with the trailing true flag, here order details, are read
                        // back as a list, while refund details, requested without the flag, are
                        // read back as a single TrainRefundDetailsInfo.
                        if (TAG_ORDER_DETAILS.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                List<TrainOrderDetailsInfo> list = (List<TrainOrderDetailsInfo>) resultObject.getObject();
                                mCallback.getOrderDetailsView(list);
                            } else {
                                // getSuccess false shows the ResultObject message with the tag
                                // instead of calling the data view method.
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                            }
                        } else if (TAG_REFUND_DETAILS_TRAIN.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                TrainRefundDetailsInfo infoData = (TrainRefundDetailsInfo) resultObject.getObject();
                                mCallback.showOrderRefundDetails(infoData);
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
                        // The failure body is parsed as ErrorInfo: null gives the generic text, an
                        // empty message gives the connectivity hint, and otherwise the server's
                        // message is shown.
                        ErrorInfo errorInfo = JSON.parseObject(response, ErrorInfo.class);
                        if (errorInfo == null) {
                            mCallback.showErrInfo("请求异常", tag);
                            return;
                        }
                        String msg = errorInfo.getMessage();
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

    /**
     * 获取订单详情展示
     */
    public void getOrderDetails(String orderId) {
        mCallback.showLoadingDlg();

        // Every request method clears the shared map first, because each sends a different key set
        // and stale keys would otherwise be sent along.
        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);

        setTag(TAG_ORDER_DETAILS);
        asyncWithServerExt(ConstantUrls.getTrainOrderDetails(), TrainOrderDetailsInfo.class, mListener, true);
    }

    /**
     * 取消订单
     */
    public void operatingOrderCancel(String orderId, int orderFlag) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);
        // Unlike the change-details presenter, cancel and pay take orderFlag from the caller.
        mKeyMap.put("orderFlag", orderFlag);

        setTag(TAG_ORDER_CANCEL);
        asyncWithServer(ConstantUrls.getTrainOrderCancel(), mListener);
    }

    /**
     * 立即付款
     */
    public void operatingOrderGoPay(String orderId, int orderFlag) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderFlag", orderFlag);

        setTag(TAG_ORDER_PAY);

        asyncWithServer(ConstantUrls.getTrainOrderGoPay(), mListener);
    }

    /**
     * 列车订单退票
     */
    public void refundTrain(String orderId, int logo) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        // The logo key is fixed to 2, and the caller's logo argument is sent under orderFlag; for
        // example, refundTrain(id, 1) sends logo=2 and orderFlag=1.
        mKeyMap.put("logo", 2);//默认2
        mKeyMap.put("orderFlag", logo);
        mKeyMap.put("orderId", orderId);
        setTag(TAG_REFUND_TRAIN);
        asyncWithServer(ConstantUrls.getTrainRefund(), mListener);
    }

    /**
     * 获取退票详情数据
     */
    public void getTrainRefundDetails(String orderId,int logo) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);
        // Sends the same logo and orderFlag pair as refundTrain, so the refund-details query
        // matches the refund request it describes.
        mKeyMap.put("logo", 2);
        mKeyMap.put("orderFlag",logo);

        setTag(TAG_REFUND_DETAILS_TRAIN);
        // Uses the Ext path without the list flag, so onSuccessExt casts the result to one
        // TrainRefundDetailsInfo.
        asyncWithServerExt(ConstantUrls.getTrainRefundDetails(), TrainRefundDetailsInfo.class, mListener);
    }

    /**
     * 列车订单付款
     */
    public void personPay(Long orderId, int bindCardId, String money, String smsCode) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        // The tag must be set before asyncWithServer so the listener can route the response to the
        // BaseResultBean check.
        setTag(TAG_TRAIN_PERSON_PAYMENT);
        mKeyMap.put("bindCardId", bindCardId);//绑定卡号id
        mKeyMap.put("orderId", orderId);//订单id
        // orderType and payCode are constant across personPay, personZeroPay and apply; only card
        // id, amount and SMS code come from the caller.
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

        // The zero-amount payment omits bindCardId and smsCode and posts to its own URL.
        mKeyMap.clear();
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
        // apply sends the card and amount but no smsCode, to the apply URL, and its result is
        // handled like a payment result under its own tag.
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", bindCardId);//绑定卡号id
        mKeyMap.put("orderId", orderId);//订单id
        mKeyMap.put("orderType", "HC");//订单类型
        mKeyMap.put("payCode", "TLZF");//支付类型
        mKeyMap.put("payMoney", money);//支付金额

        asyncWithServer(ConstantUrls.getApplyUrl(), mListener);
    }
}
