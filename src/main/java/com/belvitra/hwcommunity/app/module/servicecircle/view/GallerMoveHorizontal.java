/*
 * Limits a Gallery so each fling moves exactly one image. The fling is turned into a single left
 * or right key press instead of a momentum scroll.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 横向滑动的商品图片画廊: 一次滑动只移动一张图。
 */
@SuppressWarnings("deprecation")
public class GallerMoveHorizontal extends Gallery {

	public GallerMoveHorizontal(Context context) {
		super(context);
	}

	public GallerMoveHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GallerMoveHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑看下一张, 向右滑看上一张
		int keyCode = (e2 != null && e1 != null && e2.getX() < e1.getX()) ? KeyEvent.KEYCODE_DPAD_RIGHT
				: KeyEvent.KEYCODE_DPAD_LEFT;
		// If either event is null, the ternary falls back to KEYCODE_DPAD_LEFT, a move to the
		// previous image. Returning true consumes the fling, so the base class never scrolls by
		// velocity.
		onKeyDown(keyCode, null);
		return true;
	}
}
