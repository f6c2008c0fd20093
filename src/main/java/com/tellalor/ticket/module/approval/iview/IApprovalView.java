/*
 * View contract for paged approval lists: a first page, an appended page, and a signal that ends a
 * refresh or load-more state.
 */
package com.tellalor.ticket.module.approval.iview;

import com.tellalor.ticket.bean.ApplyListInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IApprovalView extends IBaseView {

    void pull2RefreshFinish(int i);

    void getApprovalList(List<ApplyListInfo.ListBean> list, int nextId);

    void getApprovalListMore(List<ApplyListInfo.ListBean> list, int nextid);
}
