/*
 * Loads a fare policy note for the note view in one of two ways: by airline, class, departure,
 * destination and date, or by a stored id. Both overloads clear the shared parameter map, use the
 * same tag and ask for NoteInfo, so the listener's onSuccessExt handles their results identically.
 * The view receives the note on success, the server message otherwise, and a fixed message on a
 * network failure.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.NoteInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IPoilicyNoteView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class PolicyNotePresenter extends BasePresenter {

    /**
     * Note view that gets loading state, the parsed note and error text.
     */
    IPoilicyNoteView mCallback;

    static String TAG_GET_NOTE_DETAIL = "get_note_detail";

    public PolicyNotePresenter(IPoilicyNoteView pCallback) {
        this.mCallback = pCallback;
    }

    /**
     * Each code and the date go in unchanged under their own keys; nothing is checked, so a null
     * argument is put into the map as a null value.
     */
    public void getNoteDetail(String pAirlineCode, String pClassCode, String pDeptCode,
                              String pDestCode, String pDeptDate) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_GET_NOTE_DETAIL);
        mKeyMap.put("airlineCode", pAirlineCode);
        mKeyMap.put("classCode", pClassCode);
        mKeyMap.put("deptCode", pDeptCode);
        mKeyMap.put("destCode", pDestCode);
        mKeyMap.put("deptDate", pDeptDate);
        asyncWithServerExt(ConstantUrls.getNoteDetailUrl(), NoteInfo.class, mListener);
    }

    /**
     * Lookup by id uses a different URL but shares the tag, so its response reaches the same
     * branch.
     */
    public void getNoteDetail(long id) {
        mCallback.showLoadingDlg();

        mKeyMap.clear();
        setTag(TAG_GET_NOTE_DETAIL);
        mKeyMap.put("id", id);
        asyncWithServerExt(ConstantUrls.getNoteDetailByIdUrl(), NoteInfo.class, mListener);
    }


    private Context mContext;

    /**
     * Created on the first getListener call and reused afterwards.
     */
    private OnNetworkListener mListener;

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context pContext) {
        this.mContext = pContext;

    }

    private String mTag;

    @Override
    public void setTag(String pTag) {
        this.mTag = pTag;

    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                // Left empty; results for this presenter are read only in onSuccessExt.
                @Override
                public void onSuccess(String pResultStr, final String pTag) {

                }

                @Override
                public void onFailure(String pTag) {
                    // Hides the dialog, then shows the fixed unstable-network text with the tag.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                @Override
                public void onFailure(String pTag, String pMessage) {
                    // pMessage is not used; the same fixed text is shown.
                    updateUI(() -> {
                        mCallback.hideLoadingDlg();
                        mCallback.showErrInfo("网络不稳定", pTag);
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject pResultObject,
                                         final String pTag) {
                    updateUI(() -> {

                        mCallback.hideLoadingDlg();
                        // Results from either overload land here; getObject is cast to NoteInfo on
                        // success, otherwise the server message is shown.
                        if (TAG_GET_NOTE_DETAIL.equals(pTag)) {
                            if (pResultObject.getSuccess()) {
                                NoteInfo model = (NoteInfo) pResultObject.getObject();
                                mCallback.getNoteDetail(model);
                            } else {
                                mCallback.showErrInfo(pResultObject.getMessage(), pTag);
                            }
                        }
                    });

                }

            };
        }
        return mListener;
    }

}
