/*
 * Binds ChannelSearch results into channel rows and uses actionType to decide what a tap does. In
 * the default mode a tap opens ChannelThemeActivity for that channel. When actionType equals
 * SeachAndGreateChannelActivity.ADD_TOPIC, the tap instead passes
 * SeachAndGreateChannelActivity.getTopicId() and the tapped channel id to
 * NeighborCircleHelper.changeChanelToNeighborCard. On its result, the tap flags
 * NeighborMomentActivity for refresh and closes the screen. setActionType must be called before a
 * tap for the add mode to apply.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelSearch;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.List;

public class ChannelSearchResultAdapter extends BelvitraBaseAdapter<ChannelSearch> {
	/**
	 * 点击条目时的操作类型
	 */
	private int actionType = 0;

	public ChannelSearchResultAdapter(List<ChannelSearch> data, Context context) {
		super(data, context);
	}

    @Override
    public View getView(int position, View view, ViewGroup container) {
    	ViewsHolder viewsHolder;
        // A row's views are looked up once and then read back from the holder kept in the recycled
        // view's tag.
        final ChannelSearch item = getItem(position);
        if (view == null) {
            view = getInflater().inflate(R.layout.item_neighborhood_channel_list, null);
            viewsHolder = new ViewsHolder();
            viewsHolder.titleView = (TextView)view.findViewById(R.id.channel_title);
            viewsHolder.memberCountView = (TextView)view.findViewById(R.id.member_count);
            viewsHolder.iconView = (ImageView)view.findViewById(R.id.channel_icon);
            viewsHolder.tv_lowest = (TextView)view.findViewById(R.id.tv_lowest);
            viewsHolder.tv_center = (TextView)view.findViewById(R.id.tv_center);
            view.setTag(viewsHolder);
        } else {
            viewsHolder = (ViewsHolder)view.getTag();
        }

        viewsHolder.titleView.setText(item.getChannelName());

        // The join count goes into the text as returned, with no empty check.
        viewsHolder.memberCountView.setText("已有" + item.getJoinCount() + "人参与");
        
        setImageStyle(viewsHolder,item);
        
        // Rebuilt on every bind so that a recycled row acts on the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	if(SeachAndGreateChannelActivity.ADD_TOPIC ==actionType){
            		NeighborCircleHelper.changeChanelToNeighborCard(mContext , SeachAndGreateChannelActivity.getTopicId(),item.getChannelId(),new ResultCallListener(){

						@Override
						public <T> void onResult(T... arg) {
							// Runs once the helper reports a result: it sets the static refresh
							// flag on NeighborMomentActivity, then finishes the host, which needs
							// the adapter's context to be an Activity.
							NeighborMomentActivity.NOTICE_REFRESH_FLAG = true;
							((Activity)getContext()).finish();
						}
            			
            		});
            	}else{
                Intent intent = new Intent(getContext(), ChannelThemeActivity.class);
                intent.putExtra("title", item.getChannelName());
                intent.putExtra("channelId", item.getChannelId());
                getContext().startActivity(intent);
            	}
            }
        });
        return view;
    }
    
    
    /**
     * Placeholder text is the first character of the name, for example the first of four
     * characters; an icon URL shows the round image and hides the placeholder instead.
     */
    private void setImageStyle(ViewsHolder viewsHolder, ChannelSearch item){
    	String name = item.getChannelName();
        if(name.length() > 1){
        	name = name.subSequence(0, 1) +"";
        }
        viewsHolder.tv_center.setVisibility(View.VISIBLE);
        viewsHolder.tv_center.setText(name);
        
        if(!CommonCheckUtil.isEmpty(item.getChannelIcon())){
        	viewsHolder.tv_lowest.setVisibility(View.GONE);
        	viewsHolder.iconView.setVisibility(View.VISIBLE);
        	ImageDisplayer displayer = ImageDisplayer.newInstance();
        	displayer.load(mContext,
					viewsHolder.iconView, item.getChannelIcon(),
					ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,
					null, R.color.full_transparent);
        	
        }else{
        	viewsHolder.iconView.setVisibility(View.GONE);
        	viewsHolder.tv_lowest.setVisibility(View.VISIBLE);
        	// The color is set only while the row has no background, so a recycled row keeps the
        	// color it got first.
        	if(viewsHolder.tv_lowest.getBackground() == null){
        		viewsHolder.tv_lowest.setBackgroundResource(UIHepler.getColor());
        	}
        }
    }
    
    /**
     * Switches how later taps behave; only SeachAndGreateChannelActivity.ADD_TOPIC changes the
     * default of opening the channel.
     */
    public void setActionType(int actionType){
    	this.actionType = actionType;
    }

	
	/**
	 * Caches the row's child views so getView and setImageStyle avoid repeated findViewById.
	 */
	private class ViewsHolder{
		ImageView iconView;
		TextView titleView;
		TextView memberCountView;
		TextView tv_lowest;
		TextView tv_center;
	}
}
