/*
 * Fills one grid of service icons. Each cell shows an image, a name, and a red-dot marker or a new
 * marker. Clicking a cell clears the new mark on the server if it is set. It then logs the use and
 * opens the item's link through ItemClickHelper.
 */
package com.belvitra.hwcommunity.app.module.property.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

import java.util.List;

public class MoreServicesGridViewAdapter extends BelvitraBaseAdapter<PropertyIconInfo>{
	/**
	 * Created once per adapter and shared by every cell's click handler.
	 */
	private PropertyController controller;
	public MoreServicesGridViewAdapter(List<PropertyIconInfo> propertyIconInfo, Context context,MoreServicesAdapter moreServicesAdapters) {
		super(propertyIconInfo,context);
		controller = new PropertyController(getContext());
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final  PropertyIconInfo item = getItem(position);

		ViewsHolder viewsHolder;
		if(convertView == null) {
			convertView = getInflater().inflate(R.layout.property_more_application_item, null);
			
			viewsHolder = new ViewsHolder(convertView);
			
			convertView.setTag(viewsHolder);
		}else {
			viewsHolder = (ViewsHolder) convertView.getTag();
		}
			ImageDisplayer.load(viewsHolder.img_head, item.getIconMongoKey(), R.drawable.pic_zwt);
			viewsHolder.tv_content.setText(item.getName());
			// The new marker wins over the red dot. If both flags are set, the first block shows
			// the red dot, then the second block swaps it for the new marker. If neither flag is
			// set, both markers are hidden.
			if(item.isRedPoint()) {
				viewsHolder.img_new.setVisibility(View.GONE);
				viewsHolder.img_red.setVisibility(View.VISIBLE);
			} else {
				viewsHolder.img_red.setVisibility(View.GONE);
			}
			if(item.isNew()) {
				viewsHolder.img_new.setVisibility(View.VISIBLE);
				viewsHolder.img_red.setVisibility(View.GONE);
			} else {
				viewsHolder.img_new.setVisibility(View.GONE);
			}
			// The listener is set again on each bind, so a reused cell opens the item it now shows
			// and not an earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(item.isNew()) {
						// The local flag is only cleared, and the grid redrawn, once the server
						// call answers. The Boolean in the answer is not checked.
						controller.removeNewTag(item.getIconId(), 3, new ResultCallBack<Boolean>() {
							
							@Override
							public void onResult(Boolean data) {
								item.setIsNew("0");
								notifyDataSetChanged();
							}
						});
						// Set at once, before the server answers, so that ServiceFragment's static
						// flag asks for a refresh whatever the result.
						ServiceFragment.isNeedServiceFragmentRefresh = true;
					}
					// Logging and opening the link happen on every click, whether or not the item
					// was new.
					controller.addAppLog(item.getIconId());
					ItemClickHelper.onPropertyItemClickHelper(MoreServicesGridViewAdapter.this.getContext(), item.getLinkUrl(),item.getName());
				}
			});

		return convertView;
	}


	public class ViewsHolder {
		ImageView img_head;
		TextView tv_content;
		RelativeLayout relativelayout;
		ImageView img_red;
		ImageView img_new;
		public ViewsHolder(View view) {
			img_head = (ImageView) view.findViewById(R.id.property_commen_item_plate__iv);
			tv_content = (TextView) view.findViewById(R.id.property_commen_item_plate__tv);
			relativelayout = (RelativeLayout)view.findViewById(R.id.layout_content);
			img_red = (ImageView) view.findViewById(R.id.img_red);
			img_new = (ImageView) view.findViewById(R.id.img_new);
			
			// Makes each cell a square a quarter of the screen width, matching the row height the
			// outer adapter uses for its grid.
			int itemHeight =CommonDeviceUtil.getScreenWidth(getContext())/4 ;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemHeight, itemHeight);
			relativelayout.setLayoutParams(params);
		}
	}



}
