/*
 * Holds the data for one flight order's refund: order-level prices, taxes, fees, cities, times and
 * flight number, plus a list of ListBean entries, each carrying name, identity-document, price and
 * status fields. Values go in through setters and come out of getters unchanged; no method
 * computes a refund amount, sums the entries or checks that they belong to orderId.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * With no declared constructor, the int and long fields start at 0, the Strings and list at null.
 */
public class RefundTicketInfo {

  private int serviceFee;
  private String deptCityText;
  private String deptCityTextAbbr;
  private long destTime;
  /**
   * No method ties orderTotalAmount to ticketPrice, airportTax or serviceFee; each is only what
   * its setter was given.
   */
  private int orderTotalAmount;
  private int ticketPrice;
  private int airportTax;
  private String channelSeatClassCode;
  private String destCityText;
    private String destCityTextAbbr;
  private long deptTime;
  private int invoicePaymentMoney;
  /**
   * An int rather than a boolean, so it can hold more than two values.
   */
  private int isReturn;
  private int timeDifference;
  private String flightNo;
  private String channelSeatClassText;
  private long orderId;
  /**
   * Typed to ListBean, so unlike the wildcard list in OrderFeedbackInfo.OrderFlightBean its
   * elements come back with their fields reachable without a cast.
   */
  private List<ListBean> list;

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

  public int getAirportTax() {
    return airportTax;
  }

  public void setAirportTax(int airportTax) {
    this.airportTax = airportTax;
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

  public String getDeptCityText() {
    return deptCityText;
  }

  public void setDeptCityText(String deptCityText) {
    this.deptCityText = deptCityText;
  }

  public long getDeptTime() {
    return deptTime;
  }

  public void setDeptTime(long deptTime) {
    this.deptTime = deptTime;
  }

  public String getDestCityText() {
    return destCityText;
  }

  public void setDestCityText(String destCityText) {
    this.destCityText = destCityText;
  }

  public long getDestTime() {
    return destTime;
  }

  public void setDestTime(long destTime) {
    this.destTime = destTime;
  }

  public String getFlightNo() {
    return flightNo;
  }

  public void setFlightNo(String flightNo) {
    this.flightNo = flightNo;
  }

  public int getIsReturn() {
    return isReturn;
  }

  public void setIsReturn(int isReturn) {
    this.isReturn = isReturn;
  }

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public int getOrderTotalAmount() {
    return orderTotalAmount;
  }

  public void setOrderTotalAmount(int orderTotalAmount) {
    this.orderTotalAmount = orderTotalAmount;
  }

  public int getServiceFee() {
    return serviceFee;
  }

  public void setServiceFee(int serviceFee) {
    this.serviceFee = serviceFee;
  }

  public int getTimeDifference() {
    return timeDifference;
  }

  public void setTimeDifference(int timeDifference) {
    this.timeDifference = timeDifference;
  }

  public String getDeptCityTextAbbr() {
        return deptCityTextAbbr;
    }

    public void setDeptCityTextAbbr(String deptCityTextAbbr) {
        this.deptCityTextAbbr = deptCityTextAbbr;
    }

    public String getDestCityTextAbbr() {
        return destCityTextAbbr;
    }

    public void setDestCityTextAbbr(String destCityTextAbbr) {
        this.destCityTextAbbr = destCityTextAbbr;
    }


    /**
     * Returns the stored list itself, or null when setList was never called; changes made to it by
     * a caller change this object too.
     */
    public List<ListBean> getList() {
    return list;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * Static nested bean with no constructor; every int field starts at 0 and every String at null.
   */
  public static class ListBean {

    private String channelTicketId;
    private String idDated;
    private String idNumber;
    private String realName;
    /**
     * Each entry's price is only stored; nothing here adds the prices into orderTotalAmount.
     */
    private int price;
    private int idType;
    private int userId;
    private int detailStatus;
    private int worktripRequestDetailId;
    private String detailStatusText;
    /**
     * An int, not a boolean, so setSelect accepts any value.
     */
    private int select;
    private int companyId;
    private int id;
    private int ofUserId;
    private String mobile;
    private String mobileArea;
    /**
     * A long, matching the type of OrderFeedbackInfo.OrderFlightBean.id, while the entry's own id
     * is an int.
     */
    private long orderFlightId;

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

    public int getSelect() {
      return select;
    }

    public void setSelect(int select) {
      this.select = select;
    }
  }
}
