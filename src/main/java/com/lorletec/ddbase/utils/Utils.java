package com.lorletec.ddbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Assorted static helpers: device identifiers and the local address, app version and install
 * checks, key-sorted map copies, dp conversion, keyboard hiding, phone number checks and dialing,
 * and a click throttle.
 */
public class Utils {

    /**
     * Shared by every caller of isNotDoubleClick, so the throttle applies across all views.
     */
    private static long lastClickTime;

    public static String getImei(Context context) {
        try {
            // The first entry is returned; a null or empty list, or any exception, yields null.
            List<String> imeis = new Imei(context).getimei();
            if (imeis != null && !imeis.isEmpty()) {
                return imeis.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            // A failed lookup yields "" rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 本机第一个非回环IPv4地址
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte address is IPv4. The first one found in interface enumeration order
                    // wins, and "" is returned when there is none or enumeration fails.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static <V> Map<String, V> sortMapByKey(Map<String, V> map) {
        // The copy is ordered by natural key order and leaves the source map as it is; a null key
        // makes TreeMap throw NullPointerException.
        return map == null ? null : new TreeMap<>(map);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void closeSoftInput(Activity activity) {
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 大陆手机号：1开头11位
     */
    public static boolean isMobileNum(String mobile) {
        // Accepts exactly 11 digits: a 1, then 3 to 9, then nine more digits; a number starting
        // with 12 fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which maps
            // to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void telePhoning(String tel, Activity activity) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }

    /**
     * 两次点击间隔超过1秒才算一次点击
     */
    public static boolean isNotDoubleClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move lastClickTime: clicks at 5000, 5600 and 6001 ms return
        // true, false and true.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
