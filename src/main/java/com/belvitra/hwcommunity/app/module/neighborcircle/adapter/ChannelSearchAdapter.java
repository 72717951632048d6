/*
 * Lists channel search results, each row showing the name, a member count, and either an icon or a
 * lettered colored badge. What a tap does depends on the type string passed to the constructor.
 * With "SeachAndGreateChannelActivity", the tapped Channel is returned to the calling activity as
 * a result. With "seach", the channel is saved to the recent-channel history, ChannelThemeActivity
 * opens, and the current screen closes. With "add", the channel id and the topic id from
 * SeachAndGreateChannelActivity go to NeighborCircleHelper, and the screen closes in its callback.
 * Each of these paths casts the context to Activity.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

public class ChannelSearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<Channel> dataList;
	private Context context;
	/**
	 * Compared by exact string in the click handler. Any value other than the three handled ones
	 * leaves rows doing nothing on tap.
	 */
	private String type = "";

	/**
	 * @param dataList bean类对象的集合
	 * @param context
	 */
	public ChannelSearchAdapter(ArrayList<Channel> dataList, Context context,
			String type) {
		this.dataList = dataList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.type = type;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Channel item = getItem(position);
		ViewsHolder viewsHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_channel, null);
			viewsHolder = new ViewsHolder();
			viewsHolder.titleView = (TextView) convertView
					.findViewById(R.id.channel_title);
			viewsHolder.memberCountView = (TextView) convertView
					.findViewById(R.id.member_count);
			viewsHolder.iconView = (ImageView) convertView
					.findViewById(R.id.channel_icon);
			viewsHolder.tv_lowest = (TextView) convertView
					.findViewById(R.id.tv_lowest);
			viewsHolder.tv_center = (TextView) convertView
					.findViewById(R.id.tv_center);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (ViewsHolder) convertView.getTag();
		}

		// 设置数据
		viewsHolder.titleView.setText(item.getChannelName());
		// Shows the join count wrapped in the member-count wording, e.g. a count of 12 is shown
		// with 12 in that text.
		viewsHolder.memberCountView.setText("已有" + item.getJoinCount() + "人参与");
		setImageStyle(viewsHolder, item);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("SeachAndGreateChannelActivity".equals(type)) {
					((Activity) context).setResult(
							Activity.RESULT_OK,
							new Intent().putExtra("channelBean", item));
					((Activity) context).finish();
				} else if ("seach".equals(type)) { // 圈子搜索
					saveHistoryChannel(item);
					Intent intent = new Intent(context,
							ChannelThemeActivity.class);
					intent.putExtra("channelId", item.getChannelId());
					intent.putExtra("title", item.getChannelName());
					context.startActivity(intent);
					((Activity) context).finish();
				}else if ("add".equals(type)) {  //为话题设置频道
					NeighborCircleHelper.changeChanelToNeighborCard(context, SeachAndGreateChannelActivity.getTopicId(), item.getChannelId(), new ResultCallListener() {
						
						@Override
						public <T> void onResult(T... arg) {
							// Sets NeighborMomentActivity's static refresh flag before this screen
							// closes.
							NeighborMomentActivity.NOTICE_REFRESH_FLAG = true;
							((Activity)context).finish();
						}
					});
				}
			}
		});
		return convertView;
	}

	/**
	 * 保存历史话题
	 */
	public void saveHistoryChannel(Channel reqItem) {
		// History is kept in AppPref as a JSON array of Channel. An empty value means no history
		// yet, and the list starts empty.
		String content_str = AppPref.getHistoryChannel();
		ArrayList<Channel> channelBeanList = new ArrayList<Channel>();
		// 259 marks "not found"; the loop replaces it with the index of a matching channel id.
		int moveBean = 259;
		if (!CommonCheckUtil.isEmpty(content_str)) {
			channelBeanList = (ArrayList<Channel>) JSON.parseArray(content_str,
					Channel.class);
			for (int i = 0; i < channelBeanList.size(); i++) {
				Channel tempBean = channelBeanList.get(i);
				// If the same id appears more than once, the last matching index is kept.
				if (reqItem.getChannelId().equals(tempBean.getChannelId())) {
					moveBean = i;
				}
			}
		}
		// An existing entry is moved to the front and the size stays the same. For example,
		// choosing C in [A,B,C,D] gives [C,A,B,D].
		if (moveBean != 259) {
			LogUtil.d("test", "已经包含此对象");
			channelBeanList.remove(moveBean);
			channelBeanList.add(0, reqItem);
		} else {
			channelBeanList.add(0, reqItem);
			// A new entry goes in front, and past four entries the last one is dropped. For
			// example, choosing E in [A,B,C,D] gives [E,A,B,C,D], then [E,A,B,C].
			if (channelBeanList.size() > 4) {
				channelBeanList.remove(channelBeanList.get(channelBeanList
						.size() - 1));
			}
		}
		// The reordered list is written back as JSON, replacing the whole stored history.
		String Infos = JSONObject.toJSONString(channelBeanList);
		AppPref.setHistoryChannel(Infos);
		LogUtil.d("test", "现在的历史话题是" + AppPref.getHistoryChannel());
	}

	private void setImageStyle(ViewsHolder viewsHolder, Channel item) {

		String name = item.getChannelName();
		if (name.length() > 1) {
			name = name.subSequence(0, 1) + "";
		}
		viewsHolder.tv_center.setVisibility(View.VISIBLE);
		viewsHolder.tv_center.setText(name);
		// A non-empty icon path shows the loaded image and hides the badge background. Without
		// one, the icon view is hidden and the colored badge with the first letter stands in.
		if (!CommonCheckUtil.isEmpty(item.getChannelIcon())) {
			viewsHolder.tv_lowest.setVisibility(View.GONE);
			viewsHolder.iconView.setVisibility(View.VISIBLE);
			// 加载图片
			ImageDisplayer displayer = ImageDisplayer.newInstance();
			displayer.load(context, viewsHolder.iconView,
					item.getChannelIcon(), ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND, null,
					R.color.full_transparent);
		} else {
			viewsHolder.iconView.setVisibility(View.GONE);
			viewsHolder.tv_lowest.setVisibility(View.VISIBLE);
			// The random color comes from UIHepler.getColor and is set only once per row view, so
			// a recycled row keeps its earlier color.
			if (viewsHolder.tv_lowest.getBackground() == null) {
				viewsHolder.tv_lowest.setBackgroundResource(UIHepler.getColor());
			}
		}
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	private class ViewsHolder {
		ImageView iconView;
		TextView titleView;
		TextView memberCountView;
		TextView tv_center;
		TextView tv_lowest;
	}
}
