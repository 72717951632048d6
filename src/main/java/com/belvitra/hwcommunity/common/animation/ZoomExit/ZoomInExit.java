/*
 * Shrinks the view away with the inherited default duration. Scale grows to 1.25 by the midpoint
 * and then collapses to zero. Alpha reaches zero at the midpoint and stays there.
 */
package com.belvitra.hwcommunity.common.animation.ZoomExit;

import android.view.View;

import com.belvitra.hwcommunity.common.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomInExit extends BaseAnimatorSet {

	@Override
	public void setAnimation(View view) {
		 animatorSet.playTogether(
				 ObjectAnimator.ofFloat(view, "scaleX",  1f,1.25f,0f ),
				 ObjectAnimator.ofFloat(view, "scaleY",  1f, 1.25f,0f ),
				 ObjectAnimator.ofFloat(view, "alpha", 1,0,0)
		            );
	}

}
