/*
 * Sends train booking, payment, apply, cancel and change requests for an ITrainBookingView and
 * routes each reply back to that view by tag. Every request method shows the loading dialog,
 * clears and refills the shared mKeyMap, records one tag constant in mTag and passes mListener to
 * asyncWithServer or asyncWithServerExt. The listener from getListener parses raw-text replies in
 * onSuccess and typed ResultObject replies in onSuccessExt, switching on the tag it receives. Both
 * failure callbacks show an error message. Because mTag and mKeyMap are single fields, each new
 * request overwrites the previous one's tag and parameters.
 */
package com.tellalor.ticket.module.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.BaseResultBean;
import com.tellalor.ticket.bean.ErrorInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainChangeDetailsPriceInfo;
import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.bean.TrainChoosePayInfo;
import com.tellalor.ticket.bean.TrainCreatOrderBean;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.train.bean.TrainBookPresonInfo;
import com.tellalor.ticket.module.train.iview.ITrainBookingView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class TrainBookingPresenter extends BasePresenter {
    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;
    /**
     * The listener's switch statements match on these values, so each tag must stay distinct. A
     * tag missing from both switches gets no view result beyond the hidden dialog.
     */
    public static final String TRAIN_INFO_TAG = "tag_train_info";
    public static final String TRAIN_INFO_UPDATE_TAG = "train_info_update_tag";
    public static final String TRAIN_CREAT_TAG = "tag_train_creat";
    public static final String TRAIN_PAYMENT_TAG = "tag_train_payment";
    public static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";
    public static final String TRAIN_PERSON_PAYMENT_ZERO_TAG = "tag_train_person_zero_payment";
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";
    public static final String TAG_GET_APPLY_DETAIL = "get_apply_detail";
    public static final String TAG_RIDER_APPLY_DETAIL = "get_rider_apply_detail";
    public static final String TAG_ORDER_PAY = "tag_order_pay";
    public static final String TAG_ORDER_CANCEL = "tag_order_cancel";
    public static final String TAG_TRAIN_CHANGE_DETAIL = "tag_train_change_detail";

    /**
     * Every listener branch reports to this view, which is fixed when the presenter is
     * constructed.
     */
    ITrainBookingView mCallback;

    public TrainBookingPresenter(ITrainBookingView mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Asks for seat data of one train by station names, start date and train code. The
     * TRAIN_INFO_TAG reply passes only the first data entry to setTrainSeat.
     */
    public void getTrainInfo(TrainChangeInfo.DataBean allInfo) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("fromStation", allInfo.getFromStationName());
        mKeyMap.put("toStation", allInfo.getToStationName());
        mKeyMap.put("trainDate", allInfo.getTrainStartDate());
        mKeyMap.put("trainCode", allInfo.getTrainCode());

        setTag(TRAIN_INFO_TAG);
        asyncWithServer(ConstantUrls.getTrainChangeStroke(), mListener);
    }

    /**
     * Sends the chosen change options taken from TrainChoosePayInfo. The reply is read as a
     * code/message/data envelope, and its data becomes a TrainChangeDetailsPriceInfo for
     * showTrainChangeCreat.
     */
    public void getTrainChangeInfo(TrainChoosePayInfo trainChoosePayInfo) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("deptTime", trainChoosePayInfo.getDeptTime());
        mKeyMap.put("detailIds", trainChoosePayInfo.getDetailIds());
        mKeyMap.put("id", trainChoosePayInfo.getId());
        mKeyMap.put("optCause", trainChoosePayInfo.getOptCause());
        mKeyMap.put("placeType", trainChoosePayInfo.getPlaceType());
        mKeyMap.put("fromStation", trainChoosePayInfo.getFromStation());
        mKeyMap.put("toStation", trainChoosePayInfo.getToStation());
        mKeyMap.put("trainType", trainChoosePayInfo.getTrainType());
        mKeyMap.put("trainCode", trainChoosePayInfo.getTrainCode());

        setTag(TRAIN_INFO_UPDATE_TAG);
        asyncWithServer(ConstantUrls.getTrainChangeDetailsStroke(), mListener);
    }

    /**
     * This request goes through asyncWithServerExt with TrainChangeDetailsPriceInfo.class, so its
     * reply is handled in onSuccessExt rather than onSuccess. The reply is cast to that class
     * there.
     */
    public void getTrainChangeDetail(String orderId) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", orderId);

        setTag(TAG_TRAIN_CHANGE_DETAIL);
        asyncWithServerExt(ConstantUrls.getChangesDetailUrl(), TrainChangeDetailsPriceInfo.class, mListener);
    }

    /**
     * Pay request for a change order, with orderFlag fixed to 1 and a different URL from payment.
     * The reply becomes a StatusInfo for showOrderPayStatus without any code check.
     */
    public void operatingOrderGoPay(String id) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderFlag", 1);

        setTag(TAG_ORDER_PAY);
        asyncWithServer(ConstantUrls.getTrainOrderChangeGoPay(), mListener);
    }
    /**
     * Unlike operatingOrderGoPay, the caller supplies orderFlag here. A zero reply code calls
     * refreshView(null, TRAIN_PAYMENT_TAG), so the view tells payment outcomes apart only by tag.
     */
    public void payment(Long id, int orderFlag) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TRAIN_PAYMENT_TAG);
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderFlag", orderFlag);

        asyncWithServer(ConstantUrls.getTrainOrderGoPay(), mListener);
    }

    /**
     * The int checkPosition is sent as bindCardId. orderType and payCode are fixed strings shared
     * with personZeroPay and apply. The reply is handled in the same branch as the other payment
     * tags.
     */
    public void personPay(Long id, int checkPosition, String payMoney, String smsCode) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", checkPosition);
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderType", "HC");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);
        mKeyMap.put("smsCode", smsCode);

        asyncWithServer(ConstantUrls.getPersonPayUrl(), mListener);
    }

    /**
     * Sends the same fields as personPay except bindCardId and smsCode, to its own URL and under
     * its own tag.
     */
    public void personZeroPay(Long id, String payMoney) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_ZERO_TAG);
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderType", "HC");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);

        asyncWithServer(ConstantUrls.getPersonZeroPayUrl(), mListener);
    }

    /**
     * Sends the personPay fields except smsCode to the apply URL. The reply is checked like the
     * payment tags but reported under TAG_TRAIN_PERSON_APPLY.
     */
    public void apply(Long id, int checkPosition, String payMoney) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", checkPosition);
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderType", "HC");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", payMoney);

        asyncWithServer(ConstantUrls.getApplyUrl(), mListener);
    }

    /**
     * Builds the order from the chosen train bean and the passenger list, which goes into the map
     * as a list object. The two int ids are sent as strings, so id 12 and couponId 0 become "12"
     * and "0". The reply arrives in onSuccessExt as TrainCreatOrderBean.DataBean.
     */
    public void createTrainOrder(TrainChangeInfo.DataBean bean, int id, List<TrainBookPresonInfo> trainBookPresonInfos, int couponId) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TRAIN_CREAT_TAG);
        mKeyMap.put("fromStation", bean.getFromStationName());
        mKeyMap.put("toStation", bean.getToStationName());
        mKeyMap.put("deptTime", bean.getTrainStartDate());
        mKeyMap.put("trainCode", bean.getTrainCode());
        mKeyMap.put("passenger", trainBookPresonInfos);
        mKeyMap.put("placeType", bean.getCheckPriceCode());
        mKeyMap.put("trainType", bean.getTrainTypeCode());
        mKeyMap.put("worktripRequestId", id + "");
        mKeyMap.put("couponId", couponId + "");

        asyncWithServerExt(ConstantUrls.getTrainBooking(), TrainCreatOrderBean.DataBean.class, mListener);
    }

    /**
     * The int id is sent under the key "id", unlike the other requests that use "orderId". A reply
     * whose data parses to null is dropped without calling the view.
     */
    public void getApplyDetail(int id) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_GET_APPLY_DETAIL);
        mKeyMap.put("id", id);

        asyncWithServer(ConstantUrls.getApplyDetailUrl(), mListener);
    }

    /**
     * The reply to this request is parsed as a bare JSON array of ApplyUserListBean, with no
     * code/message envelope around it.
     */
    public void getRiderApplyDetail(String id) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_RIDER_APPLY_DETAIL);
        mKeyMap.put("orderId", id);

        asyncWithServer(ConstantUrls.getRiderApplyDetailUrl(), mListener);
    }

    /**
     * refundFlag is sent under the key orderFlag. The reply is parsed as StatusInfo and passed to
     * getOrderDetailsCancelView without checking its code.
     */
    public void operatingOrderCancel(String id, int refundFlag) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderFlag", refundFlag);

        setTag(TAG_ORDER_CANCEL);
        asyncWithServer(ConstantUrls.getTrainOrderCancel(), mListener);
    }

    /**
     * Returns the mKeyMap object itself, so whatever the last request method cleared and filled is
     * exactly what this gives back.
     */
    @Override
    public HashMap<String, Object> getParams() {
        return this.mKeyMap;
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
    public void setTag(String s) {
        this.mTag = s;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // The listener is built on the first call and the same object is returned afterwards, so
        // all requests share one tag-based dispatch.
        if (this.mListener == null) {
            this.mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                    // The try wraps the updateUI call. An exception that reaches it ends in
                    // showErrInfo with an empty message for this tag.
                    try {
                        updateUI(() -> {
                            mCallback.hideLoadingDlg();
                            // Any earlier error display for this tag is cleared before the new
                            // outcome is shown.
                            mCallback.hideErrInfo(tag);

                            switch (tag) {
                                case TRAIN_INFO_TAG:
                                    // A non-zero code shows the server message and stops.
                                    // Otherwise only element 0 of the data list is used, so the
                                    // list must not be empty.
                                    TrainChangeInfo info = JSONObject.parseObject(result, TrainChangeInfo.class);
                                    if (info.getCode() != 0) {
                                        mCallback.showErrInfo(info.getMessage(),  tag);
                                        return;
                                    }
                                    mCallback.setTrainSeat(info.getData().get(0));
                                    break;
                                case TRAIN_INFO_UPDATE_TAG:
                                    try {
                                        // org.json reads the envelope here. A missing code or data
                                        // key throws JSONException, which is only printed, leaving
                                        // the view with nothing beyond the hidden dialog.
                                        org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                                        int code = jsonObject.getInt("code");
                                        if (code != 0) {
                                            mCallback.showErrInfo(jsonObject.getString("message"), tag);
                                            return;
                                        }
                                        TrainChangeDetailsPriceInfo bean = JSONObject.parseObject(jsonObject.getString("data"), TrainChangeDetailsPriceInfo.class);
                                        mCallback.showTrainChangeCreat(bean);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case TAG_ORDER_PAY:
                                    // There is no code check in this branch: whatever StatusInfo
                                    // parses from the reply goes straight to the view. The cancel
                                    // branch below works the same way.
                                    StatusInfo statusInfo = JSONObject.parseObject(result, StatusInfo.class);
                                    mCallback.showOrderPayStatus(statusInfo);
                                    break;
                                case TAG_ORDER_CANCEL:
                                    StatusInfo statusInfoC = JSONObject.parseObject(result, StatusInfo.class);
                                    mCallback.getOrderDetailsCancelView(statusInfoC);
                                    break;
                                case TRAIN_PAYMENT_TAG:
                                case TRAIN_PERSON_PAYMENT_TAG:
                                case TRAIN_PERSON_PAYMENT_ZERO_TAG:
                                    // The three payment tags share this branch. A non-zero code
                                    // shows the message, and zero calls refreshView with a null
                                    // payload and the original tag.
                                    BaseResultBean bean4 = JSONObject.parseObject(result, BaseResultBean.class);
                                    if (bean4.getCode() != 0) {
                                        mCallback.showErrInfo(bean4.getMessage(), tag);
                                        return;
                                    }

                                    mCallback.refreshView(null, tag);
                                    break;
                                case TAG_TRAIN_PERSON_APPLY:
                                    BaseResultBean baseResultBeanA = JSONObject.parseObject(result, BaseResultBean.class);
                                    if (baseResultBeanA.getCode() != 0) {
                                        mCallback.showErrInfo(baseResultBeanA.getMessage(), tag);
                                        return;
                                    }

                                    mCallback.refreshView(null, tag);
                                    break;
                                case TAG_GET_APPLY_DETAIL:
                                    try {
                                        org.json.JSONObject jsonObjectA = new org.json.JSONObject(result);
                                        int codeA = jsonObjectA.getInt("code");
                                        if (codeA != 0) {
                                            mCallback.showErrInfo(jsonObjectA.getString("message"), tag);
                                            return;
                                        }
                                        // Data is read with fastjson from the envelope's data
                                        // string. If it parses to null, the branch returns without
                                        // telling the view.
                                        ApplyDetailInfo applyDetailInfo = JSON.parseObject(jsonObjectA.getString("data"), ApplyDetailInfo.class);
                                        if (applyDetailInfo == null) {
                                            return;
                                        }

                                        mCallback.getApplyDetail(applyDetailInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case TAG_RIDER_APPLY_DETAIL:
                                    List<ApplyDetailInfo.ApplyUserListBean> list= JSON.parseArray(result, ApplyDetailInfo.ApplyUserListBean.class);
                                    mCallback.showRiderApplyDetail(list);
                                    break;
                            }
                        });
                    } catch (Exception e) {
                        mCallback.showErrInfo("", tag);
                    }
                }

                @Override
                public void onFailure(String tag) {
                    // Failure without an error body, which shows the generic request-error text.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("请求异常", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {
                    // Handles only the two tags sent through asyncWithServerExt. Any other tag
                    // just hides the loading dialog.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        switch (tag) {
                            case TRAIN_CREAT_TAG:
                                if (!resultObject.getSuccess()) {
                                    // Codes 2001, 2002 and 2003 go to errorBooking with the
                                    // reply's order id instead of the plain error path. Any other
                                    // failure code shows the message.
                                    if (resultObject.getCode() == 2001 || resultObject.getCode() == 2002 || resultObject.getCode() == 2003) {
                                        mCallback.errorBooking(resultObject.getCode(), resultObject.getMessage(), resultObject.getOrderId());
                                        return;
                                    }
                                    mCallback.showErrInfo(resultObject.getMessage(), tag);
                                    return;
                                }

                                // The cast relies on the reply object being of the
                                // TrainCreatOrderBean.DataBean class passed in createTrainOrder.
                                TrainCreatOrderBean.DataBean bean = (TrainCreatOrderBean.DataBean) resultObject.getObject();
                                mCallback.getCreatOrder(bean);
                                break;
                            case TAG_TRAIN_CHANGE_DETAIL:
                                if (!resultObject.getSuccess()) {
                                    mCallback.showErrInfo(resultObject.getMessage(), tag);
                                    return;
                                }
                                TrainChangeDetailsPriceInfo trainChangeDetailsPriceInfo = (TrainChangeDetailsPriceInfo) resultObject.getObject();
                                mCallback.showTrainChangeDetails(trainChangeDetailsPriceInfo);
                                break;
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String error) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // The error body is parsed as ErrorInfo. A null parse shows the generic
                        // request-error text, and an empty message is replaced by the
                        // network-failure text. Otherwise the server message is shown.
                        ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);
                        if (errorInfo == null) {
                            mCallback.showErrInfo("请求异常", tag);
                            return;
                        }

                        String message = errorInfo.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "联网失败，请检查网络";
                            mCallback.showErrInfo(message, tag);
                        } else {
                            mCallback.showErrInfo(message, tag);
                        }
                    });
                }
            };
        }
        return this.mListener;
    }
}
