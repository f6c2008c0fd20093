/*
 * View contract with one callback that carries an IntegralCharityInfo object to the screen.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.IntegralCharityInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IMyWalletView extends IBaseView {
    void getIntegralCharity(IntegralCharityInfo mIntegralCharityInfo);
}
