package com.tellalor.ticket.common.widget;

import android.app.Activity;

/**
 * Status bar helpers for screens that draw under a transparent status bar.
 */
public class ViewColor {

    /**
     * Height of the system status bar in pixels, 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
