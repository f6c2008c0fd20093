/*
 * View contract for order lists, with callbacks for an initial list, a further list, and the end
 * of a pull-to-refresh, which carries an int flag.
 */
package com.tellalor.ticket.module.account.iview;

import com.tellalor.ticket.bean.AllOrderListBean;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IAllOrderView extends IBaseView {

    void getOrderList(List<AllOrderListBean.ListBean> orderList);

    void getTrainOrderListMore(List<AllOrderListBean.ListBean> orderList);

    void pull2RefreshFinish(int isMore);

}
