/*
 * A ScrollView subclass that adds no behaviour to the platform ScrollView; both constructors pass
 * straight through to it.
 */
package com.belvitra.hwcommunity.app.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * MultipleScrollView 的第二页(内容页), 高度由 MultipleScrollView 设定
 */
public class MultipleScrollViewItem extends ScrollView {

	public MultipleScrollViewItem(Context context) {
		super(context);
	}

	public MultipleScrollViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
