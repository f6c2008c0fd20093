/*
 * Maps the responses to ChangeTicketDetailPresenter's requests onto view calls by tag and runs
 * each one inside presenter.updateUI. Parsed results for order detail and ticket info arrive in
 * onSuccessExt. The raw JSON of the change request arrives in onSuccess, where it is parsed into a
 * ResultObject and judged by its code. Every callback hides the loading dialog before it looks at
 * the tag, so an unmatched tag still closes the dialog.
 */
package com.tellalor.ticket.module.plane.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.ChangeTicketInfo;
import com.tellalor.ticket.bean.RefundTicketInfo;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;

class ChangeTicketDetailPresenterListener implements OnNetworkListener{
    final ChangeTicketDetailPresenter presenter;

    ChangeTicketDetailPresenterListener(ChangeTicketDetailPresenter changeTicketDetailPresenter) {
        presenter = changeTicketDetailPresenter;
    }

    @Override
    public void onSuccess(String result, String tag) {
        presenter.updateUI(() -> {
            // The dialog closes before the tag check, unlike in BookingPresenterListener, so any
            // raw success ends the loading state.
            presenter.mCallback.hideLoadingDlg();
            if (ChangeTicketDetailPresenter.TAG_CHANGE_TICKET.equals(tag)) {
                ResultObject resultObject = JSONObject.parseObject(result, ResultObject.class);
                // Code 0 means the change succeeded and refreshView gets null data; any other code
                // shows the server's message.
                if (resultObject.getCode() != 0) {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                } else {
                    presenter.mCallback.refreshView(null, tag);
                }
            }
        });
    }

    @Override
    public void onFailure(String tag) {
        // Both failure overloads show the same fixed network message, so only the tag tells the
        // view which request failed.
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            presenter.mCallback.showErrInfo("网络不稳定", tag);
        });
    }

    @Override
    public void onSuccessExt(ResultObject resultObject, String tag) {
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            // These are separate ifs with distinct tags, so at most one branch runs; each cast
            // depends on the response class the presenter requested for that tag.
            if (ChangeTicketDetailPresenter.TAG_CHANGE_DETAIL_TICKET.equals(tag)) {
                if (resultObject.getSuccess()) {
                    RefundTicketInfo refundTicketInfo = (RefundTicketInfo) resultObject.getObject();
                    presenter.mCallback.getOrderDetail(refundTicketInfo);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            if (ChangeTicketDetailPresenter.TAG_TICKET_INFO.equals(tag)) {
                if (resultObject.getSuccess()) {
                    ChangeTicketInfo changeTicketInfo = (ChangeTicketInfo) resultObject.getObject();
                    presenter.mCallback.getChangeTicket(changeTicketInfo);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }
        });
    }

    @Override
    public void onFailure(String tag, String result) {
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            presenter.mCallback.showErrInfo("网络不稳定", tag);
        });
    }
}
