/*
 * Shows a house's photos in a swipeable pager, with up to five segment buttons that each switch
 * the pager to one of the detail bean's picture arrays. onCreate takes the bean from saved state
 * or the "data" extra, plus a start page and the isHuxing flag from the intent, then initView
 * builds the first adapter from getHousePic. Each button is wired only if its array is non-empty
 * and hidden otherwise. A click resets every button style, highlights the pressed one and rebuilds
 * the pager through setViewPagerAdapter, which also rewrites the count label.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.House_Gallery_Pager_Adapter;
import com.belvitra.hwcommunity.app.module.me.bean.HouseDetailBean;
import com.belvitra.hwcommunity.app.module.me.view.HackyViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_House_PhotoView extends BaseActionBarActivity implements View.OnClickListener{
		/**
		 * Key under which onSaveInstanceState stores the bean and onCreate reads it back, so both
		 * places must use this same field.
		 */
		String DETAIL_BEAN_KEY ="detail_bean_key";
		/**
		 * Start page index from the intent, defaulting to 0; it only takes effect after an adapter
		 * has been set.
		 */
		int currentItem = 0;
		/**
		 * When true, initView switches at once to the getPichxArray set shown by button1 instead
		 * of staying on getHousePic.
		 */
		boolean isHuxing = false;
		private HackyViewPager viewPager;
		private ProgressBar loading;
		private HouseDetailBean detailBean;
		private Button button1;
		private Button button2;
		private Button button3;
		private Button button4;
		private Button button5;
		private Button count_btn;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_house_photoview);
			setTitle("房源详情");
			// A saved bean takes precedence over the intent extra, while currentItem and isHuxing
			// are still read from the intent on every creation.
			if(savedInstanceState!=null){
				detailBean = (HouseDetailBean) savedInstanceState.getSerializable(DETAIL_BEAN_KEY);
			}else{
				detailBean = (HouseDetailBean) getIntent().getSerializableExtra("data");
			}
			currentItem= getIntent().getIntExtra("currentItem",0);
			isHuxing = getIntent().getBooleanExtra("isHuxing", false);
			initView();
		}
		 @Override
		  protected void onSaveInstanceState(Bundle outState) {
		  super.onSaveInstanceState(outState);
		  outState.putSerializable(DETAIL_BEAN_KEY, detailBean);
		 }
		private void initView() {
			viewPager = (HackyViewPager) findViewById(R.id.viewPager);
			loading = (ProgressBar) findViewById(R.id.loading);
			String[] urls = detailBean.getHousePic();
			List<String> items = new ArrayList<String>();
			House_Gallery_Pager_Adapter pagerAdapter =null;
			// An empty array still gives the pager the single item "fail_001.jpg", so it always
			// has one page, while the count label reports 0.
			if(urls.length==0){
				items.add("fail_001.jpg");
			}else{
				Collections.addAll(items,urls);
			}
			pagerAdapter = new House_Gallery_Pager_Adapter(this, items);
			// Keeps one page on each side of the visible one attached.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(pagerAdapter);
			// Must follow setAdapter; for example, currentItem 3 with five urls opens the fourth
			// photo.
			viewPager.setCurrentItem(currentItem);
			button1 = (Button) findViewById(R.id.button1);
			button2 = (Button) findViewById(R.id.button2);
			button3 = (Button) findViewById(R.id.button3);
			button4 = (Button) findViewById(R.id.button4);
			button5 = (Button) findViewById(R.id.button5);
			// Each of the five buttons gets this listener only when its array has at least one
			// entry; otherwise it is GONE and cannot be tapped.
			if(detailBean.getPichxArray().length>0){
				button1.setOnClickListener(this);
			}else{
				button1.setVisibility(View.GONE);
			}
			if(detailBean.getHousePic().length>0){
				button2.setOnClickListener(this);
			}else{
				button2.setVisibility(View.GONE);
			}
			
			if(detailBean.getPicJt().length>0){
				button3.setOnClickListener(this);
			}else{
				button3.setVisibility(View.GONE);
			}
			
			if(detailBean.getPicSj().length>0){
				button4.setOnClickListener(this);
			}else{
				button4.setVisibility(View.GONE);
			}
			
			if(detailBean.getPicYb().length>0){
				button5.setOnClickListener(this);
			}else{
				button5.setVisibility(View.GONE);
			}
			
			count_btn = (Button) findViewById(R.id.count_btn);
			// Initial count uses the getHousePic length, e.g. six urls give "共6张"; the isHuxing
			// branch overwrites it through setViewPagerAdapter.
			count_btn.setText("共"+urls.length+"张");
			if(isHuxing){
				resetSegmentBtn();
				button1.setTextColor(getResources().getColor(R.color.orange));
				button1.setBackgroundResource(R.drawable.house_photoview_tab_bg_x);
				setViewPagerAdapter(detailBean.getPichxArray());
				// currentItem is applied again because setViewPagerAdapter replaced the adapter.
				viewPager.setCurrentItem(currentItem);
			}
			
			
		}
		
		
		/**
		 * Returns all five buttons to the unselected background and text_common colour, so callers
		 * can then highlight exactly one.
		 */
		private void resetSegmentBtn() {
			button1.setBackgroundResource(R.drawable.house_photoview_tab_bg);
			button2.setBackgroundResource(R.drawable.house_photoview_tab_bg);
			button3.setBackgroundResource(R.drawable.house_photoview_tab_bg);
			button4.setBackgroundResource(R.drawable.house_photoview_tab_bg);
			button5.setBackgroundResource(R.drawable.house_photoview_tab_bg);

			//重置字体颜色
			button1.setTextColor(getResources().getColor(R.color.text_common));
			button2.setTextColor(getResources().getColor(R.color.text_common));
			button3.setTextColor(getResources().getColor(R.color.text_common));
			button4.setTextColor(getResources().getColor(R.color.text_common));
			button5.setTextColor(getResources().getColor(R.color.text_common));
		
		}
		
		private void setViewPagerAdapter(String[] urls) {
			// Detaches the old adapter before a new one is built from the given array, using the
			// same single-item rule for an empty array as initView.
			viewPager.setAdapter(null);
			viewPager.setOffscreenPageLimit(1);
			count_btn.setText("共"+(urls!=null?urls.length:0)+"张");
			House_Gallery_Pager_Adapter pagerAdapter =null;
			List<String> items = new ArrayList<String>();
			if(urls.length==0){
				items.add("fail_001.jpg");
			}else{
				Collections.addAll(items,urls);
			}
			if(urls!=null){
				pagerAdapter = new House_Gallery_Pager_Adapter(this, items);
				viewPager.setAdapter(pagerAdapter);
			}else{
				viewPager.setAdapter(null);
			}
		}


		@Override
		public void onClick(View v) {
			// Every case follows the same reset, highlight and rebuild pattern and differs only in
			// the button and the bean array it passes.
			switch (v.getId()) {
			case R.id.button1:
				resetSegmentBtn();
				button1.setTextColor(getResources().getColor(R.color.green_wallet));
				button1.setBackgroundResource(R.drawable.house_photoview_tab_bg_x);
				setViewPagerAdapter(detailBean.getPichxArray());
				break;
			case R.id.button2:
				resetSegmentBtn();
				button2.setTextColor(getResources().getColor(R.color.green_wallet));
				button2.setBackgroundResource(R.drawable.house_photoview_tab_bg_x);
				setViewPagerAdapter(detailBean.getHousePic());
				break;
			case R.id.button3:
				resetSegmentBtn();
				button3.setTextColor(getResources().getColor(R.color.green_wallet));
				button3.setBackgroundResource(R.drawable.house_photoview_tab_bg_x);
				setViewPagerAdapter(detailBean.getPicJt());
				break;
			case R.id.button4:
				resetSegmentBtn();
				button4.setTextColor(getResources().getColor(R.color.green_wallet));
				button4.setBackgroundResource(R.drawable.house_photoview_tab_bg_x);
				setViewPagerAdapter(detailBean.getPicSj());
				break;
			case R.id.button5:
				resetSegmentBtn();
				button5.setTextColor(getResources().getColor(R.color.green_wallet));
				button5.setBackgroundResource(R.drawable.house_photoview_tab_bg_x);
				setViewPagerAdapter(detailBean.getPicYb());
				break;

			default:
				break;
			}
			
		}


	}
