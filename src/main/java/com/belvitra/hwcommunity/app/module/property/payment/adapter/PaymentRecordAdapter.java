/*
 * Binds PaymentRecordItem rows to the payment_item_record layout and groups them under month
 * headers. A row shows its header only when its month text differs from the previous item's, so
 * records of one month must sit next to each other to share a header. Each row shows a fixed icon,
 * the pay type with a dash-joined room string, the two-decimal charge, the period end and the
 * payment time. refresh swaps in new data and empties times, and it ignores a null list.
 */
package com.belvitra.hwcommunity.app.module.property.payment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentRecordItem;

import java.util.HashSet;
import java.util.List;

public class PaymentRecordAdapter extends BelvitraBaseAdapter<PaymentRecordItem> {
	public PaymentRecordAdapter(List<PaymentRecordItem> data, Context context) {
		super(data, context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.payment_item_record,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// times persists across getView calls and is emptied only in refresh. The header shows on
		// the first row of each month in list order.
		PaymentRecordItem paymentRecordItem = getItem(position);
		// show the month header only for the first record of each month
		if (position > 0 && TextUtils.equals(paymentRecordItem.getPayCreateTimeStr(),
				getItem(position - 1).getPayCreateTimeStr())) {
			// Both the date text and its container are hidden explicitly, since a recycled view
			// may still have them visible from an earlier header row.
			holder.index_date.setVisibility(View.GONE);
			holder.index_datelin.setVisibility(View.GONE);
		} else {
			holder.index_date.setText(paymentRecordItem.getPayCreateTimeStr());
			holder.index_date.setVisibility(View.VISIBLE);
			holder.index_datelin.setVisibility(View.VISIBLE);
			// Only header rows add their month text here, so the set holds the months that have
			// shown a header since the last refresh.
			times.add(paymentRecordItem.getPayCreateTimeStr());

		}
		// The icon is the same for every record regardless of pay type.
		holder.index_icon.setImageResource(R.drawable.wuyefei_01);
		holder.index_title.setText(paymentRecordItem.getPayType()
				+ " "
				+ getRoomStr(paymentRecordItem.getBuilding_no(),
						paymentRecordItem.getRoom_no(),
						paymentRecordItem.getUnit_no()));
		// getChargeStr formats to two decimals and also writes "0.00" into the item when its
		// charge is empty.
		holder.index_number.setText(paymentRecordItem.getChargeStr());
		// geteTime is already formatted as "yyyy-MM-dd HH:mm", and so is the current time when
		// eTime does not parse.
		holder.index_sendTime.setText("缴费至" + paymentRecordItem.geteTime());
		holder.index_time.setText("缴费时间" + paymentRecordItem.getPayCreateTimeStr());
		return convertView;
	}

	/**
	 * Shared across all getView calls; it is cleared only in refresh, not when rows are rebound.
	 */
	private HashSet<String> times = new HashSet<String>();

	static class ViewHolder {

		private LinearLayout index_datelin;

		private TextView index_date;

		private ImageView index_icon;

		private TextView index_title;

		private TextView index_sendTime;

		private TextView index_number;

		private TextView index_time;

		private View index_line;

		/**
		 * Looks up each view once per inflated row; later binds reuse these references through the
		 * tag.
		 */
		public ViewHolder(View view) {
			index_datelin = (LinearLayout) view
					.findViewById(R.id.payment_item_index_datelin);
			index_date = (TextView) view
					.findViewById(R.id.payment_item_index_date);
			index_icon = (ImageView) view
					.findViewById(R.id.payment_item_index_icon);
			index_title = (TextView) view
					.findViewById(R.id.payment_item_index_title);
			index_number = (TextView) view
					.findViewById(R.id.payment_item_index_number);
			index_sendTime = (TextView) view.findViewById(R.id.payment_item_index_sendTime);
			index_time = (TextView) view
					.findViewById(R.id.payment_item_index_time);

		}
	}

	/**
	 * Joins the non-empty parts with "-" in the order building, unit, room. For example, "3",
	 * "501", "2" gives "3-2-501". If the building is empty but the others are set, the result
	 * starts with a dash: "-2-501".
	 */
	private String getRoomStr(String building_no, String room_no, String unit_no) {
		String building_room = "";
		if (!CommonCheckUtil.isEmpty(building_no)) {
			building_room += building_no;
		}
		if (!CommonCheckUtil.isEmpty(unit_no)) {
			building_room += "-" + unit_no;
		}
		if (!CommonCheckUtil.isEmpty(room_no)) {
			building_room += "-" + room_no;
		}
		return building_room;
	}

	@Override
	public void refresh(List<PaymentRecordItem> data) {
		// A null list leaves the current rows and times untouched; otherwise the contents are
		// replaced and the views redrawn.
		if (data != null) {
			times.clear();
			mData.clear();
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}
}
