/*
 * Lists the channels a user has published, showing each channel's name, its participant count and
 * an icon. The icon is a round image loaded from channelIcon when one is set; otherwise the first
 * character of the name is shown over a coloured background. Tapping a row opens
 * ChannelThemeActivity with the channel's title and id. Row views are looked up once and kept in a
 * ViewsHolder stored as the view's tag.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.List;

/** 个人发表的话题列表adapter */
public class PersonalChannelListAdapter extends BelvitraBaseAdapter<Channel>{

	public PersonalChannelListAdapter(List<Channel> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Channel item = getItem(position);
		ViewsHolder viewsHolder = null;
		// Views are looked up only when a row is first inflated; a recycled row reuses the holder
		// saved in its tag.
		if(convertView == null){
			convertView = getInflater().inflate(R.layout.neighborhood_view_personal_channel_list_item, null);
			viewsHolder = new ViewsHolder();
			viewsHolder.titleView = (TextView) convertView.findViewById(R.id.channel_title);
			viewsHolder.memberCountView = (TextView) convertView.findViewById(R.id.member_count);
			viewsHolder.iconView = (ImageView) convertView.findViewById(R.id.channel_icon);
			viewsHolder.tv_lowest = (TextView) convertView.findViewById(R.id.tv_lowest);
			viewsHolder.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
			convertView.setTag(viewsHolder);
		}else{
			viewsHolder = (ViewsHolder) convertView.getTag();
		}
		viewsHolder.titleView.setText(item.getChannelName());
		// An empty join count, or the literal string "null", is shown as one participant;
		// otherwise the value is placed between the fixed prefix and suffix.
		if(TextUtils.isEmpty(item.getJoinCount()) || "null".equals(item.getJoinCount())){
			viewsHolder.memberCountView.setText("已有1人参与");
		}else{			
			viewsHolder.memberCountView.setText("已有"+item.getJoinCount()+"人参与");
		}
		setImageStyle(viewsHolder, item);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ChannelThemeActivity.class);
				intent.putExtra("title", item.getChannelName());
				intent.putExtra("channelId", item.getChannelId());
				getContext().startActivity(intent);
			}
		});
		return convertView;
	}
	
	private void setImageStyle(ViewsHolder viewsHolder,Channel item) {
		String name = item.getChannelName();
		String opneName = name;
		// Only the first character is kept, so "Books" shows "B"; names of length 0 or 1 are used
		// as they are, which avoids an out-of-range subSequence.
		if (name.length() > 1) {
			opneName = (String) name.subSequence(0, 1);
		}
        // The initial is shown whether or not an icon image is loaded.
        viewsHolder.tv_center.setVisibility(View.VISIBLE);
        viewsHolder.tv_center.setText(opneName);
		if (!CommonCheckUtil.isEmpty(item.getChannelIcon())) {
			viewsHolder.tv_lowest.setVisibility(View.GONE);
			viewsHolder.iconView.setVisibility(View.VISIBLE);
			// A new ImageDisplayer is created on each bind; the icon loads rounded, with
			// full_transparent passed as the last argument.
			ImageDisplayer displayer = ImageDisplayer.newInstance();
			displayer.load(mContext, viewsHolder.iconView, item
					.getChannelIcon(),
					ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND, null, R.color.full_transparent);

		} else {
			viewsHolder.iconView.setVisibility(View.GONE);
			viewsHolder.tv_lowest.setVisibility(View.VISIBLE);
			// The background is set only once per view, so a recycled row keeps its first colour
			// instead of picking a new one for the next channel.
			if (viewsHolder.tv_lowest.getBackground() == null) {
				viewsHolder.tv_lowest.setBackgroundResource(UIHepler.getColor());
			}
		}
	}
	
	/**
	 * Fields are filled in getView on first inflation; tv_lowest carries the coloured background
	 * and tv_center shows the name's initial.
	 */
	private class ViewsHolder{
		/** 频道图标 */
		public ImageView iconView;
		/** 频道标题*/
		public TextView titleView;
		/** 参与人数*/
		public TextView memberCountView;
		
		public TextView tv_lowest;
		public TextView tv_center;
	}

}
