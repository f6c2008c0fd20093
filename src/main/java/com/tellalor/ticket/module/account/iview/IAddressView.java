/*
 * View contract that receives the whole address list, as AddressManagePresenter hands it over
 * after a list request.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.AddressInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IAddressView extends IBaseView {
    void getAddressList(List<AddressInfo> addressList);
}
