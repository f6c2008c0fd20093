/*
 * Callbacks for a train order list screen. It receives list pages of ListBean items with a total
 * size, a refresh-finished signal with that size, refund details, and a pay-status signal that
 * carries no data.
 */
package com.tellalor.ticket.module.train.iview;

import com.tellalor.ticket.bean.TrainOrderListInfo;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITrainOrderView extends IBaseView {
    void getTrainOrderList(List<TrainOrderListInfo.ListBean> dataList, int totalsize);
    void getTrainOrderListMore(List<TrainOrderListInfo.ListBean> dataList, int totalsize);
    void pull2RefreshFinish(int totalsize);
    void showOrderPayStatus();
    void showOrderRefundDetails(TrainRefundDetailsInfo bean);
}
