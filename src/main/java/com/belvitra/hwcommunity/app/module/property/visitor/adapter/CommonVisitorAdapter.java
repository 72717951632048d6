/*
 * Binds visitor records to list rows that show the name, the relationship, the visit date and a
 * validity badge. A click on a row opens a detail screen, and a long press offers deletion.
 * getView reuses rows through a holder stored in the tag, fills the views from the item at that
 * position, then attaches new listeners that capture the item. Confirming a delete sends it
 * through the VisitorController built in the constructor, and the result goes to the callback the
 * list's owner supplied.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.visitor.VistorUmengEvent;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.controller.VisitorController;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VisitorHistoryDetailActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.belvitra.hwcommunity.common.widget.PopupWindowManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CommonVisitorAdapter extends BelvitraBaseAdapter<VisitorInfoBean>{

	/**
	 * This callback comes from the owner and is passed unchanged to deleteVisitor, so the owner
	 * decides what happens after a delete.
	 */
	private VisitorController.onVisitorDeleteVisitorCallBack onVisitorDeleteVisitorCallBack;
	private VisitorController visitorController;
	private VistorUmengEvent umengEvent = new VistorUmengEvent();

	public CommonVisitorAdapter(List<VisitorInfoBean> data, Context context,VisitorController.onVisitorDeleteVisitorCallBack onVisitorDeleteVisitorCallBack) {
		super(data, context);
		// The context is cast to BaseActivity here and again in the delete alert, so any other
		// kind of context throws ClassCastException.
		visitorController = new VisitorController((BaseActivity)context);
		this.onVisitorDeleteVisitorCallBack = onVisitorDeleteVisitorCallBack;
	}
	
	public class ViewHolders {
		private TextView tv_name;
		private TextView tv_identity;
		private TextView tv_date;
		private TextView tv_date_count;
		
		public ViewHolders(View view){
			tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_identity = (TextView)view.findViewById(R.id.tv_identity);
			tv_date = (TextView)view.findViewById(R.id.tv_date);
			tv_date_count = (TextView)view.findViewById(R.id.tv_date_count);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolders viewHolder;
		// A new row is inflated and its holder stored as the tag; a recycled row reuses that
		// holder instead of calling findViewById again.
		if (null == convertView) {
			convertView = getInflater().inflate(R.layout.property_item_vistor_common, null);
			viewHolder = new ViewHolders(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolders)convertView.getTag();
		}
		
		// The item is final so the listeners below capture this row's item, not whatever the
		// recycled view shows later.
		final VisitorInfoBean item = getItem(position);
		
		viewHolder.tv_name.setText(item.getVisitorName());
		
		if(CommonCheckUtil.isEmpty(item.getRelationship())){
			viewHolder.tv_identity.setVisibility(View.GONE);
		}else{
			viewHolder.tv_identity.setVisibility(View.VISIBLE);
			viewHolder.tv_identity.setText(item.getRelationship());
		}
		
		// An isVisit value of "0" marks a booked visit; any other value, null included, is
		// labelled as the most recent visit.
		if ("0".equals(item.getIsVisit())) {//0-预约
			viewHolder.tv_date.setText("预约来访: " + item.getVisitorDate());
		} else {
			viewHolder.tv_date.setText("最近来访: " + item.getVisitorDate());
		}
		
		// A count of -1 marks a long-term visitor, which gets no badge. The unboxing through
		// intValue means a null count would throw.
		if(item.getDateCount().intValue() == -1){//是长期访客，没有天数
			viewHolder.tv_date_count.setVisibility(View.GONE);
		}else{
			viewHolder.tv_date_count.setVisibility(View.VISIBLE);
			// An unexpired record gets one colour per duration, while an expired record takes the
			// else branch and one shared grey. For example, a count of 2 shows the two-day text in
			// its own colour when current and in grey when expired, and a count such as 5 hides
			// the badge in both branches.
			if ("0".equals(item.getIsPast())) {//是否过期
				switch (item.getDateCount()) {
				case 1:
					viewHolder.tv_date_count.setTextColor(Color.parseColor("#DE5C5A"));
					viewHolder.tv_date_count.setText("当天有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				case 2:
					viewHolder.tv_date_count.setTextColor(Color.parseColor("#F09E3B"));
					viewHolder.tv_date_count.setText("两天有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				case 3:
					viewHolder.tv_date_count.setTextColor(Color.parseColor("#62B2D5"));
					viewHolder.tv_date_count.setText("三天有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				case 7:
					viewHolder.tv_date_count.setTextColor(Color.parseColor("#03B2AD"));
					viewHolder.tv_date_count.setText("一周有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				default:
					viewHolder.tv_date_count.setVisibility(View.GONE);
					break;
				}
			} else {
				viewHolder.tv_date_count.setTextColor(Color.parseColor("#999999"));
				switch (item.getDateCount()) {
				case 1:
					viewHolder.tv_date_count.setText("当天有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				case 2:
					viewHolder.tv_date_count.setText("两天有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				case 3:
					viewHolder.tv_date_count.setText("三天有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				case 7:
					viewHolder.tv_date_count.setText("一周有效");
					viewHolder.tv_date_count.setVisibility(View.VISIBLE);
					break;
				default:
					viewHolder.tv_date_count.setVisibility(View.GONE);
					break;
				}
			}
		}
		
		// The listeners are set again on every bind, so a recycled row never acts on the item it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.getDateCount().intValue() == -1){//是长期访客，没有天数
					MobclickAgent.onEvent(getContext(), umengEvent.click_long_visitor);
				}else{
					MobclickAgent.onEvent(getContext(), umengEvent.click_common_visitor);
				}
				Intent intent = new Intent();
				intent.setClass(getContext(), VisitorHistoryDetailActivity.class);
				// The whole record goes to the detail screen as the visitorInfo extra, so
				// VisitorInfoBean must be Serializable or Parcelable.
				intent.putExtra("visitorInfo", item);
				getContext().startActivity(intent);
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The popup opens only when no shared popup exists or the existing one is hidden,
				// so a long press while it is open does nothing.
				if (PopupWindowManager.mPopupWindow != null && !PopupWindowManager.mPopupWindow.isShowing() || PopupWindowManager.mPopupWindow == null) {
					PopupWindowManager.showPopwindow(v,mContext,"删除", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((BaseActivity)getContext()).alert("提示", "未过期的记录删除后，通行证将会失效", "取消", "确定", new IDialogListener() {
								
								@Override
								public void onPositiveClick() {
								}
								
								@Override
								public void onNegativeClick() {
									RequestParams params = new RequestParams();
									params.put("key", UserCache.getUser().getKey());
									// The id becomes a string through concatenation. The key is
									// read from UserCache when the delete is confirmed, not when
									// the row was bound.
									params.put("visitorId", item.getTvId()+"");
									visitorController.deleteVisitor(params,onVisitorDeleteVisitorCallBack);
								}
							});
						}
					});
				}
				// Returning true consumes the long press, so the row click is not delivered on release.
				return true;
			}
		});
		
		return convertView;
	}

}
