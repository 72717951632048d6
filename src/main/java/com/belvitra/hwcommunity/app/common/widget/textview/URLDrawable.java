/*
 * Draws nothing until bitmap is set, then draws that bitmap with its top-left corner at
 * (leftWidth, 0) on the canvas, ignoring the drawable's bounds for placement.
 */
package com.belvitra.hwcommunity.app.common.widget.textview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * 网络图片加载完之前为空的 Drawable; 加载完后 URLImageParser 填入 bitmap,
 * 画时左边空出 leftWidth 使图片居中
 */
public class URLDrawable extends BitmapDrawable {

	protected Bitmap bitmap;
	protected int leftWidth;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	@SuppressWarnings("deprecation")
	public URLDrawable() {
		super();
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, leftWidth, 0, paint);
		}
	}
}
