/*
 * Gives CircleImageView a second class name with the same two constructors, adding no drawing or
 * state of its own.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;

/**
 * 圆形图片, 同 CircleImageView
 */
public class CircularImage extends CircleImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
