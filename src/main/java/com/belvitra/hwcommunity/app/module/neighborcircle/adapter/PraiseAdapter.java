/*
 * Shows a list of praise entries as round avatar images, reusing each row's holder through the
 * view tag. An entry flagged isLast acts as a load-more cell: it shows a fixed more icon, and
 * tapping it asks the hosting PraiseListActivity for more by calling getData("6"). Other entries
 * load their head image from the URL built by AppConstant.getFileURL, with the default head icon
 * as fallback when the URL is empty.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.PraiseListActivity;
import com.belvitra.hwcommunity.app.reqdatamode.PraiseBeanObj;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

/**
 * 点赞列表的adapter
 *
 */
public class PraiseAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so entries the caller adds to this list appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<PraiseBeanObj> praList;

	private Context mContext;
	
	public ImageDisplayer imageDisplayer;

	public PraiseAdapter(ArrayList<PraiseBeanObj> praList, Context mContext) {
		this.praList = praList;
		this.mContext=mContext;
		imageDisplayer=ImageDisplayer.newInstance();
	}

	@Override
	public int getCount() {
		return praList.size();
	}

	@Override
	public Object getItem(int position) {
		return praList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.praise_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PraiseBeanObj praiseBeanObj=praList.get(position);
		// The marker entry passes an empty URL with more_icon2 as its fallback drawable.
		if(praiseBeanObj.isLast()){
			//显示更多
			imageDisplayer.load(mContext, holder.img_head, "", ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.more_icon2);
		}else{
			String headUrl=praiseBeanObj.getHeadUrl();
			if(!CommonCheckUtil.isEmpty(headUrl)){
				headUrl=AppConstant.getFileURL(headUrl);
				imageDisplayer.load(mContext, holder.img_head, headUrl, ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.myhouse_headicon);
			}else{
				imageDisplayer.load(mContext, holder.img_head, "", ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.myhouse_headicon);
			}
		}
		// A new listener is attached on every bind because the row may be recycled from a
		// different entry. Clicks on ordinary entries do nothing, and the refresh runs only when
		// the adapter's context is a PraiseListActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(praiseBeanObj.isLast()){
					if(mContext instanceof PraiseListActivity){
						((PraiseListActivity)mContext).getData("6"); 
					}
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView img_head;

		ViewHolder(View convertView) {
			img_head = (ImageView) convertView.findViewById(R.id.img_head);
		}
	}

}
