/*
 * Holder for a list of order entries. Each entry carries a type code and three type-specific
 * blocks reused from the flight, train and hotel beans. Readers pick the block that matches
 * orderType, and nothing here checks that only that one is set.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * One page of the all-orders list; each entry holds the block of its order type.
 */
public class AllOrderListBean {

    /**
     * Null until set, so callers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * orderType 0 flight, 1 train, 2 hotel.
     */
    public static class ListBean {
        private int id;
        /**
         * Selects which of the three blocks below applies; no method here enforces that choice.
         */
        private int orderType;
        private TripOrderInfo.OrderFlightRespBean orderFlight;
        private TrainOrderListInfo.ListBean orderTrain;
        /**
         * The lower-case h of orderhotel carries into getOrderhotel and setOrderhotel.
         */
        private HotelOrderInfo.ListBean orderhotel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public TripOrderInfo.OrderFlightRespBean getOrderFlight() {
            return orderFlight;
        }

        public void setOrderFlight(TripOrderInfo.OrderFlightRespBean orderFlight) {
            this.orderFlight = orderFlight;
        }

        public TrainOrderListInfo.ListBean getOrderTrain() {
            return orderTrain;
        }

        public void setOrderTrain(TrainOrderListInfo.ListBean orderTrain) {
            this.orderTrain = orderTrain;
        }

        public HotelOrderInfo.ListBean getOrderhotel() {
            return orderhotel;
        }

        public void setOrderhotel(HotelOrderInfo.ListBean orderhotel) {
            this.orderhotel = orderhotel;
        }
    }
}
