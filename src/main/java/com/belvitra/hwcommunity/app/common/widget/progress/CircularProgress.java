/*
 * Draws a 270° arc with round caps, 3dp thick, inside a square centred in the view. On each draw
 * it turns the arc by 8° and, while the view is VISIBLE, asks for the next animation frame, so the
 * spin keeps going on its own.
 */
package com.belvitra.hwcommunity.app.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不确定进度的圆形加载圈: 一段圆弧不停地转
 */
public class CircularProgress extends View {

	/** 每帧转过的角度 */
	private static final float STEP_DEGREES = 8f;
	private static final float SWEEP_DEGREES = 270f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float startAngle;

	public CircularProgress(Context context) {
		super(context);
		init();
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.parseColor("#27C2A3"));
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Insetting by half the stroke plus half a pixel keeps the stroke inside the square. For
		// example, a 120×80 view with a 6px stroke gets a square 80 wide starting at x 20, and the
		// arc box runs from 23.5 to 96.5 across and from 3.5 to 76.5 down.
		float inset = paint.getStrokeWidth() / 2f + 0.5f;
		float size = Math.min(w, h);
		float left = (w - size) / 2f;
		float top = (h - size) / 2f;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(bounds, startAngle, SWEEP_DEGREES, false, paint);
		if (getVisibility() == VISIBLE) {
			// The modulo keeps the angle in [0, 360). Once the view is not VISIBLE, no new frame
			// is requested until something else invalidates the view.
			startAngle = (startAngle + STEP_DEGREES) % 360f;
			postInvalidateOnAnimation();
		}
	}
}
