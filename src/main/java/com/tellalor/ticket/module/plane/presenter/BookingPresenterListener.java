/*
 * Turns the server responses for BookingPresenter's requests into view calls and chooses the
 * branch by the request tag. Each callback wraps its work in presenter.updateUI and reaches the
 * view through presenter.mCallback. onSuccessExt receives a ResultObject that is already parsed
 * and covers the seat, apply-detail, order-creation and four payment tags. onSuccess parses a raw
 * JSON string and acts only for order cancellation. Both failure callbacks close the loading
 * dialog and show a fixed network message.
 */
package com.tellalor.ticket.module.plane.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.BookingErrorInfo;
import com.tellalor.ticket.bean.FlightSeatInfo;
import com.tellalor.ticket.bean.OrderIdInfo;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;

class BookingPresenterListener implements OnNetworkListener {
    final BookingPresenter presenter;

    BookingPresenterListener(BookingPresenter bookingPresenter) {
        presenter = bookingPresenter;
    }

    @Override
    public void onSuccess(String result, String tag) {
        // Only TAG_ORDER_CANCEL is handled here; for any other tag nothing runs, not even
        // hideLoadingDlg.
        presenter.updateUI(() -> {
            if (BookingPresenter.TAG_ORDER_CANCEL.equals(tag)) {
                presenter.mCallback.hideLoadingDlg();
                ResultObject resultObject = JSONObject.parseObject(result, ResultObject.class);
                // Any nonzero code counts as a failure; code 0, for example, calls refreshView
                // with a null payload and the tag order_cancel.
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
        // Used for failures reported with only a tag; the message text is fixed, so the view can
        // tell requests apart only by the tag.
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            presenter.mCallback.showErrInfo("网络不稳定", tag);
        });
    }

    @Override
    public void onSuccessExt(ResultObject resultObject, String tag) {
        presenter.updateUI(() -> {
            // The dialog is hidden before any tag test, so it closes even for a tag that no branch
            // matches, and also after getApplyDetail, which never opened it.
            presenter.mCallback.hideLoadingDlg();

            // The tag checks are separate ifs rather than else-ifs; because all the tag values
            // differ, one response runs at most one branch.
            if (BookingPresenter.TAG_FLIGHT_SEAT_INFO.equals(tag)) {
                if (resultObject.getSuccess()) {
                    // The cast relies on getFlightSeat having requested FlightSeatInfo, and the
                    // object goes to the view as it is.
                    FlightSeatInfo flightSeatInfo = (FlightSeatInfo) resultObject.getObject();
                    presenter.mCallback.getFlightSeat(flightSeatInfo);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            if (BookingPresenter.TAG_GET_APPLY_DETAIL.equals(tag)) {
                if (resultObject.getSuccess()) {
                    ApplyDetailInfo applyDetailInfo = (ApplyDetailInfo) resultObject.getObject();
                    // A successful response with no payload ends the callback quietly, and the
                    // view gets neither data nor an error.
                    if (applyDetailInfo == null) {
                        return;
                    }
                    presenter.mCallback.getApplyDetail(applyDetailInfo);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            if (BookingPresenter.TAG_CREATE_ORDER.equals(tag)) {
                if (resultObject.getSuccess()) {
                    OrderIdInfo orderIdInfo = (OrderIdInfo) resultObject.getObject();
                    presenter.mCallback.createOrder(orderIdInfo);
                } else if (resultObject.getCode() == 1001 || resultObject.getCode() == 1002 || resultObject.getCode() == 1003 || resultObject.getCode() == 1004 || resultObject.getCode() == 1005 || resultObject.getCode() == 1006 || resultObject.getCode() == 1007) {
                    BookingErrorInfo bookingErrorInfo = JSON.parseObject(resultObject.getObject().toString(), BookingErrorInfo.class);
                    String message = resultObject.getMessage();
                    presenter.mCallback.errorBooking(resultObject.getCode(), message, bookingErrorInfo.getOrderflightId(), bookingErrorInfo.getOrderflightstatus());
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            // All four payment-style tags follow one pattern: a success calls refreshView with
            // null data and the tag, so the view has to tell them apart by the tag.
            if (BookingPresenter.TAG_PAYMENT.equals(tag)) {
                if (resultObject.getSuccess()) {
                    presenter.mCallback.refreshView(null, tag);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            if (BookingPresenter.TRAIN_PERSON_PAYMENT_TAG.equals(tag)) {
                if (resultObject.getSuccess()) {
                    presenter.mCallback.refreshView(null, tag);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            if (BookingPresenter.TRAIN_PERSON_PAYMENT_ZERO_TAG.equals(tag)) {
                if (resultObject.getSuccess()) {
                    presenter.mCallback.refreshView(null, tag);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

            if (BookingPresenter.TAG_TRAIN_PERSON_APPLY.equals(tag)) {
                if (resultObject.getSuccess()) {
                    presenter.mCallback.refreshView(null, tag);
                } else {
                    presenter.mCallback.showErrInfo(resultObject.getMessage(), tag);
                }
            }

        });
    }

    @Override
    public void onFailure(String tag, String result) {
        // This second failure overload ignores the result text and behaves like the overload that
        // takes only a tag.
        presenter.updateUI(() -> {
            presenter.mCallback.hideLoadingDlg();
            presenter.mCallback.showErrInfo("网络不稳定", tag);
        });
    }
}
