/*
 * Holds one set of trip and request values behind plain getters and setters, with no validation or
 * derived values. The values are the stations, departure time, train code and type, place type, a
 * cause text, an id and a list of detail ids.
 */
package com.tellalor.ticket.bean;

import java.util.List;

public class TrainChoosePayInfo {

    private String deptTime;
    private String fromStation;
    private String id;
    private String optCause;
    private String placeType;
    private String toStation;
    private String trainCode;
    /**
     * Primitive int, so an unset value reads 0, while deptTime and id here are Strings.
     */
    private int trainType;
    /**
     * Null until set, and the setter keeps the caller's list reference, so later changes to that
     * list show through getDetailIds(). The entries are boxed Integers, so any of them may be
     * null.
     */
    private List<Integer> detailIds;

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptCause() {
        return optCause;
    }

    public void setOptCause(String optCause) {
        this.optCause = optCause;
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

    public List<Integer> getDetailIds() {
        return detailIds;
    }

    public void setDetailIds(List<Integer> detailIds) {
        this.detailIds = detailIds;
    }
}
