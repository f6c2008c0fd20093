/*
 * Fetches the invoice list for an IInvoiceView. getInvoiceList shows the loading dialog, empties
 * the inherited mKeyMap so the request carries no parameters, sets its tag and calls
 * asyncWithServerExt. The listener then hides the dialog and either passes the returned list to
 * the view or shows the server's message.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.InvoiceInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IInvoiceView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class InvoiceManagePresenter extends BasePresenter {

    IInvoiceView mCallback;

    public InvoiceManagePresenter(IInvoiceView mCallback) {
        this.mCallback = mCallback;

    }

    static String TAG_INVOICE_LIST = "invoice_list";

    public void getInvoiceList() {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_INVOICE_LIST);
        // This call passes a fourth boolean argument, so a different overload of
        // asyncWithServerExt handles it than the three-argument one used elsewhere.
        asyncWithServerExt(ConstantUrls.getInvoiceListUrl(), InvoiceInfo.class, mListener, true);

    }

    private Context mContext;

    private String mTag;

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

    private OnNetworkListener mListener;

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String s, String s1) {

                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject result, final String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // A reply with any other tag only hides the dialog.
                        if (TAG_INVOICE_LIST.equals(tag)) {

                            if (result.getSuccess()) {
                                // The object is cast to a raw List, not to InvoiceInfo, so the
                                // element type is whatever the parsed reply holds, and the view
                                // receives it unchecked.
                                List list = (List) result.getObject();
                                mCallback.getInvoiceList(list);
                            } else {
                                mCallback.showErrInfo(result.getMessage(), tag);
                            }
                        }

                    });

                }

                // Network failures show the same message as the one-argument failure, tagged with
                // the request that failed.
                @Override
                public void onFailure(final String tag, String s1) {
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
