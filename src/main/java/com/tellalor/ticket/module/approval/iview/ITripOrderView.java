/*
 * View contract for a paged trip order list: a first page, an appended page, a status-change
 * result, and a signal that ends the pull-to-refresh state.
 */
package com.tellalor.ticket.module.approval.iview;

import com.tellalor.ticket.bean.ChangeStatusInfo;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITripOrderView extends IBaseView {

    void pull2RefreshFinish(int i);

    void getTripList(List<TripOrderInfo> tripOrderInfoList);

    void getChangeStatus(ChangeStatusInfo changeStatusInfo);

    void getTripListMore(List<TripOrderInfo> tripOrderInfoList);
}
