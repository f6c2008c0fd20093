/*
 * Declares no methods of its own beyond those inherited from IBaseView.
 */
package com.tellalor.ticket.module.account.iview;

import com.lorletec.ddbase.view.IBaseView;

public interface IUnBindBankcardView extends IBaseView {
}
