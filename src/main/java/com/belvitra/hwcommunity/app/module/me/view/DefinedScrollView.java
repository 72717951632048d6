/*
 * Pages vertically through its children, one child per screen. Children are measured with this
 * view's own specs and stacked top to bottom. A drag moves the content directly. On release,
 * either a fast flick moves one page or the nearest page is chosen. snapToScreen starts a Scroller
 * animation that computeScroll then plays frame by frame, and it tells the PageListener whenever
 * the current page index changes.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 整页上下翻动的容器：每个子View占满一屏，拖动后停在最近的一页，翻页后通知PageListener
 */
public class DefinedScrollView extends ViewGroup {

	/**
	 * This is in pixels per second, because the velocity is computed with units of 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * The current page index. snapToScreen keeps it between 0 and the last child.
	 */
	private int mCurScreen = 0;
	private float mLastMotionY;
	private PageListener pageListener;

	public interface PageListener {
		void page(int page);
	}

	public DefinedScrollView(Context context) {
		this(context, null);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the parent's specs. With exact specs every page is as tall as this
			// view, which is what lets snapToScreen treat page * getHeight() as a page's offset.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int height = child.getMeasuredHeight();
				child.layout(0, top, child.getMeasuredWidth(), top + height);
				top += height;
			}
		}
	}

	/**
	 * 滚动到指定页
	 */
	public void snapToScreen(int whichScreen) {
		// The request is clamped to a valid page. With 3 children, 5 becomes 2 and -1 becomes 0.
		// With no children, the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getHeight() - getScrollY();
		if (delta != 0) {
			// The duration in milliseconds equals the distance in pixels, so an 800 px jump takes
			// 800 ms.
			mScroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta));
			invalidate();
		}
		// The listener fires only on a real page change, and it fires when the animation starts,
		// not when it ends.
		if (mCurScreen != whichScreen) {
			mCurScreen = whichScreen;
			if (pageListener != null) {
				pageListener.page(whichScreen);
			}
		}
	}

	private void snapToDestination() {
		int height = getHeight();
		if (height > 0) {
			// This rounds to the nearest page. With a height of 1000, scrollY 1499 gives
			// (1499+500)/1000 = 1, while 1500 gives 2.
			snapToScreen((getScrollY() + height / 2) / height);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// This keeps requesting frames until the Scroller reports it has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 竖直拖动超过一定距离时由本View接管
			return Math.abs(ev.getY() - mLastMotionY) > 20;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch during an animation stops it where it is, so the drag continues from the
			// current position.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = (int) (mLastMotionY - y);
			mLastMotionY = y;
			int maxY = Math.max(0, (getChildCount() - 1) * getHeight());
			// The scroll is clamped between the first page and the top of the last page. For
			// example, 3 pages of 1000 px give a range of 0 to 2000.
			int newY = Math.max(0, Math.min(getScrollY() + deltaY, maxY));
			scrollTo(0, newY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityY = (int) mVelocityTracker.getYVelocity();
			// A positive Y velocity means the finger moves down, which goes back a page. A
			// velocity of 700 on page 1 snaps to page 0.
			if (velocityY > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityY < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is released after each gesture and obtained again on the next touch
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		default:
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
