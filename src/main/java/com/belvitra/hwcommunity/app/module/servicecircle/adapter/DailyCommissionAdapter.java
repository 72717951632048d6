/*
 * Feeds an animated expandable list where each group is one day of commission records and each
 * child is one commission entry of that day. Groups come straight from the list given to the
 * constructor, and children are read on demand from each day bean's getGameAmountDetailDtoList, so
 * the adapter keeps no copy of the data. Group rows show the day and its RMB and KLB totals. Child
 * rows choose their label, message and amount from the entry's event type code.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.AnimatedExpandableListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.reqdatamode.DailyCommissionObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日佣金适配器
 * 
 */
public class DailyCommissionAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Replaced by the constructor argument, so getGroupCount and getGroup read the caller's list;
	 * a null argument makes getGroupCount throw.
	 */
	private List<DailyCommissionObj.DailyCommissionBean> groupItems = new ArrayList<DailyCommissionObj.DailyCommissionBean>();
	private LayoutInflater mInflater;
	int swlx = -1;
	Context context;

	/**
	 * Row model whose type is ITEM or SECTION, carrying either a text or a commission bean
	 * depending on the constructor used; toString returns the text, which is null for an Item
	 * built with a bean.
	 */
	public static class Item {
		public Item(int type, String text) {
			this.type = type;
			this.text = text;
		}
		
		public Item(int type, DailyCommissionObj.CommissionBean commissionBean){
			this.type = type;
			this.commissionBean = commissionBean;
		}

		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public int type;
		public String text;
		public DailyCommissionObj.CommissionBean commissionBean;
		public int sectionPosition;
		public int listPosition;

		@Override
		public String toString() {
			return text;
		}
		public DailyCommissionObj.CommissionBean getCommissionBean() {
			return commissionBean;
		}
	}

	/**
	 * Pairs a day bean with its own entry list; getItems returns the live list, so callers add
	 * entries to it directly.
	 */
	public static class GroupItem {
		DailyCommissionObj.DailyCommissionBean dailyCommissionBean;
		
		List<DailyCommissionObj.CommissionBean> items = new ArrayList<DailyCommissionObj.CommissionBean>();

		public List<DailyCommissionObj.CommissionBean> getItems() {
			return items;
		}

		 
	}

	/**
	 * Keeps a reference to dailyCommissionList rather than a copy, so later changes to it appear
	 * once the adapter is notified. The inflater is built once here and reused for every row.
	 */
	public DailyCommissionAdapter(Context context, ArrayList<DailyCommissionObj.DailyCommissionBean> dailyCommissionList) {
		this.context=context;
		 
		mInflater = LayoutInflater.from(context);
		this.groupItems =dailyCommissionList;
	}

	/**
	 * Returning false tells the list that some rows may be disabled, so it asks for each
	 * position's enabled state instead of treating all rows as enabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Indexes the day's detail list without a bounds check; positions must be below
	 * getRealChildrenCount for the same group.
	 */
	@Override
	public DailyCommissionObj.CommissionBean getChild(int groupPosition,
			int childPosition) {
		return getGroup(groupPosition).getGameAmountDetailDtoList().get(
				childPosition);
	}

	/**
	 * Ids are plain positions inside the group, so the same child position in different groups
	 * gets the same id.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public DailyCommissionObj.DailyCommissionBean getGroup(int groupPosition) {
		return groupItems.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(3 == groupPosition){
			
			LogUtil.d("asdasd");
		}
		
		// Rows are recycled. A view is inflated and tagged with its holder only when convertView
		// is null; otherwise the tagged holder is reused. That is why every field below is set on
		// both sides of each check, so values from an earlier row are overwritten.
		HoldViewGroup holdView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.daily_commission_groupview, null);
			holdView = new HoldViewGroup(convertView);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldViewGroup) convertView.getTag();
		}
		// The time label's left drawable switches between the open and closed icons to match the
		// group's expanded state.
		if (!isExpanded) {
			holdView.tv_group_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spread_icon_close, 0, 0, 0);
		} else {
			holdView.tv_group_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spread_icon_open, 0, 0, 0);
		}
		DailyCommissionObj.DailyCommissionBean kItem = getGroup(groupPosition);
		String dealDay = kItem.getDealDay();
		LogUtil.d("devuser", "时间"+dealDay+"////"+CommonTimeUtil.getToday());
		// For example, when getToday() returns the same text as dealDay the label reads "今天"; any
		// other day, and an empty one, is shown as is.
		if(!TextUtils.isEmpty(dealDay)&& CommonTimeUtil.getToday().equals(dealDay))
			dealDay = "今天";
		holdView.tv_group_time.setText(dealDay);
		String commissionDayCountRMB = kItem.getCommissionDayCountRMB();
		// The test compares with the exact text "0", so a value such as "0.00" is still shown, for
		// example as "+￥0.00".
		if(!"0".equals(commissionDayCountRMB)){
			holdView.tv_group_money.setVisibility(View.VISIBLE);
			holdView.tv_group_money.setText("+￥"+kItem.getCommissionDayCountRMB());
		}else{
			holdView.tv_group_money.setVisibility(View.GONE);
		}
		String commissionDayCountKLB = kItem.getCommissionDayCountKLB();
		// The KLB total follows the same exact-"0" rule but gets a plain "+" prefix with no
		// currency sign.
		if(!"0".equals(commissionDayCountKLB)){
			holdView.tv_group_kl.setVisibility(View.VISIBLE);
			holdView.tv_group_kl.setText("+"+commissionDayCountKLB);
		}else{
			holdView.tv_group_kl.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public int getSwlx() {
		return swlx;
	}
 
	/**
	 * Child-row hook of the animated adapter. View recycling uses the same tag pattern as the
	 * group rows.
	 */
	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HoldViewChild holdView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.daily_commission_childview, null);
			holdView = new HoldViewChild(convertView);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldViewChild) convertView.getTag();
		}
		
		DailyCommissionObj.CommissionBean clientItem = getChild(groupPosition, childPosition);
		holdView.tv_child_time.setText(clientItem.getDealTime());
		String eventType = clientItem.getEventType();
		//2：激活，3：无标签，4：消费
		if("2".equals(eventType)){
			eventType = "激活";
			holdView.tv_message.setVisibility(View.GONE);
			holdView.tv_child_money.setVisibility(View.GONE);
		}else if("3".equals(eventType)){
			eventType = "";
			holdView.tv_message.setVisibility(View.GONE);
		}else if("4".equals(eventType)){
			eventType = "消费";
			holdView.tv_message.setVisibility(View.VISIBLE);
			holdView.tv_child_money.setVisibility(View.VISIBLE);
			holdView.tv_message.setText("(消费金额￥"+clientItem.getCommissionAmountRMB()+"x"+CommonStringUtil.getPercent(clientItem.getProportion())+")");
		}
		holdView.tv_child_payment.setText(eventType);
		
		// The amount passes through getTwoPoint first, and the product is computed from that text.
		// For example, "100" and a proportion of "0.05" give 5.0. If either value is not numeric,
		// rmbProportion stays 0 and the stack trace is printed.
		String commissionAmountRMB = CommonStringUtil.getTwoPoint(clientItem.getCommissionAmountRMB());
		double rmbProportion = 0;
		try {
			rmbProportion = Double.parseDouble(commissionAmountRMB)*Double.parseDouble(clientItem.getProportion()) ;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// This check runs after the event-type branch and sets the final visibility of the amount
		// for every code, including "2".
		if(!"0".equals(commissionAmountRMB)){
			holdView.tv_child_money.setVisibility(View.VISIBLE);
			// For code "4" the row shows the commission, the amount times the proportion, while
			// the message above shows the base amount.
			if("4".equals(clientItem.getEventType())){
				holdView.tv_child_money.setText("+￥"+CommonStringUtil.getTwoPoint(rmbProportion+""));
			}else{
				holdView.tv_child_money.setText("+￥"+commissionAmountRMB);
			}
		}else{
			holdView.tv_child_money.setVisibility(View.GONE);
		}
		String commissionAmountKLB = clientItem.getCommissionAmountKLB();
		// KLB amounts follow the same exact-"0" rule as the group totals.
		if(!"0".equals(commissionAmountKLB)){
			holdView.tv_child_kl.setVisibility(View.VISIBLE);
			holdView.tv_child_kl.setText("+"+commissionAmountKLB);
		}else{
			holdView.tv_child_kl.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// A group position past the end of the list yields 0 children instead of throwing.
		if (groupPosition < getGroupCount())
			return getGroup(groupPosition).getGameAmountDetailDtoList().size();
		else
			return 0;
	}
	
	/**
	 * Holds the view lookups done once per inflated group view, so they are not repeated when the
	 * view is recycled.
	 */
	private static class HoldViewGroup {
		private View ll_main;
		TextView tv_group_time;
		TextView tv_group_money,tv_group_kl;
		
		public HoldViewGroup(View convertView) {
			 super();
			 tv_group_time =(TextView) convertView.findViewById(R.id.tv_group_time);
			 tv_group_money =(TextView) convertView.findViewById(R.id.tv_group_money);
			 tv_group_kl = (TextView) convertView.findViewById(R.id.tv_group_kl);
			 ll_main = convertView.findViewById(R.id.ll_main);
		}
		
	}
	
	/**
	 * Holds the child-row lookups made once per inflated view, so they are not repeated when the
	 * view is recycled.
	 */
	private static class HoldViewChild {
		private View ll_child_main;
		private TextView tv_child_time;
		private TextView tv_child_payment,tv_message;
		private TextView tv_child_money,tv_child_kl;
		
		public HoldViewChild(View convertView) {
			 super();
			 tv_child_time =(TextView) convertView.findViewById(R.id.tv_child_time);
			 tv_child_payment =(TextView) convertView.findViewById(R.id.tv_child_payment);
			 tv_child_money =(TextView) convertView.findViewById(R.id.tv_child_money);
			 tv_child_kl = (TextView) convertView.findViewById(R.id.tv_child_kl);
			 tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			 ll_child_main = convertView.findViewById(R.id.ll_child_main);
		}
		
	}
}
