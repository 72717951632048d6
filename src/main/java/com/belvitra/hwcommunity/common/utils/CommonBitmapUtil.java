package com.belvitra.hwcommunity.common.utils;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Bitmap scaling and saving.
 */
public class CommonBitmapUtil {

    /**
     * The bitmap scaled to the width and height (px).
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the bitmap as JPEG to the path; true when written.
     */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try {
            CommonFileUtil.writeImage(bitmap, path, 100);
            return true;
        } catch (IOException e) {
            LogUtil.e("CommonBitmapUtil", e.getMessage());
            return false;
        }
    }
}
