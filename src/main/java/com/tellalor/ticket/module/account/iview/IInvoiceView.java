/*
 * View contract that receives a list of InvoiceInfo records through a single callback.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.InvoiceInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IInvoiceView extends IBaseView {
    void getInvoiceList(List<InvoiceInfo> invoiceInfos);
}
