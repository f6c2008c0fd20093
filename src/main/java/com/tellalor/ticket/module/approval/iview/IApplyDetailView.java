/*
 * View callbacks for the application detail screen, delivering the loaded application and the
 * approver list.
 */
package com.tellalor.ticket.module.approval.iview;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.ApproverInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IApplyDetailView extends IBaseView {


    void getApplyDetail(ApplyDetailInfo applyDetailInfo);

    void getApproverList(List<ApproverInfo> list);
}
