/*
 * View contract that receives the city entries nested in CityListInfo's data bean, as a list.
 */
package com.tellalor.ticket.module.plane.iview;

import com.tellalor.ticket.bean.CityListInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ICityListView extends IBaseView {
    void getCityList(List<CityListInfo.DataBean.CityListBean> cityListBeans);
}
