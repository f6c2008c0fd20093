/*
 * Callbacks a booking screen implements so that BookingPresenterListener can hand it seat details,
 * a new order id, apply details, or a booking error together with its order data.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.FlightSeatInfo;
import com.tellalor.ticket.bean.OrderIdInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IBookingView extends IBaseView {
    void getFlightSeat(FlightSeatInfo flightSeatInfo);

    void createOrder(OrderIdInfo orderIdInfo);

    void getApplyDetail(ApplyDetailInfo applyDetailInfo);

    void errorBooking(int code, String message, long orderflightId, int orderflightStatus);
}
