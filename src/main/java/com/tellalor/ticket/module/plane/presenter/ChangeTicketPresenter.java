/*
 * Loads the order detail for the change-ticket screen with a single request. getOrderDetail shows
 * the loading dialog, clears mKeyMap, tags the call and sends it with the mListener field, which
 * getListener fills lazily with a ChangeTicketPresenterListener. The parsed RefundTicketInfo comes
 * back through the view's getOrderDetail.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IChangeTicketView;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class ChangeTicketPresenter extends BasePresenter {
    static String TAG_GET_ORDER_DETAIL = "get_order_detail";

    IChangeTicketView mCallback;
    private OnNetworkListener mListener;
    private Context mContext;
    private String mTag;

    public ChangeTicketPresenter(IChangeTicketView iChangeTicketView) {
        this.mCallback = iChangeTicketView;
    }

    /**
     * status is sent as paymentType and type as totalAmount; ChangeTicketDetailPresenter uses the
     * same URL and also sends an ids list.
     */
    public void getOrderDetail(long orderId, int orderType, int status, int type) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_ORDER_DETAIL);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", orderType);
        mKeyMap.put("paymentType", status);
        mKeyMap.put("totalAmount", type);
        asyncWithServerExt(ConstantUrls.getOrderRefundeDetailUrl(), RefundTicketInfo.class, mListener);
    }

    /**
     * Returns the shared map itself, not a copy.
     */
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
     * Creates the listener on the first call and keeps it for later requests.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new ChangeTicketPresenterListener(this);
        }
        return mListener;
    }
}
