/*
 * Reversed quintic ease-in-out: input 0 gives 1, input 0.5 gives 0.5 and input 1 gives 0.
 */
package com.belvitra.hwcommunity.app.common.widget.search;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(final float input) {
        float normalizedInput = input;
        
        normalizedInput = Math.abs(input - 1f);
        normalizedInput *= 2;
        // For example, input 0.75 gives 0.5 here, so the result is 0.5 times 0.5 to the fifth,
        // about 0.016.
        if (normalizedInput < 1f) {
            return 0.5f * normalizedInput * normalizedInput * normalizedInput * normalizedInput * normalizedInput;
        } else {
            normalizedInput -= 2;
            return 0.5f * (normalizedInput * normalizedInput * normalizedInput * normalizedInput * normalizedInput + 2);
        }
    }
}
