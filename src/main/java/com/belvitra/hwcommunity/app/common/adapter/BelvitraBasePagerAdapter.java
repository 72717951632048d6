/*
 * Adapts a list to a PagerAdapter. The page count is the list size, and the subclass builds each
 * page's view in initView. instantiateItem adds that view to the pager container and returns the
 * view itself as the page key, so isViewFromObject can match pages by identity and destroyItem can
 * remove the same view.
 */
package com.belvitra.hwcommunity.app.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of views, one per item of a list; the subclass makes the view of a page.
 */
public abstract class BelvitraBasePagerAdapter<T> extends PagerAdapter {

	private List<T> data;
	private Context context;

	public BelvitraBasePagerAdapter(List<T> data, Context context) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.data = data == null ? new ArrayList<T>() : data;
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public abstract View initView(ViewGroup container, int position);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = initView(container, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
