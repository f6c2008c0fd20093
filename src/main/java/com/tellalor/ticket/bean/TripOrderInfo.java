/*
 * Holds one trip order as a plain mutable container: a top-level record with an int order type, a
 * flight part and a train part, each with its own list of per-person rows. Nothing here computes,
 * validates or converts a value. Every setter stores what it is given, and every getter hands back
 * that same field, so lists and nested objects are shared with whoever set or read them. Nothing
 * ties orderType to which part is filled: both, one or neither may be non-null, so readers must
 * null-check each part before use.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * 行程订单 base bean
 */

public class TripOrderInfo {


    /**
     * Starts null and stays null until setOrderFlightResp is called, so code reading a record that
     * carries only a train part must check it before reaching into any flight field.
     */
    private OrderFlightRespBean orderFlightResp;
    /**
     * Plain int that defaults to 0. No code in this class maps its values to the flight or train
     * part, so any such mapping lives with the callers.
     */
    private int orderType;
    /**
     * Independent of orderFlightResp: setting one never clears the other, so a record can hold
     * both parts at once.
     */
    private TrainOrderInfoBean trainOrderInfo;

    /**
     * Returns the stored reference itself, so changes made through the returned bean are seen by
     * every later reader of this record.
     */
    public OrderFlightRespBean getOrderFlightResp() {
        return orderFlightResp;
    }

