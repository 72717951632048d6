/*
 * Base for view animations. playOn calls start, which first resets the view's alpha, scale,
 * translation and rotation to identity. start then builds a new AnimatorSet, lets the subclass
 * fill it in setAnimation, applies the duration and the optional listener, and starts the set. A
 * subclass sets duration, which defaults to 500 ms, and the listener given through the fluent
 * listener method receives each callback of the set.
 */
package com.belvitra.hwcommunity.common.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * 对话框进出动画的基类: 子类在 setAnimation 中往 animatorSet 里放动画
 */
public abstract class BaseAnimatorSet {
	/** 动画时长,系统默认250 */
	protected long duration = 500;
	protected AnimatorSet animatorSet = new AnimatorSet();
	private AnimatorListener listener;

	public abstract void setAnimation(View view);

	protected void start(final View view) {
		// Resetting first makes the subclass's animators start from an untransformed view, even if
		// an earlier animation left alpha or scale changed.
		reset(view);
		// a fresh set each time, so a dialog shown twice does not collect animators and listeners
		animatorSet = new AnimatorSet();
		setAnimation(view);

		// Called after setAnimation, so this duration overrides any duration the subclass gave its
		// own animators.
		animatorSet.setDuration(duration);
		if (listener != null) {
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					listener.onAnimationStart(animator);
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
					listener.onAnimationRepeat(animator);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					listener.onAnimationEnd(animator);
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					listener.onAnimationCancel(animator);
				}
			});
		}

		animatorSet.start();
	}

	public static void reset(View view) {
		ViewHelper.setAlpha(view, 1);
		ViewHelper.setScaleX(view, 1);
		ViewHelper.setScaleY(view, 1);
		ViewHelper.setTranslationX(view, 0);
		ViewHelper.setTranslationY(view, 0);
		ViewHelper.setRotation(view, 0);
		ViewHelper.setRotationY(view, 0);
		ViewHelper.setRotationX(view, 0);
	}




	/** 动画监听 */
	public BaseAnimatorSet listener(AnimatorListener listener) {
		this.listener = listener;
		return this;
	}

	/** 在View上执行动画 */
	public void playOn(View view) {
		start(view);
	}

	public interface AnimatorListener {
		void onAnimationStart(Animator animator);

		void onAnimationRepeat(Animator animator);

		void onAnimationEnd(Animator animator);

		void onAnimationCancel(Animator animator);
	}
}
