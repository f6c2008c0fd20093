/*
 * Holds a flat set of values for one record, plus one optional nested OrderflightinvoicereqBean
 * object and a list of ListBean entries. Every field is private and reached only through a plain
 * getter and setter pair, so nothing is computed, checked or kept in step here; amounts, taxes and
 * status codes sit side by side, and any relation between them is up to callers. The list and the
 * nested object are stored and returned as the same instances, so a change made through one holder
 * is seen by every other. No call order is needed, but reading before setting yields Java
 * defaults: 0, 0L, false or null.
 */
package com.tellalor.ticket.bean;

import java.util.List;

public class OrderDetailInfo {

    /**
     * Whole-number amount: an int holds no fractional part, and summing it with the other int
     * amounts here can overflow past 2147483647 unless the caller widens to long first.
     */
    private int actualAmount;
    /**
     * Plain long with no unit fixed by this class; like every primitive field here it reads 0
     * until set, so 0 cannot be told apart from "never set".
     */
    private long addTime;
    private String airline;
    private String airlineCode;
    /**
     * Same long type as id; nothing in this class checks that it points at any existing record.
     */
    private long changeOriginalOrderId;
    private int channelId;
    /**
     * The Code and Text strings are set independently, so nothing keeps a code and its text in
     * agreement.
     */
    private String channelSeatClassCode;
    private String channelSeatClassText;
    private int companyId;
    /**
     * City code and city text are separate setters; updating one leaves the other as it was.
     */
    private String deptCityCode;
    private String deptCityText;
    private String deptTerminal;
    private long deptTime;
    private String destCityCode;
    private String destCityText;
    /**
     * Plain int; it is not derived from deptTime and destTime, so it can disagree with their
     * difference.
     */
    private int destMinutes;
    private String destTerminal;
    private long destTime;
    /**
     * No method here compares expirationTime with nowTime; both are raw longs supplied from
     * outside.
     */
    private long expirationTime;
    private String flightNo;
    private long id;
    /**
     * isOutTicket, isPayment and isReturn are ints, not booleans, so any int value is accepted;
     * because their getters use the get prefix, JavaBeans property names keep the is prefix, such
     * as isOutTicket.
     */
    private int isOutTicket;
    private int isPayment;
    private int isReturn;
    /**
     * Separate from the mobile field in each ListBean entry; setting one never changes the other.
     */
    private String mobile;
    private long nowTime;
    /**
     * Declared as Object, so it takes any value or null; a caller must check the runtime type
     * before casting, or a ClassCastException follows.
     */
    private Object operate;
    private int orderFlightInvoiceId;
    /**
     * Stays null unless set, so a caller must null-check it before reading its fields.
     */
    private OrderflightinvoicereqBean orderflightinvoicereq;
    private String outOrderNo;
    /**
     * pageNum and pageSize have no range check; both default to 0, and negative values are stored
     * as given.
     */
    private int pageNum;
    private int pageSize;
    private String planeType;
    private String realName;
    private String returnChannelSeatClassCode;
    private String returnChannelSeatClassText;
    private String returnDeptTerminal;
    private String returnDeptText;
    /**
     * returnDeptTime is epoch ms like deptTime; returnDestTime is int, unlike destTime.
     */
    private long returnDeptTime;
    private String returnDestTerminal;
    private String returnDestText;
    private int returnDestTime;
    /**
     * Int code kept apart from channelSeatClassCode and channelSeatClassText; no setter updates
     * the others.
     */
    private int seatClass;
    private int serviceCharge;
    /**
     * status and statusText are set separately, so the text is not produced from the code.
     */
    private int status;
    private String statusText;
    /**
     * Plain int, unlike the long time fields, and never computed from any of them here.
     */
    private int timeDifference;
    private int totalAmount;
    private long updateTime;
    private int userId;
    private int worktripRequestId;
    /**
     * Only boolean field in the class; it starts as false.
     */
    private boolean flag;
    private int fuelTax;
    private int airportTax;
    private int ticketPrice;
    private int invoicePaymentMoney;
    private int rwdAmt;
    /**
     * Null until setList is called; no empty list is created, so iterating getList() on a fresh
     * instance throws NullPointerException.
     */
    private List<ListBean> list;

