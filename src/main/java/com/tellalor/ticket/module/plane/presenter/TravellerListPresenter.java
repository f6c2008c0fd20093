/*
 * Loads the saved traveller list and passes it to the view as one flat list. getTravellerList
 * sends a request with no parameters, tagged traveller_list and asking for TravellerListInfo
 * results. The listener, built on first use, handles that tag in onSuccessExt, where the inner
 * list of each TravellerListInfo is appended in order. Failures of either kind show a fixed
 * message.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.TravellerListInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.ITravellerListView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravellerListPresenter extends BasePresenter {

    /**
     * View that receives loading state, the flattened traveller list and error text.
     */
    ITravellerListView mCallback;

    static String TAG_TRAVELLER_LIST = "traveller_list";

    public TravellerListPresenter(ITravellerListView pCallback) {
        this.mCallback = pCallback;
    }

    public void getTravellerList() {
        mCallback.showLoadingDlg();

        // No parameters are sent; clearing keeps keys from an earlier call out of the request.
        mKeyMap.clear();
        setTag(TAG_TRAVELLER_LIST);
        asyncWithServerExt(ConstantUrls.getTravellerListUrl(), TravellerListInfo.class, mListener, true);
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
        // Builds the listener once; later calls return the same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String pTag) {
                    // Hides the dialog, then shows the fixed unstable-network text with the tag.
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
                        if (TAG_TRAVELLER_LIST.equals(pTag)) {
                            if (pResultObject.getSuccess()) {
                                // Cast to a List of TravellerListInfo; each element wraps its own
                                // list of ListBean entries.
                                List<TravellerListInfo> source = (List<TravellerListInfo>) pResultObject.getObject();
                                List<TravellerListInfo.ListBean> result = new ArrayList<>();
                                // Flattening example: two sources holding 2 and 4 travellers give
                                // one list of 6, with the first source's entries first.
                                for (int i = 0; i < source.size(); i++) {
                                    result.addAll(source.get(i).getList());
                                }
                                mCallback.getTravellerList(result);
                            } else {
                                mCallback.showErrInfo(pResultObject.getMessage(), pTag);
                            }
                        }
                    });

                }

                // Left empty; results are read only in onSuccessExt.
                @Override
                public void onSuccess(String pResultStr, String pTag) {

                }

                @Override
                public void onFailure(String pTag, String pMessage) {
                    // pMessage is ignored; handling matches the one-argument failure.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

            };

        }
        return mListener;
    }

}
