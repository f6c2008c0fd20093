/*
 * Loads the address list and hands it to an IAddressView. getAddressList shows the loading dialog,
 * empties the shared mKeyMap, records its tag and calls asyncWithServerExt with AddressInfo as the
 * element class. The listener cached by getListener hides the dialog on each response, then passes
 * the list to the view or shows an error.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.AddressInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IAddressView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class AddressManagePresenter extends BasePresenter {

    /**
     * The listener acts only on responses whose tag equals this value; any other tag just closes
     * the dialog.
     */
    static String TAG_ADDRESS_LIST = "address_list";

    /**
     * 视图层回调接口
     */
    IAddressView mCallback;

    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public AddressManagePresenter(IAddressView callback) {
        this.mCallback = callback;
    }

    public void getAddressList() {
        mCallback.showLoadingDlg();
        // The list request sends no parameters, so clearing leaves the map empty rather than
        // carrying keys from an earlier request.
        mKeyMap.clear();

        setTag(TAG_ADDRESS_LIST);
        // Unlike the single-object requests in this package, this call passes a fourth argument,
        // true. The listener then treats the returned object as a List.
        asyncWithServerExt(ConstantUrls.getUserAddressListUrl(), AddressInfo.class, mListener,true);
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
     * Builds the listener on first use and keeps it in mListener for every later call.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // Behaves like the two-argument overload: the dialog closes and the fixed text
                    // is shown with the tag.
                    updateUI(()->{
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(()-> {
                        mCallback.hideLoadingDlg();
                        if (TAG_ADDRESS_LIST.equals(tag)) {
                            if (ro.getSuccess()) {
                                // Raw, unchecked cast with no null check, so the view receives
                                // whatever getObject returns, null included.
                                List addressList = (List) ro.getObject();
                                mCallback.getAddressList(addressList);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                // String results are ignored here; the list arrives only through onSuccessExt.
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
