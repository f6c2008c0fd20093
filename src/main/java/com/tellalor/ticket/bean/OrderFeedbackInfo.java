/*
 * Holds one order record as a mutable JavaBean: a few top-level values plus two nested static
 * beans, one with flight details and one with train details, and the flight bean in turn holds an
 * OperateBean with two strings. Data only moves through get/set pairs: each setter stores its
 * argument unchanged and each getter returns the stored value, so nothing is derived, validated or
 * kept consistent inside these classes. No shown method ties orderType to which nested bean is
 * filled, so both, one or neither of orderFlight and orderTrain may be non-null. No call order is
 * required, but reading a nested bean before its setter runs yields null.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves status, id and orderType at
 * 0, orderId and createTime at 0L, and orderFlight and orderTrain null until the matching setters
 * run.
 */
public class OrderFeedbackInfo {

    /**
     * Top-level status, separate from OrderFlightBean.status and OrderTrainBean.orderStatus;
     * setting one never changes the others.
     */
    private int status;
    /**
     * id is an int while orderId is a long, so id cannot carry a value above 2147483647 that
     * orderId could hold.
     */
    private int id;
    private long orderId;
    /**
     * Stored as a raw long; no unit or time zone is fixed here, and no method compares it with the
     * nested beans' time fields.
     */
    private long createTime;
    /**
     * Plain int with no range check; any value, including negatives, is accepted by setOrderType.
     */
    private int orderType;
    /**
     * Holds the caller's object itself, not a copy, so later changes made through that reference
     * show up when getOrderFlight is read.
     */
    private OrderFlightBean orderFlight;
    /**
     * Same sharing as orderFlight; both fields can be set at once because neither setter clears
     * the other.
     */
    private OrderTrainBean orderTrain;


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns null when setOrderFlight was never called or was called with null, so callers must
     * check before reading flight fields.
     */
    public OrderFlightBean getOrderFlight() {
        return orderFlight;
    }

