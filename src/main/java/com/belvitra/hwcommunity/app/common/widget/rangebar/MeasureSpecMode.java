/*
 * Wraps the three View.MeasureSpec mode constants as an enum. getMode strips the size bits from a
 * packed measure spec and returns the matching constant by linear search. It returns null if no
 * constant matches, so callers must check for null.
 */
package com.belvitra.hwcommunity.app.common.widget.rangebar;

import android.view.View;

public enum MeasureSpecMode {
  AT_MOST(View.MeasureSpec.AT_MOST),
  EXACTLY(View.MeasureSpec.EXACTLY),
  UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);
  
  private final int mModeValue;
  
  MeasureSpecMode(int modeValue) {
    mModeValue = modeValue;
  }
  
  public int getModeValue() {
    return mModeValue;
  }

  public static MeasureSpecMode getMode(int modeSpec) {
    int value = View.MeasureSpec.getMode(modeSpec);
    for (MeasureSpecMode mode : values()) {
      if (mode.getModeValue() == value) {
        return mode;
      }
    }
    return null;
  }
}
