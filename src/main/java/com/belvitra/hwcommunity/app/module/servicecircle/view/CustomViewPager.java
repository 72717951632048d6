/*
 * Adds timed auto-advance to the pager. startCarousel arms a repeating Runnable that moves one
 * page forward every CAROUSEL_INTERVAL ms and wraps from the last page to the first. The carousel
 * flag survives detaching, so the timer is cancelled when the view leaves the window and re-armed
 * when it returns.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广告图的ViewPager: 触摸处理同 CustomViewPagerInMain, startCarousel 后每隔几秒自动翻到下一页, 到最后一页后回到第一页
 */
public class CustomViewPager extends CustomViewPagerInMain {

	/** 自动翻页的间隔(毫秒) */
	private static final long CAROUSEL_INTERVAL = 3000;

	private boolean carousel;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (!carousel) {
				return;
			}
			// Wraps with modulo: with 4 pages, index 3 goes to (3+1)%4 = 0. With zero or one page
			// the move is skipped but the task still reschedules, so pages added later start
			// rotating.
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, CAROUSEL_INTERVAL);
		}
	};

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始自动翻页; 重复调用只保留一个计时
	 */
	public void startCarousel() {
		carousel = true;
		removeCallbacks(nextPage);
		postDelayed(nextPage, CAROUSEL_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (carousel) {
			removeCallbacks(nextPage);
			postDelayed(nextPage, CAROUSEL_INTERVAL);
		}
	}
}
