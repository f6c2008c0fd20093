/*
 * Builds each request by clearing the shared mKeyMap, setting a tag and filling parameters, then
 * sends it through the base class with mListener; the reply comes back to the listener with that
 * tag. Typed replies reach onSuccessExt, which hands list pages or refund details to the
 * ITrainOrderView, while refund, pay and cancel use the raw-string path in onSuccess, parsed as
 * StatusInfo. Because mKeyMap and mTag are single fields, each request must be fully sent before
 * the next one is built. A failure on either list tag also ends the view's pull-to-refresh with
 * its own code.
 */
package com.tellalor.ticket.module.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tellalor.ticket.bean.ErrorInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainOrderListInfo;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.train.iview.ITrainOrderView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * Train order list (personal queryType 1, business 0), paged by pageNum, plus the list-level
 * refund, pay and cancel actions. The view gets the server's pageNum back and asks for pageNum+1 next.
 */
public class TrainOrderPresenter extends BasePresenter {

    /**
     * Passed to pull2RefreshFinish so the view can tell a failed refresh from a failed load-more.
     */
    public static final int REFRESH_FAIL = 0x111;
    public static final int LOAD_MORE_FAIL = 0x222;

    /**
     * The listener tells replies apart only by comparing these tags with equals, so each request
     * kind must keep a distinct tag.
     */
    public static final String TAG_ORDER_LIST = "tag_train_order_list";
    public static final String TAG_ORDER_LIST_MORE = "tag_train_order_list_more";
    public static final String TAG_REFUND_DETAILS = "tag_train_order_refund_details";
    public static final String TAG_REFUND = "tag_train_order_refund";
    public static final String TAG_PAY = "tag_train_order_pay";
    public static final String TAG_CANCEL = "tag_train_order_cancel";

    private ITrainOrderView mCallback;
    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public TrainOrderPresenter(ITrainOrderView callback) {
        mCallback = callback;
    }

    public void getTrainOrderList(int pageNum, int pageSize, int queryType) {
        // Only the first-page load shows the loading dialog; load-more requests are sent without
        // it.
        mCallback.showLoadingDlg();
        requestList(TAG_ORDER_LIST, pageNum, pageSize, queryType);
    }

    public void getMoreTrainOrderList(int pageNum, int pageSize, int queryType) {
        requestList(TAG_ORDER_LIST_MORE, pageNum, pageSize, queryType);
    }

    private void requestList(String tag, int pageNum, int pageSize, int queryType) {
        // Clearing first drops keys such as orderId or logo left by an earlier action request.
        mKeyMap.clear();
        setTag(tag);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("pageSize", pageSize);
        mKeyMap.put("queryType", queryType);
        asyncWithServerExt(ConstantUrls.getTrainOrderListUrl(), TrainOrderListInfo.class, mListener);
    }

    public void getTrainRefundDetails(String orderId) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_REFUND_DETAILS);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("logo", 2);
        asyncWithServerExt(ConstantUrls.getTrainRefundDetails(), TrainRefundDetailsInfo.class, mListener);
    }

    /**
     * The refund reply (raw StatusInfo) reloads the list through refreshView, as the cancel reply does.
     */
    public void trainRefund(String orderId) {
        // startAction clears the map, so logo must be put after it or it would be lost.
        startAction(TAG_REFUND, orderId);
        mKeyMap.put("logo", 2);
        asyncWithServer(ConstantUrls.getTrainRefund(), mListener);
    }

    public void payment(String orderId) {
        startAction(TAG_PAY, orderId);
        asyncWithServer(ConstantUrls.getTrainOrderGoPay(), mListener);
    }

    public void orderCancel(String orderId) {
        startAction(TAG_CANCEL, orderId);
        asyncWithServer(ConstantUrls.getTrainOrderCancel(), mListener);
    }

    private void startAction(String tag, String orderId) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(tag);
        mKeyMap.put("orderId", orderId);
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

    private void listFailed(String tag) {
        // Only the two list tags end pull-to-refresh; failures of refund, pay, cancel or refund
        // details leave it untouched.
        if (TAG_ORDER_LIST.equals(tag))
            mCallback.pull2RefreshFinish(REFRESH_FAIL);
        else if (TAG_ORDER_LIST_MORE.equals(tag))
            mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccessExt(ResultObject object, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (!object.getSuccess()) {
                            mCallback.showErrInfo(object.getMessage(), tag);
                            // A rejected list reply also ends pull-to-refresh, so the refresh
                            // indicator is released as well as the error being shown.
                            listFailed(tag);
                        } else if (TAG_ORDER_LIST.equals(tag) || TAG_ORDER_LIST_MORE.equals(tag)) {
                            TrainOrderListInfo info = (TrainOrderListInfo) object.getObject();
                            // The page number is taken from the reply's pagination, not from the
                            // number that was requested.
                            int page = info.getPagination().getPageNum();
                            if (TAG_ORDER_LIST.equals(tag))
                                mCallback.getTrainOrderList(info.getList(), page);
                            else
                                mCallback.getTrainOrderListMore(info.getList(), page);
                        } else if (TAG_REFUND_DETAILS.equals(tag)) {
                            // A successful typed reply with any other tag only hides the dialog.
                            mCallback.showOrderRefundDetails((TrainRefundDetailsInfo) object.getObject());
                        }
                    });
                }

                @Override
                public void onSuccess(String result, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        StatusInfo status = JSON.parseObject(result, StatusInfo.class);
                        // Code 0 means success; any other code shows the server's message. A
                        // successful pay gets its own view callback, while refund and cancel go to
                        // refreshView with null data.
                        if (status.getCode() != 0)
                            mCallback.showErrInfo(status.getMessage(), tag);
                        else if (TAG_PAY.equals(tag))
                            mCallback.showOrderPayStatus();
                        else
                            mCallback.refreshView(null, tag);
                    });
                }

                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // For list tags this also ends pull-to-refresh before the generic message
                        // appears.
                        listFailed(tag);
                        mCallback.showErrInfo("请求异常", tag);
                    });
                }

                @Override
                public void onFailure(String tag, String response) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        listFailed(tag);
                        // parseObject returns null for an empty body; that case falls back to a
                        // generic message, and a parsed body with no message falls back to a
                        // connectivity hint.
                        ErrorInfo errorInfo = JSON.parseObject(response, ErrorInfo.class);
                        if (errorInfo == null)
                            mCallback.showErrInfo("请求异常", tag);
                        else if (TextUtils.isEmpty(errorInfo.getMessage()))
                            mCallback.showErrInfo("联网失败，请检查网络", tag);
                        else
                            mCallback.showErrInfo(errorInfo.getMessage(), tag);
                    });
                }
            };
        }
        return mListener;
    }
}
