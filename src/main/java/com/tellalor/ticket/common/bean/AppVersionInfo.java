/*
 * Holds one AppVersionVo under the name appversion, through a getter and setter.
 */
package com.tellalor.ticket.common.bean;

public class AppVersionInfo {



    private AppVersionVo appversion;

    public AppVersionVo getAppversion() {
        return appversion;
    }

    public void setAppversion(AppVersionVo appversion) {
        this.appversion = appversion;
    }
}
