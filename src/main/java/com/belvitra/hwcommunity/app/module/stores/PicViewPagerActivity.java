/*
 * Pages full-screen through the image addresses handed over in the launching Intent. onCreate
 * copies the list into picUrls, builds a HackyViewPager in code inside the imgviewpage frame, then
 * sets SamplePagerAdapter, whose pages read picUrls and load through mImageLoader. Both are filled
 * before setAdapter, because the pager may ask for pages as soon as it has an adapter.
 */
package com.belvitra.hwcommunity.app.module.stores;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.view.HackyViewPager;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 店铺相册大图: 全屏翻看 "allpics"(图片地址)里的图片, 从 "position" 那张开始, 标题为 "title"。
 */
public class PicViewPagerActivity extends BaseActionBarActivity {

	private HackyViewPager mViewPager;
	private ImageDisplayer mImageLoader;
	private ArrayList<String> picUrls = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_pic);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		mImageLoader = ImageDisplayer.newInstance();
		Intent myIntent = getIntent();
		ab.setTitle(myIntent.getStringExtra("title"));
		int position = myIntent.getIntExtra("position", 0);
		// The cast is unchecked, so an extra of another type throws ClassCastException here. A
		// missing extra gives null, which leaves picUrls empty and the pager with no pages.
		ArrayList<String> urls = (ArrayList<String>) myIntent.getSerializableExtra("allpics");
		if (urls != null) {
			picUrls.addAll(urls);
		}

		FrameLayout imgviewmianFrameLayout = (FrameLayout) findViewById(R.id.imgviewpage);
		mViewPager = new HackyViewPager(this);
		mViewPager.setPageMargin(50);
		imgviewmianFrameLayout.addView(mViewPager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		// Runs after setAdapter so the index refers to real pages; with position 2 and five
		// addresses, the third image shows first.
		mViewPager.setCurrentItem(position, true);
	}

	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return picUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets its own PhotoView, and the returned view is also the page key that
			// isViewFromObject compares by identity and destroyItem removes.
			PhotoView photoView = new PhotoView(container.getContext());
			mImageLoader.load(PicViewPagerActivity.this, photoView, picUrls.get(position), ILoader.LOADER_TYPE.GENERAL,
					ILoader.DRWABLE.BIG_LOADING_GNERAL);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
