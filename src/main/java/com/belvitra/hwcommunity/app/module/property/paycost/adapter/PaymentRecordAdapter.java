/*
 * Shows payment records grouped under date headers and opens the matching record detail screen on
 * tap. refresh replaces the adapter's data and load appends to it. Each passes the new records to
 * disPoseGroupData, which keeps its own cumulative copy in items and decides which records start a
 * date group. getView shows a header only for records whose id is in positionSet. It picks icon,
 * title and target screen from the record type, then fills amount and time.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentRecordBean;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.record.MonthlyPaymentRecordAct;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.record.PropertyPaymentRecordAct;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.record.TemporaryPaymentRecordAct;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PaymentRecordAdapter extends BelvitraBaseAdapter<PaymentRecordBean> {

	/**
	 * Every pay-time string already given a header. It persists across load calls, so a date seen
	 * on an earlier page gets no second header.
	 */
	private HashSet<String> dateTagsSet = new HashSet<String>();
	/**
	 * Ids of records that head a date group; getView reads only this set to decide whether to show
	 * a header.
	 */
	private HashSet<String> positionSet = new HashSet<String>();
	private List<PaymentRecordBean> items = new ArrayList<PaymentRecordBean>();

	public PaymentRecordAdapter(List<PaymentRecordBean> data, Context context) {
		super(data, context);
	}

	public void disPoseGroupData(List<PaymentRecordBean> data) {
		items.addAll(data);
		// The loop rescans all accumulated items, but dates already in dateTagsSet are skipped, so
		// only the first record of each new date is added. Example: times A, A, B give headers on
		// records 1 and 3.
		for (int i = 0; i < items.size(); i++) {
			String date = items.get(i).getPayTimeStr();
			if (!dateTagsSet.contains(date)) {
				// Grouping is by record id, so records sharing an id all show a header once that
				// id is marked.
				positionSet.add(items.get(i).getRecordId());
			}
			dateTagsSet.add(date);
		}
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

		final PaymentRecordBean item = getItem(position);

		// Hiding the container also clears a header left over from the previous use of a recycled
		// view.
		if (!positionSet.contains(item.getRecordId())) {
			holder.index_datelin.setVisibility(View.GONE);
		} else {
			holder.index_date.setText(item.getPayTimeStr());
			holder.index_date.setVisibility(View.VISIBLE);
			holder.index_datelin.setVisibility(View.VISIBLE);
		}
		// Type 0 is property fee, 1 temporary parking and 2 monthly card; the same codes choose
		// the detail screen in the click listener.
		if (item.getType().equals("0")) {
			// 物业费缴费记录
			holder.iv_icon.setImageResource(R.drawable.ic_pay_pro);
			holder.tv_name.setText("物业费 - "
					+ getRoomStr(item.getBuilding(), item.getRoom(),
							item.getUnit()));
		} else if (item.getType().equals("1")) {
			// 临时停车缴费记录
			holder.iv_icon.setImageResource(R.drawable.ic_pay_par);
			holder.tv_name.setText("临时缴费 - " + item.getCarNo());
		} else if (item.getType().equals("2")) {
			// 月卡停车缴费记录
			holder.iv_icon.setImageResource(R.drawable.ic_pay_par);
			holder.tv_name.setText("月卡延期 - " + item.getCarNo());
		}
		holder.tv_money.setText("￥ " + item.getPaidStr());
		holder.tv_time.setText("缴费时间" + item.getPayTimeStr());

		// The listener is set on every bind so a recycled row opens the record it now shows, not
		// the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.getType().equals("0")) {
					// Each detail screen receives the record id under the extra key payRecordId.
					getContext().startActivity(
							new Intent(getContext(),
									PropertyPaymentRecordAct.class).putExtra(
									"payRecordId", item.getRecordId()));
				} else if (item.getType().equals("1")) {
					getContext().startActivity(
							new Intent(getContext(),
									TemporaryPaymentRecordAct.class).putExtra(
									"payRecordId", item.getRecordId()));
				} else if (item.getType().equals("2")) {
					getContext().startActivity(
							new Intent(getContext(),
									MonthlyPaymentRecordAct.class).putExtra(
									"payRecordId", item.getRecordId()));
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_name, tv_time, tv_money;
		private ImageView iv_icon;
		private RelativeLayout index_datelin;
		private TextView index_date;

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_money = (TextView) view.findViewById(R.id.tv_money);

			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

			index_datelin = (RelativeLayout) view
					.findViewById(R.id.payment_item_index_datelin);
			index_date = (TextView) view
					.findViewById(R.id.payment_item_index_date);
		}
	}

	/**
	 * Joins building, unit and room in that order and skips empty parts; building 3, unit 2, room
	 * 501 gives 3号楼2单元501室.
	 */
	private String getRoomStr(String building, String room, String unitno) {
		String roomStr = "";
		if (!CommonCheckUtil.isEmpty(building)) {
			roomStr += building + "号楼";
		}
		if (!CommonCheckUtil.isEmpty(unitno)) {
			roomStr += unitno + "单元";
		}
		if (!CommonCheckUtil.isEmpty(room)) {
			roomStr += room + "室";
		}
		return roomStr;
	}

	@Override
	public void refresh(List<PaymentRecordBean> data) {
		if (data != null) {
			// All grouping state is cleared along with the data, so headers are recomputed from
			// scratch for the new list.
			dateTagsSet.clear();
			positionSet.clear();
			items.clear();
			mData.clear();
			mData.addAll(data);
			disPoseGroupData(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public void load(List<PaymentRecordBean> data) {
		if (data != null) {
			// Unlike refresh, this keeps the grouping sets, so headers continue from earlier
			// pages.
			mData.addAll(data);
			disPoseGroupData(data);
			notifyDataSetChanged();
		}
	}
}
