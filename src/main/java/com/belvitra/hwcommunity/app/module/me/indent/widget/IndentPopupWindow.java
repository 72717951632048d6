/*
 * Shows a popup that lists filter entries and reports the tapped one. The constructor wires an
 * inner adapter over the stored items list and sets up two click listeners. A row tap passes the
 * entry at that position to the callback, if one is set, and a tap on the content view dismisses
 * the popup.
 */
package com.belvitra.hwcommunity.app.module.me.indent.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentPopupWindow;

import java.util.List;

/**
 * 订单类型选择弹窗：列出各类订单，点击一项把它交给resultCallBack
 */
public class IndentPopupWindow extends PopupWindow {

	private List<BeanIndentPopupWindow> items;
	private ResultCallBack<BeanIndentPopupWindow> resultCallBack;

	public IndentPopupWindow(int width, int height, List<BeanIndentPopupWindow> items, View contentView) {
		super(contentView, width, height);
		// The caller's list is kept by reference. The adapter and the click handler read this same
		// list.
		this.items = items;
		// contentView为R.layout.popupwindow_listview，其中的列表为popupwindow_listview_lv
		ListView listView = (ListView) contentView.findViewById(R.id.popupwindow_listview_lv);
		// If contentView has no view with that id, listView is null and this call throws.
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback can be set after construction. Taps made before it is set are
				// ignored.
				if (resultCallBack != null) {
					// The position indexes the same list the adapter displays, so the row tapped
					// and the entry delivered match.
					resultCallBack.onResult(IndentPopupWindow.this.items.get(position));
				}
			}
		});
		// 点击列表外的半透明区域关闭弹窗
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setResultCallBack(ResultCallBack<BeanIndentPopupWindow> resultCallBack) {
		this.resultCallBack = resultCallBack;
	}

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows as zero rows instead of throwing.
			return items == null ? 0 : items.size();
		}

		@Override
		public BeanIndentPopupWindow getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows use the platform's single-line layout. A recycled row is reused and only
				// its text is replaced.
				convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
			return convertView;
		}
	}
}
