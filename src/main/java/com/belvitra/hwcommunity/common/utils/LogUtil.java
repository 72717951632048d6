/*
 * Thin wrappers over android.util.Log that write only while the DEBUG flag is true. Each message
 * goes through String.valueOf, so a null msg is logged as the text "null" instead of being passed
 * on as null.
 */
package com.belvitra.hwcommunity.common.utils;

import android.util.Log;

/**
 * Log output, written only while DEBUG is on.
 */
public class LogUtil {

    /**
     * Public and mutable, so setting it to false silences every method here at once, error logs
     * included.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "belvitra";

    public static void d(String msg) {
        // Uses the shared TAG for callers that give no tag of their own.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Debug output tagged with the calling class and method.
     */
    public static void d2c(String msg) {
        if (DEBUG) {
            // In a fresh Throwable's trace, index 0 is this method and index 1 is its caller, so
            // "com.x.Foo" calling from bar() gets the tag "Foo.bar"; a shorter trace keeps TAG.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            String tag = TAG;
            if (trace.length > 1) {
                String cls = trace[1].getClassName();
                tag = cls.substring(cls.lastIndexOf('.') + 1) + "." + trace[1].getMethodName();
            }
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Exception e) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }
}
