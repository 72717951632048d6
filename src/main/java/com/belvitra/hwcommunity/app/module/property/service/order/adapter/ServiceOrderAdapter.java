/*
 * Binds service orders to list rows for ServiceOrderIndexAct, choosing a status label, its colour,
 * the time shown and an optional action button from each order's status code. Rows are recycled
 * through a ViewHolder kept in the view tag. The buttons do no work themselves. They report the
 * order and an action number to the ServiceOrderCallBack set by setOrderCallBack: 2 for pay on
 * status 4 and 1 for evaluate on status 5.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderChargeDetailAct;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderItem;

import java.util.List;

@SuppressLint("InflateParams")
public class ServiceOrderAdapter extends BelvitraBaseAdapter<ServiceOrderItem> {
	
	/**
	 * Must be set before any pay or evaluate button is clicked, since the click listeners call it
	 * without a null check.
	 */
	private ServiceOrderCallBack<ServiceOrderItem> orderCallBack;
	
	/**
	 * Lets the activity decide what a row button does; v carries the action number, not a view.
	 */
	public interface ServiceOrderCallBack<T>{
		public void evaluation(T data,int v);
	}

	public ServiceOrderAdapter(List<ServiceOrderItem> list, Context context) {
		super(list, context);
	}
	
	
	
	public void setOrderCallBack(ServiceOrderCallBack<ServiceOrderItem> orderCallBack) {
		this.orderCallBack = orderCallBack;
	}



	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			// Inflating with a null parent drops the root layout params from the XML, which the
			// InflateParams suppression silences. The holder is built once per new view and reused
			// after that.
			convertView = getInflater().inflate(R.layout.serviceorder_item_index, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			// A recycled view may still show an order with another status, so each case below sets
			// the button visibility explicitly.
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ServiceOrderItem item = getItem(position);
		if (item!=null) {
			holder.item_index_name.setText(item.getServiceName());
			//按订单状态设置状态文字、颜色、按钮和时间
			switch (item.getStatus()) {
			case 0:
				holder.item_index_status.setText("未处理");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
				holder.item_index_btn.setVisibility(View.GONE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				break;
			case 1:
				holder.item_index_status.setText("已拒单");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
				holder.item_index_btn.setVisibility(View.GONE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				break;
			case 2:
				holder.item_index_status.setText("等待接单");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
				holder.item_index_btn.setVisibility(View.GONE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				break;
			case 3:
				holder.item_index_status.setText("已接单");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
				holder.item_index_btn.setVisibility(View.GONE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				break;
			case 4:
				holder.item_index_status.setText("等待支付");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
				// Status 4 is the only case with a pay button. The listener is replaced on every
				// bind, so a recycled button acts on the order now shown.
				holder.item_index_btn.setVisibility(View.VISIBLE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				holder.item_index_btn.setText("去支付");
				holder.item_index_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 2 makes the activity open ServiceOrderChargeDetailAct for this order.
						orderCallBack.evaluation(item,2);
					}
				});
				break;
			case 5:
				holder.item_index_status.setText("服务完成");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.text_02));
				holder.item_index_btn.setVisibility(View.VISIBLE);
				// Status 5 is the only case that shows the pay time instead of the service time.
				holder.item_index_time.setText(item.getPayTimeStr());
				holder.item_index_btn.setText("评价");
				holder.item_index_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 1 makes the activity open the evaluation screen for this order.
						orderCallBack.evaluation(item,1);
					}
				});
				break;
			// Statuses 6 and 7 show the same completed label as 5 but hide the button, so they
			// cannot be evaluated from the list.
			case 6:
				holder.item_index_status.setText("服务完成");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.text_02));
				holder.item_index_btn.setVisibility(View.GONE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				break;
			case 7:
				holder.item_index_status.setText("服务完成");
				holder.item_index_status.setTextColor(CommonResourceUtil.getColor(R.color.text_02));
				holder.item_index_btn.setVisibility(View.GONE);
				holder.item_index_time.setText(item.getServiceTimeStr());
				break;

			default:
				break;
			}
		}
		return convertView;
	}
	
	private void sendChange(String orderId){
		getContext().startActivity(ServiceOrderChargeDetailAct.getIntent(getContext(), orderId));
	}

	/**
	 * Holds the four child views found once at inflation, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		
		TextView item_index_name;
		TextView item_index_time;
		TextView item_index_status;
		Button item_index_btn;
		public ViewHolder(View v) {
			item_index_name = (TextView) v.findViewById(R.id.serviceorder_item_index_name);
			item_index_time = (TextView) v.findViewById(R.id.serviceorder_item_index_time);
			item_index_status = (TextView) v.findViewById(R.id.serviceorder_item_index_status);
			item_index_btn = (Button) v.findViewById(R.id.serviceorder_item_index_btn);
		}
	}

}
