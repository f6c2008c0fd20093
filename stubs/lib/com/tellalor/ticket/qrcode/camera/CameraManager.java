package com.tellalor.ticket.qrcode.camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the device camera, which a host without one can't give: it hands CaptureActivity
 * the preview frame that was put in with {@link #setFrame(Bitmap)} (a picture of what the lens
 * sees), or null while nothing is in view.
 */
public class CameraManager {
    private static Bitmap frame;

    public static synchronized void setFrame(Bitmap picture) {
        frame = picture;
    }

    /** The current preview frame, or null. */
    public static synchronized Bitmap takeFrame() {
        Bitmap current = frame;
        frame = null;
        return current;
    }
}
