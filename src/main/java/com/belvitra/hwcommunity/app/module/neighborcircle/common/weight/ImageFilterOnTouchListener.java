package com.belvitra.hwcommunity.app.module.neighborcircle.common.weight;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Darkens an ImageView while it is pressed and restores it on release, as press feedback for
 * image buttons. The touch is not consumed, so the view's click listener still runs.
 */
public class ImageFilterOnTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof ImageView) {
			ImageView imageView = (ImageView) v;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				imageView.setColorFilter(Color.parseColor("#66000000"), PorterDuff.Mode.SRC_ATOP);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				imageView.clearColorFilter();
				break;
			default:
				break;
			}
		}
		return false;
	}
}
