/*
 * View contract that takes bank-card entries as a concrete ArrayList rather than a List interface.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.BankcardInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;

public interface IMyBankcardView extends IBaseView {
    void showMyBankcardList(ArrayList<BankcardInfo> bankcardList);
}
