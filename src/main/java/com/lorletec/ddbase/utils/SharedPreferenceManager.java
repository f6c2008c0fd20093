/*
 * Singleton wrapper over one private SharedPreferences file, with typed getters and setters for
 * the token, user fields, base URL and location values. String reads fall back to "" and number
 * reads to 0. Each write goes through its own editor and is applied asynchronously.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态、用户信息和服务器地址，都存在同一个SharedPreferences文件里；字符串默认为""
 */
public class SharedPreferenceManager {
    private static final String PREF_NAME = "ddbase_prefs";
    public static final String KEY_BASE_URL = "base_url";
    private static SharedPreferenceManager instance;
    private final SharedPreferences sp;

    private SharedPreferenceManager(Context context) {
        // The application context is used so the singleton holds no reference to an activity.
        sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceManager getInstance(Context context) {
        // A new wrapper is built on the first call, or whenever the context yields a
        // SharedPreferences object that is not the one already held.
        if (instance == null || instance.sp != context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)) {
            instance = new SharedPreferenceManager(context);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as "", never null, so callers test for emptiness rather than null.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getBaseUrl() {
        return getString(KEY_BASE_URL);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public String getUserName() {
        return getString("user_name");
    }

    public void setUserName(String userName) {
        putString("user_name", userName);
    }

    public String getUserPhone() {
        return getString("user_phone");
    }

    public void setUserPhone(String phone) {
        putString("user_phone", phone);
    }

    public void setUserPhoneHide(String phone) {
        putString("user_phone_hide", phone);
    }

    /**
     * The value is stored with putInt, so this key must always be read as an int; an absent value
     * reads as 0.
     */
    public int getUserType() {
        return sp.getInt("user_type", 0);
    }

    public void setUserType(int userType) {
        sp.edit().putInt("user_type", userType).apply();
    }

    /**
     * Reads as 0 when no user id has been stored.
     */
    public long getUserId() {
        return sp.getLong("user_id", 0);
    }

    public void setUserId(long userId) {
        sp.edit().putLong("user_id", userId).apply();
    }

    public void setReferralCode(String referralCode) {
        putString("referral_code", referralCode);
    }

    public String getDepartmentName() {
        return getString("department_name");
    }

    public void setDepartmentName(String departmentName) {
        putString("department_name", departmentName);
    }

    public String getJsonSelect() {
        return getString("json_select");
    }

    public void setJsonSelect(String json) {
        putString("json_select", json);
    }

    public String getLocationCity() {
        return getString("location_city");
    }

    public String getLocationAddress() {
        return getString("location_address");
    }

    /**
     * Coordinates are stored as strings, and an absent one is "", so parsing it as a number needs
     * a guard.
     */
    public String getLocationLat() {
        return getString("location_lat");
    }

    public String getLocationLon() {
        return getString("location_lon");
    }
}