    /**
     * Boolean getter with the is prefix, so bean tooling reports a property named flag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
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

    public long getChangeOriginalOrderId() {
        return changeOriginalOrderId;
    }

    public void setChangeOriginalOrderId(long changeOriginalOrderId) {
        this.changeOriginalOrderId = changeOriginalOrderId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * rwdAmt is an int amount held apart from totalAmount and actualAmount; no sum here includes
     * it.
     */
    public int getRwdAmt() {
        return rwdAmt;
    }

    public void setRwdAmt(int rwdAmt) {
        this.rwdAmt = rwdAmt;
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

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the raw int; treating it as true or false is left to the caller.
     */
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

    /**
     * Returns whatever object was last set, with no cast or copy.
     */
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

    /**
     * Returns the stored nested instance itself, so setters called on the result change what this
     * object holds without calling setOrderflightinvoicereq again.
     */
    public OrderflightinvoicereqBean getOrderflightinvoicereq() {
        return orderflightinvoicereq;
    }

    /**
     * Keeps the given reference; passing null clears the nested data.
     */
    public void setOrderflightinvoicereq(OrderflightinvoicereqBean orderflightinvoicereq) {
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

    public long getReturnDeptTime() {
        return returnDeptTime;
    }

    public void setReturnDeptTime(long returnDeptTime) {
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

    public int getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(int timeDifference) {
        this.timeDifference = timeDifference;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    /**
     * Stored as given; nothing checks it against the ticket price, taxes or service charge.
     */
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

    public int getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(int fuelTax) {
        this.fuelTax = fuelTax;
    }

    public int getAirportTax() {
        return airportTax;
    }

    public void setAirportTax(int airportTax) {
        this.airportTax = airportTax;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getInvoicePaymentMoney() {
        return invoicePaymentMoney;
    }

    public void setInvoicePaymentMoney(int invoicePaymentMoney) {
        this.invoicePaymentMoney = invoicePaymentMoney;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getList; passing null puts the field back to its unset state.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested type, so instances are built without an enclosing OrderDetailInfo and hold no
     * reference to one; it carries ten private values with plain accessors.
     */
    public static class OrderflightinvoicereqBean {

        private long createTime;
        private String deliveryAddress;
        private String deliveryEmail;
        /**
         * deliveryType, documentType and optStatus are typed Object, so any value or null is
         * accepted and callers must check the runtime type before casting.
         */
        private Object deliveryType;
        private Object documentType;
        /**
         * int, narrower than the outer class's long id.
         */
        private int id;
        private int invoiceId;
        private String invoiceTitle;
        private Object optStatus;
        /**
         * Same long type as the outer id; nothing here links the two values.
         */
        private long orderFlightId;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public String getDeliveryEmail() {
            return deliveryEmail;
        }

        public void setDeliveryEmail(String deliveryEmail) {
            this.deliveryEmail = deliveryEmail;
        }

        public Object getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(Object deliveryType) {
            this.deliveryType = deliveryType;
        }

        public Object getDocumentType() {
            return documentType;
        }

        public void setDocumentType(Object documentType) {
            this.documentType = documentType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(int invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        /**
         * Returns the stored Object as is; no default value stands in for null.
         */
        public Object getOptStatus() {
            return optStatus;
        }

        public void setOptStatus(Object optStatus) {
            this.optStatus = optStatus;
        }

        public long getOrderFlightId() {
            return orderFlightId;
        }

        public void setOrderFlightId(long orderFlightId) {
            this.orderFlightId = orderFlightId;
        }
    }

    /**
     * Element type of the list field; being static, entries can be built on their own and added to
     * the list before or after setList is called.
     */
    public static class ListBean {

        private String channelTicketId;
        private int companyId;
        /**
         * detailStatus and detailStatusText are set separately, so nothing keeps the text matching
         * the code.
         */
        private int detailStatus;
        private String detailStatusText;
        private int id;
        /**
         * Held as text, so no date parsing or format check happens here.
         */
        private String idDated;
        private String idNumber;
        private int idType;
        /**
         * mobile and mobileArea are separate strings; this class never joins or checks them.
         */
        private String mobile;
        private String mobileArea;
        private int ofUserId;
        /**
         * long, matching the outer id's type, while this entry's own id is an int.
         */
        private long orderFlightId;
        /**
         * Whole-number int; the outer amounts are not computed from the entries' prices.
         */
        private int price;
        private int ptype;
        /**
         * Separate from the outer realName; setting one leaves the other unchanged.
         */
        private String realName;
        private int userId;
        /**
         * int like the outer worktripRequestId; nothing here links the two.
         */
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

        /**
         * Stores any int, including zero or negative values, without a check.
         */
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
