package com.belvitra.hwcommunity.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: refresh replaces the items with a first page, load
 * appends the next page.
 */
public abstract class BelvitraBaseAdapter<T> extends BaseAdapter {

	protected List<T> mData;
	protected Context mContext;
	protected LayoutInflater mInflater;

	/**
	 * A null list starts the adapter empty.
	 */
	public BelvitraBaseAdapter(List<T> data, Context context) {
		this.mData = data == null ? new ArrayList<T>() : data;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public Context getContext() {
		return mContext;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public List<T> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the items.
	 */
	public void refresh(List<T> list) {
		if (list != mData) {
			mData.clear();
			if (list != null) {
				mData.addAll(list);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends the items.
	 */
	public void load(List<T> list) {
		if (list != null && list != mData) {
			mData.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		mData.clear();
		notifyDataSetChanged();
	}
}
