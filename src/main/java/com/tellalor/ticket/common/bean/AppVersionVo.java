/*
 * Describes a published app build: an int version, its display name, size and description texts,
 * an int upgrade mode, and the download URL, exposed through plain getters and setters.
 */
package com.tellalor.ticket.common.bean;

public class AppVersionVo {

    /**
     * An int, so it can be compared numerically with another build's number.
     */
    private int version;
    private String versionName;
    /**
     * Kept as text, not as a byte count.
     */
    private String size;
    private String description;
    /** 0 强制升级，1 可选升级 */
    private int upgradeDes;
    /**
     * Stored as given; nothing here checks that it is a valid URL.
     */
    private String appUrl;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpgradeDes() {
        return upgradeDes;
    }

    public void setUpgradeDes(int upgradeDes) {
        this.upgradeDes = upgradeDes;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
