/*
 * View contract for the paged hotel order list: first-page results, appended pages, and a
 * pull-to-refresh finish signal carrying a failure code.
 */
package com.tellalor.ticket.module.hotel.iview;

import com.tellalor.ticket.bean.HotelOrderInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IHotelOrderListView extends IBaseView {
    void getHotelOrderList(List<HotelOrderInfo.ListBean> result, int page);

    void getHotelOrderListMore(List<HotelOrderInfo.ListBean> list, int page);

    void pull2RefreshFinish(int code);
}
