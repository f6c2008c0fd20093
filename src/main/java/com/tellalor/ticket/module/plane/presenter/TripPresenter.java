/*
 * Builds the trip-order screen's server requests and turns their results into calls on the
 * ITripView. Each request method follows the same order: optionally show the loading dialog, clear
 * the shared mKeyMap, set mTag, fill the request parameters, then call asyncWithServer or
 * asyncWithServerExt with mListener. The listener that getListener builds sends every response to
 * the UI through updateUI and chooses a view method by comparing the callback tag against the tag
 * constants. Because the parameter map and tag are single shared fields, each new request
 * overwrites the previous request's parameters and tag.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.bean.ChangeStatusInfo;
import com.tellalor.ticket.bean.TicketInfo;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.ITripView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;
import java.util.List;

public class TripPresenter extends BasePresenter {
    /**
     * View that receives every result and error; it is assigned only in the constructor.
     */
    ITripView mCallback;
    private Context mContext;
    private OnNetworkListener mListener;
    /**
     * Codes passed to pull2RefreshFinish to tell the view whether a pull-to-refresh or a load-more
     * ended in failure.
     */
    public static final int REFRESH_FAIL = 0x111;
    public static final int LOAD_MORE_FAIL = 0x222;
    /**
     * Holds only the most recent request's tag, because every request method overwrites it through
     * setTag before sending.
     */
    private String mTag;

    /**
     * Routing keys that pair each request with its branch in the listener; a tag with no matching
     * branch leaves the view with only hideLoadingDlg.
     */
    static String TAG_GET_TRIP_LIST = "get_trip_list";
    static String TAG_GET_TRIP_LIST_MORE = "get_trip_list_more";
    static String TAG_PAYMENT = "payment";
    static String TAG_ORDER_CANCEL = "order_cancel";
    public static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";
    public static final String TRAIN_PERSON_PAYMENT_ZERO_TAG = "tag_train_person_zero_payment";
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";
    static String TAG_CHANGE_STATUS = "change_status";

    public TripPresenter(ITripView callback) {
        mCallback = callback;
    }

    /**
     * Requests a page of trips for the given status and query type; the result arrives as a
     * TicketInfo in onSuccessExt under TAG_GET_TRIP_LIST.
     */
    public void getTripList(int pageNum, int status, int queryType) {
        // The loading dialog appears only when a token is stored, so mContext must be set through
        // setContext before this call.
        if (!TextUtils.isEmpty(SharedPreferenceManager.getInstance(mContext).getToken())) {
            mCallback.showLoadingDlg();
        }
        // The map is cleared first so that keys left by an earlier request, such as orderId, are
        // not sent with the list query.
        mKeyMap.clear();
        setTag(TAG_GET_TRIP_LIST);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("status", status);
        mKeyMap.put("queryType", queryType);
        asyncWithServerExt(ConstantUrls.getTripListUrl(), TicketInfo.class, mListener);
    }

    /**
     * Same query as getTripList but shows no loading dialog, and it reports through
     * getTripListMore so the view can append rather than replace.
     */
    public void getMoreTripList(int pageNum, int status, int queryType) {
        mKeyMap.clear();
        setTag(TAG_GET_TRIP_LIST_MORE);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("status", status);
        mKeyMap.put("queryType", queryType);
        asyncWithServerExt(ConstantUrls.getTripListUrl(), TicketInfo.class, mListener);
    }

    /**
     * Passes null as the result class, so the response yields only success and message, and
     * success leads to refreshView with no data.
     */
    public void payment(long orderId, int paymentType, int totalAmount) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_PAYMENT);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", paymentType);
        mKeyMap.put("totalAmount", totalAmount);
        asyncWithServerExt(ConstantUrls.getPaymentOrderUrl(), null, mListener);
    }

    /**
     * Sends the same three parameters as payment to the cancel URL; its result is handled by the
     * same branch as payment.
     */
    public void orderCancel(long orderId, int paymentType, int totalAmount) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_ORDER_CANCEL);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("paymentType", paymentType);
        mKeyMap.put("totalAmount", totalAmount);
        asyncWithServerExt(ConstantUrls.getCancelOrderUrl(), null, mListener);
    }


    /**
     * This is the only request here sent with asyncWithServer instead of asyncWithServerExt, and
     * onSuccess is the only callback branch that handles its tag.
     */
    public void personPay(long orderId, int bindCardId, String payMoney, String smsCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", bindCardId);
        mKeyMap.put("orderId", orderId);
        // orderType and payCode are fixed strings that are shared by all three person-payment
        // requests.
        mKeyMap.put("orderType", "FJ");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);
        mKeyMap.put("smsCode", smsCode);
        asyncWithServer(ConstantUrls.getPersonPayUrl(), mListener);
    }

    /**
     * Unlike personPay, it sends no bindCardId or smsCode.
     */
    public void personZeroPay(Long orderId, String payMoney) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_ZERO_TAG);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);
        asyncWithServerExt(ConstantUrls.getPersonZeroPayUrl(), null, mListener);
    }

    /**
     * It sends the same fields as personPay except smsCode.
     */
    public void apply(Long orderId, int bindCardId, String payMoney) {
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
     * Shows no loading dialog; a successful result is cast to ChangeStatusInfo and passed to
     * getChangeStatus.
     */
    public void getChangeStatus(Long orderId, int totalAmount) {
        mKeyMap.clear();
        setTag(TAG_CHANGE_STATUS);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("totalAmount", totalAmount);
        asyncWithServerExt(ConstantUrls.getChangeStatusUrl(), ChangeStatusInfo.class, mListener);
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

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                    // updateUI wraps every callback so that view methods run from that block.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();

                        if (TRAIN_PERSON_PAYMENT_TAG.equals(tag)) {
                            // The raw response string is parsed with fastjson, and a code of 0
                            // counts as success; any other code shows the server message.
                            BaseResultBean baseResultBean = JSONObject.parseObject(result, BaseResultBean.class);
                            if (baseResultBean.getCode() == 0) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(baseResultBean.getMessage(), tag);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    // A failure resets both the refresh and load-more states, whichever request
                    // failed, then shows a fixed network-error message with the tag.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject result, String tag) {
                    // Each branch below tests a different tag, and the tags are distinct, so at
                    // most one branch runs for a response.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();

                        // This is the only tag compared without regard to case; the other branches
                        // use exact equals.
                        if(tag.equalsIgnoreCase(TAG_GET_TRIP_LIST)) {
                            if (result.getSuccess()) {
                                TicketInfo ticketInfo = (TicketInfo) result.getObject();
                                List<TripOrderInfo.OrderFlightRespBean> mList = ticketInfo.getList();
                                // The page number comes from the server's pagination rather than
                                // the requested pageNum, so when a request for page 2 comes back
                                // saying page 2, the view receives 2.
                                int pageNum = ticketInfo.getPagination().getPageNum();
                                mCallback.getTripList(mList,pageNum);
                            } else {
                                mCallback.showErrInfo(result.getMessage(),tag);
                                mCallback.pull2RefreshFinish(REFRESH_FAIL);
                            }
                        }
                        if(tag.equalsIgnoreCase(TAG_GET_TRIP_LIST_MORE)) {
                            if (result.getSuccess()) {
                                TicketInfo ticketInfo = (TicketInfo) result.getObject();
                                List<TripOrderInfo.OrderFlightRespBean> mList = ticketInfo.getList();
                                int pageNum = ticketInfo.getPagination().getPageNum();
                                mCallback.getTripListMore(mList,pageNum);
                            } else {
                                mCallback.showErrInfo(result.getMessage(),tag);
                                mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                            }
                        }
                        // Payment and cancel share one branch because neither request returns a
                        // data object.
                        if (TAG_PAYMENT.equals(tag) || TAG_ORDER_CANCEL.equals(tag)) {
                            if (result.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }

                        if (TRAIN_PERSON_PAYMENT_ZERO_TAG.equals(tag)) {
                            if (result.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }

                        if (TAG_TRAIN_PERSON_APPLY.equals(tag)) {
                            if (result.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }
                        if (TAG_CHANGE_STATUS.equals(tag)) {
                            if (result.getSuccess()) {
                                ChangeStatusInfo  changeStatusInfo =(ChangeStatusInfo) result.getObject();
                                mCallback.getChangeStatus(changeStatusInfo);
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String message) {
                    // Behaves like the one-argument onFailure; the server message argument is not
                    // shown, and the fixed text is used instead.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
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
