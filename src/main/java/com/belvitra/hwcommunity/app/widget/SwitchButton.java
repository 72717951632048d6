/*
 * Draws a toggle as a rounded track filled with one colour when checked and another when not. A
 * white knob sits at the right end when checked and at the left end otherwise. CompoundButton's
 * click handling switches the checked state.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: 点击切换开/关, 开时轨道着色, 圆钮在右
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private final int onColor = Color.parseColor("#27C2A3");
	private final int offColor = Color.parseColor("#DDDDDD");

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The defaults are 50 x 30 dp. resolveSize keeps them unless the parent's spec is exact or
		// smaller; an AT_MOST spec of 40 dp gives a width of 40 dp.
		int width = resolveSize((int) (50 * density), widthMeasureSpec);
		int height = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2f;
		track.set(0, 0, w, h);
		paint.setColor(isChecked() ? onColor : offColor);
		canvas.drawRoundRect(track, radius, radius, paint);
		// The knob's radius is half the height minus h/15. A 90 px tall view has a track radius of
		// 45 and a knob radius of 39, leaving a 6 px margin.
		float inset = h / 15f;
		float cx = isChecked() ? w - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, radius, radius - inset, paint);
	}
}
