/*
 * Grid adapter that shows one icon and name per BrandSinKs item and opens WebActivity when a cell
 * is tapped. Cells are recycled through a ViewHolder built from the inflated view. One
 * ImageDisplayer is shared by all cells and loads each icon with a general loading drawable and
 * rounded corners.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.BrandSinKs;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

public class BrandSinKsAdapter extends BaseAdapter {

	private ArrayList<BrandSinKs> brandSinksList;
	private Context mcontext;
	private ImageDisplayer displayer;

	public BrandSinKsAdapter(Context mcontext,
			ArrayList<BrandSinKs> brandSinksList) {
		super();
		this.mcontext = mcontext;
		this.brandSinksList = brandSinksList;
		displayer = ImageDisplayer.newInstance();
	}

	@Override
	public int getCount() {
		return brandSinksList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandSinksList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_service_appliction_gridview, null);
			viewHoder = new ViewHolder(convertView);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHolder) convertView.getTag();
		}
		// The icon URL is built only when the item has a storage key. For key k it is BASE_URL
		// plus the download path with mKey=k and the cached user's key. With no key, the loader is
		// given an empty string.
		final BrandSinKs brandSinKs = brandSinksList.get(position);
		// 图片显示
		String imgUrl = "";
		if (!CommonCheckUtil.isEmpty(brandSinksList.get(position)
				.getIconMongodbKey())) {
			imgUrl = AppConstant.BASE_URL + "hw-sq-app-web/file/downloadByKey.do" + "?"
					+ "mKey="
					+ brandSinksList.get(position).getIconMongodbKey()
					+ "&key=" + UserCache.getUser().getKey();
		}
		displayer.load(mcontext, viewHoder.iv_icon, imgUrl,
				ILoader.LOADER_TYPE.GENERAL,
				ILoader.DRWABLE.BIG_LOADING_GNERAL,
				ILoader.ROUNDANGLE.TEN);
		// 名称显示
		viewHoder.tv_name.setText(brandSinKs.getName());
		// 点击事件
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入web页面
				Intent intent = new Intent(mcontext, WebActivity.class);
				// NEW_TASK is set because mcontext is a plain Context that may not be an Activity,
				// and starting an activity from outside an activity requires it. The page title
				// comes from the name, and the address to load comes from getIconUrl.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("name", brandSinKs.getName());
				intent.putExtra("url", brandSinKs.getIconUrl());
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {

		private ImageView iv_icon;
		private TextView tv_name;

		/**
		 * Looks up the two child views once, when the cell is first inflated.
		 */
		ViewHolder(View view) {
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
		}
	}

}
