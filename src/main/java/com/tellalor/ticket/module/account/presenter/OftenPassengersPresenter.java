/*
 * Manages the saved passenger list for a view and loads the people signed up under an order. Three
 * request methods share the inherited parameter map, the tag field and one listener. Each shows
 * the loading dialog, clears the map, sets a tag, puts its parameters and calls
 * asyncWithServerExt. The listener built lazily in getListener closes the dialog on every reply,
 * then an else-if chain on the reply's tag picks the view method. The two list requests cast the
 * result to a List and hand it over, and a successful delete asks the view to refresh. An
 * unsuccessful result shows the server message, and a transport failure shows a fixed network
 * message.
 */
package com.tellalor.ticket.module.account.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.account.iview.IOftenPassengersView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class OftenPassengersPresenter extends BasePresenter {


    IOftenPassengersView mCallback;
    private Context context;
    private OnNetworkListener mListener;
    private String tag;
    /**
     * The list and delete tag values are the same strings OpportunityPersonPresenter uses.
     */
    static String TAG_OPPORTUNITY_PERSON_LIST = "opportunity_person_list";
    static String TAG_DELETE_OPPORTUNITY_PERSON = "delete_opportunity_person";
    static String TAG_RIDER_APPLY_DETAIL = "tag_rider_apply_detail";

    public OftenPassengersPresenter(IOftenPassengersView callback) {
        mCallback = callback;
    }


    public void getOpportunityPersonList(String personType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_OPPORTUNITY_PERSON_LIST);
        mKeyMap.put("personType", personType);
        asyncWithServerExt(ConstantUrls.getOpportunityPersonListUrl(), OpportunityPersonInfo.class, mListener,
                true);
    }


    /**
     * id is autoboxed to Integer when stored in the Object-valued map.
     */
    public void deleteOpportunityPerson(int id) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_DELETE_OPPORTUNITY_PERSON);
        mKeyMap.put("id", id);
        // No result class is given, and the success branch for this tag reads no object from the
        // reply.
        asyncWithServerExt(ConstantUrls.deleteOpportunityPersonUrl(), null, mListener);
    }

    /**
     * 根据订单号获取报名得人员列表
     */
    public void getRiderApplyDetail(String id) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_RIDER_APPLY_DETAIL);
        // orderId carries the id argument; orderFlag is always sent as 0.
        mKeyMap.put("orderId", id);
        mKeyMap.put("orderFlag", 0);
        // The result class is the nested ApplyUserListBean, and the trailing true goes with the
        // List cast used for this tag in onSuccessExt.
        asyncWithServerExt(ConstantUrls.getRiderApplyDetailUrl(), ApplyDetailInfo.ApplyUserListBean.class, mListener, true);

    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onFailure(String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", tag);
                    });
                }

                @Override
                public void onSuccessExt(ResultObject ro, String tag) {
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        // In this else-if chain a reply tag matches at most one branch, and an
                        // unknown tag only closes the dialog.
                        if (TAG_OPPORTUNITY_PERSON_LIST.equals(tag)) {
                            if (ro.getSuccess()) {
                                List<OpportunityPersonInfo> infos = (List<OpportunityPersonInfo>) ro.getObject();
                                mCallback.getOpportunityPersonList(infos);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        } else if (TAG_DELETE_OPPORTUNITY_PERSON.equals(tag)) {
                            if (ro.getSuccess()) {
                                // Passes the constant rather than the callback's tag; inside this
                                // branch the two are equal.
                                mCallback.refreshView(null, TAG_DELETE_OPPORTUNITY_PERSON);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        } else if (TAG_RIDER_APPLY_DETAIL.equals(tag)) {
                            if (ro.getSuccess()) {
                                List<ApplyDetailInfo.ApplyUserListBean> infos;
                                // The cast checks only that the object is a List; its element type
                                // is not checked at runtime.
                                infos = (List<ApplyDetailInfo.ApplyUserListBean>) ro.getObject();
                                mCallback.showRiderApplyDetail(infos);
                            } else {
                                mCallback.showErrInfo(ro.getMessage(), tag);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String result, String tag) {

                }

                @Override
                public void onFailure(String tag, String errMsg) {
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
