package com.belvitra.hwcommunity.common.animation.BounceEnter;

import android.view.View;

import com.belvitra.hwcommunity.common.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceEnter extends BaseAnimatorSet {
	public BounceEnter() {
		duration = 700;
	}

	@Override
	public void setAnimation(View view) {
		// Fades in while growing past full size and settling back to it.
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
				ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 0.95f, 1),
				ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 0.95f, 1));
	}
}
