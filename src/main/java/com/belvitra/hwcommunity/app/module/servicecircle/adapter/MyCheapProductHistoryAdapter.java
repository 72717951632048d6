/*
 * Binds special-price product history records to list rows showing a time, a price, and either a
 * lowest-price block or a count with a caption. The list passed in is kept by reference, and each
 * row is built from the entry at the same position. Recycled views are reused through a tagged
 * holder.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.MyCheapProductHistoryObj;

import java.util.ArrayList;

//我的特价商品历史记录列表适配器
public class MyCheapProductHistoryAdapter extends BaseAdapter {
	/**
	 * Kept by reference from the constructor. getCount reads its size, so it must not be null.
	 */
	private ArrayList<MyCheapProductHistoryObj> mCheapProductHistorys;
	private LayoutInflater inflater;
	private Context mContext;
	
	private class ViewHolder {
		public TextView tv_time;
		public LinearLayout ll_custom_number;
		public TextView tv_number;
		public LinearLayout ll_lowest_price;
		public TextView tv_price;
		public TextView tv_content;	
	}
	
	public MyCheapProductHistoryAdapter(Context mContext,ArrayList<MyCheapProductHistoryObj> mCheapProductHistorys) {
		this.mContext=mContext;
		this.mCheapProductHistorys=mCheapProductHistorys;
		inflater=LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mCheapProductHistorys.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		//实例化数据对象
		MyCheapProductHistoryObj mMyCheapProductHistoryObj=mCheapProductHistorys.get(position);
		ViewHolder mViewHolder;
		// The holder's lookups happen only when a new view is inflated; recycled views return the
		// holder stored in their tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_cheap_product_history, null);
			//初始化View
			mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mViewHolder.ll_custom_number = (LinearLayout) convertView.findViewById(R.id.ll_custom_number);
			mViewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			mViewHolder.ll_lowest_price = (LinearLayout) convertView.findViewById(R.id.ll_lowest_price);
			mViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			mViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		//设置数据对象数据
		//相同价格次数不超过一次且没有更低唯一价时显示最低价，否则显示对应次数
		if (mMyCheapProductHistoryObj.getSamePriceTimesValueIsSmallOne()&&mMyCheapProductHistoryObj.getUniqueLowerTimesIsEqualZero()) {
			mViewHolder.ll_lowest_price.setVisibility(View.VISIBLE);
			mViewHolder.ll_custom_number.setVisibility(View.GONE);		
		}else if (mMyCheapProductHistoryObj.getSamePriceTimesValueIsSmallOne()) {
			mViewHolder.ll_lowest_price.setVisibility(View.GONE);
			mViewHolder.ll_custom_number.setVisibility(View.VISIBLE);
			mViewHolder.tv_content.setText("个更低唯一价");
			mViewHolder.tv_number.setText(mMyCheapProductHistoryObj.getUniqueLowerTimes());
		}else if (!mMyCheapProductHistoryObj.getSamePriceTimesValueIsSmallOne()) {
			mViewHolder.ll_lowest_price.setVisibility(View.GONE);
			mViewHolder.ll_custom_number.setVisibility(View.VISIBLE);
			mViewHolder.tv_content.setText("个相同价");
			mViewHolder.tv_number.setText(mMyCheapProductHistoryObj.getSamePriceTimes());
		}
		
		//获取时间戳,并进行处理
		String createTime = mMyCheapProductHistoryObj.getCreateTime();
		// createTime must hold digits only. Long.parseLong throws on null, empty or other text,
		// and nothing here catches it, so the exception leaves getView.
		mViewHolder.tv_time.setText(CommonTimeUtil.getFullTime(Long.parseLong(createTime)));	
		// The price text is shown with a "¥" prefix and no formatting.
		mViewHolder.tv_price.setText("¥"+mMyCheapProductHistoryObj.getCutPrice());
		return convertView;
	}
}
