/*
 * Mutable holder for an approver's user id, real name, department name and mobile number, set and
 * read through plain accessors that do no checking.
 */
package com.tellalor.ticket.bean;

public class ApproverInfo {

    /**
     * An int field starts at 0, so a record whose setUserId was never called reads 0.
     */
    private int userId;
    private String realName;
    private String departmentName;
    private String mobile;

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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
