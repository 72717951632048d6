/*
 * Shows the groups of service icons, one row per group, as a title above a grid of icons. Each new
 * row makes its own MoreServicesGridViewAdapter for its grid and keeps it in the row's holder. A
 * reused row hands its group to that adapter through refresh. Rows pick their title from their
 * position. Each row sets its grid's height by hand so that every icon in the group shows at once.
 */
package com.belvitra.hwcommunity.app.module.property.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.more.PropertyMoreActivity;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

import java.util.List;

public class MoreServicesAdapter extends BelvitraBaseAdapter<List<PropertyIconInfo>> {

	/**
	 * Kept so that refreshActivityData can ask the screen to load its data again.
	 */
	private  PropertyMoreActivity activity;

	public MoreServicesAdapter(List<List<PropertyIconInfo>> datas,PropertyMoreActivity activity) {
		super(datas, activity);
		this.activity = activity;
	}
	
	public void refreshActivityData() {
		this.activity.loadData();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		List<PropertyIconInfo> item = getItem(position);
		ViewsHolder viewsHolder;
		// The inner grid adapter is built only when a row is first inflated. When a view is
		// reused, the existing adapter gets the current group through refresh below.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.property_item_more_services, null);
			MoreServicesGridViewAdapter adapter = new MoreServicesGridViewAdapter(item, getContext(), this);
			viewsHolder = new ViewsHolder(convertView, adapter);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (MoreServicesAdapter.ViewsHolder) convertView.getTag();
		}
		
		// An empty group hides the title, grid and divider. The else branch must set them visible
		// again, because a reused row may have been hidden.
		if(item.size() <= 0) {
			viewsHolder.titleLayout.setVisibility(View.GONE);
			viewsHolder.serviceGridView.setVisibility(View.GONE);
			viewsHolder.line.setVisibility(View.GONE);
		} else {
			viewsHolder.titleLayout.setVisibility(View.VISIBLE);
			viewsHolder.serviceGridView.setVisibility(View.VISIBLE);
			viewsHolder.line.setVisibility(View.VISIBLE);
			
			
			// Cells are square, each a quarter of the screen width, so a 1080 px wide screen gives
			// cells of 270 px.
			int itemHeight =CommonDeviceUtil.getScreenWidth(getContext())/4 ;
			setGridViewHeight(getContext(),itemHeight,item.size(),4,viewsHolder.serviceGridView);
			viewsHolder.adapter.refresh(item);
			// Only positions 0 to 3 set a title. Any later position keeps whatever text the reused
			// or newly inflated view already had.
			switch(position) {
			case 0:
				viewsHolder.titleTextView.setText("物业服务");
				break;
			case 1:
				viewsHolder.titleTextView.setText("品质服务");
				break;
			case 2:
				viewsHolder.titleTextView.setText("娱乐服务");
				break;
			case 3:
				viewsHolder.titleTextView.setText("周边黄页");
				break;
			}
		}
		
		
		return convertView;
	}
	
	/**
	 * Holds any view passed in through setView and returns it from getView().
	 */
	private View addView;
	public View getView() {
		return addView;
	}

	public void setView(View addView) {
		this.addView = addView;
	}
	
	/**
	 * 设置GRIDVIEW高度
	 * @param context 上下文
	 * @param itemHeight gridview的item高度
	 * @param listSize 数组大小 ArrayList<Object> list
	 * @param coulumn 列数
	 * @param gridView gridview
	 */
	public  void setGridViewHeight(Context context,int itemHeight,int listSize,int coulumn,GridView gridView){	
		// The height is the number of rows times itemHeight, where rows is listSize divided by
		// coulumn, rounded up. With 4 columns and a height of 270, 9 items give 3 rows (810), 8
		// items give 2 rows (540), and 3 items stay at one row (270).
		int totalSize = listSize;
		int height = itemHeight;
		if(totalSize>coulumn){
			if(totalSize%coulumn>0){
				height = (totalSize/coulumn + 1) * itemHeight;
			}else{
				height = (totalSize/coulumn) * itemHeight;
			}
		}
		// The cast requires the grid's parent to be a LinearLayout; with any other parent it
		// throws ClassCastException.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) gridView.getLayoutParams(); 
		linearParams.height = height;
		gridView.setLayoutParams(linearParams); 
	}

	
	/**
	 * Caches the row's views and its inner adapter. The adapter is attached to the grid once,
	 * here, and not on every bind.
	 */
	public class ViewsHolder {
		GridView serviceGridView;
		TextView titleTextView;
		RelativeLayout titleLayout;
		View line;
		MoreServicesGridViewAdapter adapter;
		public ViewsHolder(View view , MoreServicesGridViewAdapter adapter) {
			this.adapter = adapter;
			serviceGridView = (GridView) view.findViewById(R.id.gl_services);
			titleTextView = (TextView) view.findViewById(R.id.tv_title);
			titleLayout = (RelativeLayout) view.findViewById(R.id.layout_title);
			line = view.findViewById(R.id.line);
			serviceGridView.setAdapter(adapter);
		}
	}
}
