/*
 * View contract that receives one LoginInfo object through a single callback.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.LoginInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface ILoginView extends IBaseView {
    void getLoginInfo(LoginInfo loginInfo);
}
