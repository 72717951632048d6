package com.belvitra.hwcommunity.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments, one per item of a list; the subclass makes the fragment of an item.
 */
public abstract class BaseFragmentPager<T> extends FragmentStatePagerAdapter {

	private List<T> data;

	public BaseFragmentPager(List<T> data, FragmentManager fm) {
		super(fm);
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}

	public abstract Fragment getItem(int position, T data);

	@Override
	public Fragment getItem(int position) {
		return getItem(position, data.get(position));
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
}
