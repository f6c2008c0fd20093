/*
 * Groups a list of CityNameBean entries under one positionName. The setter keeps the list
 * reference it is given and the getter returns that same list, so edits made through either side
 * show in the bean.
 */
package com.tellalor.ticket.bean;

import java.util.ArrayList;

public class CityBean {

    private ArrayList<CityNameBean> cityNameBean;
    private String positionName;

    public ArrayList<CityNameBean> getCityNameBean() {
        return cityNameBean;
    }

    public void setCityNameBean(ArrayList<CityNameBean> cityNameBean) {
        this.cityNameBean = cityNameBean;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
