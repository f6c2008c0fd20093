/*
 * Fetches train transfer itineraries between two stations for one travel date and passes the
 * parsed list to an ITrainChangeView. getChangeInfo shows the loading dialog, fills the inherited
 * mKeyMap, sets TRAIN_CHANGE_TAG and starts an async request. The lazily built listener then hides
 * the dialog and either hands the DataBean list to the view or shows an error. The request passes
 * the cached listener field, so getListener must have run before getChangeInfo for that field to
 * hold a listener.
 */
package com.tellalor.ticket.module.train.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.train.iview.ITrainChangeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.HashMap;
import java.util.List;

public class TrainChangePresenter extends BasePresenter {

    /**
     * View that receives loading-dialog toggles, error messages and the itinerary list; every
     * listener callback that reacts goes through it.
     */
    ITrainChangeView mCallback;

    public TrainChangePresenter(ITrainChangeView callback) {
        this.mCallback = callback;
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
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Builds the anonymous listener only once and caches it in the listener field, so later
     * requests reuse the same instance and its reference to mCallback.
     */
    @Override
    public OnNetworkListener getListener() {
        if (listener == null) {
            listener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    // A failure with no response body hides the dialog and shows a fixed network
                    // message, passing the tag so the view can tell which request failed.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject resultObject, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // Only the transfer tag is handled; a result with any other tag just hides
                        // the dialog and is then dropped.
                        if (TRAIN_CHANGE_TAG.equals(tag)) {
                            if (resultObject.getSuccess()) {
                                // The unchecked cast expects a list, which matches getChangeInfo
                                // asking for DataBean with the trailing true flag.
                                List<TrainChangeInfo.DataBean> dataBeanList = (List<TrainChangeInfo.DataBean>) resultObject.getObject();
                                mCallback.getTrainChangeInfo(dataBeanList);
                            } else {
                                mCallback.showErrInfo(resultObject.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String result, String tag) {

                }

                @Override
                public void onFailure(String tag, String response) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }
            };
        }
        return listener;
    }

    /**
     * Request tag written by setTag and compared in onSuccessExt to route the response.
     */
    public static final String TRAIN_CHANGE_TAG = "tag_train_change";

    private String tag;

    /**
     * Stays null until getListener is first called.
     */
    private OnNetworkListener listener;

    private Context mContext;

    /**
     * 获取列车换乘行程信息
     */
    public void getChangeInfo(TrainChangeValueInfo valueInfo) {
        mCallback.showLoadingDlg();

        String trainDate;
        try {
            // Treats getTime as epoch milliseconds and formats it as yyyy-MM-dd; a null or
            // non-numeric string makes Long.valueOf throw.
            trainDate = DateFormatUtils.millisecond2FormatDate(Long.valueOf(valueInfo.getTime()), "yyyy-MM-dd");
        } catch (Exception e) {
            // In that case the raw string is sent unchanged, for example a time that is already
            // formatted as a date, or null.
            trainDate = valueInfo.getTime();
        }

        // The parameter map is shared by all requests of this presenter, so it is cleared first to
        // stop keys such as gdType from an earlier call leaking into this one.
        mKeyMap.clear();
        mKeyMap.put("fromStation", valueInfo.getStartLocation());
        mKeyMap.put("toStation", valueInfo.getEndLocation());
        mKeyMap.put("trainDate", trainDate);

        // The gdType filter is added only when isG is true; otherwise the key is left out
        // entirely.
        if (valueInfo.isG()) {
            mKeyMap.put("gdType", "高铁动车");
        }

        setTag(TRAIN_CHANGE_TAG);
        // Hands over the listener field, which holds a value only after getListener has been
        // called.
        asyncWithServerExt(ConstantUrls.getTrainChangeStroke(), TrainChangeInfo.DataBean.class, listener, true);
    }
}
