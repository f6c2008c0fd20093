/*
 * View callback for the travel application screen, receiving the approver list loaded by its
 * presenter.
 */
package com.tellalor.ticket.module.approval.iview;

import com.tellalor.ticket.bean.ApproverInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IApplyTravelView extends IBaseView {

    void getApproverList(List<ApproverInfo> list);
}
