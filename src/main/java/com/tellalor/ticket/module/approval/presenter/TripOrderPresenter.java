/*
 * Sends trip-order requests (list pages, payment, cancellation, personal payment, apply and change
 * status) and routes their replies to an ITripOrderView. Each request method clears the shared
 * mKeyMap, fills it with that call's parameters, and records a tag with setTag. It then hands the
 * URL and the mListener field to a base-class send method, and getParams returns that same map.
 * Replies come back through the one listener built in getListener, which switches on the tag to
 * pick the view callback. getTripOrderList reads the token through the Context stored by
 * setContext.
 */
package com.tellalor.ticket.module.approval.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.bean.ChangeStatusInfo;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.approval.iview.ITripOrderView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;
import java.util.List;

public class TripOrderPresenter extends BasePresenter {

    /**
     * Codes passed to pull2RefreshFinish to say which list action failed: the first-page refresh
     * or the next-page load.
     */
    public static final int REFRESH_FAIL = 0x111;
    public static final int LOAD_MORE_FAIL = 0x222;
    /**
     * Tags are set before each request and passed back to the listener callbacks, where they
     * choose the branch, so each string must stay distinct.
     */
    static String TAG_GET_TRIP_LIST = "get_trip_list";
    static String TAG_PAYMENT = "payment";
    static String TAG_GET_TRIP_LIST_MORE = "get_trip_list_more";
    static String TAG_ORDER_CANCEL = "order_cancel";
    static String TAG_CHANGE_STATUS = "change_status";
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";
    public static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";
    /**
     * View that receives the loading, error and data callbacks; it is set once in the constructor.
     */
    ITripOrderView mCallback;
    //网络异步执行接口
    private OnNetworkListener mListener;
    //传递环境
    private Context mContext;
    //方法标签
    private String mTag;

    public TripOrderPresenter(ITripOrderView callback) {
        mCallback = callback;
    }

    /**
     * 获取行程订单列表
     */
    public void getTripOrderList(int pageNum, long worktripRequestId) {
        // The loading dialog is shown only when a token is stored, but the request is sent either
        // way.
        String token = SharedPreferenceManager.getInstance(mContext).getToken();
        if (!TextUtils.isEmpty(token)) {
            mCallback.showLoadingDlg();
        }
        // Clearing first drops keys left by an earlier request, such as orderId from payment, so
        // only pageNum and worktripRequestId are sent.
        mKeyMap.clear();
        setTag(TAG_GET_TRIP_LIST);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("worktripRequestId", worktripRequestId);
        // The reply is handled in onSuccessExt under TAG_GET_TRIP_LIST, where the result object is
        // read as a list of TripOrderInfo.
        asyncWithServerExt(ConstantUrls.getTripOrderUrl(), TripOrderInfo.class, mListener, true);

    }

    /**
     * 获取更多行程订单
     */
    public void getMoreTripOrderList(int pageNum, long worktripRequestId) {
        // No loading dialog is shown here, and a failed reply ends with LOAD_MORE_FAIL instead of
        // REFRESH_FAIL.
        mKeyMap.clear();
        setTag(TAG_GET_TRIP_LIST_MORE);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("worktripRequestId", worktripRequestId);
        asyncWithServerExt(ConstantUrls.getTripOrderUrl(), TripOrderInfo.class, mListener, true);
    }

