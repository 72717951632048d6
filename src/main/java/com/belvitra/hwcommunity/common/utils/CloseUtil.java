package com.belvitra.hwcommunity.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and databases, ignoring null and errors on close.
 */
public class CloseUtil {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.e("CloseUtil", e.getMessage());
            }
        }
    }
}
