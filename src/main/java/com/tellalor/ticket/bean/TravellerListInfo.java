/*
 * Wraps a list of ListBean records, each carrying a user id, real name, mobile, ID number,
 * department name and department id; there are only getters and setters, with no logic.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * A department's group of colleagues.
 */
public class TravellerListInfo {

    /**
     * Stays null until setList is called, so callers iterating getList must allow for null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so an entry can be created without an enclosing TravellerListInfo instance.
     */
    public static class ListBean {
        private int userId;
        private String realName;
        private String mobile;
        private String idNumber;
        private String departmentName;
        /**
         * The numeric department id sits alongside the departmentName text; nothing here keeps the
         * two consistent.
         */
        private int departmentId;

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

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }
    }
}
