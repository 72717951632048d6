package com.belvitra.hwcommunity.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belvitra.hwcommunity.common.configuration.MyConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Picture files: shrinking for upload, cropping, reading.
 */
public class ImageUtil {

    /** The request code under which a crop comes back to onActivityResult. */
    public static final int REQUEST_CODE_CROP = 114;

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * A smaller JPEG copy of the picture, at most 1280 px a side and about 200 KB, written to the
     * image cache. Where the picture cannot be read, the file itself is given back.
     */
    public static File getCompressBmpToFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(MyConfiguration.getImageCachePath() + UUID.randomUUID().toString() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                baos.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.e("ImageUtil", e.getMessage());
            return new File(path);
        }
        return file;
    }

    /**
     * Opens the system crop screen on the picture (square, 300 x 300); the result comes back
     * under REQUEST_CODE_CROP with the bitmap in the extra "data".
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * Deletes the cropped pictures saved in the image cache.
     */
    public static void clearCropPhoto() {
        File[] files = new File(MyConfiguration.getImageCachePath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
