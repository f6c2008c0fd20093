/*
 * Keeps one process-wide set of request parameters in a singleton reached through getInstance:
 * version, device id and name, user uuid and token, device token, channel and location. Most
 * getters fill their field on first use, from Build, Utils, SharedPreferenceManager or a fixed
 * fallback, and keep the value for later calls. getBase gathers these values into an ordered map
 * with a fresh timestamp and session id on each call.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * 网络请求参数工具类
 */

public class GatewayUtils {

    /**
     * Created on the first getInstance call. Instance methods read and write fields through
     * getInstance(), so they all act on this one object.
     */
    private static GatewayUtils sInstance;
    /**
     * Scratch map reused by getBase; a LinkedHashMap keeps keys in insertion order.
     */
    private LinkedHashMap<String, Object> mHashMap = new LinkedHashMap<>();
    private String appVersion; // 1.版本号
    private String deviceId; // 2.设备号
    private String devicename; // 设备名称
    private int from;
    private String channelName;
    private String uuid;//用户唯一id
    private String apptoken;//用户登录状态的token
    private String device_token;//设备token
    private String devicetype;
    private String address;//用户地址

    private double lat;//纬度
    private double lng;//经度

    private GatewayUtils() {
    }

    /**
     * Declared synchronized so two threads cannot both see null and create separate instances.
     */
    public synchronized static GatewayUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GatewayUtils();
        }
        return sInstance;
    }

    /**
     * Clears only uuid and apptoken to empty strings; the cached device data and the stored device
     * token are kept.
     */
    public void setDefault(Context context) {
        getInstance().uuid = "";
        getInstance().apptoken = "";
    }


    public void setAppToken(Context context, String token) {
        // A null token is stored as an empty string, so after this call getApptoken returns ""
        // rather than null.
        getInstance().apptoken = token == null ? "" : token;
        if (token != null) {
            if (!TextUtils.isEmpty(token)) {

            }
        }
    }

    public String getApptoken(Context context) {
        if (getInstance().apptoken != null && getInstance().apptoken.length() != 0) {

        }
        return getInstance().apptoken;
    }

    public void setUuid(Context context, String uuid) {
        getInstance().uuid = uuid == null ? "" : uuid;
    }

    public String getUuid(Context context) {
        if (getInstance().uuid != null && getInstance().uuid.length() != 0) {

        }
        return getInstance().uuid;
    }

    public String getDevice_token(Context context) {
        // An empty or missing token is reloaded from the "device_token" preference, on every call,
        // until a non-empty value is stored.
        if (getInstance().device_token == null
                || getInstance().device_token.length() == 0) {
            String token = SharedPreferenceManager.getInstance(context).getString("device_token");
            getInstance().device_token = token;
        }
        return getInstance().device_token;
    }

    public void setDevice_token(Context context, String device_token) {
        // Null is written as an empty string both in memory and in preferences, so later
        // getDevice_token calls keep going back to preferences.
        if (device_token == null) {
            getInstance().device_token = "";
            SharedPreferenceManager.getInstance(context).putString("device_token",
                    "");
        } else {
            getInstance().device_token = device_token;
            SharedPreferenceManager.getInstance(context).putString("device_token",
                    device_token);
        }
    }

    public String getDeviceName() {
        // Falls back to Build.BRAND when StringUtils.isNull reports the cached name as null, then
        // keeps that value.
        if (StringUtils.isNull(getInstance().devicename)) {
            getInstance().devicename = Build.BRAND;
        }
        return getInstance().devicename;
    }

    public int getFrom() {
        return getInstance().from;
    }

    public String getDeviceId(Context context) {
        GatewayUtils pointInstance = getInstance();
        // Tries Utils.getImei first. If that yields nothing, the fixed fallback id below is used
        // and cached, so neither lookup runs again.
        if (StringUtils.isNull(pointInstance.deviceId)) {
            pointInstance.deviceId = Utils.getImei(context);
        }
        if (StringUtils.isNull(pointInstance.deviceId)) {
            pointInstance.deviceId = "163453467345";
        }
        return pointInstance.deviceId;
    }


    public String getAppVersion(Context context) {
        GatewayUtils pointInstance = getInstance();
        // Filled once from Utils.getVersionName and then cached.
        if (pointInstance.appVersion == null || "".equals(pointInstance.appVersion)) {
            pointInstance.appVersion = "" + Utils.getVersionName(context);
        }
        return pointInstance.appVersion;
    }

    public void setLongtitude(Context context, float Longtitude) {
        // The float argument widens to double; lat and lng stay 0.0 until they are set.
        getInstance().lng = Longtitude;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        // A null or empty channel is reported as "DefaultChannel" without being stored.
        if (channelName == null || channelName.length() == 0) {
            return "DefaultChannel";
        }
        return channelName;
    }

    public double getLongitude(Context context) {
        if (getInstance().lng != 0) {
            return getInstance().lng;
        }
        return getInstance().lng;
    }

    public void setLatitude(Context context, float latitude) {
        getInstance().lat = latitude;
    }

    public double getLatitude(Context context) {
        if (getInstance().lat != 0) {
            return getInstance().lat;
        }
        return getInstance().lat;
    }


    /**
     * Returns a copy of the shared map. Each call clears and refills the shared map, so a map
     * kept from an earlier call does not change.
     */
    public synchronized LinkedHashMap getBase(Context context) {
        GatewayUtils pointInstance = getInstance();
        LinkedHashMap result;
        // Clearing first drops the previous call's entries, and the put order below fixes the key
        // order that callers see.
        mHashMap.clear();
        mHashMap.put("appversion", getAppVersion(context));
        mHashMap.put("deviceid", getDeviceId(context));
        mHashMap.put("devicename", getDeviceName());
        pointInstance.getLatitude(context);
        pointInstance.getLongitude(context);
        // timestamp holds the epoch milliseconds at call time, and sessionid below is a new random
        // UUID string on every call.
        mHashMap.put("timestamp", System.currentTimeMillis());
        mHashMap.put("uuid", pointInstance.getUuid(context));
        mHashMap.put("ip", Utils.getIPAddress());
        mHashMap.put("channel_size", getChannelName());
        mHashMap.put("platform", "1");
        mHashMap.put("device_token", getDevice_token(context));
        mHashMap.put("sessionid", UUID.randomUUID() + "");
        result = new LinkedHashMap<>(mHashMap);
        return result;
    }

}
