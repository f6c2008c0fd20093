/*
 * Callback contract for a location lookup: one call with the resolved coordinates and address
 * parts, or one call with an error code.
 */
package com.tellalor.ticket.location;

public interface IGetLocationCompletedListener {
    void onLocationCompleted(double latitude, double longitude, String province,
                             String city, String address, String cityCode, String district, String adCode);
    void onLocationFailed(int errorCode);
}
