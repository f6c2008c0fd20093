/*
 * Loads the detail of one flight and passes it to the detail view. getFlightDetail shows the
 * loading dialog, refills the shared parameter map with the flight id and worktrip id, tags the
 * call and sends it with FlightDetailInfo as the result type. The listener, built on first use,
 * handles that tag in onSuccessExt by casting the result object to FlightDetailInfo. Failures of
 * either kind show a fixed message.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.FlightDetailInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IPlaneTicketDetailView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class PlaneTicketDetailPresenter extends BasePresenter {

    IPlaneTicketDetailView mCallback;

    static String TAG_GET_FLIGHT_DETAIL = "get_flight_detail";

    public PlaneTicketDetailPresenter(IPlaneTicketDetailView pCallback) {
        this.mCallback = pCallback;
    }

    /**
     * 获取飞机详情信息
     *
     * @param pId       飞机id
     */
    public void getFlightDetail(String pId, int pWorkTrip) {
        mCallback.showLoadingDlg();

        // Clearing first keeps keys from an earlier request out of this one.
        mKeyMap.clear();
        setTag(TAG_GET_FLIGHT_DETAIL);
        // Keys flightId and worktripId; pWorkTrip is put in as an int.
        mKeyMap.put("flightId", pId);
        mKeyMap.put("worktripId", pWorkTrip);
        // Three-argument asyncWithServerExt, without the extra true flag the list presenters pass.
        asyncWithServerExt(ConstantUrls.getFlightDetailUrl(), FlightDetailInfo.class, mListener);
    }

    private Context mContext;

    /**
     * Created on the first getListener call and reused afterwards.
     */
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
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                // Left empty; this presenter reads results only in onSuccessExt.
                @Override
                public void onSuccess(String pResultStr, final String pTag) {

                }

                @Override
                public void onFailure(String pTag) {
                    // Hides the dialog before reporting the fixed unstable-network text with the
                    // tag.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                @Override
                public void onFailure(String pTag, String pMessage) {
                    // pMessage is ignored; handling matches the one-argument variant.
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

                        if (TAG_GET_FLIGHT_DETAIL.equals(pTag)) {
                            // When getSuccess is false the server message is shown; otherwise
                            // getObject is cast to FlightDetailInfo, the class passed with the
                            // request.
                            if (pResultObject.getSuccess()) {
                                FlightDetailInfo model = (FlightDetailInfo) pResultObject.getObject();
                                mCallback.getFlightDetailInfo(model);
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
