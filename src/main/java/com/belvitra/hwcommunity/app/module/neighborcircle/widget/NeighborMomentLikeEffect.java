/*
 * Plays a 300 ms animation on an image view whose animated value becomes the view's alpha and X/Y
 * scale, from one value to another, and when that run ends plays a second run from the end value
 * back to the start. The effect and its end listener both hold the view only through weak
 * references, so a view that has been collected is skipped without error.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class NeighborMomentLikeEffect {

	private float from,to;
	private WeakReference<ImageView> likeImageViewRef;
	private MyAnimListener listener;
	
	public NeighborMomentLikeEffect(float from,float to,ImageView effectView){
		this.from = from;
		this.to = to;
		likeImageViewRef = new WeakReference<ImageView>(effectView);
		// The end value is passed as the listener's start and the start as its end, so the
		// follow-up run reverses the first one, e.g. 0 to 1 and then 1 back to 0.
		listener = new MyAnimListener(effectView,to,from);
	}

	public void startAnim() {
		ImageView likeImageView = likeImageViewRef.get();
		if(likeImageView!=null){
			// Stops any running view animation on the image before the animator starts.
			likeImageView.clearAnimation();
			rotateyAnimRun(likeImageView,from,to,listener);
		}
	}
	
	@SuppressLint("NewApi")
	private static void rotateyAnimRun(final View view,float from,float to,Animator.AnimatorListener animatorListener) {
        // Each frame's value goes into alpha and both scales, so from 0 to 1 the view fades in
        // while growing from nothing to full size.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"like_effect",from , to)
            .setDuration(300);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("NewApi")
			@TargetApi(11)
			@Override
            public void onAnimationUpdate(ValueAnimator animation) {
            	// The alpha and scale setters only exist from API 11, so frames are ignored below
            	// it.
            	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            		 float cVal = (Float) animation.getAnimatedValue();
                     view.setAlpha(cVal);
                     view.setScaleX(cVal);
                     view.setScaleY(cVal);
            	}
               
            }
        });
        // The follow-up run passes null here, so the chain stops after two runs.
        if(animatorListener!=null){
        	anim.addListener(animatorListener);
        }
    }
	
	@SuppressLint("NewApi")
	private static class MyAnimListener implements Animator.AnimatorListener{
		private WeakReference<ImageView> viewRef;
		private float from,to;
		public MyAnimListener(ImageView view,float from,float to) {
			viewRef = new WeakReference<ImageView>(view);
			this.from = from;
			this.to = to;
		}
		@Override
		public void onAnimationStart(Animator animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			// An animator's end callback also follows a cancel, so a cancelled first run still
			// triggers the reverse run.
			ImageView view = viewRef.get();
			if(view!=null){
				rotateyAnimRun(view,from,to,null);
			}
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
			
		}
	}
}
