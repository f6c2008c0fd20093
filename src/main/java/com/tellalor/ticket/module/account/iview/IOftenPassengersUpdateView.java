/*
 * View contract whose only callback of its own takes no arguments.
 */
package com.tellalor.ticket.module.account.iview;

import com.lorletec.ddbase.view.IBaseView;

public interface IOftenPassengersUpdateView extends IBaseView {
    void showOftenDetails();
}
