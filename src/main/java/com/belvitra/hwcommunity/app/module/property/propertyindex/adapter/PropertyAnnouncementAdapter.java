/*
 * Renders announcements as a timeline. Row 0 gets the green marker and the first line style, and
 * every other row gets the gray marker and the second line style. The year label is shown only on
 * the first row of each year: map records the position where each year string was first bound, and
 * refresh clears it when the data is replaced.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyAnnouncementItem;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 物业公告
 */
public class PropertyAnnouncementAdapter extends BelvitraBaseAdapter<PropertyAnnouncementItem> {

	/**
	 * Maps a year string to the position where that year was first bound; a later row with the
	 * same year finds a different position and hides its label.
	 */
	private HashMap<String,Integer> map = new HashMap<String,Integer>();
	
	/**
	 * 构造函数
	 * @param data
	 * @param context
	 */
	public PropertyAnnouncementAdapter(List<PropertyAnnouncementItem> data,
			Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
            convertView = getInflater().inflate(R.layout.propertyindex_item_announcement,parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
        	vh = (ViewHolder) convertView.getTag();
        }
		final PropertyAnnouncementItem announcementItem = getItem(position);
		if(position == 0){
			vh.mImg.setImageResource(R.drawable.list_serviceorder_green);
			vh.mLine.setVisibility(View.VISIBLE);
			vh.mLineTwo.setVisibility(View.GONE);
		}else{
			vh.mImg.setImageResource(R.drawable.list_serviceorder_gray);
			vh.mLine.setVisibility(View.GONE);
			vh.mLineTwo.setVisibility(View.VISIBLE);
		}
		
		// Example: rows 0 and 1 share a year string. Row 0 is bound first, finds no key, shows the
		// label and stores 0. Row 1 then finds 0, which is not 1, and becomes INVISIBLE, so the
		// space stays reserved and the rows stay aligned.
		vh.mTimeYear.setText(announcementItem.getYearStr());
		//是否包含
		if(map.containsKey(announcementItem.getYearStr())){
			//判断当前位置对应的map中返回的键值对的position是否与当前position相等
			if(map.get(announcementItem.getYearStr()) == position){
				vh.mTimeYear.setVisibility(View.VISIBLE);
			}else{
				vh.mTimeYear.setVisibility(View.INVISIBLE);
			}
		}else{
			vh.mTimeYear.setVisibility(View.VISIBLE);
			map.put(announcementItem.getYearStr(), position);
		}
		
		vh.mTime.setText(announcementItem.getTimeStr());
		vh.mText.setText(announcementItem.getContent());
		return convertView;
	}
	
	@Override
	public void refresh(List<PropertyAnnouncementItem> data) {
		// The stored positions belong to the old data, so they are cleared before new data is
		// bound; otherwise year labels would follow stale positions.
		if(map != null){
			map.clear();
		}
		super.refresh(data);
	}

	/**
	 * Stored in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		TextView mTimeYear;
		ImageView mImg;
		View mLine;
		TextView mTime;
		TextView mText;
		View mLineTwo;
		
		public ViewHolder(View rootView) {
			mTimeYear = (TextView) rootView.findViewById(R.id.propertyindex_item_announcement_timeYear);
			mImg	= (ImageView) rootView.findViewById(R.id.propertyindex_item_announcement_img);
			mLine = rootView.findViewById(R.id.propertyindex_item_announcement_line);
			mTime = (TextView) rootView.findViewById(R.id.propertyindex_item_announcement_time);
			mText = (TextView) rootView.findViewById(R.id.propertyindex_item_announcement_text);
			mLineTwo = rootView.findViewById(R.id.propertyindex_item_announcement_lineTwo);
		}
		
	}
	
}
