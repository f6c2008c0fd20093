/*
 * Loads two kinds of data: the app's version info, used to offer an update, and a list of hot
 * hotels for a city and date range. Both requests reuse the inherited mKeyMap, set a tag and go
 * through asyncWithServerExt with the listener from getListener. The listener checks the tag,
 * casts the result to AppVersionVo or HotelInfo and hands it to the IHomeView. Only the hotel
 * request shows a loading dialog, but every reply path hides it.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.HotelInfo;
import com.tellalor.ticket.common.bean.AppVersionVo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IHomeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class HomePresenter extends BasePresenter {

    IHomeView mCallback;

    public HomePresenter(IHomeView mCallback) {
        this.mCallback = mCallback;
    }

    static String TAG_UPDATE = "update";
    static String TAG_GET_HOT_HOTEL = "get_hot_hotel";

    //检测版本更新
    public void getUpdateInfo() {
        // No loading dialog is shown for the version check; its only parameter is appType, fixed
        // to Android.
        mKeyMap.clear();
        setTag(TAG_UPDATE);
        mKeyMap.put("appType", "Android");
        asyncWithServerExt(ConstantUrls.getUpdateUrl(), AppVersionVo.class, getListener());

    }

    //热门酒店列表
    public void getHotHotel(String cityName,String checkInDate,String checkOutDate) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_HOT_HOTEL);
        // Adult and room counts are fixed at one each and sent as Integer values. Only the city
        // and the dates come from the caller, passed as strings in whatever format the caller
        // uses.
        mKeyMap.put("adultNum", 1);
        mKeyMap.put("roomNum", 1);
        mKeyMap.put("cityName", cityName);
        mKeyMap.put("checkInDate", checkInDate);
        mKeyMap.put("checkOutDate", checkOutDate);
        asyncWithServerExt(ConstantUrls.getHotHotelUrl(), HotelInfo.class, getListener());

    }

    private Context mContext;

    private String mTag;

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

    private OnNetworkListener mListener;
    @Override
    public OnNetworkListener getListener() {
        if(mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String s, String s1) {
                    // The plain onSuccess callback hides the dialog without looking at the reply.
                    updateUI(() -> mCallback.hideLoadingDlg());
                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject result, final String tag) {
                    updateUI(() -> {
                        // The two checks are separate ifs, but their tags differ, so at most one
                        // runs for a reply. A return inside the lambda leaves only the lambda:
                        // when the object is null, the dialog has already been hidden and the view
                        // is not called.
                        if(TAG_UPDATE.equals(tag)) {
                            mCallback.hideLoadingDlg();
                            if (result.getSuccess()) {
                                AppVersionVo appVersionVo = (AppVersionVo) result.getObject();
                                if (appVersionVo == null) return;
                                mCallback.getUpdateInfo(appVersionVo);
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }
                        if(TAG_GET_HOT_HOTEL.equals(tag)) {
                            mCallback.hideLoadingDlg();
                            if(result.getSuccess()) {
                                HotelInfo hotelInfo= (HotelInfo) result.getObject();
                                if (hotelInfo == null) return;
                                mCallback.getHotHotelList(hotelInfo.getHotelList());
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }

                    });

                }

                // Both failure callbacks treat the update check and the hotel request the same
                // way, showing the error under the request's tag.
                @Override
                public void onFailure(final String tag, String s1) {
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
