/*
 * Fades and shrinks the view to nothing with the inherited default duration. Alpha is already zero
 * at the midpoint, where scale is 0.3, and scale then keeps falling to zero.
 */
package com.belvitra.hwcommunity.common.animation.ZoomExit;

import android.view.View;

import com.belvitra.hwcommunity.common.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutExit extends BaseAnimatorSet {


	public ZoomOutExit() {
	}

	@Override
	public void setAnimation(View view) {
		 animatorSet.playTogether(
				 ObjectAnimator.ofFloat(view, "alpha",  1,0,0 ),
				 ObjectAnimator.ofFloat(view, "scaleX",  1f, 0.3f,0f),
				 ObjectAnimator.ofFloat(view, "scaleY",  1f, 0.3f,0f )

		            );
	}

}
