/*
 * Shared literals: order type 1 for personal and 0 for travel, a page size of 20, booking codes 1
 * to 3 for train, plane and hotel, and the ticket action labels.
 */
package com.tellalor.ticket.common.constant;

public class Constants {

    //常量

    public static final String RETURN_TRUE = "true";
    public static final String ALL_ORDER = "allOrder";

    //申请单类型常量

    public static final int TYPE_PERSONAL = 1;//个人表订单类型
    public static final int TYPE_TRAVEL = 0;//差旅表订单类型

    public static final String TRIP_MESSAGE = "tripMessage";

    //分页常量
    public static final int PAGE_SIZE = 20;//分页条目

    public static final int TYPE_BOOK_TRAIN = 1; //火车票跳转标示
    public static final int TYPE_BOOK_PLANE = 2; //机票跳转标示
    public static final int TYPE_BOOK_HOTEL = 3; //酒店跳转标示

    /**
     * The labels are Chinese text values, so any equality test on them matches only the exact
     * characters.
     */
    public static final String TICKET_CANCEL  = "取消";
    public static final String TICKET_CHANGE  = "改签";
    public static final String TICKET_REFUND  = "退票";
    public static final String TICKET_PAYMENT  = "立即支付";
    public static final String TICKET_REFUND_CANCEL  = "退改签";


}
