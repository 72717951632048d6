/*
 * Lists the products a user has joined, showing thumbnail, name, start time, bargain count and a
 * coloured status label. The status code decides the styling: "2" greys out the whole row. Each
 * recognised code "0" to "5" sets its own label text and colour. Tapping a row maps the same code
 * to one of four detail activities and starts it for result from the hosting Activity, with the
 * product's fields as extras. Recycled rows are reused through a ViewHolder in the view tag.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.HistoryLottery;
import com.belvitra.hwcommunity.app.module.servicecircle.HistoryOverdueActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.HistoryWaitActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.HistoryWiningActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.HistoryBean.HistoryContent;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class JoinAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference and read by getCount, getItem and getView.
	 */
	private List<HistoryContent> data;


	public JoinAdapter(Activity mContext, List<HistoryContent> bean) {
		this.mContext = mContext;
		this.data = bean;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HistoryContent bean = (HistoryContent) getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_myjoin, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// A new ImageDisplayer is made on each bind; ImageUrlUtils.getFileUrl turns the
		// small-image key into the URL.
		ImageDisplayer.newInstance().load(mContext, viewHolder.joinIcon, ImageUrlUtils.getFileUrl(bean.getSmallImg()), ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
		viewHolder.joinTitle.setText(bean.getProductName());
		viewHolder.joinTime.setText(bean.getStartTimeStr());
		// Renders as e.g. "砍价：3次" for a guess count of 3.
		viewHolder.joinCount.setText("砍价：" + bean.getGuessCount() + "次");
		String status = "";
		// Status "2" greys the row; the else branch restores the normal colours, background and
		// full opacity, which a recycled row needs after it showed a status "2" item.
		if ("2".equals(bean.getProductStatus())) {
			viewHolder.ly_hander.setBackgroundResource(R.color.common_bg_content);
			viewHolder.joinCount.setTextColor(mContext.getResources().getColor(R.color.gray));
			//字体颜色
			viewHolder.joinTitle.setTextColor(mContext.getResources().getColor(R.color.gray));
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
			// An alpha of 99 out of 255 draws the icon at roughly 39% opacity.
			viewHolder.joinIcon.setAlpha(99);
		} else {
			viewHolder.ly_hander.setBackgroundResource(R.drawable.selector_default_white);		//白色
			viewHolder.joinCount.setTextColor(mContext.getResources().getColor(R.color.text_common));
			//字体颜色
			viewHolder.joinTitle.setTextColor(mContext.getResources().getColor(R.color.text_common));
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.text_common));
			viewHolder.joinIcon.setAlpha(255);
		}
		// This chain overrides the label colour set above; for a null or unknown status the label
		// is empty and keeps the colour from the block above.
		if ("0".equals(bean.getProductStatus())) {
			status = "未开始";
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
		} else if ("1".equals(bean.getProductStatus())) {
			status = "等待开奖";
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.green_wallet));
		} else if ("2".equals(bean.getProductStatus())) {
			status = "已流标";
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
		} else if ("3".equals(bean.getProductStatus())) {
			status = "已开奖";
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.text_common));
		} else if ("4".equals(bean.getProductStatus())) {
			status = "活动结束";
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
		} else if ("5".equals(bean.getProductStatus())) {
			status = "已中奖";
			viewHolder.joinStatus.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		viewHolder.joinStatus.setText(status);
		// The row background uses list_select_x for status "2" and list_select for the rest, set
		// every bind for the same recycling reason.
		if ("2".equals(bean.getProductStatus())) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_select_x));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_select));
		}
		
		//通知消息红点始终隐藏
			viewHolder.red_message.setVisibility(View.GONE);
		
		//跳转到详情方法
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The analytics event is sent on every tap, before the status is checked, so taps
				// that open nothing still count.
				MobclickAgent.onEvent(mContext, "click_my history details");
				Intent intent = null;
				// A null status ends the tap here; the equals calls below would otherwise throw.
				if (bean.getProductStatus() == null) return;
				// Statuses "0", "2" and "4" all open HistoryOverdueActivity; "1" opens the wait
				// screen, "3" the draw result screen, "5" the win screen.
				if(bean.getProductStatus().equals("0")){//	0	未开始
					intent = new Intent(mContext,HistoryOverdueActivity.class);
				}else if(bean.getProductStatus().equals("1")){//1	等待开奖
					intent = new Intent(mContext,HistoryWaitActivity.class);
				}else if(bean.getProductStatus().equals("2")){//2	已流标
					intent = new Intent(mContext,HistoryOverdueActivity.class);
				}else if(bean.getProductStatus().equals("3")){//3	已开奖
					intent = new Intent(mContext,HistoryLottery.class);
				}else if(bean.getProductStatus().equals("4")){//4	活动结束
					intent = new Intent(mContext,HistoryOverdueActivity.class);
				}else if(bean.getProductStatus().equals("5")){//5	已中奖
					intent = new Intent(mContext,HistoryWiningActivity.class);
				}
				// A status outside "0" to "5" leaves intent null, so nothing is started.
				if (intent == null) return;
				
				// Both "id" and "productId" get the same value; "-99" is used when the product id
				// is empty or when reading it throws.
				try{
					if (CommonCheckUtil.isEmpty(bean.getProductId())) {
						intent.putExtra("id", "-99");
						intent.putExtra("productId", "-99");
					}else {
						intent.putExtra("id", bean.getProductId());
						intent.putExtra("productId", bean.getProductId());
					}
				}catch (Exception e) {
					intent.putExtra("id", "-99");
					intent.putExtra("productId", "-99");
				}
				// These extras pass the bean's values straight to the detail screen; "count"
				// carries getSource and "content" carries getRemark.
				intent.putExtra("tax", bean.getTax());
				intent.putExtra("cutPrice", bean.getCutPrice());
				intent.putExtra("marketPrice", bean.getMarketPrice());
				intent.putExtra("imgUrl", bean.getSmallImg());
				intent.putExtra("title", bean.getProductName());
				intent.putExtra("count", bean.getSource());
				intent.putExtra("status", bean.getProductStatus());
				intent.putExtra("content", bean.getRemark());
				intent.putExtra("service", bean.getService());
				// Request code 101 reaches the hosting Activity's onActivityResult when the detail
				// screen returns.
				mContext.startActivityForResult(intent, 101);
			}
		});
			return convertView;
	}

	/**
	 * Caches a row's views once per inflation for reuse via the view tag.
	 */
	class ViewHolder {
		ImageView joinIcon;
		ImageView red_message;
		TextView joinTitle;
		TextView joinTime;
		TextView joinCount;
		TextView joinStatus;
		LinearLayout ly_hander;
		
		ViewHolder(View convertView) {
			joinIcon  =  (ImageView) convertView.findViewById(R.id.iv_join_icon);
			red_message  =  (ImageView) convertView.findViewById(R.id.red_message);
			joinTitle  =  (TextView) convertView.findViewById(R.id.tv_join_title);
			joinTime  =  (TextView) convertView.findViewById(R.id.tv_join_time);
			joinCount  =  (TextView) convertView.findViewById(R.id.tv_join_count);
			joinStatus  =  (TextView) convertView.findViewById(R.id.tv_join_status);
			ly_hander  =  (LinearLayout) convertView.findViewById(R.id.ly_hander);
		}
	}
	
}
