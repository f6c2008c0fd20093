/*
 * View contract that receives one parsed flight-detail object to display.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.FlightDetailInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IPlaneTicketDetailView extends IBaseView {
    void getFlightDetailInfo(FlightDetailInfo flightDetailInfo);
}
