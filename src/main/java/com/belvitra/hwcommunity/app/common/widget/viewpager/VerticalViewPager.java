/*
 * Makes the stock horizontal ViewPager page vertically in two ways: a page transformer moves each
 * page along Y instead of X, and every touch event has its Y rescaled onto the X axis (and X onto
 * Y) before ViewPager sees it. A vertical drag is therefore read as a horizontal swipe.
 */
package com.belvitra.hwcommunity.app.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的ViewPager: 页面位移由横向换成纵向, 触摸的横纵坐标互换后交给ViewPager处理
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private static class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			// Pages more than one page width away from the current one are hidden.
			if (position < -1 || position > 1) {
				view.setAlpha(0);
			} else {
				view.setAlpha(1);
				// 抵消横向的默认位移, 换成纵向的
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(position * view.getHeight());
			}
		}
	}

	/** 横纵坐标互换 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Before layout the size is zero, so the event is passed on unchanged rather than dividing
		// by zero.
		if (width == 0 || height == 0) {
			return ev;
		}
		// Example: in a 1080x1920 view a touch at (0, 1920) becomes ((1920/1920)*1080,
		// (0/1080)*1920) = (1080, 0).
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// The swap is its own inverse, so this second call restores the event's original location
		// for whoever handles it next.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