    public void setOrderFlight(OrderFlightBean orderFlight) {
        this.orderFlight = orderFlight;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * May return null on the same terms as getOrderFlight, for example on a flight-only record.
     */
    public OrderTrainBean getOrderTrain() {
        return orderTrain;
    }

    public void setOrderTrain(OrderTrainBean orderTrain) {
        this.orderTrain = orderTrain;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared static, so it is created on its own as new OrderFeedbackInfo.OrderFlightBean() with
     * no outer instance and no link back to the OrderFeedbackInfo that holds it.
     */
    public static class OrderFlightBean {


        /**
         * The money-like fields here (actualAmount, airportTax, fuelTax, ticketPrice, parPrice,
         * totalAmount, invoicePaymentMoney) are ints and no method adds them up, so totalAmount is
         * whatever was set, not a sum of the others.
         */
        private int actualAmount;
        private long addTime;
        private String airline;
        private String airlineCode;
        private int airportTax;
        /**
         * An int, while the outer orderId is a long, so an order id above the int range cannot be
         * stored here without loss.
         */
        private int changeOriginalOrderId;
        private int channelId;
        private String channelSeatClassCode;
        private String channelSeatClassText;
        private int chg;
        private int companyId;
        private int couponId;
        private String deptCityCode;
        private String deptCityText;
        private String deptTerminal;
        /**
         * deptTime and destTime are longs, whereas returnDeptTime and returnDestTime further down
         * are ints; a value above 2147483647 fits the outbound fields but not the return ones.
         */
        private long deptTime;
        private String destCityCode;
        private String destCityText;
        private int destMinutes;
        private String destTerminal;
        private long destTime;
        /**
         * expirationTime and nowTime are both only stored; this class never compares them, so any
         * expiry check is left to callers.
         */
        private long expirationTime;
        /**
         * The boolean getter is isFlag rather than getFlag, following the JavaBeans naming rule
         * for boolean properties.
         */
        private boolean flag;
        private String flightNo;
        private int fuelTax;
        /**
         * Unlike the outer OrderFeedbackInfo.id, which is an int, this id is a long.
         */
        private long id;
        private int invoicePaymentMoney;
        /**
         * isOutTicket, isPayment and isReturn are ints rather than booleans, so they can hold more
         * than two values, and their getters are named getIsOutTicket and so on, not isOutTicket.
         */
        private int isOutTicket;
        private int isPayment;
        private int isReturn;
        /**
         * The wildcard type means getList hands back elements typed as Object and the list cannot
         * take new non-null elements without a cast; setList accepts a List of any element type.
         */
        private List<?> list;
        private String mobile;
        private long nowTime;
        /**
         * Null until setOperate runs; callers reading getOperate().getChange() must check for null
         * first.
         */
        private OperateBean operate;
        private int orderFlightInvoiceId;
        /**
         * orderflightinvoicereq, parentId, rwdAmt and serviceCharge are typed Object, so any
         * object is accepted and callers need an instanceof check or a cast to use the value.
         */
        private Object orderflightinvoicereq;
        private String outOrderNo;
        /**
         * pageNum and pageSize are only stored next to the order data; no paging logic reads them
         * in this class.
         */
        private int pageNum;
        private int pageSize;
        private int parPrice;
        /**
         * Object here but String in OrderTrainBean, so code that treats both beans alike cannot
         * assume one type for parentId.
         */
        private Object parentId;
        private long paymentLogId;
        private String planeType;
        private String realName;
        private String returnChannelSeatClassCode;
        private String returnChannelSeatClassText;
        private String returnDeptTerminal;
        private String returnDeptText;
        /**
         * An int, as is returnDestTime, unlike the long deptTime and destTime of the outbound leg.
         */
        private int returnDeptTime;
        private String returnDestTerminal;
        private String returnDestText;
        private int returnDestTime;
        private Object rwdAmt;
        private int seatClass;
        private Object serviceCharge;
        private int status;
        private String statusText;
        private int ticketPrice;
        private int timeDifference;
        private int totalAmount;
        private long updateTime;
        private int userId;
        private int worktripRequestId;

        /**
         * Static nested bean whose two String fields start as null; its setters store any String,
         * including empty ones, unchanged.
         */
        public static class OperateBean {


            private String change;
            private String refund;


            public String getChange() {
                return change;
            }

            public void setChange(String change) {
                this.change = change;
            }

            public String getRefund() {
                return refund;
            }

            public void setRefund(String refund) {
                this.refund = refund;
            }
        }

        public int getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(int actualAmount) {
            this.actualAmount = actualAmount;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public int getAirportTax() {
            return airportTax;
        }

        public void setAirportTax(int airportTax) {
            this.airportTax = airportTax;
        }

        public int getChangeOriginalOrderId() {
            return changeOriginalOrderId;
        }

        public void setChangeOriginalOrderId(int changeOriginalOrderId) {
            this.changeOriginalOrderId = changeOriginalOrderId;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelSeatClassCode() {
            return channelSeatClassCode;
        }

        public void setChannelSeatClassCode(String channelSeatClassCode) {
            this.channelSeatClassCode = channelSeatClassCode;
        }

        public String getChannelSeatClassText() {
            return channelSeatClassText;
        }

        public void setChannelSeatClassText(String channelSeatClassText) {
            this.channelSeatClassText = channelSeatClassText;
        }

        public int getChg() {
            return chg;
        }

        public void setChg(int chg) {
            this.chg = chg;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getDeptCityCode() {
            return deptCityCode;
        }

        public void setDeptCityCode(String deptCityCode) {
            this.deptCityCode = deptCityCode;
        }

        public String getDeptCityText() {
            return deptCityText;
        }

        public void setDeptCityText(String deptCityText) {
            this.deptCityText = deptCityText;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public long getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(long deptTime) {
            this.deptTime = deptTime;
        }

        public String getDestCityCode() {
            return destCityCode;
        }

        public void setDestCityCode(String destCityCode) {
            this.destCityCode = destCityCode;
        }

        public String getDestCityText() {
            return destCityText;
        }

        public void setDestCityText(String destCityText) {
            this.destCityText = destCityText;
        }

        public int getDestMinutes() {
            return destMinutes;
        }

        public void setDestMinutes(int destMinutes) {
            this.destMinutes = destMinutes;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public long getDestTime() {
            return destTime;
        }

        public void setDestTime(long destTime) {
            this.destTime = destTime;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public int getFuelTax() {
            return fuelTax;
        }

        public void setFuelTax(int fuelTax) {
            this.fuelTax = fuelTax;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getInvoicePaymentMoney() {
            return invoicePaymentMoney;
        }

        public void setInvoicePaymentMoney(int invoicePaymentMoney) {
            this.invoicePaymentMoney = invoicePaymentMoney;
        }

        public int getIsOutTicket() {
            return isOutTicket;
        }

        public void setIsOutTicket(int isOutTicket) {
            this.isOutTicket = isOutTicket;
        }

        public int getIsPayment() {
            return isPayment;
        }

        public void setIsPayment(int isPayment) {
            this.isPayment = isPayment;
        }

        public int getIsReturn() {
            return isReturn;
        }

        public void setIsReturn(int isReturn) {
            this.isReturn = isReturn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public OperateBean getOperate() {
            return operate;
        }

        public void setOperate(OperateBean operate) {
            this.operate = operate;
        }

        public int getOrderFlightInvoiceId() {
            return orderFlightInvoiceId;
        }

        public void setOrderFlightInvoiceId(int orderFlightInvoiceId) {
            this.orderFlightInvoiceId = orderFlightInvoiceId;
        }

        /**
         * The getter is all lower case, so JavaBeans introspection reports the property as
         * orderflightinvoicereq, not as orderFlightInvoiceReq.
         */
        public Object getOrderflightinvoicereq() {
            return orderflightinvoicereq;
        }

        public void setOrderflightinvoicereq(Object orderflightinvoicereq) {
            this.orderflightinvoicereq = orderflightinvoicereq;
        }

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public void setOutOrderNo(String outOrderNo) {
            this.outOrderNo = outOrderNo;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getParPrice() {
            return parPrice;
        }

        public void setParPrice(int parPrice) {
            this.parPrice = parPrice;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public long getPaymentLogId() {
            return paymentLogId;
        }

        public void setPaymentLogId(long paymentLogId) {
            this.paymentLogId = paymentLogId;
        }

        public String getPlaneType() {
            return planeType;
        }

        public void setPlaneType(String planeType) {
            this.planeType = planeType;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getReturnChannelSeatClassCode() {
            return returnChannelSeatClassCode;
        }

        public void setReturnChannelSeatClassCode(String returnChannelSeatClassCode) {
            this.returnChannelSeatClassCode = returnChannelSeatClassCode;
        }

        public String getReturnChannelSeatClassText() {
            return returnChannelSeatClassText;
        }

        public void setReturnChannelSeatClassText(String returnChannelSeatClassText) {
            this.returnChannelSeatClassText = returnChannelSeatClassText;
        }

        public String getReturnDeptTerminal() {
            return returnDeptTerminal;
        }

        public void setReturnDeptTerminal(String returnDeptTerminal) {
            this.returnDeptTerminal = returnDeptTerminal;
        }

        public String getReturnDeptText() {
            return returnDeptText;
        }

        public void setReturnDeptText(String returnDeptText) {
            this.returnDeptText = returnDeptText;
        }

        public int getReturnDeptTime() {
            return returnDeptTime;
        }

        public void setReturnDeptTime(int returnDeptTime) {
            this.returnDeptTime = returnDeptTime;
        }

        public String getReturnDestTerminal() {
            return returnDestTerminal;
        }

        public void setReturnDestTerminal(String returnDestTerminal) {
            this.returnDestTerminal = returnDestTerminal;
        }

        public String getReturnDestText() {
            return returnDestText;
        }

        public void setReturnDestText(String returnDestText) {
            this.returnDestText = returnDestText;
        }

        public int getReturnDestTime() {
            return returnDestTime;
        }

        public void setReturnDestTime(int returnDestTime) {
            this.returnDestTime = returnDestTime;
        }

        public Object getRwdAmt() {
            return rwdAmt;
        }

        public void setRwdAmt(Object rwdAmt) {
            this.rwdAmt = rwdAmt;
        }

        public int getSeatClass() {
            return seatClass;
        }

        public void setSeatClass(int seatClass) {
            this.seatClass = seatClass;
        }

        public Object getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(Object serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(int ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public int getTimeDifference() {
            return timeDifference;
        }

        public void setTimeDifference(int timeDifference) {
            this.timeDifference = timeDifference;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getWorktripRequestId() {
            return worktripRequestId;
        }

        public void setWorktripRequestId(int worktripRequestId) {
            this.worktripRequestId = worktripRequestId;
        }

        /**
         * Returns the stored reference itself, so edits to the returned list also change this
         * bean; returns null if setList was never called.
         */
        public List<?> getList() {
            return list;
        }

        public void setList(List<?> list) {
            this.list = list;
        }
    }

    /**
     * Static like OrderFlightBean, but actualAmount, totalAmount and companyId are Strings here
     * rather than ints, so any arithmetic or comparison with the flight values needs parsing by
     * the caller, and Integer.parseInt on a null or non-numeric string throws.
     */
    public static class OrderTrainBean {
        private String actualAmount;
        /**
         * A plain int with no link to deptTime or destTime; nothing here computes it from the two
         * times.
         */
        private int arriveDays;
        /**
         * A String here while OrderFlightBean.companyId is an int.
         */
        private String companyId;
        private long createTime;
        private long deptTime;
        private long destTime;
        /**
         * Stored only; as in OrderFlightBean, nothing here compares expirationTime with nowTime.
         */
        private long expirationTime;
        private String fromStation;

        private int isPayment;
        private long nowTime;
        /**
         * Named orderStatus, unlike the status fields of the outer class and of OrderFlightBean,
         * and kept apart from both.
         */
        private int orderStatus;


        /**
         * An int that no method checks against any list of people, so zero or negative values are
         * accepted.
         */
        private int peopleCount;
        private String placeType;
        private String toStation;
        private String totalAmount;
        private String trainCode;
        private int trainType;
        private int worktripRequestId;
        /**
         * A long, the same type as OrderFlightBean.id.
         */
        private long id;

        /**
         * A String here, whereas OrderFlightBean.parentId is an Object.
         */
        private String parentId;


        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public int getArriveDays() {
            return arriveDays;
        }

        public void setArriveDays(int arriveDays) {
            this.arriveDays = arriveDays;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        public long getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getFromStation() {
            return fromStation;
        }

        public void setFromStation(String fromStation) {
            this.fromStation = fromStation;
        }


        public int getIsPayment() {
            return isPayment;
        }

        public void setIsPayment(int isPayment) {
            this.isPayment = isPayment;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }


        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public String getPlaceType() {
            return placeType;
        }

        public void setPlaceType(String placeType) {
            this.placeType = placeType;
        }


        public String getToStation() {
            return toStation;
        }

        public void setToStation(String toStation) {
            this.toStation = toStation;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public void setTrainCode(String trainCode) {
            this.trainCode = trainCode;
        }

        public int getTrainType() {
            return trainType;
        }

        public void setTrainType(int trainType) {
            this.trainType = trainType;
        }

        public int getWorktripRequestId() {
            return worktripRequestId;
        }

        public void setWorktripRequestId(int worktripRequestId) {
            this.worktripRequestId = worktripRequestId;
        }


    }
}
