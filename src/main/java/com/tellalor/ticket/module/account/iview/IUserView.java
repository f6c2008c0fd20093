/*
 * View contract that receives one UserInfo object through a single callback.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.UserInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IUserView extends IBaseView {
    void getUserInfo(UserInfo userInfo);
}
