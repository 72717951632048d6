/*
 * Wraps a PopupWindow holding a ListView. The list's ArrayAdapter is backed by itemList, so
 * addItems appends to that list and refreshes the view. Item taps go to the listener given to
 * setOnItemClickListener, and setOnDismissListener resets an arrow image when the menu closes.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvitra.hwcommunity.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 下拉筛选菜单：列出addItems加入的条目，关闭时把箭头恢复为向下
 */
public class PopMenu {

	private ArrayList<String> itemList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private PopupWindow popupWindow;
	private ListView listView;

	public PopMenu(Context context) {
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		// The adapter wraps itemList itself, so changes to that list appear once
		// notifyDataSetChanged is called.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemList);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup close
		// it, which on older Android versions works only when a background is set.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addItems(String[] items) {
		// Items are only ever appended. Calling this twice with the same array lists each entry
		// twice.
		itemList.addAll(Arrays.asList(items));
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// An item tap does not close the menu. The listener must call dismiss itself.
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 菜单关闭时箭头恢复为向下
	 */
	public void setOnDismissListener(final ImageView arrow) {
		// Only one dismiss listener is kept, so a later call replaces both the listener and the
		// arrow it resets.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				arrow.setBackgroundResource(R.drawable.icon_down_hei);
			}
		});
	}

	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
