/*
 * Shows a list of channels in a list view. Each row has the channel's icon, its name, and a
 * one-character badge on a colored oval. getView reuses recycled rows through a holder stored as
 * the view tag and fills them from the Channel at that position. It also sets a click that logs an
 * analytics event and opens ChannelThemeActivity with the channel's id and name as extras. The
 * adapter keeps the caller's list by reference, so changes to that list show up after the adapter
 * is refreshed.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.widget.CircularImage;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Kept by reference and read on every getCount and getItem call, so it must be non-null before
	 * the list view asks for rows.
	 */
	private ArrayList<Channel> dataList;
	private Context context;

	/**
	 * @param dataList bean类对象的集合
	 * @param context
	 */
	public ChannelAdapter(ArrayList<Channel> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Channel getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Oval backgrounds that getColor picks from. The pick range scales with the array length, so
	 * adding or removing entries needs no other change.
	 */
	int[] colorListw = new int[] { R.drawable.background_oval0,
			R.drawable.background_oval1, R.drawable.background_oval2,
			R.drawable.background_oval3, R.drawable.background_oval4,
			R.drawable.background_oval5 };

	public int getColor() {
		// Math.random() is in [0,1), so the index is always in 0..length-1. For example, 0.83 × 6
		// = 4.98, which truncates to 4.
		int i = (int) (Math.random() * colorListw.length);
		LogUtil.d("devuser", "随机获取的" + i);
		return colorListw[i];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Channel channelBean = getItem(position);
		ViewHolder viewHolder = null;
		// A row is inflated and its holder built only the first time. Recycled rows reuse the
		// holder kept in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_main_channel, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows whose channel id equals "zjsj" get the fixed channel color and hide item_view. All
		// other rows show item_view.
		if ("zjsj".equals(channelBean.getChannelId())) {
			viewHolder.tv_lowest.setBackgroundResource(R.color.channel_color);
			viewHolder.item_view.setVisibility(View.GONE);
		} else {
			// A random oval is assigned only while the row view has no background. A recycled row
			// keeps its color, so scrolling does not reshuffle colors.
			if (viewHolder.tv_lowest.getBackground() == null) {
				viewHolder.tv_lowest.setBackgroundResource(getColor());
			}
			viewHolder.item_view.setVisibility(View.VISIBLE);
		}
		String name = channelBean.getChannelName();
		viewHolder.tv_channel.setText(channelBean.getChannelName());
		// The badge shows just the first character, e.g. "Garden" becomes "G". A name of one
		// character or an empty name is shown unchanged.
		if (name.length() > 1) {
			name = name.subSequence(0, 1) + "";
		}
		viewHolder.tv_center.setVisibility(View.VISIBLE);
		viewHolder.tv_center.setText(name);

		ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
		// The stored icon path is expanded to a full URL by AppConstant.getFileURL before it is
		// loaded as a round image.
		mDisplayer.load(context, viewHolder.iv_channel,
				AppConstant.getFileURL(channelBean.getChannelIcon()),
				ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
				ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
		// The listener is replaced on every bind so a click uses the channel now at this position,
		// not the one the recycled row was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "click_pingdaoliebiao");
				Intent intent = new Intent(context, ChannelThemeActivity.class);
				intent.putExtra("channelId", channelBean.getChannelId());
				intent.putExtra("title", channelBean.getChannelName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private CircularImage iv_channel;
		private TextView tv_channel;
		private TextView tv_center;
		private TextView tv_lowest;
		private View item_view;

		public ViewHolder(View baseView) {
			iv_channel = (CircularImage) baseView.findViewById(R.id.iv_channel);
			tv_channel = (TextView) baseView.findViewById(R.id.tv_channel);
			tv_center = (TextView) baseView.findViewById(R.id.tv_center);
			tv_lowest = (TextView) baseView.findViewById(R.id.tv_lowest);
			item_view = baseView.findViewById(R.id.item_view);
		}
	}
}
