package com.belvitra.hwcommunity.common.utils;

import android.content.Context;

/**
 * Holds the application context for the helpers that have no context of their own.
 */
public class CommonToolsUtil {

    private static Context mContext;

    /**
     * Set once by MyApplication.onCreate, before anything else runs.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getApplicationContext() {
        return mContext;
    }
}
