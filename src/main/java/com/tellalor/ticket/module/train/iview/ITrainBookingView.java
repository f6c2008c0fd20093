/*
 * Callbacks TrainBookingPresenter uses to report each request's outcome to the booking screen.
 * They cover seat data, the created order, apply details, cancel, pay and change-price results.
 * Each is called after the loading dialog is hidden.
 */
package com.tellalor.ticket.module.train.iview;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainChangeDetailsPriceInfo;
import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.bean.TrainCreatOrderBean;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITrainBookingView extends IBaseView {
    void setTrainSeat(TrainChangeInfo.DataBean info);
    void getCreatOrder(TrainCreatOrderBean.DataBean data);
    /**
     * Only called for create-order failures with code 2001, 2002 or 2003. Data carries the reply's
     * order id.
     */
    void errorBooking(int code, String message, long data);
    void getApplyDetail(ApplyDetailInfo applyDetailInfo);
    void getOrderDetailsCancelView(StatusInfo info);
    void showOrderPayStatus(StatusInfo info);
    void showTrainChangeDetails(TrainChangeDetailsPriceInfo bean);
    void showTrainChangeCreat(TrainChangeDetailsPriceInfo bean);
    void showRiderApplyDetail(List<ApplyDetailInfo.ApplyUserListBean> bean);
}
