/*
 * View contract for a screen that receives a list of hotel entries and, separately, app version
 * details.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.HotelInfo;
import com.tellalor.ticket.common.bean.AppVersionVo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IHomeView extends IBaseView {
    void getHotHotelList(List<HotelInfo.HotelListBean> hotelListBeans);

    void getUpdateInfo(AppVersionVo versionInfo);
}
