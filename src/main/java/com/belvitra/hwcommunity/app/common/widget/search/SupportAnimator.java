/*
 * Abstract animation handle whose methods mirror a subset of android.animation.Animator. Callers
 * work against this type and its own listener interface rather than the platform class.
 * setDuration takes an int of milliseconds, not a long.
 */
package com.belvitra.hwcommunity.app.common.widget.search;

import android.view.animation.Interpolator;

/**
 * @see android.animation.Animator
 */
public abstract class SupportAnimator {
    /**
     * @see android.animation.Animator#addListener(Animator.AnimatorListener)
     */
    public abstract void addListener(AnimatorListener listener);

    /**
     * Typed as Object, so callers cast the result to whatever the concrete subclass returns.
     */
    public abstract Object get();

    /**
     * @see android.animation.Animator#isRunning()
     */
    public abstract boolean isRunning();

    /**
     * @see android.animation.Animator#setDuration(long)
     */
    public abstract void setDuration(int ms);

    /**
     * @see android.animation.Animator#setInterpolator(android.animation.TimeInterpolator)
     */
    public abstract void setInterpolator(Interpolator value);

    /**
     * @see android.animation.Animator#start()
     */
    public abstract void start();

    public abstract boolean isNativeAnimator();

    /**
     * Unlike the platform listener, every callback here takes no argument, so handlers cannot tell
     * which animator fired.
     */
    public interface AnimatorListener {

        /**
         * @see android.animation.Animator.AnimatorListener#onAnimationCancel(android.animation.Animator)
         */
        public void onAnimationCancel();

        /**
         * @see android.animation.Animator.AnimatorListener#onAnimationEnd(android.animation.Animator)
         */
        public void onAnimationEnd();

        public void onAnimationRepeat();

        /**
         * @see android.animation.Animator.AnimatorListener#onAnimationStart(android.animation.Animator)
         */
        public void onAnimationStart();
    }
}
