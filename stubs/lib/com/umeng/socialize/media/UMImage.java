// Stand-in for Umeng share's UMImage (the share SDK is not served): an image to share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    /** How the image is made smaller before it is handed to a platform. */
    public CompressStyle compressStyle = CompressStyle.QUALITY;

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
