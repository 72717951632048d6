/*
 * Replacement for the VelocityScrollView of the app's modified pull-to-refresh library: a
 * ScrollView that can be scrolled by a given distance over a given time (startScroll) and
 * stopped (forceFinished).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;
import android.widget.ScrollView;

public class VelocityScrollView extends ScrollView {

	private OverScroller mScroller;

	public VelocityScrollView(Context context) {
		super(context);
		mScroller = new OverScroller(context);
	}

	public VelocityScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
	}

	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mScroller.startScroll(startX, startY, dx, dy, duration);
		postInvalidateOnAnimation();
	}

	public boolean isFinished() {
		return mScroller.isFinished();
	}

	public void forceFinished() {
		mScroller.forceFinished(true);
	}

	@Override
	public void computeScroll() {
		if (mScroller != null && mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidateOnAnimation();
		} else {
			super.computeScroll();
		}
	}
}
