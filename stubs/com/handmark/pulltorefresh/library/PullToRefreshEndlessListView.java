/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * an EndlessListview that refreshes when pulled down and loads more at its end.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshEndlessListView extends PullToRefreshAdapterViewBase<EndlessListview> {

	public PullToRefreshEndlessListView(Context context) {
		super(context);
	}

	public PullToRefreshEndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshEndlessListView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected EndlessListview createRefreshableView(Context context, AttributeSet attrs) {
		EndlessListview lv = new EndlessListview(context, attrs);
		lv.setId(android.R.id.list);
		// Like the library's list, the list's first row is the (here empty) pull header frame, so
		// adapter positions of the data start at 1.
		lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
		return lv;
	}
}
