/*
 * Lets the user pick a shop type from a dictionary list loaded from the server and returns the
 * choice to the caller as an activity result. getData shows a loading panel and sends the request,
 * keeping the identifier the client returns. The response handler then calls onSuccess or
 * onFailure, and onSuccess handles only the answer matching that identifier. Entries without an
 * icon key are dropped. The adapter marks the current choice either by the "code" extra when
 * editing a shop or by the "position" extra otherwise, and tapping a row finishes with the chosen
 * type.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

/**
 * 店铺类型
 */
public class ServiceTypeActivity extends BaseActionBarActivity implements ITextResponseListener {
	/**
	 * Child 0 shows the loading animation and child 1 shows status text. A tap on the panel
	 * retries the request.
	 */
	private ViewSwitcher emptySwitcher;
private TextView textStatus;
	
	private BaseTextResponserHandle btrh;
	/**
	 * Identifier returned by the request call. onSuccess compares apiUrl with it to decide whether
	 * the response is the dictionary list.
	 */
	private String findCommonDictByDictId;
	
    private ArrayList<ShopTypeObj.ShopTypeBean> servicetypelist = new ArrayList<ShopTypeObj.ShopTypeBean>();
	ListView conditionListView;
	
	/**
	 * Row marked as selected in the open-shop flow. onCreate overwrites it from the "position"
	 * extra, which defaults to 0, so row 0 is marked when no extra is passed.
	 */
	public int position_xz = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("店铺类型");
		
		setContentView(R.layout.activity_service_type);
		
		btrh = new BaseTextResponserHandle(this);
		
		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		textStatus = (TextView)emptySwitcher.findViewById(R.id.text_status);
		emptySwitcher.setDisplayedChild(0);
		emptySwitcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		ImageView iv_loading = (ImageView) emptySwitcher.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		
		conditionListView=(ListView) findViewById(R.id.conditionListView);
		
		 //我要开店页面，判断是否已选中
		position_xz=getIntent().getIntExtra("position", 0); 
		
		getData();
	}
	
	private void getData(){
		emptySwitcher.setVisibility(View.VISIBLE);
		emptySwitcher.setDisplayedChild(0);
		findCommonDictByDictId = UserClient.getFindCommonDictByDictId(this, btrh);
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		
		// An error response switches to the status child with a retry hint, and the list is left
		// untouched.
		if (CommonCheckUtil.isResStrError(responseString)){
			emptySwitcher.setVisibility(View.VISIBLE);
			emptySwitcher.setDisplayedChild(1);
			textStatus.setText("加载失败，点击重新加载");
			return;
		}
		
		if (apiUrl.equals(findCommonDictByDictId)) {
			emptySwitcher.setVisibility(View.GONE);
				ShopTypeObj shopTypeObj = JSON.parseObject(responseString, ShopTypeObj.class);
				ArrayList<ShopTypeObj.ShopTypeBean> contentData = shopTypeObj.getContentData();
				// Only entries with a non-null icon key are appended to the list the adapter
				// reads.
				if (!contentData.isEmpty()) {
					
					for (ShopTypeObj.ShopTypeBean hot : contentData) {
						if (hot.getIconMongodbKey() == null) {
							
						} else {
							servicetypelist.add(hot);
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
				
				// A new adapter is set after each successful load, including when the list is
				// empty.
				conditionListView.setAdapter(new ServiceTypeAdapter());
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(statusCode + "/" + responseString);
		CommonToastUtil.showError();
		 emptySwitcher.setVisibility(View.VISIBLE);
		 emptySwitcher.setDisplayedChild(1);
		 textStatus.setText("网络不给力，点击重新加载");
	}

	private class ServiceTypeAdapter extends BaseAdapter {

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getApplication()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.item_record_condition_list, parent, false);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.conditionTv);
				holder.iv_xz = (ImageView) convertView.findViewById(R.id.iv_xz);
				holder.img_type=(ImageView)convertView.findViewById(R.id.img_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ShopTypeObj.ShopTypeBean shopTypeBean = servicetypelist.get(position);

			holder.tv1.setText(shopTypeBean.getDictCodeText());
			
			ImageDisplayer imageDisplayer = ImageDisplayer.newInstance();
			// The icon URL is built from the entry's key. The same URL is returned to the caller
			// under "iconMongodbKey".
			final String int_icon_url=AppConstant.getFileURL("file/downloadByKey.do?mKey="+shopTypeBean.getIconMongodbKey());
			imageDisplayer.load(ServiceTypeActivity.this,holder.img_type, int_icon_url,ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN,R.drawable.other);
			
			
			//店铺修改
			if(getIntent().getBooleanExtra("isShopEdit", false)){
				
				String code=getIntent().getStringExtra("code");
				
				if(code.equals(shopTypeBean.getDictId())){//类型相同设置选中状态
					holder.iv_xz.setVisibility(View.VISIBLE);
				}else{
					holder.iv_xz.setVisibility(View.GONE);
				}
				
			}else{//我要开店
			
			if (position_xz == position) {
				holder.iv_xz.setVisibility(View.VISIBLE);
			} else {
				holder.iv_xz.setVisibility(View.GONE);
			}
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The result carries the type text, the dict id, the row index and the icon
					// URL. A caller can pass the index back as "position" to pre-mark the same row
					// next time.
					Intent intent = new Intent();
					intent.putExtra("type", shopTypeBean.getDictCodeText());
					intent.putExtra("code", shopTypeBean.getDictId());
					intent.putExtra("position", position);
					intent.putExtra("iconMongodbKey", int_icon_url);//图标路径
					setResult(Activity.RESULT_OK, intent);
					finish();
			
				}
			});

			return convertView;
		}

		/**
		 * Stored with setTag so that recycled rows reuse their child views instead of looking them
		 * up again.
		 */
		private class ViewHolder {
			public TextView tv1;
			public ImageView iv_xz;
			
			public ImageView img_type;
		}
	}
}
