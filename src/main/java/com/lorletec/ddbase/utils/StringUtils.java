/*
 * Static string helpers: blank or "null" checks, password format, dp-to-px conversion and half-up
 * rounding.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;

import java.math.BigDecimal;

public class StringUtils {

    /**
     * null、空串、空白或"null"都视为空
     */
    public static boolean isNull(String str) {
        // Trimming first makes "  NULL " count as null too.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 密码格式：6-20位字母或数字
     */
    public static boolean isPassword(String password) {
        // matches must fit the whole string, so a space or symbol anywhere fails.
        return password != null && password.matches("[a-zA-Z0-9]{6,20}");
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5, so 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static double myRound(double value, int scale) {
        // valueOf goes through the decimal string, so 2.675 at scale 2 gives 2.68 rather than the
        // binary value's 2.67.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
