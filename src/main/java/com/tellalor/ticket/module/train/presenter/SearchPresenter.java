/*
 * Runs a text search for an ISearchView and returns either the parsed SearchInfo list or an error
 * message to it. getSearchList shows the loading dialog, records TAG_GET_SEARCH_LIST in mTag,
 * replaces mKeyMap's contents with the search text and sends a typed request for SearchInfo
 * objects. The listener built once in getListener hides the dialog in its typed-success and
 * failure callbacks. It then passes the result or an error text to the view.
 */
package com.tellalor.ticket.module.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tellalor.ticket.bean.ErrorInfo;
import com.tellalor.ticket.bean.SearchInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.train.iview.ISearchView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter{
    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;
    ISearchView mCallback;
    /**
     * onSuccessExt compares the reply tag against this value. A reply with any other tag only
     * hides the dialog.
     */
    static String TAG_GET_SEARCH_LIST = "get_search_list";

    public SearchPresenter(ISearchView mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * mKeyMap is cleared first so keys from an earlier request never travel with this one. Because
     * SearchInfo.class is passed, the reply is handled in onSuccessExt.
     */
    public void getSearchList(String s) {
        mCallback.showLoadingDlg();
        setTag(TAG_GET_SEARCH_LIST);

        mKeyMap.clear();
        mKeyMap.put("text", s);
        asyncWithServerExt(ConstantUrls.getSearchUrl(), SearchInfo.class,  mListener, true);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return this.mKeyMap;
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
    public void setTag(String s) {
        this.mTag = s;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    /**
     * The listener is created on the first call and the same object is returned afterwards.
     */
    @Override
    public OnNetworkListener getListener() {
        if (this.mListener == null) {
            this.mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {

                }

                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("请求异常", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (tag.equals(TAG_GET_SEARCH_LIST)) {
                            // A failed result shows its message and skips the list. A success
                            // casts getObject to List<SearchInfo> without a check.
                            if (!resultObject.getSuccess()) {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                                return;
                            }

                            List<SearchInfo> list = (List<SearchInfo>) resultObject.getObject();
                            mCallback.setSearchTicketList(list);
                        }
                    });
                }

                @Override
                public void onFailure(String tag, String error) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);
                        if (errorInfo == null) {
                            mCallback.showErrInfo("请求异常", tag);
                            return;
                        }

                        String message = errorInfo.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "联网失败，请检查网络";
                            mCallback.showErrInfo(message, tag);
                        } else {
                            mCallback.showErrInfo(message, tag);
                        }
                    });
                }
            };
        }
        return this.mListener;
    }
}
