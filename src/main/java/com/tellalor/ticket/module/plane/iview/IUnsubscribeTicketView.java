/*
 * View contract that receives the parsed refund-ticket data for the unsubscribe screen.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.RefundTicketInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IUnsubscribeTicketView extends IBaseView {
    void getRefundTicketInfo(RefundTicketInfo refundTicketInfo);
}
