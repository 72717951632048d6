package com.belvitra.hwcommunity.common.configuration;

import android.content.Context;

import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;

import java.io.File;

/**
 * Where the app keeps its files, and whether it runs as a debug build.
 */
public class MyConfiguration {

    /**
     * The app's file cache folder, ending in "/"; it is created when missing.
     */
    public static String getFileCachePath() {
        Context context = CommonToolsUtil.getApplicationContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensureDir(new File(dir, "belvitra"));
    }

    /**
     * The folder for saved and cropped images, ending in "/"; it is created when missing.
     */
    public static String getImageCachePath() {
        return ensureDir(new File(getFileCachePath(), "image"));
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
