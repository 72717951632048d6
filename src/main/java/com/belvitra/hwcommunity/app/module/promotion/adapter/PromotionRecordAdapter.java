/*
 * Feeds a ListView with per-device promotion records, one row per RecordeMode. For each of three
 * events (scan, activation, registration) a row shows either the date and time it happened or a
 * placeholder. getView reuses rows through a ViewHolder kept in the row's tag and runs the same
 * check on each timestamp string. Every branch sets the visibility of both the placeholder and the
 * date/time group, because a recycled row may still carry the opposite state from the item it last
 * showed.
 */
package com.belvitra.hwcommunity.app.module.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.PromotionRecordObj.RecordeMode;

import java.util.ArrayList;

public class PromotionRecordAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<RecordeMode> recordList;
	
	public PromotionRecordAdapter(Context pContext, ArrayList<RecordeMode> plist){
		this.recordList  = plist;
		this.context  = pContext;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		return recordList.size();
	}

	@Override
	public RecordeMode getItem(int paramInt) {
		return recordList.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// Ids are simply positions.
		return paramInt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecordeMode recordObj = getItem(position);
		ViewHolder viewHolder;
		// Inflation happens only when no row is offered for reuse; the holder caches every lookup
		// for later calls with that row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_promotion_record, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.text_device.setText(recordObj.getDeviceType());
		// A timestamp is split only if CommonCheckUtil.isEmpty reports it non-empty and it
		// contains a space. It is split on spaces, with the first piece going to the date view and
		// the second to the time view, so a value like "D T" shows D and T in separate views.
		final String scan_all_time = recordObj.getDownloadTime();
			if (!CommonCheckUtil.isEmpty(scan_all_time)) {
				viewHolder.text_scan_date_null.setVisibility(View.GONE);
				viewHolder.scan_ll.setVisibility(View.VISIBLE);
				if (scan_all_time.indexOf(" ") != -1) {
					String[] sourceStrArray = scan_all_time.split(" ");
					// When the split yields fewer than two pieces, the group stays visible and its
					// date and time texts are left as they were.
					if (sourceStrArray.length > 1) {
						viewHolder.text_scan_data.setText(sourceStrArray[0]);
						viewHolder.text_scan_time.setText(sourceStrArray[1]);
					}
				} else {
					// A non-empty value without a space is treated like a missing one: the "not
					// scanned" placeholder is shown and the date/time group is hidden.
					viewHolder.text_scan_date_null.setVisibility(View.VISIBLE);
					viewHolder.text_scan_date_null.setText("未扫码");
					viewHolder.scan_ll.setVisibility(View.GONE);
				}
			} else {
				viewHolder.text_scan_date_null.setVisibility(View.VISIBLE);
				viewHolder.text_scan_date_null.setText("未扫码");
				viewHolder.scan_ll.setVisibility(View.GONE);
			}

			// Activation time follows the same rules as the scan time, with the "not activated"
			// placeholder.
			final String start_all_time = recordObj.getActiveTime();
			if (!CommonCheckUtil.isEmpty(start_all_time)) {
				viewHolder.text_start_date_null.setVisibility(View.GONE);
				viewHolder.start_ll.setVisibility(View.VISIBLE);
				if (start_all_time.indexOf(" ") != -1) {
					String[] sourceStrArray = start_all_time.split(" ");
					if (sourceStrArray.length > 1) {
						viewHolder.text_start_date.setText(sourceStrArray[0]);
						viewHolder.text_start_time.setText(sourceStrArray[1]);
					}
				} else {
					viewHolder.text_start_date_null.setVisibility(View.VISIBLE);
					viewHolder.text_start_date_null.setText("未激活");
					viewHolder.start_ll.setVisibility(View.GONE);
				}
			} else {
				viewHolder.text_start_date_null.setVisibility(View.VISIBLE);
				viewHolder.text_start_date_null.setText("未激活");
				viewHolder.start_ll.setVisibility(View.GONE);
			}

			// Registration time follows the same rules, with the "not registered" placeholder.
			final String regist_all_time = recordObj.getRegisterTime();
			if (!CommonCheckUtil.isEmpty(regist_all_time)) {
				viewHolder.text_regist_date_null.setVisibility(View.GONE);
				viewHolder.regist_ll.setVisibility(View.VISIBLE);
				if (regist_all_time.indexOf(" ") != -1) {
					String[] sourceStrArray = regist_all_time.split(" ");
					if (sourceStrArray.length > 1) {
						viewHolder.text_regist_date.setText(sourceStrArray[0]);
						viewHolder.text_regist_time.setText(sourceStrArray[1]);
					}
				} else {
					viewHolder.text_regist_date_null.setVisibility(View.VISIBLE);
					viewHolder.text_regist_date_null.setText("未注册");
					viewHolder.regist_ll.setVisibility(View.GONE);
				}
			} else {
				viewHolder.text_regist_date_null.setVisibility(View.VISIBLE);
				viewHolder.text_regist_date_null.setText("未注册");
				viewHolder.regist_ll.setVisibility(View.GONE);
			}
		

		return convertView;
	}

	private class ViewHolder {

		private TextView text_device;
		private View scan_ll;
		private TextView text_scan_data;
		private TextView text_scan_time;
		private TextView text_scan_date_null;
		
		private View start_ll;
		private TextView text_start_date;
		private TextView text_start_time;
		private TextView text_start_date_null;
		
		private View regist_ll;
		private TextView text_regist_time;
		private TextView text_regist_date;
		private TextView text_regist_date_null;
		

		/**
		 * Looks up every view that getView touches. Each id must exist in item_promotion_record,
		 * or the later setText and setVisibility calls would run on null.
		 */
		public ViewHolder(View baseView) {
		    text_device = (TextView) baseView.findViewById(R.id.text_device);
		    
		    text_scan_data = (TextView) baseView.findViewById(R.id.text_scan_data); 
		    text_scan_time = (TextView) baseView.findViewById(R.id.text_scan_time);
		    
		    text_start_date = (TextView) baseView.findViewById(R.id.text_start_date);
		    text_start_time = (TextView) baseView.findViewById(R.id.text_start_time);
		    text_start_date_null = (TextView) baseView.findViewById(R.id.text_start_date_null);
		    
		    text_regist_time = (TextView) baseView.findViewById(R.id.text_regist_time);
		    text_regist_date = (TextView) baseView.findViewById(R.id.text_regist_date);
		    text_regist_date_null = (TextView) baseView.findViewById(R.id.text_regist_date_null);
		    
		    start_ll = baseView.findViewById(R.id.start_ll);
		    scan_ll = baseView.findViewById(R.id.scan_ll);
		    regist_ll = baseView.findViewById(R.id.regist_ll);
		    text_scan_date_null = (TextView) baseView.findViewById(R.id.text_scan_date_null); 
		}

	}

}
