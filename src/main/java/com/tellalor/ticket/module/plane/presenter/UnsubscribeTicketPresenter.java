/*
 * Loads the refund details for an order and submits a ticket refund, then reports the results to
 * an IUnsubscribeTicketView. Each request clears the shared mKeyMap, sets mTag, puts its
 * parameters, and calls asyncWithServerExt with mListener. The listener from getListener runs view
 * updates through updateUI and picks a branch by comparing the callback tag with the two tag
 * constants.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IUnsubscribeTicketView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class UnsubscribeTicketPresenter  extends BasePresenter {
    /**
     * View that receives results and errors; set only in the constructor.
     */
    IUnsubscribeTicketView mCallback;
    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;

    /**
     * Tags that route each response to its branch in onSuccessExt.
     */
    static String TAG_GET_TICKET_INFO = "get_ticket_info";
    static String TAG_REFUND_TICKET = "refund_ticket";

    public UnsubscribeTicketPresenter(IUnsubscribeTicketView callback) {
        mCallback = callback;
    }

    /**
     * A successful result is cast to RefundTicketInfo and handed to getRefundTicketInfo; a failure
     * shows the server message.
     */
    public void getRefundTicketDetail(long orderId,int orderType,int paymentType,int totalAmount) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_TICKET_INFO);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", orderType);
        mKeyMap.put("paymentType", paymentType);
        mKeyMap.put("totalAmount", totalAmount);
        asyncWithServerExt(ConstantUrls.getOrderRefundeDetailUrl(), RefundTicketInfo.class, mListener);
    }

    /**
     * Sends the cause string, the order id and the list of integers under the key "list"; the list
     * object itself is stored in the map.
     */
    public void refundTicket(String causeenum,long orderId,List<Integer> list) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_REFUND_TICKET);
        mKeyMap.put("causeenum", causeenum);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("list", list);
        // A null result class means success carries no data, so the view gets refreshView with
        // null.
        asyncWithServerExt(ConstantUrls.getRefundTicketUrl(), null, mListener);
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
                }

                @Override
                public void onFailure(String tag) {
                    // Hides the dialog and shows a fixed network-error message; there is no list
                    // state here to reset.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject result, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();

                        // The tags are distinct, so at most one of the two branches runs for a
                        // response.
                        if(TAG_REFUND_TICKET.equals(tag)) {
                            if (result.getSuccess()) {
                                mCallback.refreshView(null,tag);
                            } else {
                                mCallback.showErrInfo(result.getMessage(),tag);
                            }
                        }
                        if(TAG_GET_TICKET_INFO.equals(tag)) {
                            if (result.getSuccess()) {
                                RefundTicketInfo refundTicketInfo =(RefundTicketInfo) result.getObject();
                                mCallback.getRefundTicketInfo(refundTicketInfo);
                            } else {
                                mCallback.showErrInfo(result.getMessage(),tag);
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
