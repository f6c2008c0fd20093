/*
 * Colours the status bar on Lollipop and later, optionally darkened by a black overlay, or makes
 * it transparent with content laid out beneath it. On KitKat, setTransparent falls back to the
 * translucent bar flag, and older versions are left unchanged.
 */
package com.lorletec.ddbase.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        // An alpha of 0 keeps the colour unchanged.
        setColor(activity, color, 0);
    }

    /**
     * @param alpha 叠加在颜色上的黑色透明度（0-255），0为原色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // Below Lollipop this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the translucent flag is cleared and system
            // bar backgrounds are drawn, so both flags are set first.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Each channel is scaled by 1 - alpha/255 and truncated: red 32, green 128 and blue
            // 192 with alpha 128 become 15, 63 and 95.
            float a = 1 - alpha / 255f;
            int red = (int) (Color.red(color) * a);
            int green = (int) (Color.green(color) * a);
            int blue = (int) (Color.blue(color) * a);
            // Color.rgb makes the result fully opaque and drops any alpha in the input colour.
            activity.getWindow().setStatusBarColor(Color.rgb(red, green, blue));
        }
    }

    /**
     * 透明状态栏，内容画在状态栏下面
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let the layout extend under the status bar while keeping the insets
            // stable.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour API, so the system translucent bar is used instead.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
