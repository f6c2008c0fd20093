/*
 * View callback that receives a list of train change entries as TrainChangeInfo.DataBean items.
 */
package com.tellalor.ticket.module.train.iview;

import com.tellalor.ticket.bean.TrainChangeInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITrainChangeView extends IBaseView {

    void getTrainChangeInfo(List<TrainChangeInfo.DataBean> dataList);
}
