/*
 * Serializable, mutable record of a frequent passenger. It holds identity and name fields, a
 * mobile number, a birth date, two int markers, a list of credentials, a train order detail id and
 * the selection state. Each credential is a DetailListBean with a numeric type, an id number and a
 * dated string. Serializing a person also writes each DetailListBean in detailList, so that nested
 * class must stay Serializable.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A frequent passenger with its credentials. select, hasCheck, hasSelCred and checkCredType are the
 * screens' own state; checkCredType stays -1 until a credential is picked.
 */
public class OpportunityPersonInfo implements Serializable {

    private int id;
    /**
     * realName sits beside separate surname and givenNames fields, and none of them is built from
     * the others here.
     */
    private String realName;
    private String surname;
    private String givenNames;
    private String mobile;
    /**
     * birthDate is a raw string; nothing here parses it or checks its format.
     */
    private String birthDate;
    /**
     * encryFlag and isMe are plain ints that read 0 until set, and nothing here limits their
     * values.
     */
    private int encryFlag;
    private int isMe;
    /**
     * detailList is null until setDetailList is called and may be empty, so callers must check it
     * before reading credentials.
     */
    private List<DetailListBean> detailList;
    /**
     * orderTrainDetailId reads 0 until it is set.
     */
    private int orderTrainDetailId;
    /**
     * select, hasCheck and hasSelCred are stored apart from checkCredType, and nothing here keeps
     * them consistent; each caller updates them on its own.
     */
    private int select;
    private boolean hasCheck;
    private boolean hasSelCred;
    /**
     * -1 lies outside the credential types 0, 1 and 2 used by DetailListBean, so comparing it with
     * a credential's type never gives a match by accident.
     */
    private int checkCredType = -1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getGivenNames() {
        return givenNames;
    }

    public void setGivenNames(String givenNames) {
        this.givenNames = givenNames;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getEncryFlag() {
        return encryFlag;
    }

    public void setEncryFlag(int encryFlag) {
        this.encryFlag = encryFlag;
    }

    public int getIsMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public int getOrderTrainDetailId() {
        return orderTrainDetailId;
    }

    public void setOrderTrainDetailId(int orderTrainDetailId) {
        this.orderTrainDetailId = orderTrainDetailId;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public boolean isHasSelCred() {
        return hasSelCred;
    }

    public void setHasSelCred(boolean hasSelCred) {
        this.hasSelCred = hasSelCred;
    }

    public int getCheckCredType() {
        return checkCredType;
    }

    public void setCheckCredType(int checkCredType) {
        this.checkCredType = checkCredType;
    }

    /**
     * A credential: type 0 ID card, 1 passport, 2 HK/Macau pass.
     */
    public static class DetailListBean implements Serializable {
        /**
         * type is an int, so values other than 0, 1 and 2 are stored as given.
         */
        private int type;
        private String idNumber;
        /**
         * dated is kept as a raw string; nothing here parses it as a date.
         */
        private String dated;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getDated() {
            return dated;
        }

        public void setDated(String dated) {
            this.dated = dated;
        }
    }
}
