/*
 * Loads one address by id, or submits a new or edited address, and reports the outcome to an
 * IAddAddressView. Each request method shows the loading dialog, replaces the contents of the
 * shared mKeyMap with its parameters, records a tag and calls asyncWithServerExt. The listener
 * built in getListener branches on the tag it receives to route the response. Each response path
 * hides the dialog first, then calls getAddressDetail, refreshView(null, tag) or showErrInfo.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.AddressInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IAddAddressView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class AddAddressPresenter extends BasePresenter {

    /**
     * The listener compares incoming tags against these values with equals to choose a branch, so
     * each request method must record the matching constant before it sends.
     */
    static String TAG_ADDRESS_DETAIL = "address_detail";
    static String TAG_ADD_ADDRESS = "add_address";
    static String TAG_UPDATE_ADDRESS = "update_address";

    /**
     * 视图层回调接口
     */
    IAddAddressView mCallback;

    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public AddAddressPresenter(IAddAddressView callback) {
        this.mCallback = callback;
    }

    /**
     * For example, getAddressDetail(5) sends {id=5} under tag address_detail and asks for an
     * AddressInfo result, which the listener's first branch later casts back to AddressInfo.
     */
    public void getAddressDetail(int addressId) {
        mCallback.showLoadingDlg();
        // Clearing drops keys left by an earlier add or update, so they are not sent along with
        // the id.
        mKeyMap.clear();
        mKeyMap.put("id",addressId);

        setTag(TAG_ADDRESS_DETAIL);
        asyncWithServerExt(ConstantUrls.getUserAddressDetailUrl(), AddressInfo.class, mListener);
    }

    /**
     * Passes null as the result class, because the listener branch for this tag reads only
     * getSuccess and getMessage from the response.
     */
    public void addAddress(HashMap<String,Object> addressMap){
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.putAll(addressMap);
        setTag(TAG_ADD_ADDRESS);
        asyncWithServerExt(ConstantUrls.getAddUserAddressUrl(),null, mListener);
    }

    /**
     * Works like addAddress but uses a different URL and tag. Both tags share one listener branch,
     * so the view can tell them apart only by the tag passed to refreshView or showErrInfo.
     */
    public void updateAddress(HashMap<String,Object> addressMap){
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        mKeyMap.putAll(addressMap);
        setTag(TAG_UPDATE_ADDRESS);
        asyncWithServerExt(ConstantUrls.getUpdateUserAddressUrl(),null, mListener);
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
     * Builds the listener on the first call and caches it in mListener, so later calls return the
     * same instance.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // Handled the same way as the two-argument overload: the dialog closes and the
                    // fixed text is shown with the tag.
                    updateUI(()->{
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(()-> {
                        // Hiding the dialog before the tag checks closes it on every success path,
                        // including an unmatched tag or a null detail payload.
                        mCallback.hideLoadingDlg();
                        if (TAG_ADDRESS_DETAIL.equals(tag)) {
                            if (ro.getSuccess()) {
                                AddressInfo addressInfo = (AddressInfo) ro.getObject();
                                // A null detail returns without any view callback, so the dialog
                                // is gone and no error is shown.
                                if (addressInfo == null) {
                                    return;
                                }
                                mCallback.getAddressDetail(addressInfo);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }

                        // For example, an add_address response with success false and message m
                        // reaches showErrInfo(m, "add_address"). The detail branch above skipped
                        // it because its equals check failed.
                        if (TAG_ADD_ADDRESS.equals(tag) || TAG_UPDATE_ADDRESS.equals(tag)) {
                            if (ro.getSuccess()) {
                                mCallback.refreshView(null, tag);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                // Raw-string results are ignored; this presenter reports to the view only through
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
