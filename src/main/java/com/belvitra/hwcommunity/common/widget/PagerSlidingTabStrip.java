/*
 * Tab strip for a ViewPager: setViewPager installs the strip's own page listener and builds one
 * equal-width tab per adapter page. A tab is an image button when the adapter is an
 * IconTabProvider with a nonzero icon, and a text view with the page title otherwise. The inner
 * listener records the current page and scroll fraction, scrolls the strip and invalidates, so
 * onDraw draws an indicator that slides between tabs; selecting a page recolors the text tabs.
 * Outside code gets page events through setOnPageChangeListener, which is called after the strip's
 * own handling.
 */
package com.belvitra.hwcommunity.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条: 每页一个标签(页标题, 或 IconTabProvider 给出的图标), 点击切页,
 * 当前页标签下画一条指示线, 随翻页滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * 页用图标作标签; 图标为 0 时用页标题
	 */
	public interface IconTabProvider {
		public int getPageIconResId(int position);
	}

	/**
	 * The only child of the scroll view; child index equals page position, which scrollToChild,
	 * onDraw and updateTabStyles rely on.
	 */
	private final LinearLayout tabsContainer;
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;

	/**
	 * Cached from the adapter when the tabs were last built; the loops and guards use it instead
	 * of asking the adapter again.
	 */
	private int tabCount;
	/**
	 * currentPosition and currentPositionOffset hold the last values from onPageScrolled; onDraw
	 * reads them to place the indicator.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int indicatorColor = Color.parseColor("#27C2A3");
	private int underlineColor = Color.parseColor("#1A000000");
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int tabTextSize = 15;
	private int tabTextColor = Color.parseColor("#666666");
	private int selectedTabTextColor = Color.parseColor("#27C2A3");
	/**
	 * Remembers the last scroll target so repeated scroll events to the same x don't call scrollTo
	 * again.
	 */
	private int lastScrollX = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the container to the visible width, so the weight-1 tabs split
		// that width between them.
		setFillViewport(true);
		// Drawing is turned on explicitly so that onDraw runs and the underline and indicator are
		// painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// dp sizes become pixels; at density 2 the indicator is 4 px, the underline 2 px and the
		// side padding 32 px.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		underlineHeight = (int) (1 * density);
		tabPadding = (int) (16 * density);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener set directly on the pager, which is why outside listeners
		// must go through setOnPageChangeListener.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/** 翻页的监听(本标签条自己也要监听, 所以不要直接设给 ViewPager) */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Rebuilds all tabs from scratch; it is reached only through setViewPager, so the tabs match
	 * the adapter count as it was at that call.
	 */
	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			int icon = 0;
			// An icon of 0, or an adapter that is not an IconTabProvider, gives a text tab; a null
			// title shows as empty text.
			if (pager.getAdapter() instanceof IconTabProvider) {
				icon = ((IconTabProvider) pager.getAdapter()).getPageIconResId(i);
			}
			if (icon != 0) {
				ImageButton tab = new ImageButton(getContext());
				tab.setImageResource(icon);
				tab.setBackgroundColor(Color.TRANSPARENT);
				addTab(i, tab);
			} else {
				TextView tab = new TextView(getContext());
				CharSequence title = pager.getAdapter().getPageTitle(i);
				tab.setText(title == null ? "" : title.toString());
				tab.setGravity(Gravity.CENTER);
				tab.setSingleLine();
				tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
				addTab(i, tab);
			}
		}
		// Starts the indicator under the page the pager already shows instead of the first one.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void addTab(final int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting the page fires onPageSelected, which recolors the tabs.
				pager.setCurrentItem(position);
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// 标签等分整条宽度
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		// Reads the pager rather than currentPosition, because mid-swipe currentPosition is the
		// left-hand page, not the selected one.
		int selected = pager == null ? 0 : pager.getCurrentItem();
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			// Only text tabs change color; image-button tabs look the same selected or not.
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == selected ? selectedTabTextColor : tabTextColor);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// Scrolls so the tab's left edge plus the offset is at the left of the strip; a tab at 200
		// px, 100 px wide, half swiped (offset 50) gives 250.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or before tabs exist.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 整条下方的细线
		rectPaint.setColor(underlineColor);
		// Spans the container's width, so the underline also runs under tabs that are scrolled out
		// of view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 当前标签下的指示线, 翻页时向下一个标签插值
		View currentTab = tabsContainer.getChildAt(currentPosition);
		// Null when currentPosition has no child, for example after the adapter shrank; then only
		// the underline is drawn.
		if (currentTab == null) {
			return;
		}
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend by the swipe fraction: at 0.25, from a tab at 0–100 toward one at
			// 100–200, the line runs from 25 to 125.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Guards against a position beyond the tabs that were built.
			if (tabCount > position) {
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			// Repaints so the indicator follows every scroll step.
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the swipe settles, snaps the strip to the selected tab's left edge with no
				// offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
