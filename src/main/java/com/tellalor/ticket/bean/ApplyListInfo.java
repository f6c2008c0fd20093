/*
 * Holder for one page of applications: a list of summary rows plus a pagination block that carries
 * only the page number. Each row holds a subset of the detail fields in flat form, including a
 * single realNames string and a display text for the status.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * One page of business-travel applications.
 */
public class ApplyListInfo {

    private List<ListBean> list;
    /**
     * Only pageNum is carried, with no total or page size, so this class cannot tell whether more
     * pages exist.
     */
    private PaginationBean pagination;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public static class ListBean {
        private int id;
        private String realNames;
        private String deptAddress;
        private String returnAddress;
        /**
         * Display text held apart from the numeric auditStatus below; neither value is derived
         * from the other.
         */
        private String useStatusText;
        private long deptTime;
        private long returnTime;
        /**
         * createTime is a long like deptTime and returnTime; its unit is not fixed here.
         */
        private long createTime;
        /**
         * Status codes for this row; this class gives them no meaning.
         */
        private int auditStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealNames() {
            return realNames;
        }

        public void setRealNames(String realNames) {
            this.realNames = realNames;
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

        public String getUseStatusText() {
            return useStatusText;
        }

        public void setUseStatusText(String useStatusText) {
            this.useStatusText = useStatusText;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }
    }

    public static class PaginationBean {
        /**
         * Java default 0 until set.
         */
        private int pageNum;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
