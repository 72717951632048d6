/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * an AnimatedExpandableListView that refreshes when pulled down.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshAnimExpandableListView extends PullToRefreshAdapterViewBase<AnimatedExpandableListView> {

	public PullToRefreshAnimExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshAnimExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected AnimatedExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		AnimatedExpandableListView lv = new AnimatedExpandableListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}
}
