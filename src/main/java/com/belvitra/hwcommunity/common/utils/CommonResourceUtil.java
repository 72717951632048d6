/*
 * Static access to app resources through the application context held by CommonToolsUtil, which
 * must be set before any call. getAssetFileContent reads a whole asset into memory in 1024-byte
 * chunks and decodes the result as UTF-8.
 */
package com.belvitra.hwcommunity.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resources through the application context.
 */
public class CommonResourceUtil {

    private static Resources getResources() {
        return CommonToolsUtil.getApplicationContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * The text of a file in assets (UTF-8), or "" when it cannot be read.
     */
    public static String getAssetFileContent(String fileName) {
        InputStream in = null;
        try {
            in = getResources().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the stream. Only len bytes of each chunk are copied,
            // because a read may fill less than the buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end, rather than chunk by chunk, keeps multi-byte characters
            // that straddle a chunk boundary intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("CommonResourceUtil", e.getMessage());
            return "";
        } finally {
            // The stream is closed on both the success and the failure path; a failure on close is
            // ignored so it does not replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
