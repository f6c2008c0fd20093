/*
 * Loads the paged list of applications for the approval screen and passes results to an
 * IApprovalView. Each request method clears the shared mKeyMap, records a tag, fills in page
 * number and status, and hands the URL, the ApplyListInfo response type and mListener to
 * asyncWithServerExt. The single listener built by getListener branches on the tag it gets back. A
 * first-page load and a load-more therefore share one callback but reach different view methods
 * and failure codes.
 */
package com.tellalor.ticket.module.approval.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ApplyListInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.approval.iview.IApprovalView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ApprovalPresenter extends BasePresenter {

    private Context mContext;
    IApprovalView mCallback;
    private String mTag;
    /**
     * Built once by getListener and then reused for every request this presenter sends.
     */
    private OnNetworkListener mListener;

    public ApprovalPresenter(IApprovalView callback) {
        mCallback = callback;
    }

    /**
     * Tags that tell the shared listener which request a response belongs to; setTag stores one
     * before each call.
     */
    static String TAG_GET_APPLY_LIST = "get_apply_list";
    static String TAG_GET_APPLY_LIST_MORE = "get_apply_list_more";

    /**
     * First-page (refresh) load; status is sent under the key type. Every listener callback hides
     * the dialog shown here again.
     */
    public void getApplyList(int pageNum, int status) {
        mCallback.showLoadingDlg();
        // mKeyMap is shared by all requests of this presenter and getParams returns this same map,
        // so it is cleared first to drop keys left by the previous call.
        mKeyMap.clear();
        setTag(TAG_GET_APPLY_LIST);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("type", status);
        asyncWithServerExt(ConstantUrls.getApplyListUrl(), ApplyListInfo.class, mListener);
    }

    /**
     * Same request as getApplyList, but tagged for load-more and without showing the loading
     * dialog, so its result goes to getApprovalListMore and a server-side failure reports
     * LOAD_MORE_FAIL.
     */
    public void getMoreApplyList(int pageNum, int status) {
        mKeyMap.clear();
        setTag(TAG_GET_APPLY_LIST_MORE);
        mKeyMap.put("pageNum", pageNum);
        mKeyMap.put("type", status);
        asyncWithServerExt(ConstantUrls.getApplyListUrl(), ApplyListInfo.class, mListener);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return this.mKeyMap;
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
     * Codes passed to pull2RefreshFinish to tell the view whether a refresh or a load-more ended
     * in failure.
     */
    public static final int REFRESH_FAIL = 273;
    public static final int LOAD_MORE_FAIL = 546;

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String result, String tag) {
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();

                        // Both tag checks run on every response, but the tags differ, so at most
                        // one block acts; any other tag only hides the dialog.
                        if (TAG_GET_APPLY_LIST.equals(tag)) {
                            if (ro.getSuccess()) {
                                ApplyListInfo object = (ApplyListInfo) ro.getObject();
                                List<ApplyListInfo.ListBean> list = object.getList();
                                // The page number is taken from the server's pagination rather
                                // than from the request argument.
                                int pageNum = object.getPagination().getPageNum();

                                mCallback.getApprovalList(list, pageNum);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                                mCallback.pull2RefreshFinish(REFRESH_FAIL);
                            }
                        }
                        if (TAG_GET_APPLY_LIST_MORE.equals(tag)) {
                            if (ro.getSuccess()) {
                                ApplyListInfo object = (ApplyListInfo) ro.getObject();
                                List<ApplyListInfo.ListBean> list = object.getList();
                                int pageNum = object.getPagination().getPageNum();

                                mCallback.getApprovalListMore(list, pageNum);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                                mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                            }
                        }
                    });
                }

                // This failure path does not branch on tag, so refresh and load-more are both
                // finished as failed and the fixed network message is shown.
                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.pull2RefreshFinish(REFRESH_FAIL);
                        mCallback.pull2RefreshFinish(LOAD_MORE_FAIL);
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onFailure(String tag, String result) {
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
