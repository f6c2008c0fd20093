/*
 * Callbacks for a train order details screen. It receives the details list, the refund details,
 * and StatusInfo results for cancel, refund and pay requests, each through its own method.
 */
package com.tellalor.ticket.module.train.iview;

import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainOrderDetailsInfo;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITrainOrderDetailsView extends IBaseView {
    void getOrderDetailsView(List<TrainOrderDetailsInfo> detailsInfoList);
    void getOrderDetailsCancelView(StatusInfo info);
    void showOrderRefundDetails(TrainRefundDetailsInfo bean );
    void showOrderRefundStatus(StatusInfo info);
    void showOrderPayStatus(StatusInfo info);
}
