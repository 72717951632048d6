/*
 * Converts dp to pixels using the display's density. Zero or negative dp returns 0 without
 * scaling.
 */
package com.belvitra.hwcommunity.app.common.widget.badgeview.utils;

import android.content.Context;
import android.util.TypedValue;

public class ViewUtils {

    public static float dpToPx(Context context, float dp) {
        if (dp <= 0)
            return 0;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