    /**
     * Accepts null and replaces any earlier flight part without touching trainOrderInfo or
     * orderType.
     */
    public void setOrderFlightResp(OrderFlightRespBean orderFlightResp) {
        this.orderFlightResp = orderFlightResp;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Stores any int unchecked; a value that matches neither part is kept exactly as given.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public TrainOrderInfoBean getTrainOrderInfo() {
        return trainOrderInfo;
    }

    /**
     * Like setOrderFlightResp, accepts null and leaves the other part and orderType unchanged.
     */
    public void setTrainOrderInfo(TrainOrderInfoBean trainOrderInfo) {
        this.trainOrderInfo = trainOrderInfo;
    }

    /**
     * Flight part of the order: a flat set of fields for the booking, its prices, its times and a
     * return leg, plus a list of per-person rows. Being a static nested class, it can be created
     * and filled without an enclosing TripOrderInfo.
     */
    public static class OrderFlightRespBean {

        /**
         * The money fields here (actualAmount, airportTax, fuelTax, parPrice, ticketPrice,
         * serviceCharge, totalAmount, invoicePaymentMoney) are all int, unlike the String amounts
         * in TrainOrderInfoBean. No code here relates actualAmount to totalAmount or sums the
         * parts into either.
         */
        private int actualAmount;
        /**
         * addTime, deptTime, destTime, expirationTime, nowTime and updateTime are all long. Their
         * unit and epoch are not fixed by this class, so callers must agree on them.
         */
        private long addTime;
        private String airline;
        private String airlineCode;
        private int airportTax;
        private int changeOriginalOrderId;
        private int channelId;
        private String channelSeatClassCode;
        private String channelSeatClassText;
        private int chg;
        private int companyId;
        private String deptCityCode;
        private String deptCityText;
        private String deptTerminal;
        /**
         * No code here checks that destTime comes after deptTime or derives anything from the two.
         */
        private long deptTime;
        private String destCityCode;
        private String destCityText;
        /**
         * Stored on its own as an int; it is not computed from deptTime and destTime, so the two
         * can disagree if callers fill them separately.
         */
        private int destMinutes;
        private String destTerminal;
        private long destTime;
        private long expirationTime;
        /**
         * Defaults to false. Its accessor is isFlag rather than getFlag, following the JavaBeans
         * naming for a boolean property.
         */
        private boolean flag;
        private String flightNo;
        private int fuelTax;
        /**
         * Held as long. ListBean.orderFlightId has the same type, while ListBean.id is only int,
         * so a value such as 3000000000 fits here but not in an int field.
         */
        private long id;
        private int invoicePaymentMoney;
        /**
         * isOutTicket, isPayment and isReturn are ints defaulting to 0 rather than booleans. Any
         * value is stored as given, and the class defines no meaning for the values.
         */
        private int isOutTicket;
        private int isPayment;
        private int isReturn;
        private String mobile;
        private long nowTime;
        /**
         * Typed Object, so whatever is stored comes back untyped; callers must check its runtime
         * type and cast it themselves.
         */
        private Object operate;
        private int orderFlightInvoiceId;
        /**
         * Also Object, with the same need for callers to check and cast.
         */
        private Object orderflightinvoicereq;
        private String outOrderNo;
        /**
         * pageNum and pageSize are kept on the order bean itself. Nothing here uses them to slice
         * or limit list.
         */
        private int pageNum;
        private int pageSize;
        private int parPrice;
        /**
         * Object as well. TrainOrderInfoBean has a parentId of the same type, and nothing keeps
         * the two in step.
         */
        private Object parentId;
        private int paymentLogId;
        private String planeType;
        private String realName;
        private String returnChannelSeatClassCode;
        private String returnChannelSeatClassText;
        private String returnDeptTerminal;
        private String returnDeptText;
        /**
         * Held as int, unlike the long deptTime. A long passed in through an explicit (int) cast
         * keeps only its low 32 bits.
         */
        private int returnDeptTime;
        private String returnDestTerminal;
        private String returnDestText;
        /**
         * Also int, unlike the long destTime, so the same narrowing applies when copying a long
         * time into it.
         */
        private int returnDestTime;
        private int seatClass;
        private int serviceCharge;
        /**
         * status and statusText are stored separately, and no code keeps the text in step with the
         * number.
         */
        private int status;
        private String statusText;
        private int ticketPrice;
        /**
         * Stored as given, not computed from nowTime or any other time field.
         */
        private int timeDifference;
        private int totalAmount;
        private long updateTime;
        private int userId;
        private int worktripRequestId;
        /**
         * Null until setList is called. Null and an empty list are both possible and distinct, so
         * loops over getList() need a null check first.
         */
        private List<ListBean> list;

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

        public Object getOperate() {
            return operate;
        }

        public void setOperate(Object operate) {
            this.operate = operate;
        }

        public int getOrderFlightInvoiceId() {
            return orderFlightInvoiceId;
        }

        public void setOrderFlightInvoiceId(int orderFlightInvoiceId) {
            this.orderFlightInvoiceId = orderFlightInvoiceId;
        }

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

        public int getPaymentLogId() {
            return paymentLogId;
        }

        public void setPaymentLogId(int paymentLogId) {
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

        public int getSeatClass() {
            return seatClass;
        }

        public void setSeatClass(int seatClass) {
            this.seatClass = seatClass;
        }

        public int getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(int serviceCharge) {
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
         * Returns the same List that was set, so adding or removing rows through it changes this
         * bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the reference without copying, so later changes the caller makes to that list are
         * seen here too.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One per-person row of the flight order, with identity document, contact and price
         * fields. It carries its own companyId, userId, realName and mobile, and nothing here
         * keeps them equal to the outer bean's fields of the same names.
         */
        public static class ListBean {

            private String channelTicketId;
            private int companyId;
            /**
             * detailStatus and detailStatusText are set independently, like status and statusText
             * in the outer bean.
             */
            private int detailStatus;
            private String detailStatusText;
            /**
             * An int, narrower than the outer bean's long id.
             */
            private int id;
            /**
             * Kept as plain text; no date parsing or format check happens here.
             */
            private String idDated;
            private String idNumber;
            /**
             * An int code whose values are not defined in this class.
             */
            private int idType;
            private String mobile;
            /**
             * Stored apart from mobile, and nothing here joins the two into one number.
             */
            private String mobileArea;
            private int ofUserId;
            private long orderFlightId;
            /**
             * An int price per row. No code sums these into the outer bean's ticketPrice or
             * totalAmount, so those totals are whatever the caller set.
             */
            private int price;
            /**
             * Another int code with no values defined here.
             */
            private int ptype;
            private String realName;
            private int userId;
            private int worktripRequestDetailId;

            public String getChannelTicketId() {
                return channelTicketId;
            }

            public void setChannelTicketId(String channelTicketId) {
                this.channelTicketId = channelTicketId;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getDetailStatus() {
                return detailStatus;
            }

            public void setDetailStatus(int detailStatus) {
                this.detailStatus = detailStatus;
            }

            public String getDetailStatusText() {
                return detailStatusText;
            }

            public void setDetailStatusText(String detailStatusText) {
                this.detailStatusText = detailStatusText;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIdDated() {
                return idDated;
            }

            public void setIdDated(String idDated) {
                this.idDated = idDated;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public int getIdType() {
                return idType;
            }

            public void setIdType(int idType) {
                this.idType = idType;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMobileArea() {
                return mobileArea;
            }

            public void setMobileArea(String mobileArea) {
                this.mobileArea = mobileArea;
            }

            public int getOfUserId() {
                return ofUserId;
            }

            public void setOfUserId(int ofUserId) {
                this.ofUserId = ofUserId;
            }

            public long getOrderFlightId() {
                return orderFlightId;
            }

            public void setOrderFlightId(long orderFlightId) {
                this.orderFlightId = orderFlightId;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getPtype() {
                return ptype;
            }

            public void setPtype(int ptype) {
                this.ptype = ptype;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getWorktripRequestDetailId() {
                return worktripRequestDetailId;
            }

            public void setWorktripRequestDetailId(int worktripRequestDetailId) {
                this.worktripRequestDetailId = worktripRequestDetailId;
            }
        }
    }

    /**
     * Train part of the order, with station names, times, run length and a passenger list. It is
     * also a static nested class, so it can be built without an enclosing TripOrderInfo.
     */
    public static class TrainOrderInfoBean {

        /**
         * actualAmount and totalAmount are Strings here, not ints as in the flight part.
         * Arithmetic on them needs parsing first, and Integer.parseInt throws
         * NumberFormatException on text such as "12.5", which Double.parseDouble accepts.
         */
        private String actualAmount;
        /**
         * Stored as given, not derived from deptTime and destTime.
         */
        private int arriveDays;
        private long createTime;
        private long deptTime;
        private long destTime;
        private String fromStation;
        private long id;
        private int isPayment;
        /**
         * orderFlag and orderStatus are int codes with no meanings defined here.
         */
        private int orderFlag;
        private int orderStatus;
        private Object parentId;
        /**
         * Typed Object and not tied to passengerInfo: a list of 3 passengers and a peopleCount of
         * another value can coexist, because nothing compares them.
         */
        private Object peopleCount;
        /**
         * runTime text and runTimeMinute are kept separately, and nothing converts one into the
         * other, so a caller updating one must update both.
         */
        private String runTime;
        private int runTimeMinute;
        /**
         * Separate from PassengerInfoBean.ticketCode. Neither field is copied into the other by
         * this code.
         */
        private String ticketCode;
        private String toStation;
        private String totalAmount;
        private String trainCode;
        private int trainType;
        /**
         * Null until setPassengerInfo is called, and the list set is shared, not copied.
         */
        private List<PassengerInfoBean> passengerInfo;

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

        public String getFromStation() {
            return fromStation;
        }

        public void setFromStation(String fromStation) {
            this.fromStation = fromStation;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsPayment() {
            return isPayment;
        }

        public void setIsPayment(int isPayment) {
            this.isPayment = isPayment;
        }

        public int getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(int orderFlag) {
            this.orderFlag = orderFlag;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public Object getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(Object peopleCount) {
            this.peopleCount = peopleCount;
        }

        public String getRunTime() {
            return runTime;
        }

        public void setRunTime(String runTime) {
            this.runTime = runTime;
        }

        public int getRunTimeMinute() {
            return runTimeMinute;
        }

        public void setRunTimeMinute(int runTimeMinute) {
            this.runTimeMinute = runTimeMinute;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public void setTicketCode(String ticketCode) {
            this.ticketCode = ticketCode;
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

        /**
         * Returns the stored list itself, so edits through it reach this bean.
         */
        public List<PassengerInfoBean> getPassengerInfo() {
            return passengerInfo;
        }

        public void setPassengerInfo(List<PassengerInfoBean> passengerInfo) {
            this.passengerInfo = passengerInfo;
        }


        /**
         * One passenger row of the train order, with identity, contact, seat and price fields. Its
         * companyId, realName and mobile are independent of any other bean's fields of the same
         * names.
         */
        public static class PassengerInfoBean {

            private int companyId;
            /**
             * An int, while salePrice is a double. Comparing the two widens facePrice, so
             * facePrice 100 against salePrice 99.5 compares 100.0 with 99.5.
             */
            private int facePrice;
            private int id;
            private String idNumber;
            private int idType;
            private String mobile;
            private int orderDetailType;
            /**
             * placeType, ticketPlace and ticketType are stored without any codes or formats
             * defined here.
             */
            private int placeType;
            private String realName;
            /**
             * Binary floating point, so adding 0.1 and 0.2 yields 0.30000000000000004. Totals
             * built from salePrice may therefore need rounding before display or comparison.
             */
            private double salePrice;
            private String ticketCode;
            private String ticketPlace;
            private int ticketType;

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getFacePrice() {
                return facePrice;
            }

            public void setFacePrice(int facePrice) {
                this.facePrice = facePrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public int getIdType() {
                return idType;
            }

            public void setIdType(int idType) {
                this.idType = idType;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getOrderDetailType() {
                return orderDetailType;
            }

            public void setOrderDetailType(int orderDetailType) {
                this.orderDetailType = orderDetailType;
            }

            public int getPlaceType() {
                return placeType;
            }

            public void setPlaceType(int placeType) {
                this.placeType = placeType;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(double salePrice) {
                this.salePrice = salePrice;
            }

            public String getTicketCode() {
                return ticketCode;
            }

            public void setTicketCode(String ticketCode) {
                this.ticketCode = ticketCode;
            }

            public String getTicketPlace() {
                return ticketPlace;
            }

            public void setTicketPlace(String ticketPlace) {
                this.ticketPlace = ticketPlace;
            }

            /**
             * Defaults to 0 like every int field here when the setter is never called.
             */
            public int getTicketType() {
                return ticketType;
            }

            public void setTicketType(int ticketType) {
                this.ticketType = ticketType;
            }
        }
    }
}
