/*
 * Fetches pages of order feedback entries, twenty per page, and hands them to a view, with one
 * entry point for a fresh list and one for further pages. Each request clears the inherited key
 * map, fills in the page parameters and sets a tag. The listener, built once, later uses the tag
 * it receives to pick either getOrderList or getTrainOrderListMore. Failures hide the loading
 * dialog and show an error, and the two-argument failure also ends pull-to-refresh with both fail
 * codes.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.OrderFeedbackInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IOrderFeedbackView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class OrderFeedbackListPresenter extends BasePresenter {

    /**
     * Two distinct codes for pull2RefreshFinish; the two-argument failure path sends both, one
     * after the other.
     */
    public static final int REFRESH_FAIL = 0X111;
    public static final int LOAD_MORE_FAIL = 0X222;
    /**
     * onSuccessExt compares against these tags to route a response to the refresh or the load-more
     * callback, so each request sets its tag before sending.
     */
    static String TAG_GET_ORDER_QUEST_LIST = "get_order_quest_list";
    static String TAG_GET_MORE_ORDER_QUEST_LIST = "get_more_order_quest_list";

    IOrderFeedbackView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    public OrderFeedbackListPresenter(IOrderFeedbackView callBack) {
        this.mCallback = callBack;
    }

    /**
     * Loads a page for a fresh list. For pageNum 1 the map sent holds pageNum=1 and pageSize=20.
     */
    public void getOrderQuestList(int pageNum) {
        mCallback.showLoadingDlg();
        // Every request of this presenter uses the same key map, so it is emptied first to keep
        // keys from an earlier call out of this one.
        mKeyMap.clear();
        setTag(TAG_GET_ORDER_QUEST_LIST);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("pageSize", 20);
        asyncWithServerExt(ConstantUrls.getOrderQuestList(), OrderFeedbackInfo.class,
                mListener, true, "list");
    }

    /**
     * Builds the same request as getOrderQuestList under a different tag, so only the success
     * callback differs. For pageNum 2 the rows reach getTrainOrderListMore instead of
     * getOrderList.
     */
    public void getMoreOrderQuestList(int pageNum) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_GET_MORE_ORDER_QUEST_LIST);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("pageSize", 20);
        asyncWithServerExt(ConstantUrls.getOrderQuestList(), OrderFeedbackInfo.class,
                mListener, true, "list");
    }

    /**
     * Returns the live key map, not a copy, so it holds whatever the last request put in.
     */
    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return this.mContext;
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
        return this.mTag;
    }

    /**
     * Creates the listener on the first call and returns that same instance afterwards. Every
     * callback routes its view work through updateUI.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String data, String tag) {

                }

                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // The tag picks the target callback; a tag matching neither constant only
                        // hides the dialog.
                        if (tag.equals(TAG_GET_ORDER_QUEST_LIST)) {
                            if (object.getSuccess()) {
                                // Only the List part of this cast is checked at runtime. The
                                // element type is erased, so a mismatch would surface only where
                                // items are read.
                                List<OrderFeedbackInfo> orderFeedbackList = (List<OrderFeedbackInfo>) object.getObject();
                                mCallback.getOrderList(orderFeedbackList);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        } else if (tag.equals(TAG_GET_MORE_ORDER_QUEST_LIST)) {
                            if (object.getSuccess()) {
                                List<OrderFeedbackInfo> orderFeedbackList = (List<OrderFeedbackInfo>) object.getObject();
                                mCallback.getTrainOrderListMore(orderFeedbackList);
                            } else {
                                mCallback.showErrInfo(object.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String message) {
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
