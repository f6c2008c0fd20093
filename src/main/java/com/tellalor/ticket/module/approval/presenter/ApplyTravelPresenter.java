/*
 * Sends the two requests of the travel application screen, fetching approvers and creating an
 * order, and routes the replies to an IApplyTravelView. Each request shows the loading dialog,
 * clears the inherited mKeyMap, sets a tag, fills the map and calls asyncWithServerExt with
 * mListener. The lazily built listener hides the dialog, then hands approvers to getApproverList
 * or reports a created order through refreshView(null, tag). It turns failures into showErrInfo
 * calls.
 */
package com.tellalor.ticket.module.approval.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ApproverInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.approval.iview.IApplyTravelView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ApplyTravelPresenter extends BasePresenter {

    /**
     * Tags matched in the listener; the approver tag has the same text as in ApplyDetailPresenter.
     */
    static String TAG_CREATE_ORDER = "create_order";
    static String TAG_GET_APPROVER_LIST = "get_approver_list";

    IApplyTravelView mCallback;

    private Context mContext;

    private String mTag;

    /**
     * Created by getListener. The request methods use the field directly, so it is null until
     * getListener has been called.
     */
    private OnNetworkListener mListener;


    public ApplyTravelPresenter(IApplyTravelView mCallback) {
        this.mCallback = mCallback;
    }

    public void getApproverList() {
        mCallback.showLoadingDlg();

        // mKeyMap is reused across requests, and clearing it keeps an earlier request's keys out.
        mKeyMap.clear();

        setTag(TAG_GET_APPROVER_LIST);
        // The extra true argument goes with the List cast the listener applies to this reply.
        asyncWithServerExt(ConstantUrls.getApproverListUrl(),ApproverInfo.class,mListener,true);
    }

    public void createOrder(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();

        setTag(TAG_CREATE_ORDER);
        // All caller parameters are sent as given after the clear.
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getCreateTravelOrderUrl(),null,mListener);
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
        if (null == mListener) {
            mListener = new OnNetworkListener() {

                @Override
                public void onFailure(final String tag) {
                    // Either failure overload hides the dialog and shows one fixed network
                    // message, dropping any error detail.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject result, final String tag) {
                    updateUI(() -> {
                            mCallback.hideLoadingDlg();

                            // Independent tag checks: a tag that matches neither branch only hides
                            // the dialog.
                            if (TAG_GET_APPROVER_LIST.equals(tag)) {
                                if (result.getSuccess()) {
                                    List<ApproverInfo> list = (List<ApproverInfo>) result.getObject();
                                    mCallback.getApproverList(list);
                                } else {
                                    mCallback.showErrInfo(result.getMessage(), tag);
                                }
                            }
                            if (TAG_CREATE_ORDER.equals(tag)) {
                                if(result.getSuccess()){
                                    // A successful create carries no data, so the view gets
                                    // refreshView with a null object and the create-order tag.
                                    mCallback.refreshView(null, tag);
                                } else {
                                    mCallback.showErrInfo(result.getMessage(), tag);
                                }
                            }
                    });
                }

                @Override
                public void onSuccess(final String message, final String tag) {
                }

                @Override
                public void onFailure(final String tag, final String errInfo) {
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
