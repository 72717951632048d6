/*
 * A LinearLayout whose constructors set vertical orientation after the XML attributes are applied,
 * so an orientation attribute in a layout file is overridden.
 */
package com.belvitra.hwcommunity.app.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * MultipleScrollView 的第一页(菜单页), 高度由 MultipleScrollView 设定
 */
public class MultipleScrollViewItemOne extends LinearLayout {

	public MultipleScrollViewItemOne(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MultipleScrollViewItemOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
