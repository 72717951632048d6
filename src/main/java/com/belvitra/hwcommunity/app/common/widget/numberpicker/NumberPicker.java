/*
 * Extends the platform NumberPicker so that value-change callbacks use this class's own listener
 * type and receive this subclass as the picker.
 */
package com.belvitra.hwcommunity.app.common.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字(或文字列表)滚轮选择器; 值改变时回调给出本选择器
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wraps the listener in a platform listener that forwards the old and new values together with
	 * this picker. For null, the cast selects the platform overload, because a bare null would
	 * match both overloads.
	 */
	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		if (listener == null) {
			super.setOnValueChangedListener((android.widget.NumberPicker.OnValueChangeListener) null);
			return;
		}
		super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}

	/**
	 * 值改变的回调
	 */
	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}
}
