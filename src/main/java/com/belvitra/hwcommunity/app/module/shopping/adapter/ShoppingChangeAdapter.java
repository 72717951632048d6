package com.belvitra.hwcommunity.app.module.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.view.ShoppingChangeWayView;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

/**
 * Rows of the delivery-way screen: one ShoppingChangeWayView per cart item. A tap on a delivery
 * button changes the item and hands it to refreshBack, which redraws the list.
 */
public class ShoppingChangeAdapter extends BelvitraBaseAdapter<ShoppingCartInfo> {
	private ResultCallBack<ShoppingCartInfo> refreshBack;

	public ShoppingChangeAdapter(List<ShoppingCartInfo> data, Context context,
			ResultCallBack<ShoppingCartInfo> refreshBack) {
		super(data, context);
		this.refreshBack = refreshBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row each time: ShoppingChangeWayView leaves its buttons untouched when the item's
		// delivery types match none of its cases, so a recycled row would keep another item's.
		ShoppingChangeWayView changeWayView = new ShoppingChangeWayView(getContext());
		changeWayView.setData(refreshBack, getItem(position));
		return changeWayView;
	}
}
