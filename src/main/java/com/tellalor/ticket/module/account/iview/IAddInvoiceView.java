/*
 * View contract for an invoice form that receives one fetched InvoiceInfo record.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.InvoiceInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IAddInvoiceView extends IBaseView {
    void getInvoiceDetail(InvoiceInfo invoiceInfo);
}
