/*
 * Lists the buildings of the current user's village as the first step of picking a door plate. It
 * then hands the chosen building to ChooseDoorPlateTwoActivity and relays that screen's result
 * back to whoever started this one. onCreate, onRefresh and onReload each ask DoorPlateController
 * for the list with the same parameters, and onRequestSuccess takes the returned list into the
 * adapter. The intent action received here is passed on to the second screen, which branches on
 * it.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorPlateInfoBean;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.DoorPlateController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseDoorPlateOneActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<EndlessListview>, EndlessListview.PullLoadingListViewListener, View.OnClickListener,AdapterView.OnItemClickListener{

	private PullToRefreshEndlessListView listView;
	private ChooseDoorPlateAdapter adapter;
	
	private List<DoorPlateInfoBean> data = new ArrayList<>();
	private DoorPlateController controller;
	public static int RequestCode = 624;
	public static int ReqwestCode2 = 625;
	/**
	 * Extra keys shared with ChooseDoorPlateTwoActivity, which stores the building under
	 * buildingNo and writes its selection through getResultIntent.
	 */
	public static String buildingNo = "buildingNo";
	public static String unitNo = "unitNo";
	public static String roomNo = "roomNo";
	
	/**
	 * Builds the result a caller reads back: ("3", "2", "501") yields extras buildingNo="3",
	 * unitNo="2", roomNo="501".
	 */
	public static Intent getResultIntent(String no, String unit, String room){
		Intent intent = new Intent();
		intent.putExtra(buildingNo, no);
		intent.putExtra(unitNo, unit);
		intent.putExtra(roomNo, room);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		setTitle("选择楼栋");
		
		controller = new DoorPlateController();
		listView = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setLoadingListener(this);
		
		adapter = new ChooseDoorPlateAdapter(data, this);
		listView.setAdapter(adapter);
		// The spacer header shifts list positions by one, so onItemClick resolves items through
		// parent.getItemAtPosition, which returns null for the header row.
		listView.getRefreshableView().addHeaderView(ViewUtil.getListViewDriverSpace(this, 8));
		
		listView.setOnItemClickListener(this);
		showLoading();
		controller.chooseDoorPlateOne(this, getRequestParams());
	}
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLoading() {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
		// Stamps the pull-to-refresh header with the current date and time in abbreviated form
		// before reloading.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		controller.chooseDoorPlateOne(this, getRequestParams());
	}
	
	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		// Unlike the second screen, no building is given here.
		params.put("buildingNo", "");
		return params;
	}
	
	
	/**
	 * A non-empty list is appended to the field list and passed to the adapter; a null or empty
	 * list shows the empty view instead. Either way the refresh and load-more indicators are
	 * stopped so they do not keep spinning.
	 */
	public void onRequestSuccess(List<DoorPlateInfoBean> data) {
		showContent();
		if(data != null && data.size() > 0){
			this.data.addAll(data);
			adapter.refresh(data);
		}else {
			showEmpty("暂无数据");
		}
		listView.onRefreshComplete();
		listView.getRefreshableView().allLoadingComplete();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The action this screen was started with is forwarded to the second screen, which decides
		// by it whether to return a selection or add a house.
		String intentAction = CommonCheckUtil.replaceEmptyString(getIntent().getAction());
		DoorPlateInfoBean b = (DoorPlateInfoBean) parent.getItemAtPosition(position);
		// Null for the spacer header row, so tapping it does nothing.
		if(b != null){
			startActivityForResult(ChooseDoorPlateTwoActivity.getIntent(this, b.getBuildingNo()).setAction(intentAction), ReqwestCode2);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the second screen is relayed. It carries the selection, or
		// no data after an add, and this screen closes so both steps leave together. A cancel
		// keeps the user on the building list.
		if(resultCode == RESULT_OK && requestCode == ReqwestCode2){
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	public void onReload() {
		controller.chooseDoorPlateOne(this, getRequestParams());
	}

	/**
	 * Shows each building as the village name, then the building number, then the building suffix.
	 * The view holder stored in the row's tag avoids repeated findViewById on recycled rows.
	 */
	public static class ChooseDoorPlateAdapter extends BelvitraBaseAdapter<DoorPlateInfoBean>{
		
		public ChooseDoorPlateAdapter(List<DoorPlateInfoBean> data, Context context) {
			super(data, context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewsHolder viewsHolder;
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.me_act_choose_doorplate, null);
				viewsHolder = new ViewsHolder(convertView);
				convertView.setTag(viewsHolder);
			}else {
				viewsHolder = (ViewsHolder) convertView.getTag();
			}
			viewsHolder.tv_doorpalte.setText(UserCache.getUser().getVillageName()+getItem(position).getBuildingNo()+"号楼");
			return convertView;
		}
		
		
		static class ViewsHolder{
			public TextView tv_doorpalte;
			public ViewsHolder(View view){
				tv_doorpalte = (TextView) view.findViewById(R.id.tv_doorpalte);
			}
		}

	}
	
}
