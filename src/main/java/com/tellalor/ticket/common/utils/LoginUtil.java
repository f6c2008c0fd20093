/*
 * Reads login state and the stored phone number from SharedPreferenceManager, turning missing
 * values into false or an empty string.
 */
package com.tellalor.ticket.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorletec.ddbase.utils.SharedPreferenceManager;

public class LoginUtil {

    /**
     * 判断是否登陆及存在token
     */
    public static boolean hasLogin(Context context) {
        String token = SharedPreferenceManager.getInstance(context).getToken();
        // A null or empty token both count as logged out.
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        return true;
    }


    /**
     * Same lookup and result as getUserPhone; a null phone becomes "".
     */
    public static String getUserInfo(Context context) {
        String phone = SharedPreferenceManager.getInstance(context).getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        return phone;
    }

    public static String getUserPhone(Context context) {
        String phone = SharedPreferenceManager.getInstance(context).getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        return phone;
    }
}
