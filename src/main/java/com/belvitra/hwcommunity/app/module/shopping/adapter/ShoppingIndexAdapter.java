/*
 * Binds cart entries to list rows, each a ShoppingIndexView, and shows a row as checked when its
 * item's getIdStr() is a key in the adapter's checked-item map. setCheckItem replaces that map and
 * calls notifyDataSetChanged, so getView runs again and reapplies the checks. setCallBack stores
 * the callback that getView passes to every row it binds.
 */
package com.belvitra.hwcommunity.app.module.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.module.shopping.ShoppingIndexFrag;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.view.ShoppingIndexView;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.HashMap;
import java.util.List;

public class ShoppingIndexAdapter extends BelvitraBaseAdapter<ShoppingCartInfo> {
	private ShoppingIndexFrag.ShoppingIndexCallBack callBack;
	/**
	 * Entries are copied in by setCheckItem, so later edits to the caller's map have no effect
	 * here until setCheckItem is called again.
	 */
	private HashMap<String, ShoppingCartInfo> checkItems = new HashMap<String, ShoppingCartInfo>();
	public ShoppingIndexAdapter(List<ShoppingCartInfo> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = new ShoppingIndexView(getContext());
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShoppingCartInfo data = getItem(position);
		holder.mGrouponItemView.setData(data);
		holder.mGrouponItemView.setResultCall(callBack);
		// Both branches set the state because a recycled row may still show the previous item's
		// check.
		if (checkItems.containsKey(data.getIdStr())){
			holder.mGrouponItemView.setCheck(true);
		} else {
			holder.mGrouponItemView.setCheck(false);
		}
		return convertView;
	}

	static class ViewHolder {
		ShoppingIndexView mGrouponItemView;

		public ViewHolder(View convertView) {
			mGrouponItemView = (ShoppingIndexView) convertView;
		}
	}
	public void refreshCheck(){
	}
	public void setCheckItem(HashMap<String, ShoppingCartInfo> checkItems) {
		if (checkItems != null){
			this.checkItems.clear();
			this.checkItems.putAll(checkItems);
		}
		notifyDataSetChanged();
	}
	public void setCallBack(ShoppingIndexFrag.ShoppingIndexCallBack callBack) {
		this.callBack = callBack;
	}

}
