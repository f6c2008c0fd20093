/*
 * View contract with two callbacks: one for a RegisterInfo status object and one for a
 * verification code string.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.RegisterInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IRegisterView extends IBaseView {

    void showRegisterStatus(RegisterInfo registerInfo);

    void showVerification(String verificationCode);
}
