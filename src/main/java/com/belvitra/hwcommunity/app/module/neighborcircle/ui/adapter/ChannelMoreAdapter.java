/*
 * Binds Channel items into rows that show a title, a member count and a round icon, and opens
 * ChannelThemeActivity for the tapped channel. getView reuses a recycled row through the
 * ViewsHolder kept in its tag. When a channel has no icon, the row shows a colored placeholder
 * with the first character of the name instead.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.widget.CircularImage;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.tuiguangyuan.sdk.util.TextUtil;

import java.util.List;

public class ChannelMoreAdapter extends BelvitraBaseAdapter<Channel> {

	public ChannelMoreAdapter(List<Channel> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewsHolder viewsHolder;
        // A row is inflated and its child views looked up only once; later calls read the holder
        // back from the recycled view's tag.
        final Channel item = getItem(position);
        if (view == null) {
            view = getInflater().inflate(R.layout.neighborhood_view_topic_item_more, null);
            viewsHolder = new ViewsHolder();
            viewsHolder.titleTextView = (TextView)view.findViewById(R.id.channel_title);
            viewsHolder.memberTextView = (TextView)view.findViewById(R.id.member_count);
            viewsHolder.iconImageView = (CircularImage)view.findViewById(R.id.channel_icon);
            viewsHolder.tv_lowest = (TextView)view.findViewById(R.id.tv_lowest);
            viewsHolder.tv_center = (TextView)view.findViewById(R.id.tv_center);
            view.setTag(viewsHolder);
        } else {
            viewsHolder = (ViewsHolder)view.getTag();
        }
        // Title and member count are set when non-empty and cleared otherwise, so a recycled
        // row never shows the text of a previous item.
        if (!TextUtil.isEmpty(item.getChannelName())) {
            viewsHolder.titleTextView.setText(item.getChannelName());
        } else {
            viewsHolder.titleTextView.setText("");
        }
        if (!TextUtil.isEmpty(item.getJoinCount())) {
            viewsHolder.memberTextView.setText("已有" + item.getJoinCount() + "参与");
        } else {
            viewsHolder.memberTextView.setText("");
        }
        // The placeholder text is the first character of the name, so a four-character name shows
        // only its first; a name of length 0 or 1 is used as it is.
        String name = item.getChannelName();
        if(name.length() > 1){
        	name = name.subSequence(0, 1) +"";
        }
        viewsHolder.tv_center.setVisibility(View.VISIBLE);
        viewsHolder.tv_center.setText(name);
        
        // An icon URL shows the loaded round image and hides the placeholder; without one the
        // placeholder is shown instead.
        if(!CommonCheckUtil.isEmpty(item.getChannelIcon())){
        	viewsHolder.tv_lowest.setVisibility(View.GONE);
        	viewsHolder.iconImageView.setVisibility(View.VISIBLE);
        	ImageDisplayer displayer = ImageDisplayer.newInstance();
        	displayer.load(mContext,
					viewsHolder.iconImageView, item.getChannelIcon(),
					ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,
					null, R.color.full_transparent);
        }else{
        	viewsHolder.iconImageView.setVisibility(View.GONE);
        	viewsHolder.tv_lowest.setVisibility(View.VISIBLE);
        	// The color is set only while the row has no background, so a recycled row keeps the
        	// color it got first.
        	if(viewsHolder.tv_lowest.getBackground() == null){
        		viewsHolder.tv_lowest.setBackgroundResource(UIHepler.getColor());
        	}
        }
        // A new listener is set on every bind so that a recycled row opens the channel it now
        // shows, passing that channel's name as the title and its id.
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
	 * Caches the row's child views so getView does not repeat findViewById on each bind.
	 */
	private class ViewsHolder{
		CircularImage iconImageView;
		TextView titleTextView;
		TextView memberTextView;
		TextView tv_lowest;
		TextView tv_center;
	}

}
