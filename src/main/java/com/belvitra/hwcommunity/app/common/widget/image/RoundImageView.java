/*
 * An ImageView whose image is clipped to a rounded rectangle covering the whole view, with 5dp
 * corners. The path is rebuilt from the current size on every draw.
 */
package com.belvitra.hwcommunity.app.common.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: 图片按圆角矩形裁剪
 */
public class RoundImageView extends ImageView {

	/** 圆角半径(dp) */
	private static final float RADIUS_DP = 5;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is not rounded; at density 3 it is 15 pixels.
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore limit the clip to the image drawn by super.onDraw. The background is
		// drawn before onDraw, so it is not clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
