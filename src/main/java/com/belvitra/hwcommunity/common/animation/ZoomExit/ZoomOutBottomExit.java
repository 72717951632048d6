/*
 * Zooms the view out over a duration of 600. At the midpoint it is at 0.475 scale and lifted 60
 * pixels. By the end it is at 0.1 scale, has dropped by its own height and has faded out.
 */
package com.belvitra.hwcommunity.common.animation.ZoomExit;

import android.view.View;

import com.belvitra.hwcommunity.common.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutBottomExit extends BaseAnimatorSet {

	public ZoomOutBottomExit(){
		duration = 600;
	}

	@Override
	public void setAnimation(View view) {
		// Both specs are 0, which is MeasureSpec UNSPECIFIED, so h is the height the view wants
		// without parent limits.
		view.measure(	0, 0);
		int h = view.getMeasuredHeight();

		 animatorSet.playTogether(
				 ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0),
				 ObjectAnimator.ofFloat(view, "scaleX",  1f, 0.475f, 0.1f),
				 ObjectAnimator.ofFloat(view, "scaleY",  1f, 0.475f, 0.1f),
				 ObjectAnimator.ofFloat(view, "translationY", 0, -60 , h)

		            );

	}

}
