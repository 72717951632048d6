/*
 * Loads and displays a grid of brand entries for the user's village and for a folder passed in the
 * intent. onCreate creates the response handler, sets up the views, reads folderId and villageId,
 * then issues the request. The reply comes back through onSuccess or onFailure on this activity. A
 * ViewSwitcher takes the grid's place while loading or when there is nothing to show, and tapping
 * it repeats the request.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.BrandSinKsAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.BrandSinKs;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;

import java.util.ArrayList;

/**
 * 服务圈品牌馆
 */
public class BrandSinksActivity extends BaseActionBarActivity implements
		ITextResponseListener, View.OnClickListener {


	private GridView gridview;
	private BrandSinKsAdapter adapter;
	private ViewSwitcher  empty_view;
	private TextView tv_status;
	private BaseTextResponserHandle btrh;
	/**
	 * getBrandSinksData holds the value returned when the request is issued; onSuccess compares
	 * the incoming apiUrl against it, so only this request's reply fills the grid.
	 */
	private String villageId,folderId,getBrandSinksData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("品牌馆");
		setContentView(R.layout.activity_brand_sinks);
		btrh = new BaseTextResponserHandle(this);
		initView();
		setListtener();
		// Both ids are read before getData, which passes them to the request.
		folderId = getIntent().getStringExtra("appOrFolderIndex");
		villageId = UserCache.getUser().getVillageId();
		getData("正在获取列表，请稍等...");
	}


	// 初始化View
	private void initView() {
		gridview = (GridView) findViewById(R.id.gl_services);
		empty_view = (ViewSwitcher) findViewById(R.id.empty_view);
		ImageView iv_loading=(ImageView) empty_view.findViewById(R.id.iv_loading);
		// The loading image's background must be an AnimationDrawable for this cast to succeed; it
		// is started once, here.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();  
		animationDrawable.start(); 
		tv_status = (TextView) empty_view.findViewById(R.id.text_status);
		gridview.setVisibility(View.GONE);
		empty_view.setVisibility(View.VISIBLE);
		empty_view.setDisplayedChild(0);
	}

	private void getData(String msg) {
		getBrandSinksData = ContentDetailsClient.GetBrandSinksData(AppConstant.SHOWAPPLICATIONOFFOLDER, this, btrh, villageId, folderId);
	}

	// 设置监听器
	private void setListtener() {
		empty_view.setOnClickListener(this);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// 返回数据时更新列表
		if (apiUrl.equals(getBrandSinksData) && !CommonCheckUtil.isResStrError(responseString)) {
			JSONObject parseObject = JSON.parseObject(responseString);
			Integer status = parseObject.getInteger("status");
			// Status 1 parses data.content as a BrandSinKs array; status 0 shows the server's
			// detail text; any other status leaves the views as they are.
			switch (status) {
			case 1:
				JSONObject parseObject_obj = JSON.parseObject(parseObject.getString("data"));
				String string = parseObject_obj.getString("content");
				ArrayList<BrandSinKs> parseArray = (ArrayList<BrandSinKs>) JSON.parseArray(string, BrandSinKs.class);
				// An empty array switches to the message child with a no-data text instead of
				// showing an empty grid.
				if (!parseArray.isEmpty()) {
					adapter = new BrandSinKsAdapter(BrandSinksActivity.this, parseArray);
					gridview.setAdapter(adapter);
					gridview.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
				}else {
					gridview.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					empty_view.setDisplayedChild(1);
					tv_status.setText("暂无数据");
				}
				break;
			case 0:
				gridview.setVisibility(View.GONE);
				empty_view.setVisibility(View.VISIBLE);
				empty_view.setDisplayedChild(1);
				String detail = parseObject.getString("detail");
				tv_status.setText(detail);
				break;
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		gridview.setVisibility(View.GONE);
		empty_view.setVisibility(View.VISIBLE);
		empty_view.setDisplayedChild(1);
		tv_status.setText("网络不给力，点击重新加载");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the switcher sends the same request again with the stored villageId and
		// folderId.
		case R.id.empty_view:
			getData("正在刷新...");
			break;
		}
	}


}
