/*
 * List adapter that shows each cheap product as a photo with an unselected frame, recycling row
 * views through a ViewHolder. getItem and getItemId both return the position, not the product.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.CheapProductListObj;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

/**
 * @描述　商品列表适配器
 */
public class CheapProductListAdapter extends BaseAdapter {

	private ArrayList<CheapProductListObj> mArrayListProductList;
	private Context mContext;
	private LayoutInflater inflater;

	public CheapProductListAdapter(
			ArrayList<CheapProductListObj> arrayListProductList, Context context) {
		super();
		this.mArrayListProductList = arrayListProductList;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return mArrayListProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The product is read first. Rows are inflated and their two image views cached only when
		// convertView is null.
		CheapProductListObj mCheapProductListObj = mArrayListProductList
				.get(position);
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cheap_product, null);
			mViewHolder.iv_frame = (ImageView) convertView
					.findViewById(R.id.iv_frame);
			mViewHolder.iv_product_photo = (ImageView) convertView
					.findViewById(R.id.iv_product_photo);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// 图片显示
		ImageDisplayer idp = ImageDisplayer.newInstance();
		// The URL comes from AppConstant.getFileURL applied to the small image key. With no key,
		// the loader is given an empty string.
		String imgUrl = "";
		if (!CommonCheckUtil.isEmpty(mCheapProductListObj
				.getSmallImg())) {
			imgUrl = AppConstant.getFileURL(mCheapProductListObj
					.getSmallImg());
		}
		idp.load(mContext, mViewHolder.iv_product_photo, imgUrl,
				ILoader.LOADER_TYPE.LIST_GENERAL,
				ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);

		// The frame is reset to the unselected drawable on every bind, so a recycled row never
		// keeps another product's frame.
		mViewHolder.iv_frame.setImageResource(R.drawable.shop_unselected);
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_product_photo;
		public ImageView iv_frame;
	}
}
