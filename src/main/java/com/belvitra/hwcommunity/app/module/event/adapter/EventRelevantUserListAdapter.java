/*
 * A list adapter that shows each user as a nickname and a circular avatar, with the whole row
 * wired to open that user's page.
 */
package com.belvitra.hwcommunity.app.module.event.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.event.bean.RelevantUser;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.SetClickToUserThemeUtils;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.List;

public class EventRelevantUserListAdapter extends BelvitraBaseAdapter<RelevantUser> {

	/**
	 * The context must be an Activity, because getView casts it when wiring the row's click.
	 */
	public EventRelevantUserListAdapter(List<RelevantUser> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RelevantUser user = getItem(position);
		final ViewsHolder viewsHolder;
		// A new row is inflated and its holder attached as the tag only once; later calls rebind
		// the cached views.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.event_view_relevant_user_list_item, null);
			viewsHolder = new ViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (ViewsHolder) convertView.getTag();
		}
		
		viewsHolder.nameView.setText(user.getNickname());//名字
		
		//头像
		ImageDisplayer.load(viewsHolder.avatarView, user.getMongodbKey(), R.drawable.unhide_head_icon);
		//设置点击名字和图片到用户主页
		SetClickToUserThemeUtils.setClickToUserTheme(convertView, String.valueOf(user.getUserId()), (Activity) getContext(), null);

		return convertView;
	}

	/**
	 * Caches the row's name and avatar views, so findViewById runs only once per inflated row.
	 */
	private class ViewsHolder {

		CircleImageView avatarView;
		TextView nameView;

		public ViewsHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.name);
			avatarView = (CircleImageView) view.findViewById(R.id.avatar);
		}
	}
}
