/*
 * Holds one text value for a badge; it is set in the constructor and returned unchanged.
 */
package com.belvitra.hwcommunity.app.common.widget.badgeview.values;

/**
 * 文字角标值
 */
public class TextValue implements IValue {

	private CharSequence value;

	public TextValue(CharSequence value) {
		this.value = value;
	}

	public CharSequence getValue() {
		return value;
	}
}
