/*
 * View contract for an address form that receives one fetched AddressInfo for display.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.AddressInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IAddAddressView extends IBaseView {
    void getAddressDetail(AddressInfo addressInfo);
}
