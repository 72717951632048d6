/*
 * Builds the complaint list rows. Each row is a ComplainsItem view, reused when the list offers
 * one and filled through setPost.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.module.property.complaints.bean.Complains;
import com.belvitra.hwcommunity.app.module.property.complaints.widget.ComplainsItem;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

/**
 * 投诉列表: 每行是一个 ComplainsItem
 */
public class ComplainsAdapter extends BelvitraBaseAdapter<Complains> {

	public ComplainsAdapter(List<Complains> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplainsItem item;
		if (convertView == null) {
			item = new ComplainsItem(getContext());
		} else {
			// The cast holds because this adapter only ever hands out ComplainsItem rows.
			item = (ComplainsItem) convertView;
		}
		// The bind runs for new and recycled rows alike, so a reused row shows the current
		// complaint.
		item.setPost(getItem(position));
		return item;
	}
}
