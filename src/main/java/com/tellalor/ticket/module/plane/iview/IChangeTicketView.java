/*
 * View contract for the change-ticket screen: ChangeTicketPresenterListener calls getOrderDetail,
 * and getPersonalFlight takes a list of ticket entries.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.RefundTicketInfo;
import com.tellalor.ticket.bean.TicketListInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IChangeTicketView extends IBaseView {
    void getOrderDetail(RefundTicketInfo refundTicketInfo);

    void getPersonalFlight(List<TicketListInfo> list);
}
