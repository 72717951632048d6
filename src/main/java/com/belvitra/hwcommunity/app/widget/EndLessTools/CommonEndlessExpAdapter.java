/*
 * Runs the same paging flow for an expandable list. While appending is on, the base adapter adds
 * one extra group row; the first time that row is drawn it builds this 60dp footer and calls
 * mycacheInBackground, which asks the listener for the next page. appendDataEnd then decides
 * whether the extra row stays, and clears the cached footer so the next display triggers another
 * load.
 */
package com.belvitra.hwcommunity.app.widget.EndLessTools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.AnimatedExpandableListView;
import com.handmark.pulltorefresh.library.EndlessListViewFooter;

public class CommonEndlessExpAdapter extends EndlessExpAdapter implements EndlessExpAdapter.IEndLessExpAdapterListener {
	private ILoadNextListener ilListener;
	private float density;
	/**
	 * 加载条
	 */
	private EndlessListViewFooter endlessListViewFooter;

	public CommonEndlessExpAdapter(Context ctxt, AnimatedExpandableListView.AnimatedExpandableListAdapter nCAdapter,
			ILoadNextListener ilListener) {
		super(nCAdapter);
		this.ilListener = ilListener;
		DisplayMetrics metrics = ctxt.getResources().getDisplayMetrics();
		density = metrics.density;
	}

	@Override
	protected View getPendingView(ViewGroup parent) {
		endlessListViewFooter = new EndlessListViewFooter(parent.getContext());
		// 加载条高度
		endlessListViewFooter.setVisiableHeight((int) (60 * density));
		return (endlessListViewFooter);
	}

	@Override
	protected void mycacheInBackground() {
		ilListener.endlessLoadNextPage();
		// This runs after the listener returns, so an appendDataEnd(false) made synchronously
		// inside endlessLoadNextPage is switched back on; report the end afterwards.
		restartAppending();
	}

	public void appendDataEnd(boolean isContinue) {
		setKeepOnAppending(isContinue);
		onDataReady();// 重新设置adapter
	}

	public interface ILoadNextListener {
		public void endlessLoadNextPage();
	}
}
