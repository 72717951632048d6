/*
 * Generic findViewById whose return type is inferred from the assignment, so a wrong type fails
 * there.
 */
package com.belvitra.hwcommunity.common.utils;

import android.view.View;

/**
 * findViewById without casts.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
