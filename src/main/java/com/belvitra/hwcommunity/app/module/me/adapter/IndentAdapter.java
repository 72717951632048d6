/*
 * Lists orders from IndentBean items in a ListView, reusing rows through a ViewHolder. Each row
 * shows the product image, name, market price, order amount and order id, plus a status area
 * chosen from orderStatus and sendStatus. Unpaid rows get a pay button that opens
 * RechargeUserInterfaceActivity with the amount, type 2, the order id and, when present, the
 * delivery address.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.module.me.bean.IndentBean;
import com.belvitra.hwcommunity.app.module.servicecircle.RechargeUserInterfaceActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndentAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<IndentBean> dataList;
	private Context context;
	
	
	/**
	 * The list is held by reference and read on every getCount and getView call, so a null list
	 * throws NullPointerException as soon as the list view asks for a count.
	 */
	public IndentAdapter(Context context ,List<IndentBean> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// A row is inflated and its children looked up only once; recycled rows get the same
		// holder back from the view's tag.
		if (convertView== null) {
			convertView = inflater.inflate(R.layout.item_my_indent, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.ll_no_pay = (LinearLayout) convertView.findViewById(R.id.ll_no_pay);
			holder.tv_status_already = (TextView) convertView.findViewById(R.id.tv_status_already);
			holder.tv_status_no_delivery = (TextView) convertView.findViewById(R.id.tv_status_no_delivery);
			holder.tv_status_pay = (TextView) convertView.findViewById(R.id.tv_status_pay);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_commodity_count = (TextView) convertView.findViewById(R.id.tv_commodity_count);
			holder.tv_commodity_price = (TextView) convertView.findViewById(R.id.tv_commodity_price);	
			holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final IndentBean infoBean = dataList.get(position);
		ImageDisplayer.newInstance().load(context, holder.iv_img,
				AppConstant.getFileURL(infoBean.getBigImg()),
				ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
		
		// Recycled rows still carry the last row's status views, so all three are hidden before
		// the current order's status decides which one to show.
		holder.ll_no_pay.setVisibility(View.GONE);
		holder.tv_status_already.setVisibility(View.GONE);
		holder.tv_status_no_delivery.setVisibility(View.GONE);
		// getOrderStatus() must not be null; "0" means unpaid, and the else-if below accepts any
		// status ending in "1", for example "1" or "21".
		if (infoBean.getOrderStatus().equals("0")) {
			//未付款
			holder.ll_no_pay.setVisibility(View.VISIBLE);
			holder.tv_status_already.setVisibility(View.GONE);
			holder.tv_status_no_delivery.setVisibility(View.GONE);
			// The listener is replaced on every bind, so a reused row pays for the order it now
			// shows, not the one it showed before.
			holder.tv_status_pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context, "click_kanjiadingdanfukuan");
					Intent intent = new Intent();
					intent.setClass(context, RechargeUserInterfaceActivity.class);
					intent.putExtra("moneyNeedPay", infoBean.getOrderAmount());
					intent.putExtra("type", 2);
					intent.putExtra("orderId", infoBean.getId());
					// The address extras are only added when an address exists, so the recharge
					// screen must cope with them being absent.
					if (infoBean.getAddressDto()!=null) {
						intent.putExtra("address", infoBean.getAddressDto().getAddress());
						intent.putExtra("address_id", infoBean.getAddressDto().getAddressId());
						intent.putExtra("name", infoBean.getAddressDto().getName());
						intent.putExtra("cell", infoBean.getAddressDto().getMobile());
					}
					context.startActivity(intent);
				}
			});
			
		}else if (infoBean.getOrderStatus().endsWith("1")) {
			//已付款
			if (infoBean.getSendStatus().equals("0")) {
				//未发货
				holder.tv_status_no_delivery.setVisibility(View.VISIBLE);
				holder.tv_status_already.setVisibility(View.GONE);
				holder.ll_no_pay.setVisibility(View.GONE);
			}else if (infoBean.getSendStatus().equals("1")) {
				// 已发货
				holder.tv_status_already.setVisibility(View.VISIBLE);
				holder.tv_status_no_delivery.setVisibility(View.GONE);
				holder.ll_no_pay.setVisibility(View.GONE);
			}
		}
		// Rows whose status matches neither branch, or paid orders whose sendStatus is neither "0"
		// nor "1", keep all three status views hidden from the reset above.
		holder.tv_name.setText(infoBean.getProductName());
		holder.tv_price.setText(infoBean.getMarketPrice());
		// Only the order amount gets the "¥" prefix; the market price is shown exactly as the bean
		// returns it.
		holder.tv_commodity_price.setText("¥"+infoBean.getOrderAmount());
		holder.tv_order_id.setText(infoBean.getOrderId());
		return convertView;
	}
	
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row and not on every
	 * bind.
	 */
	private class ViewHolder {
		private ImageView iv_img;
		private LinearLayout ll_no_pay;
		private TextView tv_status_already;
		private TextView tv_status_no_delivery;
		private TextView tv_status_pay;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_count;
		private TextView tv_commodity_count;
		private TextView tv_commodity_price;
		private TextView tv_order_id;
		
	}


}
