/*
 * Binds ShippingAddress items to address_item_shipping rows and highlights the default address
 * with white text, a visible default label, a different icon and a different background. Row views
 * are recycled through a ViewHolder kept in the view tag. Taps and long presses on each row's
 * container are passed to the two ResultCallBack instances given at construction.
 */
package com.belvitra.hwcommunity.app.module.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

import java.util.List;

public class ShippingAddressAdapter extends BelvitraBaseAdapter<ShippingAddress> {

	private ResultCallBack<ShippingAddress> backClick;
	private ResultCallBack<ShippingAddress> backLongClick;

	/**
	 * Either callback may be null. A null click callback ignores taps, and a null long-click
	 * callback leaves long presses unconsumed.
	 */
	public ShippingAddressAdapter(List<ShippingAddress> data, Context context,
			ResultCallBack<ShippingAddress> backClick, ResultCallBack<ShippingAddress> backLong) {
		super(data, context);
		this.backClick = backClick;
		this.backLongClick = backLong;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new view gets a new holder stored in its tag, and a recycled view reuses the holder
		// from its tag, so the id lookups happen once per view.
		ViewHolder holder=null;
		if(view == null){
			view = getInflater().inflate(R.layout.address_item_shipping, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		final ShippingAddress item = getItem(position);
		holder.name.setText(item.getName());
		holder.phone.setText(item.getMobile());
		holder.address.setText(item.getAddressStr());
		// Only the value 1 marks the default address. Both branches set every color, visibility,
		// icon and background because recycled views keep the styling of the item they last
		// showed. Dropping a setter from either branch would carry, for example, white text from a
		// default row onto a normal one.
		if(1 == item.getIsDefault().intValue()){
			holder.name.setTextColor(CommonResourceUtil.getColor(android.R.color.white));
			holder.phone.setTextColor(CommonResourceUtil.getColor(android.R.color.white));
			holder.address.setTextColor(CommonResourceUtil.getColor(android.R.color.white));
			
			holder.isDefault.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.icon_xuanzhong_bai);
			view.setBackgroundResource(R.color.address_selector_p);
		}else{
			holder.name.setTextColor(CommonResourceUtil.getColor(R.color.address_list_textview01));
			holder.phone.setTextColor(CommonResourceUtil.getColor(R.color.address_list_textview01));
			holder.address.setTextColor(CommonResourceUtil.getColor(R.color.address_list_textview01));
			
			holder.isDefault.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.icon_weixuan_hui);
			view.setBackgroundResource(android.R.color.white);
		}
		// Listeners are reattached on every bind so that the captured item is the one now at this
		// position, not a stale item from an earlier use of the recycled view.
		holder.address_item_shipping_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(backClick != null){
					backClick.onResult(item);
				}
			}
		});
		holder.address_item_shipping_lin.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returns true only when a long-click callback ran, and false leaves the event
				// unconsumed.
				if(backLongClick != null){
					backLongClick.onResult(item);
					return true;
				}
				return false;
			}
		});
		return view;
	}

	static class ViewHolder{
		LinearLayout address_item_shipping_lin;
		TextView name;
		TextView phone;
		TextView address;
		TextView isDefault;
		ImageView img;
		public ViewHolder(View baseView) {
			address_item_shipping_lin = (LinearLayout) baseView
					.findViewById(R.id.address_item_shipping_lin);
			name = (TextView) baseView.findViewById(R.id.address_item_shipping_name);
			phone = (TextView) baseView.findViewById(R.id.address_item_shipping_phone);
			address = (TextView) baseView.findViewById(R.id.address_item_shipping_address);
			isDefault = (TextView) baseView
					.findViewById(R.id.address_item_shipping_defutel);
			img = (ImageView) baseView.findViewById(R.id.address_item_shipping_img);
		}
	}

}
