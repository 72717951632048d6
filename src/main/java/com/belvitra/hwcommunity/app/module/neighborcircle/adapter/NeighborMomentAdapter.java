/*
 * Turns each feed item into a NeighborMomentItemView row, reusing the recycled view when it
 * already is one. Clicking a row saves that row's position and praise state through
 * MomentChangeRecord, then opens the detail screen for the item's topicId.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.MomentChangeRecord;
import com.belvitra.hwcommunity.app.module.neighborcircle.view.NeighborMomentItemView;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

/**
 * 邻里圈动态列表适配器，每行是一个 NeighborMomentItemView。点击一行时开始记录该行的变化
 * (MomentChangeRecord)，并进入动态详情；返回列表后由 updateUiDependsOnMomentRecord 刷新该行。
 */
public class NeighborMomentAdapter extends BelvitraBaseAdapter<NeighborMoment> {

	public NeighborMomentAdapter(List<NeighborMoment> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NeighborMomentItemView itemView;
		// A null convertView, or a view of any other class, fails instanceof, so a new row view is
		// built.
		if (convertView instanceof NeighborMomentItemView) {
			itemView = (NeighborMomentItemView) convertView;
		} else {
			itemView = new NeighborMomentItemView(getContext());
		}
		final NeighborMoment item = getItem(position);
		itemView.setDate(item);
		// Rebound on every call so a recycled row opens the item it shows now.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position and item captured here are the ones from this binding, so the saved
				// index matches the row as it is drawn now.
				MomentChangeRecord.startRecord(position, item.getIsPraise());
				getContext().startActivity(NeighborMomentDetailAct.getIntent(getContext(), item.getTopicId()));
			}
		});
		return itemView;
	}
}
