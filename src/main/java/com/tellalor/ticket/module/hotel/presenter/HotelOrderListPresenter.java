/*
 * Loads pages of hotel orders, 20 per page, from one endpoint, either as a first load with a
 * loading dialog or as a silent load-more. Each request clears the shared parameter map, sets its
 * tag and fills in pageNum and pageSize. The lazily built network listener then routes the reply
 * by that tag to getHotelOrderList or getHotelOrderListMore on the view, passing the page number
 * from the server's pagination. Network failures end both the refresh and the load-more state on
 * the view.
 */
package com.tellalor.ticket.module.hotel.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.HotelOrderInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.hotel.iview.IHotelOrderListView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class HotelOrderListPresenter extends BasePresenter {

    /**
     * Codes passed to pull2RefreshFinish so the view can tell which loading state ended in
     * failure.
     */
    public static final int REFRESH_FAIL = 0x111;
    public static final int LOAD_MORE_FAIL = 0x222;

    static String TAG_GET_HOTEL_ORDER_LIST = "get_hotel_order_list";
    static String TAG_GET_HOTEL_ORDER_LIST_MORE = "get_hotel_order_list_more";

    public HotelOrderListPresenter(IHotelOrderListView callback) {
        mCallback = callback;
    }

    IHotelOrderListView mCallback;

    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public void getHotelOrderList(int pageNum) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_HOTEL_ORDER_LIST);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("pageSize", 20);
        // The listener argument is the mListener field as it stands; only getListener creates it,
        // so it is null until that method has run.
        asyncWithServerExt(ConstantUrls.getHotelOrderListUrl(), HotelOrderInfo.class, mListener);
    }

    /**
     * Same request as getHotelOrderList, but without the loading dialog and under the load-more
     * tag, so the reply goes to getHotelOrderListMore.
     */
    public void getMoreHotelOrderList(int pageNum) {
        mKeyMap.clear();
        setTag(TAG_GET_HOTEL_ORDER_LIST_MORE);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("pageSize", 20);
        asyncWithServerExt(ConstantUrls.getHotelOrderListUrl(), HotelOrderInfo.class, mListener);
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

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // A failure does not say which request failed, so both the refresh and the
                    // load-more state are ended before the "network unstable" message is shown.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {
                    updateUI(() -> {
                        // The dialog is hidden for either tag, although only the first-page
                        // request shows it.
                        mCallback.hideLoadingDlg();
                        if (tag.equalsIgnoreCase(TAG_GET_HOTEL_ORDER_LIST)) {
                            if (object.getSuccess()) {
                                HotelOrderInfo hotelOrderInfo = (HotelOrderInfo) object.getObject();
                                List<HotelOrderInfo.ListBean> list = hotelOrderInfo.getList();
                                // The page handed to the view is the one the server reports, not
                                // the pageNum sent in the request.
                                int page = hotelOrderInfo.getPagination().getPageNum();
                                mCallback.getHotelOrderList(list, page);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                                mCallback.pull2RefreshFinish(REFRESH_FAIL);
                            }
                        }
                        if (tag.equalsIgnoreCase(TAG_GET_HOTEL_ORDER_LIST_MORE)) {
                            if (object.getSuccess()) {
                                HotelOrderInfo hotelOrderInfo = (HotelOrderInfo) object.getObject();
                                List<HotelOrderInfo.ListBean> list = hotelOrderInfo.getList();
                                int page = hotelOrderInfo.getPagination().getPageNum();
                                mCallback.getHotelOrderListMore(list, page);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                                mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                            }
                        }
                    });
                }

                // Plain string replies are ignored; this presenter acts only on the typed
                // onSuccessExt path.
                @Override
                public void onSuccess(String tag, String str) {

                }

                @Override
                public void onFailure(String tag, String error) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }
            };
        }
        return mListener;
    }
}
