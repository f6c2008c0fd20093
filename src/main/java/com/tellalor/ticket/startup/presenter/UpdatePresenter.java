/*
 * Requests update information from the server for the update screen and reports the result through
 * the view. getUpdateInfo tags the request, refills the shared parameter map, shows the loading
 * dialog and sends the call with a listener. The listener is built once and reused. For tagged
 * responses and for onFailure(String), it hides the loading dialog and passes either the app
 * version or an error message to the view, posting that work through updateUI.
 */
package com.tellalor.ticket.startup.presenter;

import android.content.Context;

import com.tellalor.ticket.common.bean.AppVersionInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class UpdatePresenter extends BasePresenter {

    /**
     * Set as the tag before the request and compared in onSuccessExt, so only responses carrying
     * this tag are handled.
     */
    private final String TAG_UPDATE_INOF = "tagUpdateInfo";

    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;

    public void getUpdateInfo() {
        setTag(TAG_UPDATE_INOF);

        // The map is cleared first because getParams returns this same map object on every
        // request, then modeltype 1 and versionnum 110 are sent as fixed values.
        mKeyMap.clear();
        mKeyMap.put("modeltype", 1);
        mKeyMap.put("versionnum", 110);//version

        getView().showLoadingDlg();
        asyncWithServerExt(ConstantUrls.getUpdateInfoUrl(), AppVersionInfo.class, getListener());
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
    public void setContext(Context mContext) {
        this.mContext = mContext;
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
        // Created on the first call and cached, so every request shares one listener instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // The loading dialog opened in getUpdateInfo is hidden before the error is
                    // shown.
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            getView().hideLoadingDlg();
                            getView().showErrInfo("获取升级信息失败", tag);
                        }
                    });

                }

                @Override
                public void onFailure(String tag, String msg) {

                }

                @Override
                public void onSuccess(String tag, String ob) {

                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {

                    if (tag.equalsIgnoreCase(TAG_UPDATE_INOF)) {
                        // There are three outcomes. A success with a body passes its appversion to
                        // refreshView. A success with a null object shows a fixed error. An
                        // unsuccessful result shows the server's own message.
                        if (resultObject.getSuccess()) {
                            final AppVersionInfo app = (AppVersionInfo) resultObject.getObject();
                            if (app != null) {
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().hideLoadingDlg();
                                        getView().refreshView(app.getAppversion(), tag);
                                    }
                                });

                            } else {
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().hideLoadingDlg();
                                        getView().showErrInfo("获取升级信息失败", tag);
                                    }
                                });
                            }

                        } else {
                            updateUI(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideLoadingDlg();
                                    getView().showErrInfo(resultObject.getMessage(), tag);
                                }
                            });

                        }
                    }

                }
            };
        }
        return mListener;
    }
}
