/*
 * Holder for one application's details: scalar fields for the remark, the departure and return
 * places and times, and three int permission codes, plus three lists. The lists hold travellers,
 * audit nodes and addresses. Two nested classes describe the traveller and audit entries, and the
 * address entries reuse ApprovalAddressInfo. Every field keeps the Java default (0 or null) until
 * set, so each list getter can return null.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * A business-travel application with its travellers, approval nodes and cities.
 */
public class ApplyDetailInfo {

    private int id;
    private String applyRemark;
    private String deptAddress;
    private String returnAddress;
    /**
     * Times are stored as longs. This class fixes neither their unit nor their zone, so converting
     * and formatting them is left to the caller.
     */
    private long deptTime;
    private long returnTime;
    /**
     * ifCanCancel, ifCanEdit and ifCanTicket are int codes, not booleans. The class attaches no
     * meaning to their values, so each reader decides which value allows the action.
     */
    private int ifCanCancel;
    private int ifCanEdit;
    private int ifCanTicket;
    /**
     * Each list getter returns the stored list itself, not a copy, so changes made through it
     * alter this object.
     */
    private List<ApplyUserListBean> applyUserList;
    private List<AuditNodeListBean> auditNodeList;
    /**
     * Entries reuse ApprovalAddressInfo instead of a nested class.
     */
    private List<ApprovalAddressInfo> addressList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public String getDeptAddress() {
        return deptAddress;
    }

    public void setDeptAddress(String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public long getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(long deptTime) {
        this.deptTime = deptTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public int getIfCanCancel() {
        return ifCanCancel;
    }

    public void setIfCanCancel(int ifCanCancel) {
        this.ifCanCancel = ifCanCancel;
    }

    public int getIfCanEdit() {
        return ifCanEdit;
    }

    public void setIfCanEdit(int ifCanEdit) {
        this.ifCanEdit = ifCanEdit;
    }

    public int getIfCanTicket() {
        return ifCanTicket;
    }

    public void setIfCanTicket(int ifCanTicket) {
        this.ifCanTicket = ifCanTicket;
    }

    public List<ApplyUserListBean> getApplyUserList() {
        return applyUserList;
    }

    public void setApplyUserList(List<ApplyUserListBean> applyUserList) {
        this.applyUserList = applyUserList;
    }

    public List<AuditNodeListBean> getAuditNodeList() {
        return auditNodeList;
    }

    public void setAuditNodeList(List<AuditNodeListBean> auditNodeList) {
        this.auditNodeList = auditNodeList;
    }

    public List<ApprovalAddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<ApprovalAddressInfo> addressList) {
        this.addressList = addressList;
    }

    /**
     * ptype 0 is an employee.
     */
    public static class ApplyUserListBean {
        /**
         * Each traveller entry is a flat record; all ints default to 0 and all strings to null
         * when absent.
         */
        private int id;
        private int userId;
        private String realName;
        private String mobile;
        /**
         * Held as a String, which keeps leading zeros and non-digit characters intact.
         */
        private String idNumber;
        private String departmentName;
        /**
         * Only ptype 0 is given a meaning; other values are not interpreted here.
         */
        private int ptype;
        /**
         * isVisible is an int code that this class does not interpret.
         */
        private int isVisible;
        /**
         * Stays 0 unless set.
         */
        private int orderTrainDetailId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public int getPtype() {
            return ptype;
        }

        public void setPtype(int ptype) {
            this.ptype = ptype;
        }

        public int getIsVisible() {
            return isVisible;
        }

        public void setIsVisible(int isVisible) {
            this.isVisible = isVisible;
        }

        public int getOrderTrainDetailId() {
            return orderTrainDetailId;
        }

        public void setOrderTrainDetailId(int orderTrainDetailId) {
            this.orderTrainDetailId = orderTrainDetailId;
        }
    }

    /**
     * auditStatus 0 pending, 1 agreed, 2 rejected.
     */
    public static class AuditNodeListBean {
        /**
         * One node in the audit chain; a list of these makes up auditNodeList.
         */
        private int id;
        private String auditRealName;
        private String auditRemark;
        /**
         * The numeric status and auditStatusText are stored separately, and nothing keeps the two
         * in agreement.
         */
        private int auditStatus;
        private String auditStatusText;
        /**
         * Remains 0 when never set, the same as the other long times.
         */
        private long auditTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAuditRealName() {
            return auditRealName;
        }

        public void setAuditRealName(String auditRealName) {
            this.auditRealName = auditRealName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAuditStatusText() {
            return auditStatusText;
        }

        public void setAuditStatusText(String auditStatusText) {
            this.auditStatusText = auditStatusText;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }
    }
}
