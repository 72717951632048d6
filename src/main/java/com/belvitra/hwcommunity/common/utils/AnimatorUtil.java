/*
 * Builds short entrance and exit animations for a view, mostly as nineoldandroids AnimatorSets
 * that run several property animators together, plus one framework TranslateAnimation for a small
 * jiggle. Most factory methods only build and return the set, so the caller must call start().
 * scaleAnimator is the exception: it starts its own set. The shared mDuration times every
 * set-based animation except scaleAnimator, which uses a fixed 800 ms.
 */
package com.belvitra.hwcommunity.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorUtil {
    /**
     * Base length in milliseconds. Fades use mDuration * 3 / 2, so with 300 the movement ends at
     * 300 ms and the alpha change at 450 ms.
     */
    private static int mDuration = 300;

    /**
     * Moves the view from 300 px above its laid-out position back into place while it fades in.
     * Because the fade is longer, the view stays partly transparent for a moment after it stops.
     */
    public static AnimatorSet getSlideTop(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -300.0f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }

    /**
     * Uses the same downward slide as getSlideTop, but alpha runs from 1 to 0, so the view ends in
     * place and fully transparent.
     */
    public static AnimatorSet getSlideTopHide(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -300.0f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }
    /**
     * Slides the view up into place from 300 px below while it fades in.
     */
    public static AnimatorSet getSlideBottom(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 300f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }

    /**
     * Slides the view in from 300 px to the left while it fades in.
     */
    public static AnimatorSet getSlideLeft(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", -300.0f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }

    /**
     * Mirrors getSlideLeft, starting 300 px to the right.
     */
    public static AnimatorSet getSlideRight(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 300.0f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }

    /**
     * Shrinks the view from double size through 1.5 to normal over mDuration, with both axes kept
     * in step, while it fades in over the longer time.
     */
    public static AnimatorSet getFlipH(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 2.0f, 1.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", 2.0f, 1.5f, 1.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }

    /**
     * Turns the view a quarter turn about its vertical axis, from -90 degrees (edge-on) back to
     * facing front. Alpha is left unchanged.
     */
    public static AnimatorSet getFall(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationY", -90.0f, 0.0f).setDuration(mDuration)
        );
        return animatorSet;
    }

    /**
     * translationX passes through each listed value in order, evenly spaced over mDuration. It
     * ends at 0, so the view returns to its layout position.
     */
    public static AnimatorSet getShake(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0.0f, 0.1f,
                        -25.0f, 0.26f, 25.0f, 0.42f, -25.0f, 0.58f, 25.0f, 0.74f, -25.0f, 0.9f, 1.0f, 0.0f
                ).setDuration(mDuration)
        );
        return animatorSet;
    }

    /**
     * Tips the view up from 90 degrees about its horizontal axis while it rises 300 px and fades
     * in.
     */
    public static AnimatorSet getRotateBottom(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90.0f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "translationY", 300.0f, 0.0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(mDuration * 3 / 2)
        );
        return animatorSet;
    }

    /**
     * Shrinks both axes from full size to a fifth over 800 ms. The set is already running when it
     * is returned, and the listener is attached after start() is called.
     */
    public static  AnimatorSet scaleAnimator(View view, Animator.AnimatorListener listener){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 1f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "ScaleY", 1f, 0.2f);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleX).with(scaleY);
        scaleAnimatorSet.setDuration(800);
        scaleAnimatorSet.start();
        scaleAnimatorSet.addListener(listener);
        return scaleAnimatorSet;
    }
    
    /**摇晃动画*/
    public static Animation shakeAnimation() {

        // Moves the view at most 2 px right and down. CycleInterpolator(4) turns the 300 ms into
        // four back-and-forth swings that end where they started.
        Animation translateAnimation = new TranslateAnimation(0, 2, 0, 2);
        translateAnimation.setInterpolator(new CycleInterpolator(4));
        translateAnimation.setDuration(300);

        return translateAnimation;
    }
}
