/*
 * Fetches one invoice by id, or submits a new or edited invoice, and reports the outcome to an
 * IAddInvoiceView. Each request method shows the loading dialog, refills the shared mKeyMap,
 * records a tag and then calls asyncWithServerExt. The cached listener from getListener uses that
 * tag to decide whether to deliver an InvoiceInfo, call refreshView(null, tag) or show an error.
 * The dialog is hidden on every response before any branch runs.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.InvoiceInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IAddInvoiceView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class AddInvoicePresenter extends BasePresenter {

    /**
     * The listener's equals checks against these strings select the response branch, so the tag
     * recorded by a request decides how its reply is handled.
     */
    static String TAG_INVOICE_DETAIL = "invoice_detail";
    static String TAG_ADD_INVOICE = "add_invoice";
    static String TAG_UPDATE_INVOICE = "update_invoice";

    /**
     * 视图层回调接口
     */
    IAddInvoiceView mCallback;

    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public AddInvoicePresenter(IAddInvoiceView callback) {
        this.mCallback = callback;
    }

    /**
     * Copies the caller's entries into a freshly cleared mKeyMap, then posts them to the
     * add-invoice URL under TAG_ADD_INVOICE with no result class.
     */
    public void addOpportunityPerson(HashMap<String,Object> opportunityPersonMap){
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.putAll(opportunityPersonMap);
        setTag(TAG_ADD_INVOICE);
        asyncWithServerExt(ConstantUrls.getAddInvoiceUrl(), null, mListener);
    }

    /**
     * Same steps as addOpportunityPerson, but it posts to the update-invoice URL under
     * TAG_UPDATE_INVOICE. Both tags are handled by one shared success branch.
     */
    public void updateOpportunityPerson(HashMap<String,Object> opportunityPersonMap){
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.putAll(opportunityPersonMap);
        setTag(TAG_UPDATE_INVOICE);
        asyncWithServerExt(ConstantUrls.getUpdateInvoiceUrl(), null, mListener);
    }

    /**
     * For example, getInvoiceDetail(12) sends {id=12} under tag invoice_detail and asks for an
     * InvoiceInfo result. The listener casts the returned object to that type.
     */
    public void getInvoiceDetail(int invoiceId){
        mCallback.showLoadingDlg();
        // Clearing removes fields from an earlier add or update, so only the id is sent.
        mKeyMap.clear();
        mKeyMap.put("id",invoiceId);
        setTag(TAG_INVOICE_DETAIL);
        asyncWithServerExt(ConstantUrls.getInvoiceDetailUrl(), InvoiceInfo.class, mListener);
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
     * Creates the anonymous listener only while mListener is null and returns the cached one
     * afterwards, so the same instance serves every response.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // Like the two-argument overload, this closes the dialog and then shows the
                    // fixed text together with the tag.
                    updateUI(()->{
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(()-> {
                        // Closing the dialog before any tag check means a response with an
                        // unmatched tag still clears the loading state.
                        mCallback.hideLoadingDlg();
                        if (TAG_INVOICE_DETAIL.equals(tag)) {
                            if (ro.getSuccess()) {
                                InvoiceInfo invoiceInfo = (InvoiceInfo) ro.getObject();
                                // If the server reports success but carries no object, this
                                // returns without calling the view, so the user sees neither data
                                // nor an error.
                                if (invoiceInfo == null) {
                                    return;
                                }
                                mCallback.getInvoiceDetail(invoiceInfo);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }

                        // For example, update_invoice with success true leads to refreshView(null,
                        // "update_invoice"). With success false, the server's message is shown
                        // under the same tag.
                        if (TAG_ADD_INVOICE.equals(tag) || TAG_UPDATE_INVOICE.equals(tag)) {
                            if (ro.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                // Plain-string results are ignored; only onSuccessExt forwards responses to the
                // view.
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
