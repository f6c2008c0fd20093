/*
 * Callback through which SearchPresenter hands a view the SearchInfo list found for a search text.
 */
package com.tellalor.ticket.module.train.iview;

import com.tellalor.ticket.bean.SearchInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ISearchView extends IBaseView {
    void setSearchTicketList(List<SearchInfo> searchInfoList);
}
