/*
 * A ListView that reports vertical finger movement. On each move event it passes the listener the
 * previous and current raw screen Y and the first visible row, then lets normal list scrolling go
 * on.
 */
package com.belvitra.hwcommunity.app.module.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class EventDetailListView extends ListView {
	public interface MyOnScrollChangedListener {
		/**
		 * lastY and toY are raw screen coordinates, so toY minus lastY is the finger's movement
		 * since the previous touch event; a negative value means the finger moved up the screen.
		 */
		void mOnScroll(float lastY, float toY, int firstVisiblePosition);
	}

	private float mLastY;

	public EventDetailListView(Context context) {
		super(context);
	}

	public EventDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventDetailListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float toY = ev.getRawY();
			if (onScrollChangedListener != null) {
				onScrollChangedListener.mOnScroll(mLastY, toY,
						this.getFirstVisiblePosition());
			}
			break;
		}
		// Updated after every action, including down, so the first move after a touch-down is
		// measured from the down point.
		mLastY = ev.getRawY();
		return super.onTouchEvent(ev);
	}

	private MyOnScrollChangedListener onScrollChangedListener;

	public MyOnScrollChangedListener getOnScrollChangedListener() {
		return onScrollChangedListener;
	}

	public void setOnScrollChangedListener(
			MyOnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

}
