/*
 * Fills each list row with the name of the City at that position, reusing recycled row views and
 * their cached label to avoid repeated inflation and lookup.
 */
package com.belvitra.hwcommunity.app.module.address.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.module.address.city.bean.City;

import java.util.List;

public class CityProvinceAdapter extends BelvitraBaseAdapter<City> {

	public CityProvinceAdapter(List<City> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mViewHolder = null;
		// A new row is inflated only when no recycled view is passed in; its TextView is stored in
		// the view's tag so reused rows skip findViewById.
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_city_select, null);
			mViewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(mViewHolder);
		}
		else{
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		mViewHolder.tv_name.setText(getItem(position).getName());
		
		return convertView;
		
	}
	
	static class ViewHolder{
		public TextView tv_name;
	}

}
