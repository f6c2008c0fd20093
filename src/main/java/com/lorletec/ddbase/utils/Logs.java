/*
 * Writes request, response, URL and free-text diagnostics to Logcat under the fixed tag "TAG",
 * with no on/off switch. request and response frame the text with banner lines and split it into
 * pieces of at most maxLength characters. url and ImageUrl log at warning level under a header,
 * and text wraps a message in banners built from a caller-supplied label.
 */
package com.lorletec.ddbase.utils;

import android.util.Log;

/**
 * 打印相关的工具类
 */

public class Logs {
    private static final String TAG = "TAG";

    /**
     * 单个e打印的日志
     */
    public static void e(String log) {
        Log.e(TAG, log);
    }

    /**
     * 请求日志(给服务器发送的数据)
     */
    public static void request(String log) {
        //每段打印的最大长度
        int maxLength = 2001 - TAG.length();
        // maxLength is 2001 minus the 3-character tag, which is 1998. A 5000-character log
        // therefore prints as pieces of 1998, 1998 and 1004 characters; log must not be null.
        Log.e(TAG, "----------------以下是请求参数----------------");
        while (log.length() > maxLength) {
            Log.e(TAG, log.substring(0, maxLength));
            log = log.substring(maxLength);
        }
        //剩余部分
        Log.e(TAG, log);
        Log.e(TAG, "----------------以上是请求参数----------------");
        Log.e(TAG, "                              |");
    }

    /**
     * 请求地址日志
     */
    public static void url(String log) {
        Log.w(TAG, "----------------请求地址----------------");
        Log.w(TAG, log);
    }

    /**
     * 获取图片地址日志
     */
    public static void ImageUrl(String log) {
        Log.w(TAG, "----------------图片地址----------------");
        Log.w(TAG, log);
    }

    /**
     * 响应日志(服务器返回数据)<br/>
     * 响应较长时分段打印
     */
    public static void response(String log) {
        //每段打印的最大长度
        int maxLength = 2001 - TAG.length();
        // CRLF pairs are removed before lone newlines so each pair disappears whole; a lone
        // carriage return is left in place.
        Log.i(TAG, "----------------以下是响应参数----------------");
        //先去除换行符、回车符和制表符
        log = log.replaceAll("\r\n", "").replaceAll("\n", "").replaceAll("\t", "");
        //每maxLength个字符一段
        while (log.length() > maxLength) {
            // Pieces are written at info level, whereas request writes at error level.
            Log.i(TAG, log.substring(0, maxLength));
            log = log.substring(maxLength);
        }
        //剩余部分
        Log.i(TAG, log);
        Log.i(TAG, "----------------以上是响应参数----------------");
    }

    public static void text(String log, String info) {
        // info appears in both the opening and closing banner, and the message itself is logged in
        // one call without splitting.
        Log.i(TAG, "----------------以下是" + info + "----------------");

        Log.i(TAG, log);


        Log.i(TAG, "----------------以上是" + info + "----------------");
    }
}
