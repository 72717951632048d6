/*
 * Pull-to-refresh wrapper around a VerticalViewPager scrolling vertically. Pull from the start is
 * allowed only on the first page; pull from the end never is.
 */
package com.belvitra.hwcommunity.app.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvitra.hwcommunity.R;

public class PullToRefreshVerticcalViewPager extends PullToRefreshBase<VerticalViewPager>{

	public PullToRefreshVerticcalViewPager(Context context) {
		super(context);
	}
	
	public PullToRefreshVerticcalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected VerticalViewPager createRefreshableView(Context context,
			AttributeSet attrs) {
		VerticalViewPager vviewpager = new VerticalViewPager(context, attrs);
		vviewpager.setId(R.id.vviewpager);
		return vviewpager;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Refresh can start only when the pager shows page 0.
		return mRefreshableView.getCurrentItem() == 0;
	}

}
