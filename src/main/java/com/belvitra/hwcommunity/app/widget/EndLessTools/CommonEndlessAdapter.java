/*
 * Wraps a list adapter for paged loading. It supplies a 60dp loading footer as the pending view
 * and passes each load request to the ILoadNextListener. The caller reports the end of a load
 * through appendDataEnd, whose flag decides whether appending continues.
 */
package com.belvitra.hwcommunity.app.widget.EndLessTools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.EndlessListViewFooter;

public class CommonEndlessAdapter extends EndlessAdapter implements
		EndlessAdapter.IEndLessAdapterListener {
	private ILoadNextListener ilListener;
	private float density;
	/**
	 * 加载条
	 */
	private EndlessListViewFooter endlessListViewFooter;

	public CommonEndlessAdapter(Context ctxt, BaseAdapter nCAdapter,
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
		restartAppending();
	}

	/**
	 * Call this once a load requested through endlessLoadNextPage has finished; passing false ends
	 * appending.
	 */
	public void appendDataEnd(boolean isContinue) {
		setKeepOnAppending(isContinue);
		onDataReady();// 重新设置adapter
	}

	public interface ILoadNextListener {
		public void endlessLoadNextPage();
	}
}
