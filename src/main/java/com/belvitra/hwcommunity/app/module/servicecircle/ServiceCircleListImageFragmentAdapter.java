/*
 * Supplies the banner pages: one ServiceCircleImageFragment per ad, using picture URLs copied into
 * an array at construction. An empty ad list still gives one page with an empty URL. getItem keeps
 * every fragment it creates, so removeFragments can take them all out of the FragmentManager in
 * one transaction before notifying the pager.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.ActionAdListObj;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ServiceCircleListImageFragmentAdapter
 *
 * 服务圈顶部部分的ViewPagerIndicator 的适配器
 *
 */
public class ServiceCircleListImageFragmentAdapter extends FragmentPagerAdapter
		implements IconPagerAdapter {
	private final int URL = 1;
	private String[] urls;
	/**
	 * getItem appends each fragment it creates; removeFragments removes these from the manager.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private List<ActionAdListObj> listObjs;
	private String activityId;
	private FragmentManager fm;

	public ServiceCircleListImageFragmentAdapter(FragmentManager fm,
			List<ActionAdListObj> listObjs) {
		super(fm);
		urls = getUrls(listObjs);
		this.listObjs = listObjs;
		this.fm = fm;
	}

	/**
	 * 从listObjs中读取url
	 */
	private String[] getUrls(List<ActionAdListObj> listObjs) {
		String[] urls;
		int size = listObjs.size();
		if (size == 0) {
			urls = new String[] { "" };
		} else {
			urls = new String[size];
			for (int index = 0; index < size; index++) {
				urls[index] = listObjs.get(index).getActivityPictureURL();
			}
		}
		return urls;
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the list (the placeholder page of an empty list) or an ad with an empty
		// id gets "1". Example: empty list, position 0 gives URL "" and id "1".
		if (position >= listObjs.size()
				|| CommonCheckUtil.isEmpty(listObjs.get(position).getActivityId())) {
			activityId = "1";
		} else {
			activityId = listObjs.get(position).getActivityId();
		}
		Fragment fragment;
		if (urls != null && urls.length > 0) {
			fragment = ServiceCircleImageFragment.newInstance(
					urls[position], activityId);
			fragments.add(fragment);
		} else {
			fragment = ServiceCircleImageFragment.newInstance("fail_001.jpg",
					activityId);
			fragments.add(fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Never less than 1, matching the one-page placeholder built by getUrls.
		return urls != null && urls.length != 0 ? urls.length : 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}

	/**
	 * 移除所有已创建的fragment
	 */
	public void removeFragments() {
		// commitAllowingStateLoss does not throw if state was already saved, and
		// executePendingTransactions applies the removals right away, before notifyDataSetChanged
		// runs.
		if (fragments != null) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : fragments) {
				ft.remove(f);
			}
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return (Fragment) super
				.instantiateItem(container, position);
	}
}
