/*
 * Loads the service types from the server, shows them in a grid with an extra "自定义" cell at the
 * end, and returns the chosen type's text to the caller with result code 102. onCreate sets up the
 * views, then initRequest sends the request and keeps its returned URL; onSuccess checks that URL,
 * builds mData and attaches MyAdapter. A tap on an ordinary cell marks it selected and enables the
 * menu's submit button. A tap on the last cell opens PropertyDoorReasonActivity instead, and a
 * result code of 101 from that screen is passed on as 102.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceTypeObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约上门
 */
public class PropertyDoorTypeActivity extends BaseActionBarActivity implements
		ITextResponseListener, View.OnClickListener {
	private GridView gv;
	/**
	 * One map per grid cell, with keys dictCodeText, dictId, iconMongodbUrl, isClick and
	 * isRefresh; the last entry is the custom cell, whose iconMongodbUrl holds a drawable resource
	 * id rather than a URL.
	 */
	List<Map<String, Object>> mData;
	/**
	 * The value returned by getPropertyType; onSuccess compares apiUrl with it to recognise this
	 * response.
	 */
	private String propertyDoortype;
	private BaseTextResponserHandle btrh;
	private ViewSwitcher emptySwitcher;
	private TextView textStatus;
	private ImageDisplayer imageDisplayer;
	private Button btn_submit;
	private PropertyDoorTypeActivity mActivity;
	private ArrayList<ServiceTypeObj.ServiceType> contentData;
	/**
	 * Index of the selected cell; it starts at 0 and is changed only by taps on non-last cells,
	 * and submit reads it.
	 */
	private int positions;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_tp);
		setTitle("预约上门");
		mActivity = this;
		btrh = new BaseTextResponserHandle(this);
		imageDisplayer = ImageDisplayer.newInstance();
		initView();
		initRequest();
	}

	private void initRequest() {
		// The empty view goes back to its first child before every send, including retries started
		// by tapping the empty view.
		emptySwitcher.setDisplayedChild(0);
		propertyDoortype = ServiceCircleClient.getPropertyType(mActivity, btrh, UserCache.getUser().getKey(), "1");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 uses a custom action view; its button is disabled until a cell is picked, and
		// btn_submit keeps it so the adapter's click handler can enable it.
		MenuItem mItemtag = menu.add(0, 1, 0, "提交");
		// 用于兼容低版本
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		// 用于显示效果
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button btn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		btn.setEnabled(false);
		btn_submit = btn;
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;

	}
	/**
	 * 初始化View
	 */
	private void initView() {
		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		emptySwitcher.setOnClickListener(this);
		textStatus = (TextView) emptySwitcher.findViewById(R.id.text_status);
		emptySwitcher.setDisplayedChild(0);
		gv = (GridView) findViewById(R.id.gv_id);
	}
	@Override
	protected void onActivityResult(int arg0, int resultCode, Intent data) {
		super.onActivityResult(arg0, resultCode, data);
		// The reason screen is started with request code 101; its result code 101 is forwarded as
		// 102 with the same data, the code submit also uses.
		if(resultCode==101){
			setResult(102, data);
			finish();
		}
	}
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The empty view is hidden on every success, even when the URL does not match or the
		// response is an error.
		emptySwitcher.setVisibility(View.GONE);
		if (apiUrl.equals(propertyDoortype)) {
			if (!CommonCheckUtil.isResStrError(responseString)) {
				ServiceTypeObj serviceTypeObj = JSONObject.parseObject(
						responseString, ServiceTypeObj.class);
				contentData = serviceTypeObj.getServiceTypes();
				// An empty list leaves the grid without an adapter, so not even the custom cell
				// appears.
				if (!contentData.isEmpty()) {
					mData = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < contentData.size(); i++) {
						ServiceTypeObj.ServiceType mServiceType = contentData.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("dictCodeText",
								mServiceType.getDictCodeText());
						map.put("dictId", mServiceType.getDictId());
						map.put("iconMongodbUrl",
								mServiceType.getIconMongodbUrl());
						map.put("isClick", false);
						map.put("isRefresh", false);
						mData.add(map);
					}
					// The custom cell is added last and has no dictId; the adapter treats index
					// size-1 as this cell.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("dictCodeText", "自定义");
					map.put("iconMongodbUrl", R.drawable.custom);
					map.put("isClick", false);
					map.put("isRefresh", false);
					mData.add(map);
					gv.setAdapter(new MyAdapter(mData, positions));
				}

			}
		}
	}
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Child 1 shows the retry text; tapping the empty view reaches initRequest through
		// onClick.
		emptySwitcher.setDisplayedChild(1);
		textStatus.setText("网络不给力，点击重新加载");
	}	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.txt_btn:
			MobclickAgent.onEvent(this, "click_submit_button");
		    if(null!=mData&&!mData.isEmpty()){
		    	// Picking the third cell sets positions to 2, so that cell's dictCodeText is
		    	// returned under "data".
		    	String dictCodeText = mData.get(positions).get("dictCodeText").toString();
		    	Intent data = new Intent();
		    	data.putExtra("data", dictCodeText);
		    	setResult(102, data);
		    	finish();
		    }
			break;
		case R.id.empty_view:
			initRequest();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds each map in mData to a grid cell and reuses cell views through ViewHolder tags.
	 */
	class MyAdapter extends BaseAdapter {
		private final List<Map<String, Object>> mData;
		public MyAdapter(List<Map<String, Object>> mData, int positions) {
			this.mData = mData;
		}
		@Override
		public int getCount() {
			return mData.size();
		}
		@Override
		public Object getItem(int arg0) {
			return mData.get(arg0);

		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			LayoutInflater lif = getLayoutInflater();
			ViewHolder holder;
			if (convertView == null) {
				convertView = lif.inflate(R.layout.item_service_gridview, null);
				holder = new ViewHolder();
				holder.img_gridid = (ImageView) convertView
						.findViewById(R.id.iv_gridid);
				holder.img_identification = (ImageView) convertView
						.findViewById(R.id.img_check);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_gridname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = mData.get(position);
			String dictCodeText = map.get("dictCodeText").toString();
			// For the custom cell this is the resource id as digits; the path built from it below
			// is used only for the other cells.
			String iconMongodbUrl = map.get("iconMongodbUrl").toString();
			boolean isClick = Boolean.parseBoolean(map.get("isClick").toString());
			boolean isRefresh = Boolean.parseBoolean(map.get("isRefresh").toString());
			holder.tv_name.setText(dictCodeText);
			String filePatch = "";
			String otherDataPath = AppConstant.getFileURL(iconMongodbUrl);
			filePatch = otherDataPath;
			if (isClick) {
				holder.img_identification.setVisibility(View.VISIBLE);
			} else {
				holder.img_identification.setVisibility(View.GONE);
			}
			// A new listener is set on every bind, so it captures the position the view is showing
			// now.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Positions 0 to 5 each log their own event; with five server types the custom
					// cell is index 5, so a tap on it logs both that event and
					// "click_another_problem".
					if (position==0) {
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_plumber_problem");
					}
					else if (1==position) {
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_window_problem");
					}
					else if (2==position) {
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_metope_problem");
					}
					else if (3==position) {
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_repaircircuit_problem");
					}
					else if (4==position) {
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_floor_problem");
					}
					else if(5==position){
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_gas_problem");
					}
					// The custom cell opens the reason screen and leaves the selection and the
					// submit button as they were.
					if (position==mData.size()-1) {
						MobclickAgent.onEvent(PropertyDoorTypeActivity.this, "click_another_problem");
						gotoOtherReason();
					}else {
						if (null!=btn_submit) {
							btn_submit.setEnabled(true);
						}
						// Stores the selection, sets isClick so that only this cell is true, and
						// redraws so the check marks move.
						positions = position;
						setCurrernPosition(position);
						notifyDataSetChanged();
					}
				}

				private void gotoOtherReason() {
					Intent intent = new Intent(PropertyDoorTypeActivity.this,PropertyDoorReasonActivity.class);
					startActivityForResult(intent, 101);
				}
				// A single pass sets the chosen index true and clears any other cell that was
				// true.
				private void setCurrernPosition(int positon) {
					for (int i = 0; i < mData.size(); i++) {
						if (positon==i) {
							mData.get(i).put("isClick", true);
						}else {
							if (Boolean.parseBoolean(mData.get(i).get("isClick").toString())) {
								mData.get(i).put("isClick", false);
							}
						}
					}
				}
			});
			if (position==mData.size()-1) {
				// The custom cell's icon is a local resource, so no image load is needed.
				int resourcePatch = Integer.parseInt(map.get("iconMongodbUrl").toString());
				holder.img_gridid.setImageResource(resourcePatch);
				holder.boundPosition = position;
			}else {
				// Skips reloading when the holder already shows this position's loaded image, e.g.
				// on the redraw after a tap; a recycled holder from another position has a
				// different boundPosition and reloads.
				if (!isRefresh || holder.boundPosition != position) {
					holder.boundPosition = position;
					imageDisplayer.load(PropertyDoorTypeActivity.this, holder.img_gridid,
							filePatch, ILoader.LOADER_TYPE.GENERAL,
							ILoader.DRWABLE.BIG_LOADING_GNERAL,
							ILoader.ROUNDANGLE.TEN, R.drawable.other);
					map.put("isRefresh", true);
				}
			}
			return convertView;
		}
	}
	/**
	 * Caches a cell's child views; boundPosition -1 means no position has been bound yet.
	 */
	private class ViewHolder {
		ImageView img_gridid;
		ImageView img_identification;
		TextView tv_name;
		int boundPosition = -1;
	}
}
