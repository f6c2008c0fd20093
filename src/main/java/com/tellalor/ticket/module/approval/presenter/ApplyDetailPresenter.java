/*
 * Sends the server requests for the application detail screen (loading a detail, cancelling,
 * finishing, approving, modifying, and fetching approvers) and routes each reply back to an
 * IApplyDetailView. Each request method shows the loading dialog, clears the inherited mKeyMap,
 * records a tag, fills the map, and starts asyncWithServerExt with the lazily built listener. On a
 * failure or a ResultObject reply, the listener hides the dialog and dispatches on the reply's
 * tag. Data requests hand typed results to the view, while the four action requests report success
 * through refreshView(null, tag).
 */
package com.tellalor.ticket.module.approval.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.ApproverInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.approval.iview.IApplyDetailView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ApplyDetailPresenter extends BasePresenter {

    /**
     * Tag values the listener compares against to decide which view callback a reply belongs to.
     */
    static String TAG_GET_APPLY_DETAIL = "get_apply_detail";
    static String TAG_CANCEL_ORDER = "cancel_order";
    static String TAG_FINISH_ORDER = "finish_order";
    static String TAG_APPROVAL_ORDER = "approval_order";
    static String TAG_GET_APPROVER_LIST = "get_approver_list";
    static String TAG_MODIFY_APPLY = "modify_apply";

    IApplyDetailView mCallback;

    private Context mContext;

    /**
     * Holds only the latest request's tag, because each request method overwrites it through
     * setTag.
     */
    private String mTag;

    /**
     * Built on the first getListener call. The request methods pass this field as-is, so it is
     * null for any request made before getListener has run.
     */
    private OnNetworkListener mListener;


    public ApplyDetailPresenter(IApplyDetailView mCallback) {
        this.mCallback = mCallback;
    }

    public void getApplyDetail(int id) {
        mCallback.showLoadingDlg();

        // The parameter map is shared by all requests, so it is emptied first to keep the previous
        // request's keys out of this one.
        mKeyMap.clear();

        setTag(TAG_GET_APPLY_DETAIL);
        mKeyMap.put("id", id);
        asyncWithServerExt(ConstantUrls.getApplyDetailUrl(),ApplyDetailInfo.class,mListener);
    }

    public void cancelOrder(int id) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();

        setTag(TAG_CANCEL_ORDER);
        mKeyMap.put("id", id);
        asyncWithServerExt(ConstantUrls.getCancelApplyOrderUrl(),null,mListener);
    }

    public void finishOrder(int id) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();

        setTag(TAG_FINISH_ORDER);
        mKeyMap.put("id", id);
        asyncWithServerExt(ConstantUrls.getFinishApplyOrderUrl(),null,mListener);
    }

    /**
     * Maps its arguments onto the server keys: flag to audit, reason to auditRemark, id1 to nodeId
     * and id2 to requestId.
     */
    public void approvalOrder(int flag,String reason,int id1,int id2) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();

        setTag(TAG_APPROVAL_ORDER);
        mKeyMap.put("audit", flag);
        mKeyMap.put("auditRemark", reason);
        mKeyMap.put("nodeId", id1);
        mKeyMap.put("requestId", id2);
        asyncWithServerExt(ConstantUrls.getApprovalOrderUrl(),null,mListener);
    }

    public void getApproverList() {
        mCallback.showLoadingDlg();

        mKeyMap.clear();

        setTag(TAG_GET_APPROVER_LIST);
        // Unlike the other calls, this one passes an extra true, and the listener reads its reply
        // as a List of ApproverInfo.
        asyncWithServerExt(ConstantUrls.getApproverListUrl(),ApproverInfo.class,mListener,true);
    }

    public void modifyApply(HashMap<String, Object> params) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();

        setTag(TAG_MODIFY_APPLY);
        // The caller's keys are copied in after the clear, so they are sent exactly as given with
        // nothing added.
        mKeyMap.putAll(params);
        asyncWithServerExt(ConstantUrls.getModifyApplyUrl(),null,mListener);
    }


    @Override
    public HashMap<String, Object> getParams() {
        // Returns the live shared map, so it holds the parameters of the most recent request.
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
                    // Both failure overloads hide the dialog and show the same fixed network
                    // message; the failure detail is not passed to the view.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject result, final String tag) {
                    updateUI(() -> {
                            mCallback.hideLoadingDlg();

                            // The tag checks are separate ifs with no else, so a tag matching none
                            // of them only hides the dialog.
                            if (TAG_GET_APPROVER_LIST.equals(tag)) {
                                if (result.getSuccess()) {
                                    List<ApproverInfo> list = (List<ApproverInfo>) result.getObject();
                                    mCallback.getApproverList(list);
                                } else {
                                    mCallback.showErrInfo(result.getMessage(), tag);
                                }
                            }
                            if (TAG_GET_APPLY_DETAIL.equals(tag)) {
                                if (result.getSuccess()) {
                                    ApplyDetailInfo applyDetailInfo = (ApplyDetailInfo) result.getObject();
                                    // A successful reply with no detail object ends here with no
                                    // view callback, after the dialog has already been hidden.
                                    if(applyDetailInfo == null){
                                        return;
                                    }
                                    mCallback.getApplyDetail(applyDetailInfo);
                                } else {
                                    mCallback.showErrInfo(result.getMessage(), tag);
                                }
                            }
                            // The four action requests share one outcome: success calls
                            // refreshView(null, tag), leaving the view to tell them apart by tag.
                            if (TAG_APPROVAL_ORDER.equals(tag) || TAG_CANCEL_ORDER.equals(tag ) ||
                                    TAG_FINISH_ORDER.equals(tag) || TAG_MODIFY_APPLY.equals(tag))
                            {
                                if(result.getSuccess()){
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
