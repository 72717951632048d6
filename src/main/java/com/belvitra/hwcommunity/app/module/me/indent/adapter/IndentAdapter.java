/*
 * Feeds a list of Indent orders to a list view. getView reuses a recycled IndentItemView when it
 * gets one, fills it from the item at that position, and gives it the callback stored by
 * setCallBack.
 */
package com.belvitra.hwcommunity.app.module.me.indent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.bean.Indent;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentItemView;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

/**
 * 我的订单列表适配器，每行是一个IndentItemView，按钮点击交给callBack
 */
public class IndentAdapter extends BelvitraBaseAdapter<Indent> {
	private ResultCallBack<Indent> callBack;

	public IndentAdapter(List<Indent> data, Context context) {
		super(data, context);
	}

	public void setCallBack(ResultCallBack<Indent> callBack) {
		this.callBack = callBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row creates its holder once and stores it in the view tag. A recycled row reads
		// the holder back from the tag.
		if (convertView == null) {
			convertView = new IndentItemView(getContext());
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mIndentItemView.setData(getItem(position));
		// The callback is handed over on every bind. A setCallBack made after rows already exist
		// reaches those rows only when they are next drawn.
		holder.mIndentItemView.setCallBack(callBack);
		return convertView;
	}

	static class ViewHolder {
		IndentItemView mIndentItemView;

		public ViewHolder(View convertView) {
			// This cast holds only because getView creates every row as an IndentItemView.
			mIndentItemView = (IndentItemView) convertView;
		}
	}
}
