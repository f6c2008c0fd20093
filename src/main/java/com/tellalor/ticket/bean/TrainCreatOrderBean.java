/*
 * The outer class has no members of its own; its nested DataBean holds one long order id.
 */
package com.tellalor.ticket.bean;

public class TrainCreatOrderBean {

    public static class DataBean {
        private long orderId;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }
}
