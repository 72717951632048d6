/*
 * Feeds a ListView with daily promotion rows. getCount and getItem read straight from the list
 * passed to the constructor. getView inflates item_promotion_daily only when no row is offered for
 * reuse, keeps its five TextViews in a ViewHolder stored as the row's tag, and fills them from the
 * DailyMode at that position. The list is held by reference, so changes to it show once the
 * adapter is notified.
 */
package com.belvitra.hwcommunity.app.module.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.reqdatamode.PromotionDailyObj.DailyMode;

import java.util.ArrayList;

public class PromotionDailyAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<DailyMode> dailyList;
	
	public PromotionDailyAdapter(Context pContext, ArrayList<DailyMode> plist){
		this.dailyList  = plist;
		this.context  = pContext;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		return dailyList.size();
	}

	@Override
	public DailyMode getItem(int paramInt) {
		return dailyList.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return paramInt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DailyMode dailyObj = getItem(position);
		ViewHolder viewHolder;
		// A null convertView means there is no row to reuse. Otherwise the holder attached when
		// that row was first inflated is read back from its tag, which skips the findViewById
		// lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_promotion_daily, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.daliys_time.setText(dailyObj.getDealTime());
		// The commission is prefixed with a yuan sign, so a commission of 12.5 shows as ￥12.5.
		viewHolder.text_commission.setText("￥" + dailyObj.getCommission());
		viewHolder.text_dailyscan.setText(dailyObj.getScan());
		viewHolder.text_dailystart.setText(dailyObj.getActivate());
		viewHolder.text_dailyregist.setText(dailyObj.getRegister());
	
		return convertView;
	}

	private class ViewHolder {

		private TextView daliys_time;
		private TextView text_commission;
		private TextView text_dailyscan;
		private TextView text_dailystart;
		private TextView text_dailyregist;

		public ViewHolder(View baseView) {
		
			
			daliys_time = (TextView) baseView.findViewById(R.id.daliys_time);
			text_commission = (TextView) baseView.findViewById(R.id.text_commission);
			text_dailyscan = (TextView) baseView.findViewById(R.id.text_dailyscan);
			text_dailystart = (TextView) baseView.findViewById(R.id.text_dailystart);
			text_dailyregist = (TextView) baseView.findViewById(R.id.text_dailyregist);
		}

	}

}
