/*
 * Pages image fragments for a house, one per URL from HouseDetailBean.getHousePic(), or a single
 * placeholder page when there are none. Each fragment that getItem creates is recorded in
 * fragments, so removeFragments can remove them from the FragmentManager in one transaction before
 * the pager is told its data changed.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.belvitra.hwcommunity.app.module.me.HouseDetailImageFragment;
import com.belvitra.hwcommunity.app.module.me.bean.HouseDetailBean;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class HouseDeatail_ImageFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter{

    /**
     * Captured once in the constructor, so later changes to the bean's picture array are not seen
     * by getItem or getCount.
     */
    private String [] urls;
    private HouseDetailBean houseDetailBean;
    /** Store managed fragments */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    
    /** FragmentManager */
    private FragmentManager fm;
	
	public HouseDeatail_ImageFragmentAdapter(FragmentManager fm,
			HouseDetailBean houseDetailBean) {
		super(fm);
        this.urls = houseDetailBean.getHousePic();
        this.houseDetailBean = houseDetailBean;
		this.fm = fm;
	}

	@Override
    public Fragment getItem(int position) {
		Fragment fragment;
    	// The empty case matches getCount returning 1: position 0 then gets the placeholder name
    	// "fail_001.jpg" with a null bean.
    	if (urls != null && urls.length >0) {
    		fragment = HouseDetailImageFragment.newInstance(urls[position],houseDetailBean);
    		fragments.add(fragment);
            return fragment;
		}else{
	        fragment = HouseDetailImageFragment.newInstance("fail_001.jpg",null);
	        fragments.add(fragment);
	        return fragment;
		}
    }

    @Override
    public int getCount() {
        // For example, 3 URLs give 3 pages, and a null or empty array gives 1 placeholder page.
        return (urls!=null&&urls.length!=0)?urls.length:1;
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
	 * Remove fragments before loading new items
	 */
	public void removeFragments() {
		if (null != fragments) {
			
	        FragmentTransaction mCurTransaction = fm.beginTransaction();
			for (Fragment f : fragments) {
				mCurTransaction.remove(f);
			}
			// The transaction is executed right away, so the old fragments are gone before
			// notifyDataSetChanged makes the pager ask for pages again.
			mCurTransaction.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		this.notifyDataSetChanged();
	}
	

}
