/*
 * Fetches flight ticket lists for the booking view: personal, enterprise, rebooking and
 * international searches. Every request shows the loading dialog, clears the shared parameter map,
 * sets a tag and fills in its parameters before sending. Enterprise results arrive as a raw string
 * in onSuccess and are parsed with fastjson. The other three use asyncWithServerExt with
 * TicketListInfo and are read from a ResultObject in onSuccessExt. All four paths deliver their
 * list through the view's getPersonalFlight method.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.TicketListInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IIndividualBookingView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class IndividualBookingPresenter extends BasePresenter {

    /**
     * View notified of loading state, ticket lists and errors; it is fixed by the constructor.
     */
    IIndividualBookingView mCallback;

    /**
     * One tag per request type; the listener matches the tag it receives against these to route
     * the result.
     */
    static String TAG_GET_ENTERPRISE_FLIGHT = "get_enterprise_flight";
    static String TAG_GET_PERSONAL_FLIGHT = "get_personal_flight";
    static String TAG_GET_CHANGE_GO_LIST = "get_change_go_list";
    static String TAG_GET_INTER_FLIGHT_LIST = "get_inter_flight_list";

    public IndividualBookingPresenter(IIndividualBookingView pCallback) {
        this.mCallback = pCallback;
    }

    /**
     * 获取个人机票
     */
    public void getPersonalFlight(final HashMap<String, Object> pMap) {
        mCallback.showLoadingDlg();

        // Clearing before putAll means only the caller's entries are sent for this request.
        mKeyMap.clear();
        setTag(TAG_GET_PERSONAL_FLIGHT);
        mKeyMap.putAll(pMap);
        // Results for this tag are handled in onSuccessExt, which expects getObject to hold a List
        // of TicketListInfo.
        asyncWithServerExt(ConstantUrls.getPersonalFlightListUrl(), TicketListInfo.class, mListener, true);

    }

    /**
     * 获取企业机票
     */
    public void getEnterpriseFlight(final int pId) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_GET_ENTERPRISE_FLIGHT);
        // The only parameter is the enterprise id, under key "id".
        mKeyMap.put("id", pId);
        // Plain asyncWithServer: this tag is handled in onSuccess, which parses the raw string
        // itself.
        asyncWithServer(ConstantUrls.getEnterpriseFlightListUrl(), mListener);
    }

    /**
     * 获取改签航班列表
     *
     * @param preDate 改签时间
     * @param orderId 订单id
     */
    public void getChangeGoList(String preDate, long orderId) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_CHANGE_GO_LIST);
        // Sent as orderId and modifyDate; preDate is passed through as the string given.
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("modifyDate", preDate);
        asyncWithServerExt(ConstantUrls.getChangeGoListUrl(), TicketListInfo.class, mListener, true);
    }

    /**
     * 获取国际列表信息
     */
    public void getInterFlightList(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_INTER_FLIGHT_LIST);
        // Caller's search parameters are copied in as they are, after the clear.
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getInterFlightListUrl(), TicketListInfo.class, mListener, true);
    }

    private Context mContext;

    private OnNetworkListener mListener;

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context pContext) {
        this.mContext = pContext;

    }

    private String mTag;

    @Override
    public void setTag(String pTag) {
        this.mTag = pTag;

    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Creates the listener once; later calls return the same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String pResultStr, final String pTag) {
                    updateUI(() -> {

                        mCallback.hideLoadingDlg();
                        // Enterprise response: parseArray reads the body as a JSON array of
                        // TicketListInfo with no success check, and the list goes to the same view
                        // method as personal flights.
                        if (TAG_GET_ENTERPRISE_FLIGHT.equals(pTag)) {
                            //得到企业机票
                            List<TicketListInfo> model = JSONObject.parseArray(pResultStr, TicketListInfo.class);
                            mCallback.getPersonalFlight(model);
                        }
                    });
                }

                @Override
                public void onFailure(String pTag) {
                    // Failures for any tag hide the dialog and show the fixed unstable-network
                    // text with that tag.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                @Override
                public void onFailure(String pTag, String pMessage) {
                    // pMessage is not used; the view gets the same fixed text as the one-argument
                    // variant.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject pResultObject,
                                         final String pTag) {
                    updateUI(() -> {

                        mCallback.hideLoadingDlg();

                        // The three typed requests share one pattern: on success the object is
                        // cast to a List of TicketListInfo and passed to getPersonalFlight,
                        // otherwise the server message is shown with the tag.
                        if (TAG_GET_PERSONAL_FLIGHT.equals(pTag)) {
                            if (pResultObject.getSuccess()) {
                                List<TicketListInfo> model = (List<TicketListInfo>) pResultObject.getObject();
                                mCallback.getPersonalFlight(model);
                            } else {
                                mCallback.showErrInfo(pResultObject.getMessage(), pTag);
                            }
                        }
                        if (TAG_GET_CHANGE_GO_LIST.equals(pTag)) {
                            if (pResultObject.getSuccess()) {
                                List<TicketListInfo> model = (List<TicketListInfo>) pResultObject.getObject();
                                mCallback.getPersonalFlight(model);
                            } else {
                                mCallback.showErrInfo(pResultObject.getMessage(), pTag);
                            }
                        }
                        if (TAG_GET_INTER_FLIGHT_LIST.equals(pTag)) {
                            if (pResultObject.getSuccess()) {
                                List<TicketListInfo> model = (List<TicketListInfo>) pResultObject.getObject();
                                // A null international list stops here; the dialog is already
                                // hidden, and neither a list nor an error reaches the view.
                                if (model == null) return;
                                mCallback.getPersonalFlight(model);
                            } else {
                                mCallback.showErrInfo(pResultObject.getMessage(), pTag);
                            }
                        }

                    });
                }

            };
        }
        return mListener;
    }

}
