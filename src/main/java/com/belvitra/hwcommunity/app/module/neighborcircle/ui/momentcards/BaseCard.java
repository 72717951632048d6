/*
 * Base for the neighbour-circle cards. It holds the moment being shown, the context, the owning
 * list adapter and an inflater built from that context, plus an operate flag that defaults to
 * true. Subclasses build their row in getView and read this state through the getters.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;

public abstract class BaseCard {

	private NeighborhoodMoment moment;
	private Context context;
	private  BaseAdapter adapter;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * Subclasses read this to decide whether the card may be liked or commented on;
	 * setCanBeOperated and setCanBeOperate both write it.
	 */
	private boolean canBeOperate = true;
	
	public BaseCard(NeighborhoodMoment moment,Context context,BaseAdapter adapter){
		this.moment = moment;
		this.context = context;
		this.adapter = adapter;
		// The inflater is derived only here, so setContext alone does not rebuild it; call
		// setLayoutInflater as well if the context changes.
		layoutInflater = LayoutInflater.from(context);
	}
	
	public NeighborhoodMoment getMoment() {
		return moment;
	}
	public void setMoment(NeighborhoodMoment moment) {
		this.moment = moment;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}
	public void setLayoutInflater(LayoutInflater layoutInflater) {
		this.layoutInflater = layoutInflater;
	}
	
	public void setCanBeOperated(boolean canBeOperate){
		
		this.canBeOperate = canBeOperate;
	}
	
	public boolean isCanBeOperate() {
		return canBeOperate;
	}
	public void setCanBeOperate(boolean canBeOperate) {
		this.canBeOperate = canBeOperate;
	}
	/**
	 * 设置或获得邻圈卡片视图
	 * @param convertView
	 * @return
	 */
	public abstract View getView(View convertView);
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
	

}
