/*
 * Encodes text as a QR code with zxing's QRCodeWriter. The bit matrix it returns becomes an ARGB
 * bitmap with one black or white pixel per matrix cell. Any WriterException from encoding goes to
 * the caller.
 */
package com.belvitra.hwcommunity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures (zxing).
 */
public class QRcode {

    private static final int SIZE_DP = 200;

    /**
     * The text as a black-on-white QR code of 200 dp a side.
     */
    public static Bitmap cretaeQRcode(Context context, String text) throws WriterException {
        // The requested side length is dip2px of 200. The bitmap takes its size from the matrix
        // the writer returns.
        int size = CommonDeviceUtil.dip2px(context, SIZE_DP);
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // UTF-8 lets non-ASCII text encode. A margin of 1 leaves a narrow quiet zone around the
        // code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: the pixel at (x, y) sits at y * width + x, the layout that
                // setPixels expects with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
