/*
 * Draws a ring progress indicator: a full circle in the ring colour, then an arc that starts at
 * the top and runs clockwise over progress/max of the ring. Each setter stores its value and calls
 * invalidate so that onDraw repaints. setProgress also reports max, progress and rate to an
 * optional listener.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 底色圆环上按 progress/max 画一段主色圆弧(从顶部顺时针)
 */
public class CircularProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private int backgroundColor = Color.parseColor("#DDDDDD");
	private int primaryColor = Color.parseColor("#27C2A3");
	private OnProgressChangeListener listener;

	public CircularProgressBar(Context context) {
		super(context);
		init();
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is 6 dp scaled by screen density, e.g. 18 px at density 3. onDraw insets the
		// oval by half the stroke so the ring is not clipped at the view edges.
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/** 进度; 改变后回调监听 */
	public void setProgress(int progress) {
		this.progress = progress;
		if (listener != null) {
			// The rate is 0 when max is zero or below. Progress is not clamped here, so 150 of 100
			// reports a rate of 1.5.
			listener.onChange(max, progress, max > 0 ? progress / (float) max : 0f);
		}
		invalidate();
	}

	/** 圆环底色 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
		invalidate();
	}

	/** 进度圆弧的颜色 */
	public void setPrimaryColor(int color) {
		primaryColor = color;
		invalidate();
	}

	public void setOnProgressChangeListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = paint.getStrokeWidth() / 2f;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2f + inset;
		float top = (getHeight() - size) / 2f + inset;
		oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
		paint.setColor(backgroundColor);
		canvas.drawArc(oval, 0, 360, false, paint);
		if (max > 0) {
			paint.setColor(primaryColor);
			// The sweep clamps progress to max and never passes a full circle. For example, 25 of
			// 100 sweeps 90 degrees from -90, which is the top.
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}

	/**
	 * 进度改变的回调
	 */
	public interface OnProgressChangeListener {
		/**
		 * @param duration 最大值
		 * @param progress 当前进度
		 * @param rate     progress/max
		 */
		void onChange(int duration, int progress, float rate);
	}
}
