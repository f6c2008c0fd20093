/*
 * Delivers ChangeTicketPresenter's order-detail result to the view inside presenter.updateUI. Only
 * onSuccessExt handles data: it hides the loading dialog, then either passes RefundTicketInfo to
 * the view or shows the server's message. Both failure callbacks hide the dialog and show a fixed
 * network message.
 */
package com.tellalor.ticket.module.plane.presenter;

import com.tellalor.ticket.bean.RefundTicketInfo;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;

class ChangeTicketPresenterListener implements OnNetworkListener {
    final ChangeTicketPresenter presenter;

    ChangeTicketPresenterListener(ChangeTicketPresenter changeTicketPresenter) {
        presenter = changeTicketPresenter;
    }

    /**
     * A raw-string success causes no view call; the presenter sends its one request with
     * asyncWithServerExt.
     */
    @Override
    public void onSuccess(String result, String tag) {

    }

    @Override
    public void onFailure(String tag) {
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            presenter.mCallback.showErrInfo("网络不稳定", tag);
        });
    }

    @Override
    public void onSuccessExt(ResultObject resultObject, String tag) {
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            // For any other tag the callback only closes the dialog; a failed result shows
            // resultObject's message under this tag.
            if (ChangeTicketPresenter.TAG_GET_ORDER_DETAIL.equals(tag)) {
                if (resultObject.getSuccess()) {
                    RefundTicketInfo refundTicketInfo = (RefundTicketInfo) resultObject.getObject();
                    presenter.mCallback.getOrderDetail(refundTicketInfo);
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
