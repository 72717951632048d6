/*
 * Pages banner ads in a ViewPager. Each ad gets a pre-inflated page, its picture is loaded from
 * the server by URL, and a tap logs an analytics event, reports the click and opens the ad's
 * target. loadData must set the ads and then setViews must build the pages before the pager asks
 * for items, because instantiateItem and destroyItem index views by position.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.http.CommonRequest;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.reqdatamode.ActionAdListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListPropertyObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务图片viewpager适配器
 * 
 * 
 */
public class PicLiteViewPagerAdapter extends PagerAdapter {

	private Context context;

	private List<ActionAdListObj> listObjs = new ArrayList<ActionAdListObj>();

	/**
	 * Holds one page view per ad, at the same index as listObjs.
	 */
	private List<View> views = new ArrayList<View>();

	/**
	 * Shared across pages and reset at the start of each instantiateItem, so it only holds the URL
	 * of the most recently built page.
	 */
	private String imgURL = "";
	private ServiceIndexListPropertyObj listPropertyObj;
	
	public PicLiteViewPagerAdapter(Context context) {
		this.context = context;
	}

	public void setListPropertyObj(ServiceIndexListPropertyObj propertyObj){
		this.listPropertyObj = propertyObj;
	}
	
	public void loadData(List<ActionAdListObj> listObjs) {
		this.listObjs = listObjs;
	}

	@Override
	public int getCount() {
		return listObjs.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key is its view, as instantiateItem returns it, so pages are matched by
		// identity.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	public void setViews() {
		// Discards the old pages and inflates one per ad currently in listObjs. It must run after
		// loadData, or the page count and getCount disagree.
		views.clear();
		for (int i = 0; i < listObjs.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_house_news_list, null);
			views.add(view);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(views.get(position));
		ImageView imageView = (ImageView) views.get(position).findViewById(
				R.id.tab_icon);
		ImageDisplayer displayer = ImageDisplayer.newInstance();
		imgURL = "";
		// The URL is BASE_URL, then the picture path, then "&key=" and the user's key. Any
		// exception while building it, such as from UserCache.getUser(), leaves the URL empty for
		// the loader.
		if (!CommonCheckUtil.isEmpty(listObjs.get(position).getActivityPictureURL())) {
			try {
				imgURL = new StringBuilder().append(AppConstant.BASE_URL)
						.append(listObjs.get(position).getActivityPictureURL())
						.append("&key=").append(UserCache.getUser().getKey())
						.toString();
			} catch (Exception e) {
				imgURL = "";
			}
		}
		displayer.load(context, imageView, imgURL,
				ILoader.LOADER_TYPE.VIEWPAGER,
				ILoader.DRWABLE.SMALL_LOADING_GENERAL, ILoader.ROUNDANGLE.ZERO);
		
		//通知服务器广告被点击
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "click_weishangdianbanner");
				CommonRequest.RequestForClickImage(context, listObjs.get(position).getActivityId());
				ItemClickHelper.onServiceItemClickHelper(context, "0", listObjs.get(position).getActivityURL(), listObjs.get(position).getActivityName(), "", listPropertyObj);
			}
		});
		
		return views.get(position);
	}
}
