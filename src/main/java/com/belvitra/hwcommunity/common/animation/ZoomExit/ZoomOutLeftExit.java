/*
 * Zooms the view out over a duration of 1000. It first nudges 42 pixels right, then slides left by
 * its measured width to 0.1 scale, staying opaque until the midpoint.
 */
package com.belvitra.hwcommunity.common.animation.ZoomExit;

import android.view.View;

import com.belvitra.hwcommunity.common.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutLeftExit extends BaseAnimatorSet {

	public ZoomOutLeftExit(){
		duration = 1000;
	}

	@Override
	public void setAnimation(View view) {
		// The unconstrained measure gives the width used as the final leftward offset.
		view.measure(	0, 0);
		int w = view.getMeasuredWidth();

		 animatorSet.playTogether(
				 ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0),
				 ObjectAnimator.ofFloat(view, "scaleX",  1f, 0.475f, 0.1f),
				 ObjectAnimator.ofFloat(view, "scaleY",  1f, 0.475f, 0.1f),
				 ObjectAnimator.ofFloat(view, "translationX", 0, 42 , -w)

		            );

	}

}
