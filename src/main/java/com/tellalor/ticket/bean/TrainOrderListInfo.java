/*
 * Holds one page of train orders: a list of ListBean entries and a PaginationBean with the page
 * number. Each ListBean keeps order and parent ids, a status, a place type, departure and arrival
 * times as longs, a day offset, both station names, a train code, total and actual amount strings,
 * a passenger count and a linked request id. Each getter returns exactly what its setter stored,
 * and nothing here computes or checks values.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * One page of train orders.
 */
public class TrainOrderListInfo {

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

    /**
     * orderStatus 1..8.
     */
    public static class ListBean {
        /**
         * id and parentId are strings, so they are compared by content with equals rather than
         * with ==.
         */
        private String id;
        private String parentId;
        /**
         * orderStatus reads 0 until it is set, and 0 lies outside the 1..8 range noted above, so
         * it can mark a missing status.
         */
        private int orderStatus;
        /**
         * placeType is a plain int, and nothing here limits its values.
         */
        private int placeType;
        /**
         * deptTime and destTime are longs; arriveDays is stored separately, so nothing here
         * derives it from the two times.
         */
        private long deptTime;
        private long destTime;
        private int arriveDays;
        /**
         * fromStation, toStation and trainCode are raw strings that stay null until they are set.
         */
        private String fromStation;
        private String toStation;
        private String trainCode;
        /**
         * Both amounts are strings, and actualAmount is not computed from totalAmount here, so any
         * arithmetic needs parsing first.
         */
        private String totalAmount;
        private String actualAmount;
        /**
         * peopleCount and worktripRequestId read 0 until they are set, and nothing here requires
         * peopleCount to be positive.
         */
        private int peopleCount;
        private int worktripRequestId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getPlaceType() {
            return placeType;
        }

        public void setPlaceType(int placeType) {
            this.placeType = placeType;
        }

        public long getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(long deptTime) {
            this.deptTime = deptTime;
        }

        public long getDestTime() {
            return destTime;
        }

        public void setDestTime(long destTime) {
            this.destTime = destTime;
        }

        public int getArriveDays() {
            return arriveDays;
        }

        public void setArriveDays(int arriveDays) {
            this.arriveDays = arriveDays;
        }

        public String getFromStation() {
            return fromStation;
        }

        public void setFromStation(String fromStation) {
            this.fromStation = fromStation;
        }

        public String getToStation() {
            return toStation;
        }

        public void setToStation(String toStation) {
            this.toStation = toStation;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public void setTrainCode(String trainCode) {
            this.trainCode = trainCode;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public int getWorktripRequestId() {
            return worktripRequestId;
        }

        public void setWorktripRequestId(int worktripRequestId) {
            this.worktripRequestId = worktripRequestId;
        }
    }

    /**
     * Like the other page classes, this holds only pageNum, which reads 0 until it is set.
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
