package com.belvitra.hwcommunity.common.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * True for null or an empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A new list holding the same items, so the caller can walk the copy while removing from the
     * original.
     */
    public static <T> List<T> listDeepCopy(Context context, List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
