/*
 * Paints the text with a moving highlight. The horizontal gradient runs from the text colour to
 * white and back, one view width wide, and onDraw shifts it right by a tenth of the width every
 * 100 ms. Once the shift passes twice the width, it wraps back to minus the width.
 */
package com.belvitra.hwcommunity.app.common.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字上有一道亮光从左到右扫过的 TextView(加载提示用)
 */
public class GradientTextView extends TextView {

	private LinearGradient gradient;
	private final Matrix matrix = new Matrix();
	private int viewWidth;
	private float translate;

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		if (w > 0) {
			// The colour is read only when the size changes, so a later text colour change leaves
			// the gradient as it was until the next resize.
			int base = getCurrentTextColor();
			// The gradient spans x from -w to 0, so the highlight centre sits at translate - w/2.
			// With w = 200 the step is 20, and the highlight crosses the text while translate runs
			// from 100 to 300.
			gradient = new LinearGradient(-w, 0, 0, 0, new int[] { base, Color.WHITE, base },
					new float[] { 0f, 0.5f, 1f }, Shader.TileMode.CLAMP);
			getPaint().setShader(gradient);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gradient != null) {
			translate += viewWidth / 10f;
			if (translate > 2 * viewWidth) {
				translate = -viewWidth;
			}
			matrix.setTranslate(translate, 0);
			gradient.setLocalMatrix(matrix);
			postInvalidateDelayed(100);
		}
	}
}
