/*
 * Loads city lists and hands them to the ICityListView callback as one flat list. Each public
 * request shows the loading dialog, clears the shared parameter map, stores a tag and starts a
 * server or file request with mListener. The listener later hides the dialog and uses the tag it
 * is given to pick a parsing branch. Domestic and train requests share one tag, so both results
 * are parsed the same way.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.CityListInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.ICityListView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListPresenter extends BasePresenter {

    /**
     * View that receives the loading dialog calls, the flattened city list and error text; it is
     * set once in the constructor and used by every callback.
     */
    ICityListView mCallback;

    /**
     * Tags sent with each request and handed back to the listener, which compares them with equals
     * to decide how to read the response.
     */
    static String TAG_CITY_LIST = "city_list";
    static String TAG_CITY_LIST_INT = "city_list_int";


    public CityListPresenter(ICityListView pCallback) {
        this.mCallback = pCallback;
    }

    /**
     * Requests the domestic city list with no parameters; the map is cleared so keys left by an
     * earlier call on this presenter are not sent.
     */
    public void getCitylist() {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_CITY_LIST);
        asyncWithServer(ConstantUrls.getCityListUrl(), mListener);
    }

    /**
     * 获取城市列表(火车)
     */
    public void getTrainCityList() {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        // Reuses the domestic tag, so a file-based result goes through the same branch in
        // onSuccess as a server result.
        setTag(TAG_CITY_LIST);
        asyncWithFile(mListener);
    }

    /**
     * Requests the international list; its own tag selects the second branch in onSuccess, which
     * parses the response exactly like the domestic branch.
     */
    public void getCityIntlist() {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_CITY_LIST_INT);
        asyncWithServer(ConstantUrls.getInterCityUrl(), mListener);
    }

    /**
     * Context for the base presenter through getContext and setContext; it stays null until
     * setContext is called.
     */
    private Context mContext;

    /**
     * Built on the first getListener call and reused afterwards; the request methods pass this
     * field as it stands at the time of the call.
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

    /**
     * Tag of the latest request; every request method overwrites it.
     */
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
        // Creates the listener only once, so later calls return the same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String pResultStr, final String pTag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Domestic and train responses: fastjson parses the body into
                        // CityListInfo, code 0 counts as success, and any other code shows the
                        // server message with the tag.
                        if (TAG_CITY_LIST.equals(pTag)) {
                            CityListInfo cityListInfo = JSONObject.parseObject(pResultStr, CityListInfo.class);
                            List<CityListInfo.DataBean.CityListBean> cityList = new ArrayList<>();
                            if (cityListInfo.getCode() == 0) {
                                // Flattens the grouped data in group order: two groups holding 3
                                // and 2 cities give one list of 5.
                                for (int i = 0; i < cityListInfo.getData().size(); i++) {
                                    cityList.addAll(cityListInfo.getData().get(i).getCityList());
                                }
                                mCallback.getCityList(cityList);
                            } else {
                                mCallback.showErrInfo(cityListInfo.getMessage(), pTag);
                            }
                        } else if (TAG_CITY_LIST_INT.equals(pTag)) {
                            CityListInfo cityListInfo = JSONObject.parseObject(pResultStr, CityListInfo.class);
                            List<CityListInfo.DataBean.CityListBean> cityList = new ArrayList<>();
                            if (cityListInfo.getCode() == 0) {
                                for (int i = 0; i < cityListInfo.getData().size(); i++) {
                                    cityList.addAll(cityListInfo.getData().get(i).getCityList());
                                }
                                mCallback.getCityList(cityList);
                            } else {
                                mCallback.showErrInfo(cityListInfo.getMessage(), pTag);
                            }
                        }

                    });
                }

                @Override
                public void onFailure(String pTag) {
                    // A failure also hides the dialog first, then reports the fixed
                    // unstable-network text with the failing tag.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                @Override
                public void onFailure(String pTag, String pMessage) {
                    // Same handling as the one-argument failure; pMessage is not passed to the
                    // view.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                // Left empty; this presenter reads its results only in onSuccess.
                @Override
                public void onSuccessExt(final ResultObject pResultObject,
                                         final String pTag) {

                }

            };
        }
        return mListener;
    }

}
