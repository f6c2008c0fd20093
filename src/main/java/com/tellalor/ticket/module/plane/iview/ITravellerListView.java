/*
 * View contract that receives the traveller entries from TravellerListInfo as a list.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.TravellerListInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITravellerListView extends IBaseView {
    void getTravellerList(List<TravellerListInfo.ListBean> list);
}
