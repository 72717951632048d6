/*
 * Shows wallet records in two-line rows: type and description on top, time and signed amount
 * below. It keeps a reference to the list it is given; clearAdapterList empties that list in
 * place, and refresh swaps in a different one.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.app.module.me.bean.WalletBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包收支明细列表：每行显示交易类型、时间和金额(收入为+，支出为-)
 */
public class WalletAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WalletBean> list;

	public WalletAdapter(Context context, ArrayList<WalletBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * 清空列表(与页面共用同一个list)
	 */
	public void clearAdapterList() {
		list.clear();
		notifyDataSetChanged();
	}

	public void refresh(List<WalletBean> list) {
		// After a refresh, clearAdapterList empties this new list, not the one passed to the
		// constructor.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public WalletBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row looks up its two TextViews once and caches them in its tag; recycled rows
		// reuse them.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			holder = new ViewHolder();
			holder.tv_type = (TextView) convertView.findViewById(android.R.id.text1);
			holder.tv_time_money = (TextView) convertView.findViewById(android.R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WalletBean bean = getItem(position);
		holder.tv_type.setText(bean.getType() + "  " + bean.getDescription());
		// direct为"in"表示收入，否则为支出
		String sign = "in".equals(bean.getDirect()) ? "+" : "-";
		// For example, direct "out" with money "50.00" ends the line with "-50.00". A null or any
		// other direct also gives "-".
		holder.tv_time_money.setText(bean.getDate() + " " + bean.getTime() + "    " + sign + bean.getMoney());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_type;
		TextView tv_time_money;
	}
}
