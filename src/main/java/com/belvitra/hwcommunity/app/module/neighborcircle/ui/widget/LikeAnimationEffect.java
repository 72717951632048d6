/*
 * Plays a like animation on an image: the view's alpha and its X and Y scale move from one value
 * to another over 300 ms, then the same run plays once in reverse. Views are held through weak
 * references, so a view that has been collected simply gets no animation. startAnim starts the
 * first leg. Its end listener starts a second leg with no listener, which stops the chain after
 * two legs.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.widget;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 点赞的动画效果
 */
public class LikeAnimationEffect {

	private WeakReference<ImageView> likeImageViewRef; // 点赞的图片
	private MyAnimListener listener;
	private float from;
	private float to;

	/**
	 * @param effectView
	 *            点赞的图片
	 */
	public LikeAnimationEffect(float from, float to, ImageView effectView) {
		this.from = from;
		this.to = to;
		likeImageViewRef = new WeakReference<ImageView>(effectView);
		// from and to are passed in swapped order, so the listener's leg runs back from to to
		// from. For example, 0.5 to 1.0 is followed by 1.0 to 0.5.
		listener = new MyAnimListener(effectView, to, from);
	}

	/**
	 * 开始点赞的动画
	 */
	public void startAnim() {
		ImageView likeImageView = likeImageViewRef.get();
		if (likeImageView != null) {
			likeImageView.clearAnimation();
			rotateyAnimRun(likeImageView, from, to, listener);
		}
	}

	/***
	 * The Animator class provides the basic structure for animation calculations and the facilities to
	 * specify the desired animation.
	 * 
	 * @param view
	 */
	@SuppressLint("NewApi")
	private static void rotateyAnimRun(View view, float from, float to,
			AnimatorListener animatorListener) {
		// 设定一个对象动画
		/***
		 * ObjectAnimator the Property and String property name parameters are used to determine the property of the
		 * target object that should be animated.
		 */
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "like_effect",
				from, to).setDuration(300);

		anim.start();
		// Each frame copies the animated float into alpha, scaleX and scaleY alike. A value of 1
		// means fully opaque at natural size, and a value above 1 enlarges the image beyond its
		// natural size.
		anim.addUpdateListener(new AnimatorUpdateListener() {

			@SuppressLint("NewApi")
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onAnimationUpdate(ValueAnimator animation) {
				// These setters need API level 11. Below that level the animator still runs but
				// the view does not change.
				if (Build.VERSION.SDK_INT >= 11) {
					float cVal = (Float) animation.getAnimatedValue();
					view.setAlpha(cVal);
					view.setScaleX(cVal);
					view.setScaleY(cVal);
				}
			}
		});

		// The reverse leg passes null here, so it gets no end callback and the animation ends
		// after that leg.
		if (animatorListener != null) { // 设置监听
			anim.addListener(animatorListener);
		}
	}

	/**
	 * 点赞的动画监听
	 */
	@SuppressLint("NewApi")
	private static class MyAnimListener implements AnimatorListener {
		private WeakReference<ImageView> viewRef; // 点赞的图片
		private float from;
		private float to;

		public MyAnimListener(ImageView view, float from, float to) { // 点赞的图片
			viewRef = new WeakReference<ImageView>(view);
			this.from = from;
			this.to = to;
		}

		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {
			// If the image has been collected, the reverse leg is skipped.
			ImageView view = viewRef.get();
			if (view != null) {
				rotateyAnimRun(view, from, to, null); // 反向播放一次动画
			}
		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

	}
}
