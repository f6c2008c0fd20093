/*
 * Sends the three requests of the change-ticket detail screen: order detail, ticket info and the
 * change itself. Each method shows the loading dialog, clears the shared mKeyMap, sets a tag and
 * sends the map with the mListener field, which getListener fills with a
 * ChangeTicketDetailPresenterListener on its first call. The two lookups ask for parsed
 * RefundTicketInfo and ChangeTicketInfo objects. changeTicket goes through asyncWithServer without
 * a response class, and the listener's onSuccess handles its raw reply.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ChangeTicketInfo;
import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IChangeTicketDetailView;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ChangeTicketDetailPresenter extends BasePresenter {
    /**
     * The tag values all differ, which lets the listener match each response to the request that
     * produced it.
     */
    static String TAG_CHANGE_DETAIL_TICKET = "change_detail_ticket";
    static String TAG_TICKET_INFO = "ticket_info";

    IChangeTicketDetailView mCallback;
    private OnNetworkListener mListener;
    private Context mContext;
    private String mTag;
    static String TAG_CHANGE_TICKET = "change_ticket";

    public ChangeTicketDetailPresenter(IChangeTicketDetailView iChangeTicketDetailView) {
        this.mCallback = iChangeTicketDetailView;
    }

    /**
     * status goes out as paymentType, type as totalAmount and the string list as ids;
     * ChangeTicketPresenter uses the same URL but sends no ids.
     */
    public void getOrderDetail(long orderId, int orderType, int status, int type, List<String> disableFlightId) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_CHANGE_DETAIL_TICKET);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", orderType);
        mKeyMap.put("paymentType", status);
        mKeyMap.put("totalAmount", type);
        mKeyMap.put("ids", disableFlightId);
        asyncWithServerExt(ConstantUrls.getOrderRefundeDetailUrl(), RefundTicketInfo.class, mListener);
    }

    /**
     * The int type argument is sent under the key ticketNum; a success hands ChangeTicketInfo to
     * getChangeTicket.
     */
    public void getTicketInfo(long orderId, String flightId, int type) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_TICKET_INFO);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("flightId", flightId);
        mKeyMap.put("ticketNum", type);
        asyncWithServerExt(ConstantUrls.getChangeTicketInfoUrl(), ChangeTicketInfo.class, mListener);
    }

    /**
     * The Long list is sent as detailIds, disabledTicketId as orderId and disabledFlightId as
     * flightId; code 0 in the reply means success.
     */
    public void changeTicket(List<Long> orderId, long disabledTicketId, String disabledFlightId) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_CHANGE_TICKET);
        mKeyMap.put("detailIds", orderId);
        mKeyMap.put("orderId", disabledTicketId);
        mKeyMap.put("flightId", disabledFlightId);
        asyncWithServer(ConstantUrls.getChangeTicketUrl(), mListener);
    }

    /**
     * Returns the live map, so it reflects whichever request ran last.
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
     * Builds one listener on first use, and all three requests share it.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new ChangeTicketDetailPresenterListener(this);
        }
        return mListener;
    }
}
