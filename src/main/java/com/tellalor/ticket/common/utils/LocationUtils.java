/*
 * Holds one shared location-completion listener; getLocationAddress replaces it with a new
 * listener whose failure and completion callbacks have empty bodies.
 */
package com.tellalor.ticket.common.utils;

import android.content.Context;

import com.tellalor.ticket.location.IGetLocationCompletedListener;

/**
 * 位置信息
 */

public class LocationUtils {

    /**
     * Static, so each call to getLocationAddress overwrites the one listener shared by all
     * callers.
     */
    private static IGetLocationCompletedListener listener;

    public static void getLocationAddress(Context context) {
        listener = new IGetLocationCompletedListener() {
            @Override
            public void onLocationFailed(int error) {

            }

            @Override
            public void onLocationCompleted(double latitude, double longitude, String country, String province, String city, String district, String street, String address) {

            }
        };
    }
}