    /**
     * 订单支付
     */
    public void payment(long orderId, int paymentType, int totalAmount) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_PAYMENT);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", paymentType);
        mKeyMap.put("totalAmount", totalAmount);
        // No result class is given, so the success branch only checks getSuccess and calls
        // refreshView with null data.
        asyncWithServerExt(ConstantUrls.getPaymentOrderUrl(), null, mListener);
    }

    /**
     * 取消订单
     */
    public void orderCancel(long orderId, int paymentType, int totalAmount) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_ORDER_CANCEL);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", paymentType);
        mKeyMap.put("totalAmount", totalAmount);
        // Uses the same keys as payment; only the URL and tag differ, and the reply shares
        // payment's branch in onSuccessExt.
        asyncWithServerExt(ConstantUrls.getCancelOrderUrl(), null, mListener);
    }

    /**
     * Sends the fixed orderType and payCode with the card, amount and SMS code. It uses
     * asyncWithServer, not the Ext variant, so the reply arrives as a raw string in onSuccess,
     * where this is the only tag handled.
     */
    public void personPay(long orderId, int bindCardId, String payMoney, String smsCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", bindCardId);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);
        mKeyMap.put("smsCode", smsCode);
        asyncWithServer(ConstantUrls.getPersonPayUrl(), mListener);
    }

    /**
     * 申请
     */
    public void apply(Long orderId, int bindCardId, String payMoney) {
        // Sends the same fixed orderType and payCode as personPay but no smsCode, and the reply
        // comes through onSuccessExt.
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", bindCardId);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);
        asyncWithServerExt(ConstantUrls.getApplyUrl(), null, mListener);
    }

    /**
     * 获取订单变更状态
     *
     * @param orderId     订单id
     * @param totalAmount 总金额
     */
    public void getChangeStatus(Long orderId, int totalAmount) {
        // No loading dialog is shown, though hideLoadingDlg still runs when the reply arrives.
        mKeyMap.clear();
        setTag(TAG_CHANGE_STATUS);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("totalAmount", totalAmount);
        // On success the result object is cast to ChangeStatusInfo and handed to the view's
        // getChangeStatus.
        asyncWithServerExt(ConstantUrls.getChangeStatusUrl(), ChangeStatusInfo.class, mListener);
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Returns the field itself, so its contents are those of the most recent request.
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

    //为网络请求设置请求方法标签
    @Override
    public void setTag(String tag) {
        // Only one tag is kept, and each request method overwrites it.
        mTag = tag;
    }

    //获取网络请求标签
    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Built once and then reused; the request methods pass the mListener field directly, and
        // it is only assigned here.
        if (null == mListener) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Only personal-payment replies take this raw-string path, and any other
                        // tag just hides the dialog.
                        if (TRAIN_PERSON_PAYMENT_TAG.equals(tag)) {
                            BaseResultBean baseRusltbean = JSONObject.parseObject(result, BaseResultBean.class);
                            // A code of 0 means success: code 0 calls refreshView with null, and
                            // any other code, such as 1, shows getMessage as an error.
                            if (baseRusltbean.getCode() != 0) {
                                mCallback.showErrInfo(baseRusltbean.getMessage(), tag);
                            } else {
                                mCallback.refreshView(null, tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Both list codes are sent on every failure, whichever request failed, so
                        // a pending refresh or load-more is closed either way.
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Tags are tested one after another without else, and since the tag
                        // strings differ, each reply matches at most one branch.
                        if (tag.equalsIgnoreCase(TAG_GET_TRIP_LIST)) {
                            if (resultObject.getSuccess()) {
                                List<TripOrderInfo> object = (List<TripOrderInfo>) resultObject.getObject();
                                mCallback.getTripList(object);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                                // A failed first-page reply ends the refresh with REFRESH_FAIL,
                                // while the next branch uses LOAD_MORE_FAIL for later pages.
                                mCallback.pull2RefreshFinish(REFRESH_FAIL);
                            }
                        }

                        if (tag.equalsIgnoreCase(TAG_GET_TRIP_LIST_MORE)) {
                            if (resultObject.getSuccess()) {
                                List<TripOrderInfo> object = (List<TripOrderInfo>) resultObject.getObject();
                                mCallback.getTripListMore(object);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                                mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                            }
                        }
                        // Payment and cancellation share one branch, and refreshView gets the tag
                        // so the view can tell them apart.
                        if (TAG_PAYMENT.equals(tag) || TAG_ORDER_CANCEL.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                            }
                        }
                        if (TAG_TRAIN_PERSON_APPLY.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                            }
                        }
                        if (TAG_CHANGE_STATUS.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                ChangeStatusInfo changeStatus = (ChangeStatusInfo) resultObject.getObject();
                                mCallback.getChangeStatus(changeStatus);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String result) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // This overload also receives a result string but ignores it and shows the
                        // same fixed message.
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }
            };
        }
        return mListener;
    }
}
