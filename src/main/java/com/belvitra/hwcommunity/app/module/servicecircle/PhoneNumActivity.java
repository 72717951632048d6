/*
 * Fetches a list of shop categories and shows them with their icons. Tapping a category marks it
 * as the checked one and opens PhonenumberActivity, passing the category's text and id, so a shop
 * can be added under it. onCreate starts the loading animation and calls getData, which keeps the
 * returned request URL; onSuccess matches the response against that URL before it binds the
 * adapter and click listener. The ViewSwitcher is both the loading view (child 0) and a
 * tap-to-retry status view (child 1). A static reference to the live instance lets
 * PhonenumberActivity close this screen after a successful submit.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.ShopTypeObj;
import com.belvitra.hwcommunity.app.reqdatamode.ShopTypeObj.ShopTypeBean;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PhoneNumActivity extends BaseActionBarActivity implements ITextResponseListener{
	private ListView conditionListView;
	private ServiceTypeAdapter mServiceTypeAdapter;// 适配器
	private ArrayList<ShopTypeBean> servicetypelist=new ArrayList<ShopTypeBean>();
	private BaseTextResponserHandle btrh; //回调
	private ViewSwitcher emptySwitcher;
	private TextView textStatus;
	private String findCommonDictByDictId;
	/**
	 * Overwritten in onCreate with the "position" intent extra, which falls back to 0 when the
	 * extra is absent.
	 */
	public int position_xz=1000;
	/**
	 * Cleared in onDestroy only while it still points to the instance being destroyed, so an older
	 * instance going away cannot wipe a newer one's reference.
	 */
	public static PhoneNumActivity phonenum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("添加商店");
		setContentView(R.layout.activity_service_type);
		phonenum=this;
		btrh = new BaseTextResponserHandle(this);
		
		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		textStatus = (TextView) emptySwitcher.findViewById(R.id.text_status);
		// Child 0 is the loading view with the animated image, shown until a response arrives.
		emptySwitcher.setDisplayedChild(0);
		
		// The same tap handler serves both the "no data" and the "network failure" states, since
		// both switch to child 1 on this view.
		emptySwitcher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		ImageView iv_loading = (ImageView) emptySwitcher.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		conditionListView = (ListView)findViewById(R.id.conditionListView);
		// Created here but attached to the list only in onSuccess, so onResume can safely call
		// notifyDataSetChanged before any data has loaded.
		mServiceTypeAdapter=new ServiceTypeAdapter();
		position_xz=getIntent().getIntExtra("position", 0);
		getData();
	}

	private void getData() {
		emptySwitcher.setVisibility(View.VISIBLE);
		emptySwitcher.setDisplayedChild(0);
		// The returned string identifies this request; onSuccess compares apiUrl against it to
		// tell this response apart from others delivered to the same handler.
		findCommonDictByDictId = UserClient.getFindCommonDictByDictId(this, btrh);
	}
	
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Returns before touching the views, so the switcher keeps showing whatever child it had,
		// normally the loading one.
		if(CommonCheckUtil.isResStrError(responseString)){
			return;
		}
		if (apiUrl.equals(findCommonDictByDictId)) {
			emptySwitcher.setVisibility(View.GONE);
			ShopTypeObj shopTypeObj=JSON.parseObject(responseString, ShopTypeObj.class);
			ArrayList<ShopTypeBean> contentData = shopTypeObj.getContentData();
			if (!contentData.isEmpty()) {
				for (ShopTypeBean shopTypeBean : contentData) {
					String key = shopTypeBean.getIconMongodbKey();
					// Entries without an icon key are dropped and never listed; for example, three
					// returned entries with one null key leave two rows.
					if(key!=null){
					servicetypelist.add(shopTypeBean);
					}
				}
			}
			if (servicetypelist.isEmpty()) {
				emptySwitcher.setVisibility(View.VISIBLE);
				emptySwitcher.setDisplayedChild(1);
				textStatus.setText("暂无数据，点击重新加载");
			} else {
				emptySwitcher.setVisibility(View.GONE);
			}
			// The adapter and listener are set only after data arrives; the listener reads
			// servicetypelist by the clicked position.
			conditionListView.setAdapter(mServiceTypeAdapter);
			conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					MobclickAgent.onEvent(PhoneNumActivity.this, "click_haomaleibie");
					// The checked flag is drawn by getView; because this activity is then covered,
					// onResume's notifyDataSetChanged is what shows the mark on return.
					setSelected(position);
					
					ShopTypeBean shopType=servicetypelist.get(position);
					Intent intent = new Intent(PhoneNumActivity.this, PhonenumberActivity.class);
					intent.putExtra("type", shopType.getDictCodeText());
					intent.putExtra("code", shopType.getDictId());
					startActivity(intent);
				}
				
			});
		}
	}
	//只选中position对应的类别，其余设为false
	private void setSelected(int position) {
		for (int i = 0; i < servicetypelist.size(); i++) {
			// Exactly one entry ends up checked: for position 2 in a list of 4, indices 0, 1 and 3
			// become false and index 2 true.
			boolean flag=i==position;
			ShopTypeBean shopTypeBean = servicetypelist.get(i);
			shopTypeBean.setChecked(flag);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mServiceTypeAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (phonenum == this) {
			phonenum = null;
		}
		super.onDestroy();
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(statusCode+"/"+responseString);
		CommonToastUtil.showError();
		// Shows child 1 with a retry message; tapping it calls getData again.
		emptySwitcher.setVisibility(View.VISIBLE);
		emptySwitcher.setDisplayedChild(1);
		textStatus.setText("网络不给力，点击重新加载");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
	}
	/**
	 * Reads servicetypelist directly; item ids are simply the row positions.
	 */
	private class ServiceTypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return servicetypelist.size();
		}

		@Override
		public Object getItem(int position) {
			return servicetypelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused, with their child views cached in a
			// ViewHolder kept in the tag.
			if (convertView == null) {
				LayoutInflater inflater=(LayoutInflater) getApplication()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(R.layout.item_record_condition_list, parent,false);
				holder=new ViewHolder();
				holder.tv1=(TextView) convertView.findViewById(R.id.conditionTv);
				holder.iv_xz = (ImageView) convertView.findViewById(R.id.iv_xz);
				holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//为控件加载内容
			ShopTypeBean shopType=servicetypelist.get(position);
			
			String dictCodeText = shopType.getDictCodeText();
			holder.tv1.setText(dictCodeText);
			
			//加载类别图标
			ImageDisplayer displayer = ImageDisplayer.newInstance();
			String iconMongodbKey = shopType.getIconMongodbKey();
			// The icon URL is built from the category's stored key and then made absolute by
			// AppConstant.getFileURL.
			String url = "file/downloadByKey.do?mKey="+iconMongodbKey;
			url = AppConstant.getFileURL(url);
			displayer.load(PhoneNumActivity.this, holder.img_type, url ,ILoader.LOADER_TYPE.GENERAL,ILoader.DRWABLE.BIG_LOADING_GNERAL,ILoader.ROUNDANGLE.TEN, R.drawable.other);
			boolean isChecked=shopType.isChecked();
			// Both branches set visibility because a reused row may still show the mark from an
			// earlier item.
			if (isChecked) {
				holder.iv_xz.setVisibility(View.VISIBLE);
			}else{
				holder.iv_xz.setVisibility(View.GONE);
			}
			return convertView;
		}
		private class ViewHolder{
			public TextView tv1;
			public ImageView iv_xz;
			public ImageView img_type;
		}
		
		
	}
	
}
