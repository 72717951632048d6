/*
 * Adapts a list of bids into rows that show time, price and a rank note. Each row is classified
 * from two counts on the bid, samePriceTimes and uniqueLowerTimes. A bid is the lowest unique
 * price only when at most one entry shares it and no lower unique price exists. Otherwise the row
 * shows how many lower unique prices, or how many identical prices, there are. The page type fixed
 * at construction decides whether the lowest price is highlighted.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.cutLowGuessPriceAssembleDtoList;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.util.List;

/**
 * 往期详情里"我的出价"列表适配器: 每行一个出价, 显示价格、出价时间和它的名次
 * (最低唯一价 / 有几个更低唯一价 / 有几个相同价)。
 */
public class HistoryWiningAdapter extends BaseAdapter {

	/** 等待开奖 */
	private static final int TYPE_WAIT = 0;
	/** 未开始、流标或活动结束 */
	private static final int TYPE_OVERDUE = 1;
	/** 已开奖 */
	private static final int TYPE_LOTTERY = 2;
	/** 已中奖 */
	private static final int TYPE_WINING = 3;

	/**
	 * Kept by reference and read through size and get, so it must not be null.
	 */
	private List<cutLowGuessPriceAssembleDtoList> data;
	private LayoutInflater inflater;
	/** 页面类型, 见 TYPE_*; 开奖后(TYPE_LOTTERY、TYPE_WINING)最低唯一价用橙色标出 */
	private int type;

	private class ViewHolder {
		public TextView tv_time;
		public LinearLayout ll_custom_number;
		public TextView tv_number;
		public LinearLayout ll_lowest_price;
		public TextView tv_price;
		public TextView tv_content;
	}

	public HistoryWiningAdapter(Context mContext, List<cutLowGuessPriceAssembleDtoList> data, int type) {
		this.data = data;
		this.type = type;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		cutLowGuessPriceAssembleDtoList bean = data.get(position);
		ViewHolder mViewHolder;
		// View recycling: a row is inflated and its children cached in a ViewHolder only once, and
		// reused rows take the holder from the tag. Every branch below therefore sets visibility
		// on both containers, so no stale state from a previous item remains.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_cheap_product_history, null);
			mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mViewHolder.ll_custom_number = (LinearLayout) convertView.findViewById(R.id.ll_custom_number);
			mViewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			mViewHolder.ll_lowest_price = (LinearLayout) convertView.findViewById(R.id.ll_lowest_price);
			mViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			mViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		String same = bean.getSamePriceTimes();
		// Worked examples: same "1" with lower "0" takes the lowest branch. same "1" with lower
		// "2" shows "2 个更低唯一价". same "3" shows "3 个相同价" whatever lower is. A null or other value
		// for same, such as "01", falls into the last branch.
		boolean single = "0".equals(same) || "1".equals(same);
		boolean lowest = single && "0".equals(bean.getUniqueLowerTimes());
		//相同价格次数不超过一次且没有更低唯一价时显示最低价，否则显示对应次数
		if (lowest) {
			mViewHolder.ll_lowest_price.setVisibility(View.VISIBLE);
			mViewHolder.ll_custom_number.setVisibility(View.GONE);
			mViewHolder.tv_content.setText("最低唯一价");
		} else if (single) {
			mViewHolder.ll_lowest_price.setVisibility(View.GONE);
			mViewHolder.ll_custom_number.setVisibility(View.VISIBLE);
			mViewHolder.tv_content.setText("个更低唯一价");
			mViewHolder.tv_number.setText(bean.getUniqueLowerTimes());
		} else {
			mViewHolder.ll_lowest_price.setVisibility(View.GONE);
			mViewHolder.ll_custom_number.setVisibility(View.VISIBLE);
			mViewHolder.tv_content.setText("个相同价");
			mViewHolder.tv_number.setText(same);
		}
		// The color is set in both branches because a recycled row could still carry orange from
		// an earlier item. Orange (255, 102, 0) is used only for the lowest bid on the two
		// post-draw page types.
		if (lowest && (type == TYPE_LOTTERY || type == TYPE_WINING)) {
			mViewHolder.tv_price.setTextColor(Color.rgb(255, 102, 0));
		} else {
			mViewHolder.tv_price.setTextColor(Color.GRAY);
		}
		mViewHolder.tv_price.setText("¥" + bean.getCutPrice());
		// createTime 是毫秒数字串, 其它内容不显示时间
		String time = "";
		try {
			// A null or non-numeric createTime throws, the trace is printed, and the row shows an
			// empty time instead of stale text from a recycled view.
			time = CommonTimeUtil.getFormatTime(Long.parseLong(bean.getCreateTime()), "HH:mm:ss");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mViewHolder.tv_time.setText(time);
		return convertView;
	}
}
