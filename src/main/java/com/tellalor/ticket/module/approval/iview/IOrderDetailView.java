/*
 * View callback that receives a loaded order detail, on top of the base view contract.
 */
package com.tellalor.ticket.module.approval.iview;

import com.tellalor.ticket.bean.OrderDetailInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface IOrderDetailView extends IBaseView {


    void getOrderDetail(OrderDetailInfo orderDetailInfo);

}
