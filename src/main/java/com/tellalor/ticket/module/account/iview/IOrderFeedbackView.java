/*
 * Has the same three callbacks as IAllOrderView, but the lists hold OrderFeedbackInfo elements
 * instead of order list beans.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.OrderFeedbackInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IOrderFeedbackView extends IBaseView {
    void getOrderList(List<OrderFeedbackInfo> orderFeedbackInfoList);

    void getTrainOrderListMore(List<OrderFeedbackInfo> orderFeedbackInfoList);

    void pull2RefreshFinish(int isMore);
}
