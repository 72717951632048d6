/*
 * Binds recommended Channel items into list rows with a title, creator, member count and either a
 * round icon or a lettered placeholder, and opens ChannelThemeActivity on tap. getView fills the
 * text and the divider, then setImageStyle picks between icon and placeholder. Both read their
 * views from the ViewsHolder cached in the row's tag.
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
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;

import java.util.List;

public class ChannelRecommendedAdapter extends BelvitraBaseAdapter<Channel> {
	public ChannelRecommendedAdapter(List<Channel> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
        ViewsHolder viewsHolder;
        final Channel item = getItem(position);
        if (view == null) {
            view = getInflater().inflate(R.layout.item_neighborhood_channel_list, null);
            viewsHolder = new ViewsHolder();
            viewsHolder.titleView = (TextView)view.findViewById(R.id.channel_title);
            viewsHolder.authorView = (TextView)view.findViewById(R.id.author);
            viewsHolder.memberCountView = (TextView)view.findViewById(R.id.member_count);
            viewsHolder.iconView = (ImageView)view.findViewById(R.id.channel_icon);
            viewsHolder.tv_lowest = (TextView)view.findViewById(R.id.tv_lowest);
            viewsHolder.tv_center = (TextView)view.findViewById(R.id.tv_center);
            viewsHolder.bottom_divider = (ImageView)view.findViewById(R.id.bottom_divider);
            view.setTag(viewsHolder);
        } else {
            viewsHolder = (ViewsHolder)view.getTag();
        }

        // The title is set with no empty check, unlike the creator and count below.
        viewsHolder.titleView.setText(item.getChannelName());

        // A missing join count or the literal text "null" shows one participant, so a row never
        // shows an empty or "null" count.
        if (!TextUtils.isEmpty(item.getJoinCount())&&!"null".equals(item.getJoinCount())) {
            viewsHolder.memberCountView.setText("已有" + item.getJoinCount() + "人参与");
        } else {
            viewsHolder.memberCountView.setText("已有1人参与");
        }
        // The creator line is cleared when empty so that a recycled row drops the previous
        // creator.
        if (!TextUtils.isEmpty(item.getCreatorName())) {
            viewsHolder.authorView.setText("创建者: " + item.getCreatorName());
        } else {
            viewsHolder.authorView.setText("");
        }
        
        // Only the last row hides its divider; with 5 items, position 4 has none. Both branches
        // are needed because rows are recycled.
        if(getCount()-1 == position){
        	viewsHolder.bottom_divider.setVisibility(View.GONE);
        }else{
        	viewsHolder.bottom_divider.setVisibility(View.VISIBLE);
        }
        
        setImageStyle(viewsHolder,item);
        
        // Rebuilt on every bind so the tap opens the channel the row now shows, passing its name
        // as the title and its id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChannelThemeActivity.class);
                intent.putExtra("title", item.getChannelName());
                intent.putExtra("channelId", item.getChannelId());
                getContext().startActivity(intent);
            }
        });
        return view;
	}
	
	/**
	 * Shows the round icon through UniversalImageLoader when the channel has one, otherwise a
	 * placeholder with the first character of the name over a background color.
	 */
	private void setImageStyle(ViewsHolder viewsHolder, Channel item){
		String name = item.getChannelName();
        if(name.length() > 1){
        	name = name.subSequence(0, 1) +"";
        }
        viewsHolder.tv_center.setVisibility(View.VISIBLE);
        viewsHolder.tv_center.setText(name);
        
        if(!CommonCheckUtil.isEmpty(item.getChannelIcon())){
        	viewsHolder.tv_lowest.setVisibility(View.GONE);
        	viewsHolder.iconView.setVisibility(View.VISIBLE);
        	UniversalImageLoader.load(mContext,
					viewsHolder.iconView, item.getChannelIcon(),
					ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,
					null, R.color.full_transparent);
        }else{
        	viewsHolder.iconView.setVisibility(View.GONE);
        	viewsHolder.tv_lowest.setVisibility(View.VISIBLE);
        	// The color is set only while the row has no background, so a recycled row keeps its
        	// first color.
        	if(viewsHolder.tv_lowest.getBackground() == null){
        		viewsHolder.tv_lowest.setBackgroundResource(UIHepler.getColor());
        	}
        }
	}
	
	/**
	 * Caches the row's child views, including the divider that getView toggles for the last row.
	 */
	private class ViewsHolder{
		ImageView iconView;
		TextView titleView;
		TextView memberCountView;
		TextView authorView;
		TextView tv_lowest;
		TextView tv_center;
		ImageView bottom_divider;
	}

}
