/*
 * View contract for the individual booking screen, which is handed a list of ticket entries.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.TicketListInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IIndividualBookingView extends IBaseView {
    void getPersonalFlight(List<TicketListInfo> list);
}
