/*
 * Callbacks through which ChangeTicketDetailPresenterListener delivers the parsed order detail and
 * the change-ticket data to the screen.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.ChangeTicketInfo;
import com.tellalor.ticket.bean.RefundTicketInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IChangeTicketDetailView extends IBaseView {
    void getOrderDetail(RefundTicketInfo refundTicketInfo);

    void getChangeTicket(ChangeTicketInfo changeTicketInfo);
}
