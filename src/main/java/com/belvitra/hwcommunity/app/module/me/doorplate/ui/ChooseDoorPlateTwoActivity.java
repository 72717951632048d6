/*
 * Second step of door-plate selection: lists the units and rooms of the building passed in the
 * buildingNo extra. On a tap it either returns the chosen unit and room to the caller or, when
 * started with the "PAYMENT_INDEX_ACT_ACTION" action, confirms and registers the house through
 * HttpPaycost.addHouse. Loading, refresh and reload all request the list through
 * DoorPlateController with the building from the intent, and onRequestSuccess fills the adapter.
 * The return path and the add dialog's onNegativeClick both finish with RESULT_OK, which
 * ChooseDoorPlateOneActivity relays to its own caller.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorPlateInfoBean;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.DoorPlateController;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChooseDoorPlateTwoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<EndlessListview>, EndlessListview.PullLoadingListViewListener, View.OnClickListener{

	private PullToRefreshEndlessListView listView;
	private ChooseDoorPlateAdapter adapter;
	
	private List<DoorPlateInfoBean> data = new ArrayList<>();
	private DoorPlateController controller;
	
	
	/**
	 * The building number is stored under the key defined in ChooseDoorPlateOneActivity, so both
	 * screens read and write the same extra.
	 */
	public static Intent getIntent(Context context, String data){
		Intent intent = new Intent(context, ChooseDoorPlateTwoActivity.class);
		intent.putExtra(ChooseDoorPlateOneActivity.buildingNo, data);
		return intent;
	}
	
	/**
	 * Read from the launching intent on each call, so requests, results and the add call all use
	 * the same building.
	 */
	private String getIntentData(){
		return getIntent().getStringExtra(ChooseDoorPlateOneActivity.buildingNo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		setTitle("选择门牌");
		
		controller = new DoorPlateController();
		listView = (PullToRefreshEndlessListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setLoadingListener(this);
		
		adapter = new ChooseDoorPlateAdapter(data, this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().addHeaderView(ViewUtil.getListViewDriverSpace(this, 8));
		
		
		showLoading();
		controller.chooseDoorPlateTwo(this, getRequestParams());
	}
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLoading() {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
		// Stamps the pull-to-refresh header with the current abbreviated date and time before
		// reloading.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		controller.chooseDoorPlateTwo(this, getRequestParams());
	}

	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", UserCache.getUser().getVillageId());
		// Scopes the room list to the building chosen on the previous screen.
		params.put("buildingNo", getIntentData());
		return params;
	}
	
	/**
	 * A non-empty list is appended and passed to the adapter; a null or empty one shows the empty
	 * view. The refresh and load-more indicators are stopped in both cases.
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

	/**
	 * The add request is started from onNegativeClick; onPositiveClick closes the dialog with no
	 * further action.
	 */
	private void questionAddAlertDialog(final DoorPlateInfoBean item){
		alert("", "确定添加?", "取消", "确定", new IDialogListener() {
			
			@Override
			public void onPositiveClick() {

			}
			
			@Override
			public void onNegativeClick() {
				// Combines the building from the intent with the tapped item's unit and room.
				addhouse(getIntentData() , item.getUnitNo(), item.getRoomNo());
			}
		});
	}
	
	@Override
	public void onReload() {
		controller.chooseDoorPlateTwo(this, getRequestParams());
	}

	/**
	 * onStart shows the progress dialog before the request. On success an alert is shown, and its
	 * onNegativeClick sets RESULT_OK with no data and finishes, so the first screen closes as
	 * well.
	 */
	private void addhouse(String buildingNo, String unitNo, String roomNo){

        HttpPaycost.addHouse(this, buildingNo, unitNo, roomNo, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            protected void onPreProcessSuccess(RespString lookupBean) {
            	alert("", "添加成功\n您可以在缴费页面缴物业费了", "", "确定", new IDialogListener() {
					
					@Override
					public void onPositiveClick() {
						
					}
					
					@Override
					public void onNegativeClick() {
						setResult(RESULT_OK);
						finish();
					}
				});
            }
            @Override
            protected void onPreProcessFailure(RespString result) {
            	// Keeps the base handling, then closes the progress dialog and shows the server's
            	// detail text.
            	super.onPreProcessFailure(result);
            	dismissDialog();
            	CommonToastUtil.show(result.getDetail());
            }
            
            @Override
            public void onStart() {
            	showLoadingDialog("正在添加", true);
            }
            
            @Override
            public void onFailure(String url, int statusCode, Header[] headers,
            		byte[] responseBody, Throwable error) {
            	// On a network or HTTP failure, closes the progress dialog and shows a generic
            	// failure toast.
            	dismissDialog();
            	CommonToastUtil.show("添加失败");
            }
        });
    
	}
	
	/**
	 * Non-static inner class because its click handler needs the activity's intent, dialogs and
	 * result methods.
	 */
	public class ChooseDoorPlateAdapter extends BelvitraBaseAdapter<DoorPlateInfoBean>{
		
		public ChooseDoorPlateAdapter(List<DoorPlateInfoBean> data, Context context) {
			super(data, context);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewsHolder viewsHolder;
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.me_act_choose_doorplate, null);
				viewsHolder = new ViewsHolder(convertView);
				convertView.setTag(viewsHolder);
			}else {
				viewsHolder = (ViewsHolder) convertView.getTag();
			}
			// A room with no unit shows only the room and the room suffix; otherwise unit "2" and
			// room "501" render as "2单元501室".
			if(CommonCheckUtil.isEmpty(getItem(position).getUnitNo())){
				viewsHolder.tv_doorpalte.setText(getItem(position).getRoomNo()+"室");
			}else{
				viewsHolder.tv_doorpalte.setText(getItem(position).getUnitNo()
						+"单元"+getItem(position).getRoomNo()+"室");
			}
			
			// A fresh listener is set on every bind, so a recycled row always acts on its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Compares the action exactly. Any other action returns the building, unit and
					// room as extras through getResultIntent.
					if (getIntent().getAction().equals("PAYMENT_INDEX_ACT_ACTION")) {
						questionAddAlertDialog(getItem(position));
					}else {
						setResult(RESULT_OK, ChooseDoorPlateOneActivity.getResultIntent(
								getIntentData(), getItem(position).getUnitNo(), getItem(position).getRoomNo()));
						finish();
					}

				}
			});
			
			
			return convertView;
		}
		
		
		public class ViewsHolder{
			public TextView tv_doorpalte;
			public ViewsHolder(View view){
				tv_doorpalte = (TextView) view.findViewById(R.id.tv_doorpalte);
			}
		}

	}
	

	
}
