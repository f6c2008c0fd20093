/*
 * Sends order-list requests for a first page or a following page and turns the server replies into
 * calls on an IAllOrderView. Each request method shows the loading dialog, refills the inherited
 * mKeyMap with the caller's params, records a tag and starts asyncWithServerExt. The network
 * listener later matches the tag it receives against the two constants and either replaces the
 * list or appends to it. The params map and mTag are shared by all requests, so they describe only
 * the most recent call.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.AllOrderListBean;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IAllOrderView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class AllOrderListPresenter extends BasePresenter {

    IAllOrderView mCallback;

    public AllOrderListPresenter(IAllOrderView mCallback) {
        this.mCallback = mCallback;

    }

    static String TAG_GET_ALL_ORDER_LIST = "get_all_order_list";
    static String TAG_GET_MORE_ALL_ORDER_LIST = "get_all_more_order_list";

    /**
     * Clearing before putAll keeps keys from an earlier request, such as a previous page or
     * filter, out of this one. The caller's entries are copied into mKeyMap, so later changes to
     * the caller's map do not alter the pending params.
     */
    public void getAllOrderList(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_ALL_ORDER_LIST);
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getAllOrderList(), AllOrderListBean.class, mListener);
    }

    public void getMoreAllOrderList(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_MORE_ALL_ORDER_LIST);
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getAllOrderList(), AllOrderListBean.class, mListener);
    }

    /**
     * Uses the same tag as getAllOrderList, so a filtered first page reaches the view through
     * getOrderList just like the unfiltered one; only the URL differs.
     */
    public void getChooseOrderList(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_ALL_ORDER_LIST);
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getChooseOrderList(), AllOrderListBean.class, mListener);
    }

    /**
     * Shares the load-more tag, so its reply goes to getTrainOrderListMore and is appended to the
     * list rather than replacing it.
     */
    public void getMoreChooseOrderList(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_MORE_ALL_ORDER_LIST);
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getChooseOrderList(), AllOrderListBean.class, mListener);
    }

    private Context mContext;

    private String mTag;

    /**
     * Codes passed to pull2RefreshFinish that tell the view which pull action ended in failure.
     */
    public static final int REFRESH_FAIL = 0x111;
    public static final int LOAD_MORE_FAIL = 0x222;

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
        // The listener is built once and then reused, so every reply handled through it shares one
        // instance.
        if(mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String s, String s1) {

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
                        mCallback.hideLoadingDlg();
                        // A tag that matches neither constant only hides the dialog. The cast of
                        // result.getObject() relies on the request having named AllOrderListBean
                        // as its result class.
                        if(tag.equals(TAG_GET_ALL_ORDER_LIST)) {

                            if(result.getSuccess()) {
                                AllOrderListBean orderListBean = (AllOrderListBean) result.getObject();
                                mCallback.getOrderList(orderListBean.getList());
                            }else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        } else if(tag.equals(TAG_GET_MORE_ALL_ORDER_LIST)) {
                            if(result.getSuccess()) {
                                AllOrderListBean orderListBean = (AllOrderListBean) result.getObject();
                                mCallback.getTrainOrderListMore(orderListBean.getList());
                            }else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }

                    });

                }

                @Override
                public void onFailure(final String tag, String s1) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                    });
                }


            };
        }
        return mListener;
    }


}
