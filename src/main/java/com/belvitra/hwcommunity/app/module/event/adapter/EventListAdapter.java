/*
 * Row views are recycled: getView reuses convertView when it is already an EventListItemView,
 * otherwise builds a new one, and in both cases rebinds it to the event at that position with the
 * queryType fixed at construction.
 */
package com.belvitra.hwcommunity.app.module.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.module.event.bean.Event;
import com.belvitra.hwcommunity.app.module.event.view.EventListItemView;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

/**
 * 活动列表适配器，每行是一个 EventListItemView；queryType 决定状态文字和地址的显示。
 */
public class EventListAdapter extends BelvitraBaseAdapter<Event> {

	private int queryType;

	public EventListAdapter(List<Event> data, Context context, int queryType) {
		super(data, context);
		this.queryType = queryType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventListItemView itemView;
		// instanceof is false for a null convertView, so the first rows get fresh views.
		if (convertView instanceof EventListItemView) {
			itemView = (EventListItemView) convertView;
		} else {
			itemView = new EventListItemView(getContext());
		}
		itemView.setData(getItem(position), queryType);
		return itemView;
	}
}
