/*
 * Pager adapter that lays out service icons four to a page, one page per PropertyIconListsItem.
 * setViews must run after construction and before the pager asks for pages: it inflates one view
 * per item, and instantiateItem attaches and fills the view at the same position, returning that
 * view as the page key. Each filled slot gets a name, an image, a red-dot or new badge and a click
 * listener; a click clears the icon's new flag through PropertyController, opens its link and logs
 * the use. Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
 * which redraws badges after a flag changes.
 */
package com.belvitra.hwcommunity.app.module.property.more.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconListsItem;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController;
import com.belvitra.hwcommunity.common.http.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsViewPagerAdapter extends PagerAdapter{

	private Context context;
	
	/**
	 * Replaced by the caller's list in the constructor, so the page count follows that list; the
	 * inflated views do not.
	 */
	private List<PropertyIconListsItem> listObjs = new ArrayList<PropertyIconListsItem>();
	/**
	 * Page views indexed like listObjs and reused every time a page is instantiated.
	 */
	private List<View> views = new ArrayList<View>();
	private PropertyController controller;
	
	
	public ApplicationsViewPagerAdapter(Context context,List<PropertyIconListsItem> listObjs){
		this.listObjs = listObjs;
		this.context = context;
		controller = new PropertyController(context);
	}
	
	@Override
	public int getCount() {
		return listObjs.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so identity is the test.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The base implementation forwards to the View overload below, which removes the page, so
		// the second removal here finds no child. Removal is required because the same view is
		// added again on a later instantiation, and addView rejects a view that still has a
		// parent.
		super.destroyItem(container, position, object);
		container.removeView(views.get(position));
	}
	
	/**移除界面*/
	@Override
	public void destroyItem(View container, int position, Object object)
	{
	    ((ViewPager) container).removeView(views.get(position));
	}
	
	public void setViews(){
		// Appends without clearing: a second call adds another set after the first, and positions
		// keep mapping to the first set.
		for(int i =0;i< listObjs.size();i++){
			// Inflated with no parent, since instantiateItem attaches each view to the pager
			// itself.
			View view = LayoutInflater.from(context).inflate(R.layout.property_item_applicaitons_pager, null);
			views.add(view);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is refilled on every instantiation, so badges and listeners follow the current
		// PropertyIconInfo state.
		container.addView(views.get(position));
		// Only the first four entries of iconInfos have slots; any further icons are not shown on
		// this page.
		List<PropertyIconInfo> iconInfos = listObjs.get(position).getIconInfos();
		ImageView iconView1 = (ImageView) views.get(position).findViewById(R.id.iv_icon_1);
		ImageView iconView2 = (ImageView) views.get(position).findViewById(R.id.iv_icon_2);
		ImageView iconView3 = (ImageView) views.get(position).findViewById(R.id.iv_icon_3);
		ImageView iconView4 = (ImageView) views.get(position).findViewById(R.id.iv_icon_4);
		TextView nameView1 = (TextView) views.get(position).findViewById(R.id.tv_title_1);
		TextView nameView2 = (TextView) views.get(position).findViewById(R.id.tv_title_2);
		TextView nameView3 = (TextView) views.get(position).findViewById(R.id.tv_title_3);
		TextView nameView4 = (TextView) views.get(position).findViewById(R.id.tv_title_4);
		
		ImageView iconRedView1 = (ImageView) views.get(position).findViewById(R.id.img_red_1);
		ImageView iconRedView2 = (ImageView) views.get(position).findViewById(R.id.img_red_2);
		ImageView iconRedView3 = (ImageView) views.get(position).findViewById(R.id.img_red_3);
		ImageView iconRedView4 = (ImageView) views.get(position).findViewById(R.id.img_red_4);
		
		ImageView iconNewTagView1 = (ImageView) views.get(position).findViewById(R.id.img_new_1);
		ImageView iconNewTagView2 = (ImageView) views.get(position).findViewById(R.id.img_new_2);
		ImageView iconNewTagView3 = (ImageView) views.get(position).findViewById(R.id.img_new_3);
		ImageView iconNewTagView4 = (ImageView) views.get(position).findViewById(R.id.img_new_4);
		
		initRedOrNewTag(iconInfos, iconRedView1, iconRedView2, iconRedView3, iconRedView4,
				iconNewTagView1, iconNewTagView2, iconNewTagView3, iconNewTagView4);
		
		
		initIcon(iconInfos, iconView1, iconView2, iconView3, iconView4, nameView1,
				nameView2, nameView3, nameView4);
		return views.get(position);
	}

	/**
	 * Slot k (1 to 4) is filled when iconInfos has at least k entries, otherwise its name and
	 * image become INVISIBLE, which keeps their space so the row keeps its shape; e.g. three icons
	 * fill slots 1 to 3 and hide slot 4. A hidden slot keeps any older listener, but an invisible
	 * view receives no clicks.
	 */
	private void initIcon(List<PropertyIconInfo> iconInfos, ImageView iconView1,
			ImageView iconView2, ImageView iconView3, ImageView iconView4,
			TextView nameView1, TextView nameView2, TextView nameView3,
			TextView nameView4) {
		if(iconInfos.size()> 0){
			nameView1.setText(iconInfos.get(0).getName());
			
			loadImage(iconInfos.get(0),iconView1);
			
			nameView1.setVisibility(View.VISIBLE);
			iconView1.setVisibility(View.VISIBLE);
			iconView1.setOnClickListener(new ItemOnclickListener(iconInfos.get(0)));
		}else {
			nameView1.setVisibility(View.INVISIBLE);
			iconView1.setVisibility(View.INVISIBLE);
		}
		if(iconInfos.size()> 1){
			nameView2.setText(iconInfos.get(1).getName());
			
			ImageDisplayer.load(iconView2, iconInfos.get(1).getIconMongoKey(), R.drawable.pic_zwt);
			
			loadImage(iconInfos.get(1),iconView2);
			
			nameView2.setVisibility(View.VISIBLE);
			iconView2.setVisibility(View.VISIBLE);
			iconView2.setOnClickListener(new ItemOnclickListener(iconInfos.get(1)));
		}else {
			nameView2.setVisibility(View.INVISIBLE);
			iconView2.setVisibility(View.INVISIBLE);
		}
		if(iconInfos.size()> 2){
			nameView3.setText(iconInfos.get(2).getName());
			loadImage(iconInfos.get(2),iconView3);
			nameView3.setVisibility(View.VISIBLE);
			iconView3.setVisibility(View.VISIBLE);
			iconView3.setOnClickListener(new ItemOnclickListener(iconInfos.get(2)));
		}else {
			nameView3.setVisibility(View.INVISIBLE);
			iconView3.setVisibility(View.INVISIBLE);
		}
		if(iconInfos.size()> 3){
			nameView4.setText(iconInfos.get(3).getName());
			
			loadImage(iconInfos.get(3),iconView4);
			nameView4.setVisibility(View.VISIBLE);
			iconView4.setVisibility(View.VISIBLE);
			iconView4.setOnClickListener(new ItemOnclickListener(iconInfos.get(3)));
		}else {
			nameView4.setVisibility(View.INVISIBLE);
			iconView4.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * For each slot the new badge wins over the red dot: the red branch may show the dot, but a
	 * new icon then hides it and shows its own badge. E.g. red and new both true give only the new
	 * badge, red only gives only the dot, neither hides both. Slots without an icon hide both
	 * badges.
	 */
	private void initRedOrNewTag(List<PropertyIconInfo> iconInfos,
			ImageView iconRedView1, ImageView iconRedView2,
			ImageView iconRedView3, ImageView iconRedView4,
			ImageView iconNewTagView1, ImageView iconNewTagView2,
			ImageView iconNewTagView3, ImageView iconNewTagView4) {
	
		if(iconInfos.size()> 0){
			if(iconInfos.get(0).isRedPoint()){
				iconNewTagView1.setVisibility(View.GONE);
				iconRedView1.setVisibility(View.VISIBLE);
			}else {
				iconRedView1.setVisibility(View.GONE);
			}
			
			if(iconInfos.get(0).isNew()){
				iconNewTagView1.setVisibility(View.VISIBLE);
				iconRedView1.setVisibility(View.GONE);
			}else {
				iconNewTagView1.setVisibility(View.GONE);
			}
			
		}else {
			iconRedView1.setVisibility(View.GONE);
			iconNewTagView1.setVisibility(View.GONE);
		}
		if(iconInfos.size()> 1){
			if(iconInfos.get(1).isRedPoint()){
				iconNewTagView2.setVisibility(View.GONE);
				iconRedView2.setVisibility(View.VISIBLE);
			}else {
				iconRedView2.setVisibility(View.GONE);
			}
			
			if(iconInfos.get(1).isNew()){
				iconNewTagView2.setVisibility(View.VISIBLE);
				iconRedView2.setVisibility(View.GONE);
			}else {
				iconNewTagView2.setVisibility(View.GONE);
			}
			
		}else {
			iconRedView2.setVisibility(View.GONE);
			iconNewTagView2.setVisibility(View.GONE);
		}
		
		if(iconInfos.size()> 2){
			
			if(iconInfos.get(2).isRedPoint()){
				iconNewTagView3.setVisibility(View.GONE);
				iconRedView3.setVisibility(View.VISIBLE);
			}else {
				iconRedView3.setVisibility(View.GONE);
			}
			if(iconInfos.get(2).isNew()){
				iconNewTagView3.setVisibility(View.VISIBLE);
				iconRedView3.setVisibility(View.GONE);
			}else {
				iconNewTagView3.setVisibility(View.GONE);
			}
			
		}else {
			iconRedView3.setVisibility(View.GONE);
			iconNewTagView3.setVisibility(View.GONE);
		}
		
		if(iconInfos.size()> 3){
		
			if(iconInfos.get(3).isRedPoint()){
				iconNewTagView4.setVisibility(View.GONE);
				iconRedView4.setVisibility(View.VISIBLE);
			}else {
				iconRedView4.setVisibility(View.GONE);
			}
			if(iconInfos.get(3).isNew()){
				iconNewTagView4.setVisibility(View.VISIBLE);
				iconRedView4.setVisibility(View.GONE);
			}else {
				iconNewTagView4.setVisibility(View.GONE);
			}
			
		}else {
			iconRedView4.setVisibility(View.GONE);
			iconNewTagView4.setVisibility(View.GONE);
		}
	}
	
	/**
	 * An icon with an empty image key whose lowercased link contains BeanKaolaTag.MORE_APPLICATION
	 * gets the bundled more drawable; every other icon, empty key included, goes to ImageDisplayer
	 * with pic_zwt as placeholder. The link is read only when the key is empty, and only the link
	 * is lowercased, so the constant can match only if it has no uppercase letters.
	 */
	private void loadImage(PropertyIconInfo icon,ImageView iconView2){
		if(CommonCheckUtil.isEmpty(icon.getIconMongoKey())){
			if (icon.getLinkUrl().toLowerCase().contains(BeanKaolaTag.MORE_APPLICATION)) {
				iconView2.setImageResource(R.drawable.more);
			} else {
				ImageDisplayer.load(iconView2, icon.getIconMongoKey(), R.drawable.pic_zwt);
			}
		}else {
			ImageDisplayer.load(iconView2, icon.getIconMongoKey(), R.drawable.pic_zwt);
		}
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Makes the pager destroy and re-instantiate every page on notifyDataSetChanged instead of
		// keeping existing ones, which is how a cleared new flag is redrawn.
		return POSITION_NONE;
	}
	
	
	/**
	 * Click handler bound to one PropertyIconInfo; a new one is made for each filled slot on every
	 * page instantiation.
	 */
	public class ItemOnclickListener implements View.OnClickListener{

		private PropertyIconInfo iconInfo;
		
		public ItemOnclickListener(PropertyIconInfo iconInfo){
			this.iconInfo = iconInfo;
		}
		
		@Override
		public void onClick(View v) {
			try {
				// Only icons flagged new ask the server to drop the flag; when the callback fires,
				// whatever Boolean it carries, the local flag becomes "0" and the pages are
				// redrawn.
				if(iconInfo.isNew()){
					controller.removeNewTag(iconInfo.getIconId(), 3, new ResultCallBack<Boolean>() {
						@Override
						public void onResult(Boolean data) {
							iconInfo.setIsNew("0");
							notifyDataSetChanged();
						}
					});
				}
				
				// Navigation and the usage log run at once, without waiting for the flag removal
				// above.
				ItemClickHelper.onPropertyItemClickHelper(context, iconInfo.getLinkUrl(), iconInfo.getName());
				controller.addAppLog(iconInfo.getIconId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
