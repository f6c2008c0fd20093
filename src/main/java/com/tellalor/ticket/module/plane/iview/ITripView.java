/*
 * View contract for a trip order list: the first page, further pages and pull-to-refresh
 * completion each carry an int type, and a separate callback delivers a status-change result.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.ChangeStatusInfo;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITripView extends IBaseView {
    void pull2RefreshFinish(int type);

    void getTripList(List<TripOrderInfo.OrderFlightRespBean> list, int type);

    void getTripListMore(List<TripOrderInfo.OrderFlightRespBean> list, int type);

    void getChangeStatus(ChangeStatusInfo changeStatusInfo);
}
