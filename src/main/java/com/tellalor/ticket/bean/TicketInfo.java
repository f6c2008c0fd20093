/*
 * Holds one page of flight orders: a list of TripOrderInfo.OrderFlightRespBean entries and a
 * PaginationBean with the page number.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * One page of flight orders.
 */
public class TicketInfo {

    /**
     * list stays null until setList is called, so callers must check it before iterating.
     */
    private List<TripOrderInfo.OrderFlightRespBean> list;
    private PaginationBean pagination;

    public List<TripOrderInfo.OrderFlightRespBean> getList() {
        return list;
    }

    public void setList(List<TripOrderInfo.OrderFlightRespBean> list) {
        this.list = list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    /**
     * This PaginationBean is its own nested class, separate from the same-shaped ones in
     * HotelOrderInfo and TrainOrderListInfo, so instances of one cannot be assigned to another.
     */
    public static class PaginationBean {
        private int pageNum;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
