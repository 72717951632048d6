/*
 * Implements a scratch card. An overlay bitmap the size of the view, filled with a colour or a
 * drawable, is drawn on top of whatever the view shows beneath it. Touches build a path that is
 * stroked onto the overlay with a clearing paint, which makes those pixels transparent. resetView
 * rebuilds the overlay and is called on size changes and overlay changes. After each non-down
 * touch event, the share of sampled transparent pixels is reported as a value from 0 to 100.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮乐：覆盖层(颜色、图片)盖在背景上，手指划过的地方被擦掉；每次擦动后把已擦比例(0~100)报给OnScratchCallback
 */
public class WScratchView extends View implements IWScratchView {

	/**
	 * This opaque dark grey is used when no scratch drawable is set.
	 */
	private static final int DEFAULT_COLOR = 0xff444444;
	/**
	 * This is the eraser's stroke width, in pixels.
	 */
	private static final int DEFAULT_REVEAL_SIZE = 30;

	private int mOverlayColor = DEFAULT_COLOR;
	private Drawable mScratchDrawable;
	private boolean mScratchable = true;
	private Bitmap mOverlay;
	private Canvas mOverlayCanvas;
	private Paint mErasePaint;
	private Path mPath = new Path();
	private float mLastX;
	private float mLastY;
	private OnScratchCallback mOnScratchCallback;

	/**
	 * 擦动回调，percentage为已擦掉的比例(0~100)
	 */
	public interface OnScratchCallback {
		void onScratch(float percentage);
	}

	public WScratchView(Context context) {
		this(context, null);
	}

	public WScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mErasePaint = new Paint();
		mErasePaint.setAntiAlias(true);
		mErasePaint.setColor(Color.TRANSPARENT);
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeWidth(DEFAULT_REVEAL_SIZE);
		// CLEAR makes every pixel under the stroke fully transparent, whatever the paint colour.
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilding the overlay on a size change discards any scratching done so far.
		resetView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// When the view is not scratchable, the overlay is not drawn, so everything beneath it
		// shows.
		if (mScratchable && mOverlay != null) {
			canvas.drawBitmap(mOverlay, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before the view has a size, or while it is disabled, touches are not consumed and pass
		// through.
		if (!mScratchable || mOverlayCanvas == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(x, y);
			// A path holding only moveTo draws nothing. This tiny segment makes a single tap leave
			// a dot.
			mPath.lineTo(x + 0.1f, y + 0.1f);
			break;
		case MotionEvent.ACTION_MOVE:
			// Curving through the midpoints, with the last point as the control, smooths the
			// stroke.
			mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPath.lineTo(x, y);
			break;
		default:
			break;
		}
		mLastX = x;
		mLastY = y;
		// The path is reset only on touch down, so each event redraws the whole stroke. Clearing
		// pixels that are already clear changes nothing.
		mOverlayCanvas.drawPath(mPath, mErasePaint);
		invalidate();
		if (mOnScratchCallback != null && event.getAction() != MotionEvent.ACTION_DOWN) {
			// This scans the overlay on every event. A 400×200 view at step 4 makes 100 × 50 =
			// 5000 pixel reads.
			mOnScratchCallback.onScratch(getScratchedRatio() * 100);
		}
		return true;
	}

	@Override
	public void setOverlayColor(int color) {
		mOverlayColor = color;
		resetView();
	}

	@Override
	public void resetView() {
		mPath.reset();
		// Before layout the size is zero, so the overlay stays null and touches are ignored until
		// onSizeChanged.
		if (getWidth() <= 0 || getHeight() <= 0) {
			mOverlay = null;
			mOverlayCanvas = null;
			return;
		}
		mOverlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		mOverlayCanvas = new Canvas(mOverlay);
		if (mScratchDrawable != null) {
			// The drawable is stretched to fill the whole view.
			mScratchDrawable.setBounds(new Rect(0, 0, getWidth(), getHeight()));
			mScratchDrawable.draw(mOverlayCanvas);
		} else {
			mOverlayCanvas.drawColor(mOverlayColor);
		}
		invalidate();
	}

	@Override
	public void setRevealSize(int revealSize) {
		// The whole path is redrawn on each event, so the current stroke is redrawn at the new
		// width on the next touch.
		mErasePaint.setStrokeWidth(revealSize);
	}

	@Override
	public void setAntiAlias(boolean antiAlias) {
		mErasePaint.setAntiAlias(antiAlias);
	}

	@Override
	public void setOnScratchCallback(OnScratchCallback onScratchCallback) {
		mOnScratchCallback = onScratchCallback;
	}

	@Override
	public void setScratchable(boolean scratchable) {
		mScratchable = scratchable;
		invalidate();
	}

	@Override
	public boolean isScratchable() {
		return mScratchable;
	}

	@Override
	public void setScratchDrawable(Drawable scratchDrawable) {
		mScratchDrawable = scratchDrawable;
		// Changing the drawable rebuilds the overlay and wipes any scratches.
		resetView();
	}

	@Override
	public void setScratchBitmap(Bitmap scratchBitmap) {
		// A null bitmap falls back to the overlay colour.
		setScratchDrawable(scratchBitmap == null ? null : new BitmapDrawable(getResources(), scratchBitmap));
	}

	@Override
	public float getScratchedRatio() {
		return getScratchedRatio(4);
	}

	@Override
	public float getScratchedRatio(int pixelStep) {
		// A step of 0 or less would never advance the loops, so the method returns 0 instead.
		if (mOverlay == null || pixelStep <= 0) {
			return 0;
		}
		int width = mOverlay.getWidth();
		int height = mOverlay.getHeight();
		int total = 0;
		int cleared = 0;
		for (int x = 0; x < width; x += pixelStep) {
			for (int y = 0; y < height; y += pixelStep) {
				total++;
				// Only pixels with alpha exactly 0 count as cleared. Semi-transparent anti-aliased
				// edges do not, while transparent areas of the drawable count from the start.
				if (Color.alpha(mOverlay.getPixel(x, y)) == 0) {
					cleared++;
				}
			}
		}
		// For example, a 100×100 overlay at step 4 gives 25 × 25 = 625 samples. If 125 of them are
		// clear, the ratio is 0.2 and the callback receives 20.
		return total == 0 ? 0 : (float) cleared / total;
	}
}
