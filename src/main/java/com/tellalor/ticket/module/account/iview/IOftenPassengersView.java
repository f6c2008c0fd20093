/*
 * View contract with two list callbacks, one taking ApplyDetailInfo.ApplyUserListBean entries and
 * one taking OpportunityPersonInfo records, each delivered in a single call.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IOftenPassengersView extends IBaseView {
    void showRiderApplyDetail(List<ApplyDetailInfo.ApplyUserListBean> opportunityPersonInfoList);

    void getOpportunityPersonList(List<OpportunityPersonInfo> opportunityPersonInfoList);
}
