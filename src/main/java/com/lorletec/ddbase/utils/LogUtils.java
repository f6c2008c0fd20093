/*
 * Wraps android.util.Log in the five levels v, d, i, w and e. Each level has three forms: tag and
 * message; tag, message and Throwable; and a Class whose simple name becomes the tag. Every call
 * returns early when the tag or class is null, when the message is null, or when the LOG switch is
 * false, so null input never reaches Log.
 */
package com.lorletec.ddbase.utils;

import android.util.Log;

/**
 * 统一管理日志工具类
 */

public class LogUtils {
    private static final String NULL_STR = "msg is null!";
    /**
     * Compile-time switch checked by every method; while it is false, nothing here writes any
     * output, whatever the arguments.
     */
    private static final boolean LOG = false;

    public static void v(String tag, String msg) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.v(tag, msg, tr);
    }

    public static void v(Class<?> cls, String msg) {
        if (cls == null || msg == null || !LOG) {
            return;
        }
        // The tag is the class's simple name; for example LogUtils.class gives "LogUtils".
        Log.v(cls.getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.d(tag, msg, tr);
    }

    public static void d(Class<?> cls, String msg) {
        if (cls == null || msg == null || !LOG) {
            return;
        }
        Log.d(cls.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.i(tag, msg, tr);
    }

    public static void i(Class<?> cls, String msg) {
        if (cls == null || msg == null || !LOG) {
            return;
        }
        Log.i(cls.getSimpleName(), msg);
    }

    public static void w(String tag, String msg) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.w(tag, msg, tr);
    }

    public static void w(Class<?> cls, String msg) {
        if (cls == null || msg == null || !LOG) {
            return;
        }
        Log.w(cls.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (tag == null || msg == null || !LOG) {
            return;
        }
        Log.e(tag, msg, tr);
    }

    public static void e(Class<?> cls, String msg) {
        if (cls == null || msg == null || !LOG) {
            return;
        }
        Log.e(cls.getSimpleName(), msg);
    }
}
