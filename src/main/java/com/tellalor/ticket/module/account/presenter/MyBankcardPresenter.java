/*
 * Loads the user's bank card list for a view in one request and hands the parsed cards back to it.
 * getBankcardList clears the inherited parameter map, so the request carries no parameters. It
 * then records its tag and calls asyncWithServerExt with BankcardInfo as the result class. The
 * listener built in getListener hides the loading dialog on every outcome, passes a successful
 * result to showMyBankcardList and shows an error otherwise.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IMyBankcardView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBankcardPresenter extends BasePresenter {


    IMyBankcardView mCallback;
    private Context context;
    private OnNetworkListener mListener;
    private String tag;
    /**
     * The only tag this presenter sets; a reply with any other tag only closes the loading dialog
     * in onSuccessExt.
     */
    private static final String TAG_BANKCARD_LIST = "tag_bankcard_list";

    public MyBankcardPresenter(IMyBankcardView callback) {
        mCallback = callback;
    }

    public void getBankcardList() {
        mKeyMap.clear();
        setTag(TAG_BANKCARD_LIST);
        mCallback.showLoadingDlg();
        // The trailing true is passed here, as in the other requests in these presenters whose
        // reply object is later cast to a list.
        asyncWithServerExt(ConstantUrls.getBankcardList(), BankcardInfo.class, mListener, true);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (tag.equals(TAG_BANKCARD_LIST)) {
                            if (ro.getSuccess()) {
                                // If the result object is not an ArrayList this cast throws
                                // ClassCastException inside the update; the element type is not
                                // checked at runtime.
                                ArrayList<BankcardInfo> list = (ArrayList<BankcardInfo>) ro.getObject();
                                mCallback.showMyBankcardList(list);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }

                        }
                    });
                }

                @Override
                public void onSuccess(String result, String tag) {

                }

                @Override
                public void onFailure(String tag, String errMsg) {
                    // Both failure overloads show the same fixed network message; errMsg is not
                    // displayed.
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
