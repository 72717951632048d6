/*
 * Builds a view that inflates the praise-friends grid layout into itself, binds a TradeAdapter to
 * that grid and asks the adapter to load data while it is being constructed. The adapter takes its
 * rows from its own TradeObj list and reuses each inflated cell, which carries a ViewHold in its
 * tag. The outer view also listens for text responses, and on success it makes its parent view
 * visible.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;

import java.util.ArrayList;

public class PraiseFriendsView extends LinearLayout implements ITextResponseListener {

	private Activity context;
	public GridView tradelGridview;
	TradeAdapter tradeAdapter;

	public PraiseFriendsView(Activity context,String projectId) {
		super(context);
		this.context = context;
		// Passing this as the root attaches the inflated layout to this view, so iniView can then
		// find the grid by id among its children.
		inflate(context, R.layout.praisefriends_gridview, this);
		iniView();
	}

	private void iniView() {
		tradelGridview = (GridView) findViewById(R.id.tradel_gridview);
		// The adapter receives this view as pView, and it uses itself as the listener for its own
		// response handler.
		tradeAdapter = new TradeAdapter(context, this);
		tradelGridview.setAdapter(tradeAdapter);
		loadData();
	}

	public void loadData() {
		tradeAdapter.loadData();
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// getParent is null until the view is attached, hence the check. The cast assumes the
		// parent is a View.
		View pv = (View) getParent();
		if (pv != null)
			pv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {

	}

	/**
	 * Rows come only from tradeDatas, so getCount, getItem and getView all follow that list. An
	 * empty list gives an empty grid.
	 */
	public static class TradeAdapter extends BaseAdapter implements
			ITextResponseListener {

		private Context context;
		private LayoutInflater inflaterFactory;
		ITextResponseListener otherResponseListener;
		@SuppressWarnings("unused")
		private View pView;
		/**
		 * Holds the pixel size of the one_dp dimension, already converted for the screen density.
		 */
		private int oneDp;
		private String tradeUrl;
		private BaseTextResponserHandle btrh;
		private ArrayList<TradeObj> tradeDatas = new ArrayList<TradeObj>();

		public TradeAdapter(Context context, View pView) {
			super();
			this.context = context;
			this.pView = pView;
			oneDp = context.getResources().getDimensionPixelOffset(
					R.dimen.one_dp);
			inflaterFactory = LayoutInflater.from(context);
			// The handler reports to this adapter, so its results arrive at the onSuccess and
			// onFailure methods below.
			btrh = new BaseTextResponserHandle(this);
		}

		@Override
		public int getCount() {
			return tradeDatas.size();
		}

		@Override
		public TradeObj getItem(int position) {
			return tradeDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id comes from the item's hashCode, not from its position.
			return getItem(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is returned as it is and keeps the ViewHold set when it was first
			// inflated.
			if (convertView == null) {
				convertView = inflaterFactory.inflate(
						R.layout.praisefriends_item, null);
				ViewHold viewHold = new ViewHold(convertView);
				convertView.setTag(viewHold);
			}
			return convertView;
		}

		public void loadData() {
		}

		@Override
		public void onSuccess(String apiUrl, int statusCode, String responseString) {
		}

		@Override
		public void onFailure(String apiUrl, int statusCode,
				String responseString) {
			// This call forwards to otherResponseListener, which must first be set through
			// responseListener. If it is still null, a failure throws a NullPointerException here.
			otherResponseListener.onFailure(apiUrl, statusCode, responseString);
		}

		public void responseListener(ITextResponseListener iTextResponseListener) {
			this.otherResponseListener = iTextResponseListener;
		}

		/**
		 * Caches the img_user_img image view of a cell so it is looked up only once per inflated
		 * view.
		 */
		public static class ViewHold {

			ImageView gridTextView;

			public ViewHold(View baseView) {
				gridTextView = ((ImageView) baseView
						.findViewById(R.id.img_user_img));

			}

		}

	}

	public static class TradeObj {
	}

}
