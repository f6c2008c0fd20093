/*
 * View callbacks for travel booking, delivering trip price information and a city list together
 * with a city name.
 */
package com.tellalor.ticket.module.approval.iview;

import com.tellalor.ticket.bean.ApprovalAddressInfo;
import com.tellalor.ticket.bean.TripPriceInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ITravelBookingView extends IBaseView {

    void getTripPriceInfo(TripPriceInfo tripPriceInfo);

    void getApprovalCityList(List<ApprovalAddressInfo> cityList, String cityname);


}
