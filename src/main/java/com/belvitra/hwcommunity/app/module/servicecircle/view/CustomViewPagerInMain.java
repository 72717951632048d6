/*
 * A ViewPager whose swipe paging can be switched off for every instance at once through a static
 * flag. When the flag is off, it neither intercepts nor handles touches, so they are left to child
 * views and parents.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页的ViewPager
 * 
 */
public class CustomViewPagerInMain extends ViewPager {
	public static boolean isCanScroll = true; // 标识是否可以滚动

	public static boolean isCanScroll() {
		return isCanScroll;
	}

	public static void setCanScroll(boolean IsCanScroll) {
		CustomViewPagerInMain.isCanScroll = IsCanScroll;
	}

	public CustomViewPagerInMain(Context context) {
		super(context);
	}

	public CustomViewPagerInMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// An IllegalArgumentException from the superclass is printed, and the event is then
		// reported as not intercepted.
		if (isCanScroll) {
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}
}
