/*
 * Lists the user's saved passengers of a given type and deletes one by id, reporting each result
 * to an IOpportunityPersonView. Both request methods show the loading dialog, clear the inherited
 * parameter map, record a tag and call asyncWithServerExt, passing the mListener field that
 * getListener creates on first use. In the listener, onSuccessExt hides the dialog, then the
 * reply's tag chooses between handing the parsed list to the view and asking it to refresh after a
 * delete. Unsuccessful results show the server's message, and either failure callback shows a
 * fixed network message.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IOpportunityPersonView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 乘车人管理
 */

public class OpportunityPersonPresenter extends BasePresenter {

    IOpportunityPersonView mCallback;
    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;
    /**
     * Mutable static tags, compared with equals in onSuccessExt.
     */
    static String TAG_OPPORTUNITY_PERSON_LIST = "opportunity_person_list";
    static String TAG_DELETE_OPPORTUNITY_PERSON = "delete_opportunity_person";


    public OpportunityPersonPresenter(IOpportunityPersonView callback) {
        mCallback = callback;
    }


    public void getOpportunityPersonList(String personType) {
        mCallback.showLoadingDlg();
        // Cleared so an id key left by a previous delete does not travel with the list request.
        mKeyMap.clear();
        setTag(TAG_OPPORTUNITY_PERSON_LIST);
        mKeyMap.put("personType", personType);
        asyncWithServerExt(ConstantUrls.getOpportunityPersonListUrl(), OpportunityPersonInfo.class, mListener,
                true);
    }


    public void deleteOpportunityPerson(int id) {
        mCallback.showLoadingDlg();
        // Cleared so a previous personType does not travel with the delete.
        mKeyMap.clear();
        setTag(TAG_DELETE_OPPORTUNITY_PERSON);
        mKeyMap.put("id", id);
        // Called without a result class, since the success branch for this tag reads no object.
        asyncWithServerExt(ConstantUrls.deleteOpportunityPersonUrl(), null, mListener);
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
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        if (TAG_OPPORTUNITY_PERSON_LIST.equals(tag)) {
                            if (ro.getSuccess()) {
                                List<OpportunityPersonInfo> infos = (List<OpportunityPersonInfo>) ro.getObject();
                                mCallback.getOpportunityPersonList(infos);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                        // A separate if rather than else-if; the two tags differ, so at most one
                        // block runs per reply.
                        if (TAG_DELETE_OPPORTUNITY_PERSON.equals(tag)) {
                            if (ro.getSuccess()) {
                                // The view receives no data, only the delete tag.
                                mCallback.refreshView(null, TAG_DELETE_OPPORTUNITY_PERSON);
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
