/*
 * Callbacks for a change-order details screen: one receives the loaded details, the other a
 * payment StatusInfo result.
 */
package com.tellalor.ticket.module.train.iview;

import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainOrderChangeDetailsInfo;
import com.lorletec.ddbase.view.IBaseView;

public interface ITrainOrderChangeDetailsView extends IBaseView {
    void showOrderChangeDetails(TrainOrderChangeDetailsInfo bean);
    void showOrderPayStatus(StatusInfo info);
}
