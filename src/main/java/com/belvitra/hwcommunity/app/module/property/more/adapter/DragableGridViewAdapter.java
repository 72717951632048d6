/*
 * Grid adapter that renders each PropertyIconInfo as a cell with its name, its image and either a
 * red dot or a new badge. Every call inflates a fresh cell and ignores convertView, so no state
 * from an earlier item carries over. The cell view is tagged with its item and the title with its
 * position, so code holding only a view can read both back.
 */
package com.belvitra.hwcommunity.app.module.property.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.http.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.List;

public class DragableGridViewAdapter extends BelvitraBaseAdapter<PropertyIconInfo>{

private LayoutInflater inflater;
	
	public DragableGridViewAdapter(List<PropertyIconInfo> list, Context context) {
		super(list, context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = inflater.inflate(R.layout.item_property_gragable_gridview, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
		ImageView img_red = (ImageView) view.findViewById(R.id.img_red);
		ImageView img_new = (ImageView) view.findViewById(R.id.img_new);
		
		PropertyIconInfo item = getItem(position);
		// The new badge takes precedence: a dot shown here is hidden again below when the item is
		// also new; an item with neither flag shows no badge.
		if(item.isRedPoint()){
			img_new.setVisibility(View.GONE);
			img_red.setVisibility(View.VISIBLE);
		}else{
			img_red.setVisibility(View.GONE);
		}
		
		if(item.isNew()){
			img_new.setVisibility(View.VISIBLE);
			img_red.setVisibility(View.GONE);
		}else{
			img_new.setVisibility(View.GONE);
		}
		
		tv_content.setText(item.getName());
		tv_content.setTag(position);
		
		
		// An empty image key plus a lowercased link containing MORE_APPLICATION gives the bundled
		// more drawable; otherwise ImageDisplayer loads the key with pic_zwt as placeholder.
		if(CommonCheckUtil.isEmpty(item.getIconMongoKey())){
			if (item.getLinkUrl().toLowerCase().contains(BeanKaolaTag.MORE_APPLICATION)) {
				img_icon.setImageResource(R.drawable.more);
			} else {
				ImageDisplayer.load(img_icon, item.getIconMongoKey(), R.drawable.pic_zwt);
			}
		}else {
			ImageDisplayer.load(img_icon, item.getIconMongoKey(), R.drawable.pic_zwt);
		}
		
		view.setTag(getItem(position));
		return view;
	}

}
