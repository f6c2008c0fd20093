/*
 * Holds one page of hotel orders: a list of ListBean entries and a PaginationBean that carries the
 * page number. Each ListBean keeps an order id, a linked request id, hotel and room names, a room
 * count, a numeric status with its display text, check-in and check-out strings, and three amount
 * strings. Nothing here computes or checks a value; each getter returns exactly what its setter
 * stored.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * One page of hotel orders.
 */
public class HotelOrderInfo {

    /**
     * list and pagination stay null until they are set, so callers must check both before use.
     */
    private List<ListBean> list;
    private PaginationBean pagination;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public static class ListBean {
        /**
         * orderId is a String, unlike worktripRequestId, which is an int that reads 0 until it is
         * set.
         */
        private String orderId;
        private int worktripRequestId;
        private String hotelName;
        private String roomName;
        /**
         * roomNum is a plain int that reads 0 until it is set; nothing here requires it to be
         * positive.
         */
        private int roomNum;
        /**
         * orderStatus and orderStatusText are set separately, and nothing here keeps the text in
         * line with the code.
         */
        private int orderStatus;
        private String orderStatusText;
        /**
         * checkin and checkout are raw strings; nothing here parses them or checks that checkout
         * comes after checkin.
         */
        private String checkin;
        private String checkout;
        /**
         * The three amounts are strings, so any arithmetic on them needs parsing first; diffPrice
         * is stored on its own and is not derived from the other two here.
         */
        private String totalOrderAmount;
        private String actualOrderAmount;
        private String diffPrice;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getWorktripRequestId() {
            return worktripRequestId;
        }

        public void setWorktripRequestId(int worktripRequestId) {
            this.worktripRequestId = worktripRequestId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        public void setOrderStatusText(String orderStatusText) {
            this.orderStatusText = orderStatusText;
        }

        public String getCheckin() {
            return checkin;
        }

        public void setCheckin(String checkin) {
            this.checkin = checkin;
        }

        public String getCheckout() {
            return checkout;
        }

        public void setCheckout(String checkout) {
            this.checkout = checkout;
        }

        public String getTotalOrderAmount() {
            return totalOrderAmount;
        }

        public void setTotalOrderAmount(String totalOrderAmount) {
            this.totalOrderAmount = totalOrderAmount;
        }

        public String getActualOrderAmount() {
            return actualOrderAmount;
        }

        public void setActualOrderAmount(String actualOrderAmount) {
            this.actualOrderAmount = actualOrderAmount;
        }

        public String getDiffPrice() {
            return diffPrice;
        }

        public void setDiffPrice(String diffPrice) {
            this.diffPrice = diffPrice;
        }
    }

    public static class PaginationBean {
        /**
         * pageNum is the only pagination field, and it reads 0 when the reply leaves it out.
         */
        private int pageNum;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
