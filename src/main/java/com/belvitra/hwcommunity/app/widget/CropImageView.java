/*
 * Interactive cropper. A crop rectangle of the requested size, shrunk to fit the view, sits in the
 * centre. The image is scaled to cover it and can be moved with one finger and zoomed with a
 * pinch. initPosition computes the rectangle, the minimum scale and a centred offset; it runs when
 * a drawable is set on a view that already has a size, on a size change, or lazily from onDraw and
 * getCropImage while laidOut is false. clampOffset runs after every move or zoom. getCropImage
 * redraws the drawable, shifted by the rectangle's corner, into a bitmap the size of the
 * rectangle.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 裁剪图片: 视图中央有一个裁剪框, 图片至少盖满裁剪框, 可拖动和双指缩放;
 * getCropImage 取出框内的部分
 */
public class CropImageView extends View {

	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;
	/** 图片当前的缩放和左上角位置(视图坐标) */
	private float scale = 1f;
	private float minScale = 1f;
	private float offsetX;
	private float offsetY;
	private boolean laidOut;

	private float lastX;
	private float lastY;
	private final ScaleGestureDetector scaleDetector;
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect cropRect = new Rect();

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(Color.parseColor("#99000000"));
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The scale stays between minScale and five times minScale; with minScale 0.5 it
				// stays between 0.5 and 2.5.
				float newScale = Math.max(minScale, Math.min(minScale * 5, scale * detector.getScaleFactor()));
				// The factor is the change that remains after clamping, so at either limit the
				// offsets do not move.
				float factor = newScale / scale;
				// 以双指中点为中心缩放
				offsetX = detector.getFocusX() - (detector.getFocusX() - offsetX) * factor;
				offsetY = detector.getFocusY() - (detector.getFocusY() - offsetY) * factor;
				scale = newScale;
				clampOffset();
				invalidate();
				return true;
			}
		});
	}

	/**
	 * 设置图片和裁剪框大小(像素)
	 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		// Forces layout again. If the view has no size yet, onSizeChanged or onDraw computes the
		// position later.
		laidOut = false;
		if (getWidth() > 0 && getHeight() > 0) {
			initPosition();
		}
		invalidate();
	}

	private void initPosition() {
		updateCropRect();
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size is treated as crop-sized, the same rule imageWidth and
		// imageHeight use.
		if (dw <= 0 || dh <= 0) {
			dw = cropWidth;
			dh = cropHeight;
		}
		// Taking the larger ratio makes both dimensions cover the rectangle. A 1000x500 image with
		// a 300x300 rectangle gives max(0.3, 0.6) = 0.6, so the image is drawn at 600x300.
		minScale = Math.max(cropRect.width() / (float) dw, cropRect.height() / (float) dh);
		scale = minScale;
		offsetX = (getWidth() - dw * scale) / 2f;
		offsetY = (getHeight() - dh * scale) / 2f;
		laidOut = true;
	}

	private void updateCropRect() {
		int w = Math.min(cropWidth, getWidth());
		int h = Math.min(cropHeight, getHeight());
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		cropRect.set(left, top, left + w, top + h);
	}

	private int imageWidth() {
		int dw = drawable.getIntrinsicWidth();
		return dw > 0 ? dw : cropWidth;
	}

	private int imageHeight() {
		int dh = drawable.getIntrinsicHeight();
		return dh > 0 ? dh : cropHeight;
	}

	/** 图片不能移出裁剪框 */
	private void clampOffset() {
		float w = imageWidth() * scale;
		float h = imageHeight() * scale;
		// Keeps the left edge at or left of cropRect.left and the right edge at or right of
		// cropRect.right. Because the scale is at least minScale, the image is as wide as the
		// rectangle, so both bounds can hold.
		offsetX = Math.min(cropRect.left, Math.max(cropRect.right - w, offsetX));
		offsetY = Math.min(cropRect.top, Math.max(cropRect.bottom - h, offsetY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (drawable != null && w > 0 && h > 0) {
			initPosition();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			return;
		}
		if (!laidOut) {
			initPosition();
		}
		drawImage(canvas, offsetX, offsetY);

		// 裁剪框外加暗色
		canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
		canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
		canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
		canvas.drawRect(cropRect, framePaint);
	}

	private void drawImage(Canvas canvas, float left, float top) {
		drawable.setBounds((int) left, (int) top, (int) (left + imageWidth() * scale),
				(int) (top + imageHeight() * scale));
		drawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawable == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags only with one finger and no pinch in progress. lastX and lastY are still
			// updated, so the next drag step does not jump.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				offsetX += event.getX() - lastX;
				offsetY += event.getY() - lastY;
				clampOffset();
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 剩下的手指接着拖
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		}
		return true;
	}

	/**
	 * 裁剪框内的图片
	 */
	public Bitmap getCropImage() {
		if (drawable == null) {
			return null;
		}
		if (!laidOut) {
			initPosition();
		}
		// Each side is at least 1 px because createBitmap rejects a zero size, as happens before
		// the view is measured.
		int w = Math.max(1, cropRect.width());
		int h = Math.max(1, cropRect.height());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Subtracting the rectangle's top-left corner puts that corner at the bitmap origin, with
		// the image at its current on-screen scale.
		drawImage(canvas, offsetX - cropRect.left, offsetY - cropRect.top);
		// 恢复屏幕上的位置
		drawable.setBounds((int) offsetX, (int) offsetY, (int) (offsetX + imageWidth() * scale),
				(int) (offsetY + imageHeight() * scale));
		return bitmap;
	}
}
