package com.belvitra.hwcommunity.common.utils;

public class ArrayUtils {

    /**
     * True for null or an empty array.
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
