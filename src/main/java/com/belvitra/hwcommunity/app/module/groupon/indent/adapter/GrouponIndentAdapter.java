/*
 * Fills one list row per GrouponIndentIndexItem. getView inflates or recycles a row, caches its
 * child views in a ViewsHolder kept as the row's tag, and writes the image, name and price line.
 * It then wires the pay control and hands off to setItemStyle, which sets everything that depends
 * on orderStatus. A tap on the pay control reports that row's item through the callback set with
 * setAdapterClickVCallBack; while no callback is set, taps do nothing.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.GrouponIndentIndexItem;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.List;

/**
 * @功能:拼团，我的订单，列表适配器
 */
public class GrouponIndentAdapter extends BelvitraBaseAdapter<GrouponIndentIndexItem> {
	/**
	 * Read by the pay listener at tap time, so it may be set or replaced after rows are bound.
	 */
	private ResultCallBack<GrouponIndentIndexItem> adapterClickVCallBack;
	
	public void setAdapterClickVCallBack(ResultCallBack<GrouponIndentIndexItem> adapterClickVCallBack) {
		this.adapterClickVCallBack = adapterClickVCallBack;
	}
	
	public GrouponIndentAdapter(List<GrouponIndentIndexItem> list, Context context) {
		super(list, context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewsHolder viewsHolder=null;
		// A null convertView means a fresh row, so its children are looked up once; a recycled row
		// brings back the ViewsHolder it stored as its tag.
		if (convertView == null) {
			convertView=getInflater().inflate(R.layout.groupon_item_indent_index, null);
			viewsHolder=new ViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		}else {
			viewsHolder=(ViewsHolder) convertView.getTag();
		}
		// Final so that the click listener below captures this row's item.
		final GrouponIndentIndexItem item = getItem(position);
		ImageDisplayer.load(viewsHolder.iv_indent_head, item.getOrderImg());
		viewsHolder.tv_indent_number.setText("原产递订单");
		viewsHolder.tv_indent_content.setText(item.getGoodsName());
		// Unit price and quantity: goodsPrice 49.75 and goodsCount 2 give "￥49.75*2".
		viewsHolder.tv_indent_price.setText("￥"+item.getGoodsPrice()+"*"+item.getGoodsCount());
		// A new listener is set on every bind, so a recycled row's pay control reports the current
		// item, not the one it showed before.
		viewsHolder.tv_indent_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adapterClickVCallBack!=null) {
					adapterClickVCallBack.onResult(item);
				}
			}
		});
		// Runs after the shared fields and resets every status-dependent view, which a recycled
		// row needs for statuses 0 to 4.
		setItemStyle(viewsHolder, item);
		return convertView;
	}
	
	/**
	 * Each case sets the status text and color, the pay and refund visibility, and the total line.
	 * Only status 0 shows the pay control and labels the total as the amount due; the others label
	 * it as the amount paid. A status outside 0 to 4 matches no case, so those views keep whatever
	 * the row last showed.
	 */
	private void setItemStyle(GrouponIndentAdapter.ViewsHolder viewsHolder, GrouponIndentIndexItem item) {
		switch (item.getOrderStatus()) {
		case 0:
			viewsHolder.tv_indent_status.setText("待付款");//0:待付款,1:待发货,2:已退款,3:已发货,4:已关闭
			viewsHolder.tv_indent_status.setTextColor(Color.parseColor("#E35B5B"));
			viewsHolder.tv_indent_pay.setVisibility(View.VISIBLE);
			viewsHolder.tv_indent_refund.setVisibility(View.GONE);
			// Total plus the postage note: orderAmount 99.5 and postage 10 give
			// "应付金额：￥99.5(含邮费:￥10.0)", and postage 0 adds nothing.
			viewsHolder.tv_indent_total_money.setText("应付金额：￥"+item.getOrderAmount()+item.getPostageStr());
			break;
		case 1:
			viewsHolder.tv_indent_status.setText("待发货");//0:待付款,1:待发货,2:已退款,3:已发货,4:已关闭
			viewsHolder.tv_indent_status.setTextColor(Color.parseColor("#EF9D39"));
			viewsHolder.tv_indent_pay.setVisibility(View.GONE);
			viewsHolder.tv_indent_refund.setVisibility(View.GONE);
			viewsHolder.tv_indent_total_money.setText("实付金额：￥"+item.getOrderAmount()+item.getPostageStr());
			break;
		case 2:
			viewsHolder.tv_indent_status.setText("已退款");//0:待付款,1:待发货,2:已退款,3:已发货,4:已关闭
			viewsHolder.tv_indent_status.setTextColor(Color.parseColor("#89D01A"));
			viewsHolder.tv_indent_pay.setVisibility(View.GONE);
			viewsHolder.tv_indent_refund.setVisibility(View.VISIBLE);
			viewsHolder.tv_indent_refund.setText("已退款");
			viewsHolder.tv_indent_total_money.setText("实付金额：￥"+item.getOrderAmount()+item.getPostageStr());
			break;
		case 3:
			viewsHolder.tv_indent_status.setText("已发货");//0:待付款,1:待发货,2:已退款,3:已发货,4:已关闭
			viewsHolder.tv_indent_status.setTextColor(Color.parseColor("#64AFD6"));
			viewsHolder.tv_indent_pay.setVisibility(View.GONE);
			viewsHolder.tv_indent_refund.setVisibility(View.GONE);
			viewsHolder.tv_indent_total_money.setText("实付金额：￥"+item.getOrderAmount()+item.getPostageStr());
			break;
		case 4:
			viewsHolder.tv_indent_status.setText("已关闭");//0:待付款,1:待发货,2:已退款,3:已发货,4:已关闭
			viewsHolder.tv_indent_status.setTextColor(Color.parseColor("#01B2AC"));
			viewsHolder.tv_indent_pay.setVisibility(View.GONE);
			viewsHolder.tv_indent_refund.setVisibility(View.GONE);
			viewsHolder.tv_indent_total_money.setText("实付金额：￥"+item.getOrderAmount()+item.getPostageStr());
			break;
		}
	}
	/**
	 * Holds a row's child views, so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewsHolder{
		private TextView tv_indent_number,tv_indent_status,tv_indent_content,tv_indent_price;
		private TextView tv_indent_total_money,tv_indent_refund,tv_indent_pay;
		private ImageView iv_indent_head;
		public ViewsHolder(View view){
			tv_indent_number=(TextView) view.findViewById(R.id.tv_indent_number);
			tv_indent_status=(TextView) view.findViewById(R.id.tv_indent_status);
			tv_indent_content=(TextView) view.findViewById(R.id.tv_indent_content);
			tv_indent_price=(TextView) view.findViewById(R.id.tv_indent_price);
			tv_indent_total_money=(TextView) view.findViewById(R.id.tv_indent_total_money);
			tv_indent_refund=(TextView) view.findViewById(R.id.tv_indent_refund);
			tv_indent_pay=(TextView) view.findViewById(R.id.tv_indent_pay);
			iv_indent_head=(ImageView) view.findViewById(R.id.iv_indent_head);
		}
	}
}
