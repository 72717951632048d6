/*
 * Image view with rounded top corners: the canvas is clipped to a rounded rectangle before the
 * normal image drawing, and the bottom corners stay square.
 */
package com.belvitra.hwcommunity.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上边两个角为圆角的图片(顶部横幅)
 */
public class TopCircleImage extends ImageView {

	/** 圆角半径(dp) */
	private static final float RADIUS_DP = 5;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public TopCircleImage(Context context) {
		super(context);
	}

	public TopCircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is recomputed in pixels on each draw; at density 3, 5 dp is 15 px.
		float r = RADIUS_DP * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		// The radii array gives an x,y pair per corner clockwise from top-left, so only the two
		// top corners get r.
		clipPath.addRoundRect(rect, new float[] { r, r, r, r, 0, 0, 0, 0 }, Path.Direction.CW);
		// save and restore confine the clip to the image drawing done by super.onDraw.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
