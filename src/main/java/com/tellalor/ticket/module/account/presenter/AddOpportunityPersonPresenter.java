/*
 * Submits a new or edited person record and reports the outcome to a plain IBaseView, with no
 * detail fetch. Each of the two request methods shows the loading dialog, replaces the contents of
 * the shared mKeyMap with the caller's map, records its tag and calls asyncWithServerExt. The
 * listener cached by getListener hides the dialog, then calls refreshView(null, tag) on success or
 * showErrInfo with the server message on failure.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.common.constant.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class AddOpportunityPersonPresenter extends BasePresenter {

    /**
     * The listener compares the incoming tag with these two values; a tag that matches neither
     * only closes the dialog.
     */
    static String TAG_ADD_OPPORTUNITY_PERSON = "add_opportunity_person";
    static String TAG_UPDATE_OPPORTUNITY_PERSON = "update_opportunity_person";

    /**
     * 视图层回调接口
     */
    IBaseView mCallback;

    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public AddOpportunityPersonPresenter(IBaseView callback) {
        this.mCallback = callback;
    }

    /**
     * Clears mKeyMap before copying, so keys from an earlier update do not leak into an add. Null
     * is passed as the result class because only success and message are read back.
     */
    public void addOpportunityPerson(HashMap<String,Object> opportunityPersonMap){
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.putAll(opportunityPersonMap);
        setTag(TAG_ADD_OPPORTUNITY_PERSON);
        asyncWithServerExt(ConstantUrls.getAddOpportunityPersonUrl(), null, mListener);
    }

    /**
     * Follows the same steps as addOpportunityPerson with the update URL and tag. The two differ
     * only in the tag the view later receives.
     */
    public void updateOpportunityPerson(HashMap<String,Object> opportunityPersonMap){
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.putAll(opportunityPersonMap);
        setTag(TAG_UPDATE_OPPORTUNITY_PERSON);
        asyncWithServerExt(ConstantUrls.getUpdateOpportunityPersonUrl(), null, mListener);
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
     * Creates the listener once and stores it in mListener, so repeated calls return one shared
     * instance.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // Handled the same way as the two-argument overload: the dialog is closed and
                    // the fixed text is shown with the tag.
                    updateUI(()->{
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(()-> {
                        // Runs before the tag test, so the dialog closes even when the tag matches
                        // neither constant.
                        mCallback.hideLoadingDlg();
                        // For example, a failed add_opportunity_person reply with message m ends
                        // in showErrInfo(m, "add_opportunity_person").
                        if (TAG_ADD_OPPORTUNITY_PERSON.equals(tag) || TAG_UPDATE_OPPORTUNITY_PERSON.equals(tag)) {
                            if (ro.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                // String results are not handled; responses reach the view only through
                // onSuccessExt.
                @Override
                public void onSuccess(String resultStr, String tag) {

                }

                @Override
                public void onFailure(String tag, String resultStr) {
                    updateUI(()->{
                        mCallback.hideLoadingDlg();
                        // The fixed text stands where the server-error branch passes its message;
                        // the request tag comes second in both.
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

            };
        }
        return mListener;
    }
}
