/*
 * Connectivity helpers: whether an active network is connected, and an HTTP proxy built from the
 * system default proxy settings.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.net.InetSocketAddress;

public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        // A null context or a missing service counts as offline rather than throwing.
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which also reads as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * 系统设置的代理，没有时为直连
     */
    public static java.net.Proxy getProxy(Context context) {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // A null host or a port that is not positive, such as -1, means no proxy is set, so a
        // direct connection is returned.
        if (host == null || port <= 0) {
            return java.net.Proxy.NO_PROXY;
        }
        return new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }
}
