/*
 * Backs the travel-booking screen with two lookups and reports to an ITravelBookingView: a list of
 * addresses with a status, and the travel standard for a city and traveller. Each request clears
 * the shared mKeyMap, sets a tag, adds its parameters and calls asyncWithServerExt with the
 * expected response class and mListener. The lazily built listener branches on the returned tag.
 * It passes the typed result to the view, or shows the server message when the success flag is
 * false.
 */
package com.tellalor.ticket.module.approval.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ApprovalAddressInfo;
import com.tellalor.ticket.bean.TravelAddressBean;
import com.tellalor.ticket.bean.TripPriceInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.approval.iview.ITravelBookingView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class TravelBookingPresenter extends BasePresenter {
    private Context mContext;
    ITravelBookingView mCallback;
    private String mTag;
    private OnNetworkListener mListener;

    public TravelBookingPresenter(ITravelBookingView callback) {
        mCallback = callback;
    }

    static String TAG_GET_CITY_LIST = "get_city_list";
    static String TAG_GET_TRIP_PRICE = "get_trip_price";


    /**
     * 获取城市列表
     */
    public void getCityList(int cityName) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_CITY_LIST);
        mKeyMap.put("id", cityName);
        asyncWithServerExt(ConstantUrls.getApprovalCityListUrl(), TravelAddressBean.class, mListener);
    }

    /**
     * 获取出差标准
     *
     * @param cityName    城市名称
     * @param workTripId  出差人员Id
     */
    public void getTripPrice(String cityName, int workTripId) {
        // Clearing first keeps the id key of an earlier city-list request out of this one.
        mKeyMap.clear();
        setTag(TAG_GET_TRIP_PRICE);
        mKeyMap.put("cityName", cityName);
        mKeyMap.put("workTripId", workTripId);
        asyncWithServerExt(ConstantUrls.getTripPriceUrl(), TripPriceInfo.class, mListener);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return this.mKeyMap;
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
     * Creates the listener on first call and returns the same instance afterwards.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {

                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (TAG_GET_CITY_LIST.equals(tag)) {
                            if (ro.getSuccess()) {
                                TravelAddressBean object = (TravelAddressBean) ro.getObject();
                                // A null object or a null address list returns after the dialog is
                                // hidden, so the view gets neither data nor an error.
                                if (object == null) {
                                    return;
                                }
                                List<ApprovalAddressInfo> addressList = object.getAddressList();
                                String status = object.getStatus();

                                if (addressList == null) {
                                    return;
                                }

                                mCallback.getApprovalCityList(addressList, status);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }

                        if (TAG_GET_TRIP_PRICE.equals(tag)) {
                            if (ro.getSuccess()) {
                                // Only a successful reply with a non-null TripPriceInfo reaches
                                // getTripPriceInfo.
                                TripPriceInfo object = (TripPriceInfo) ro.getObject();

                                if (object == null){
                                    return;
                                }

                                mCallback.getTripPriceInfo(object);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                // Both failure overloads act the same: they hide the dialog and show the fixed
                // network message, ignoring any body.
                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onFailure(String tag, String result) {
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
