/*
 * Pages a banner of activities in a ViewPager, one inflated view per activity. setViews must run
 * before paging starts, because every other method indexes the views list by position. Each page
 * loads the activity image from the base URL plus the user's key. A tap records the click and
 * opens the activity's link.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.http.CommonRequest;
import com.belvitra.hwcommunity.app.module.me.bean.ActivityBean;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListPropertyObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<ActivityBean> listObjs = new ArrayList<ActivityBean>();
	private List<View> views = new ArrayList<View>();
	private Context context;
	private ServiceIndexListPropertyObj listPropertyObj;
	private String imgURL = "";

	public ViewPagerAdapter(Context context ,List<ActivityBean> listObjs){
		this.listObjs = listObjs;
		this.context =context;

	}

	@Override
	public int getCount() {
		return listObjs.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Detaches the page view that instantiateItem added for this position.
		container.removeView(views.get(position));
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	/**
	 * Appends one inflated view per activity and never clears the list, so positions 0 to n-1
	 * always refer to the first views created.
	 */
	public void setViews(){

		for (int i = 0; i < listObjs.size(); i++) {
			View v = LayoutInflater.from(context).inflate(R.layout.item_house_news_list, null);
			views.add(v);

		}
	}
	/**
	 *  设置视图的图片
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		container.addView(views.get(position));

		ImageView tabItemImg  = (ImageView)views.get(position).findViewById(R.id.tab_icon);

		// imgURL is a shared field, so it is cleared on every call; otherwise one page could load
		// another page's image.
		imgURL = "";
		if (!CommonCheckUtil.isEmpty(listObjs.get(position).getActivityPictureURL())) {
			try {
				// If building the URL throws, for example when reading the user key fails, imgURL
				// falls back to empty and loadUrl receives the pic_home_banner drawable alongside
				// it.
				imgURL = HostConstants.BASE_URL +
						listObjs.get(position).getActivityPictureURL()+"&key="+UserCache.getUser().getKey();
			} catch (Exception e) {
				imgURL = "";
			}
		}
		ImageDisplayer.loadUrl(tabItemImg, imgURL,R.drawable.pic_home_banner);
		tabItemImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "click_property_announcement"); 
				CommonRequest.RequestForClickImage(context, listObjs.get(position).getActivityId());
				ItemClickHelper.onPropertyItemClickHelper(context, listObjs.get(position).getActivityURL(),listObjs.get(position).getActivityName());
			}
		});
		// Returns the view itself as the page key, which is what isViewFromObject compares
		// against.
		return views.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager destroy and recreate every page on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}


}
