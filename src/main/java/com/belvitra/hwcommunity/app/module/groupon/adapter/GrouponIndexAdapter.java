/*
 * Binds GrouponIndex items to reusable GrouponItemView rows and sends row taps to the optional
 * clickBack. Each row gets its item, the adapter's startTime, the hide-time flag and a string
 * callback. refresh and load both run initTime, which moves each held item's currentTime back by
 * the milliseconds elapsed since startTime and then restamps startTime. loadCache swaps the data
 * without that adjustment.
 */
package com.belvitra.hwcommunity.app.module.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponItemView;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.ListUtils;

import java.util.List;

public class GrouponIndexAdapter extends BelvitraBaseAdapter<GrouponIndex>{

	private boolean isHideTime = false;
	private long startTime;
	private ResultCallBack<GrouponIndex> clickBack;
	private ResultCallBack<String> mCallBack;
	
	public GrouponIndexAdapter(List<GrouponIndex> data, Context context ,ResultCallBack<String> callBack) {
		super(data, context);
		mCallBack = callBack;
	}

	public void setClickBack(ResultCallBack<GrouponIndex> clickBack) {
		this.clickBack = clickBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = new GrouponItemView(getContext());
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GrouponIndex grouponIndex = getItem(position);
		
		
		holder.mGrouponItemView.setGrouponIndex(grouponIndex, startTime ,isHideTime);
		holder.mGrouponItemView.setCallBack(mCallBack);
		
		// A new listener is set on every bind and captures this position's item, so a recycled
		// view never reports the item it showed before.
		holder.mGrouponItemView.getContentView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickBack != null){
					clickBack.onResult(grouponIndex);
				}
			}
		});
		
		return convertView;
	}
	
	
	@Override
	public void refresh(List<GrouponIndex> data) {
		super.refresh(data);
		startTime = System.currentTimeMillis();
		initTime();
		
	}
	
	
	
	@Override
	public void load(List<GrouponIndex> data) {
		// This runs before super.load, so only the items held before this call are shifted,
		// measured from the previous startTime.
		initTime();
		startTime = System.currentTimeMillis();
		super.load(data);
	}
	
	/**
	 * Null input leaves the list as it is, and neither startTime nor any item's currentTime is
	 * changed here.
	 */
	public void loadCache(List<GrouponIndex> data){
		if(data != null){
			mData.clear();
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		GrouponItemView mGrouponItemView;

		public ViewHolder(View convertView) {
			mGrouponItemView = (GrouponItemView) convertView;
		}
	}
	/**
	 * Example: with startTime 10000, a current time of 13000 and an item currentTime of 50000, the
	 * item's currentTime becomes 47000 and startTime becomes 13000. When the list is empty,
	 * nothing changes, not even startTime.
	 */
	private void initTime(){
		if(!ListUtils.isEmpty(getData())){
			for(int i = 0 ; i < getData().size() ; i++){
				GrouponIndex grouponIndex = getData().get(i);
				long current = grouponIndex.getCurrentTime();
				grouponIndex.setCurrentTime(current - (System.currentTimeMillis() - startTime));
			}
			startTime = System.currentTimeMillis();
		}
	}

}
