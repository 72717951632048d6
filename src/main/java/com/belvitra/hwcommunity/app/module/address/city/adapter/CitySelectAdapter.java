/*
 * Binds a list of City items to list rows that show only each city's name. Each new row keeps a
 * ViewHolder in its tag, so a reused row skips the view lookup.
 */
package com.belvitra.hwcommunity.app.module.address.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.city.bean.City;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

/**
 * 城市选择页面的adapter
 */
public class CitySelectAdapter extends BelvitraBaseAdapter<City> {

	public CitySelectAdapter(List<City> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// A recycled convertView already carries its ViewHolder, so this inflation and lookup
			// happen once per new row. Inflating with a null parent means the row layout is not
			// given the list's layout parameters.
			convertView = getInflater().inflate(R.layout.address_item_city, null);
			mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.address_item_city_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem(position) comes from the base adapter, and only the name is shown; the id and
		// parent id stay unused in the row.
		mViewHolder.tv_name.setText(getItem(position).getName());
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_name;
	}

}
