/*
 * Lists bank names from BankCard_Type_Bean items, one simple_list_item_1 row each. It holds the
 * caller's list reference, so changes made to that list appear after notifyDataSetChanged.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.app.module.me.bean.BankCard_Type_Bean;

import java.util.ArrayList;

/**
 * 开户银行列表：每行显示银行名
 */
public class My_BankCard_Type_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BankCard_Type_Bean> list;

	public My_BankCard_Type_Adapter(ArrayList<BankCard_Type_Bean> list, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public BankCard_Type_Bean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused, and their text is reset on every call so a row never shows
			// a stale name.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
		return convertView;
	}
}
