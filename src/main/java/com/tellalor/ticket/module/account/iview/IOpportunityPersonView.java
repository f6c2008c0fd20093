/*
 * View contract that receives a list of OpportunityPersonInfo records; IOftenPassengersView
 * declares the same callback signature.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IOpportunityPersonView extends IBaseView {
    void getOpportunityPersonList(List<OpportunityPersonInfo> opportunityPersonInfoList);
}
