/*
 * Edits or claims one store by hosting a ShopEditTopView inside rl_view and filling it from a
 * store-detail request keyed by the storeId extra. onCreate reads the extras, builds the view,
 * shows the loading state and only then sends the request, whose response reaches onSuccess
 * through btrh. Results from the picker screens come back through onActivityResult and are routed
 * by request code into the matching setter on the view. The action-bar save button starts hidden
 * and is revealed through showBtn; pressing it calls submitText on the view.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.view.ShopEditTopView;
import com.belvitra.hwcommunity.app.reqclient.StoreReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.Areas;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;

import java.util.ArrayList;

public class ShopEditActivity extends BaseActionBarActivity implements ITextResponseListener{
	/**
	 * Read from the intent extra with a default of false; it picks the action-bar title and is
	 * also passed to ShopEditTopView.
	 */
	private boolean isStoreHaveClaim;
	private RelativeLayout rl_view;
	private ShopEditTopView shopEditTopView;
	private String storeId;
	private String residentId;
	private BaseTextResponserHandle btrh;

	/**
	 * Holds the URL returned by the latest getStoreDetail call; onSuccess compares apiUrl against
	 * it to recognise the detail response, and it is reassigned on each refetch.
	 */
	private String detailUrl;
	
	/**
	 * Request codes for the photo flow: a camera result leads to setActionCrop, while a crop or
	 * gallery result leads to setHeadIcon.
	 */
	private static final int BYCAMERA = 1;
	private static final int BYSDCARD = 2;
	private static final int BYCROP = 3;
	/**
	 * Judging by onActivityResult, 101 returns a shop type, 102 opening hours, 103 an address with
	 * coordinates and 104 a list of service areas.
	 */
	private final int requestCode1 = 101;
	private final int requestCode2 = 102;
	private final int requestCode3 = 103;
	private final int requestCode4 = 104;

	/**提交按钮*/
	private Button btn_submit;
	
	private View topBtn;
	
	boolean mIsScrollingUp;
    
    boolean mIsUp = true;
    
    int mLastFirstVisibleItem = 0;

    boolean isLoad = true;

    boolean isShowRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_top_detail);
		// Built with this activity as its listener, so every request sent through btrh answers in
		// onSuccess or onFailure below.
		btrh = new BaseTextResponserHandle(this);
		isStoreHaveClaim = getIntent().getBooleanExtra("isStoreHaveClaim", false);
		ab.setDisplayHomeAsUpEnabled(true);
		if(isStoreHaveClaim){
			ab.setTitle("店铺认领");
		}else{
			ab.setTitle("店铺管理");
		}
		Intent intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		residentId = intent.getStringExtra("residentId");
		
		iniView();
		
		initView();
		invalidateMyOptionsMenu();
		// Sent after initView so that shopEditTopView already exists when the response calls its
		// initView.
		detailUrl = StoreReqClient.getStoreDetail(this, btrh, storeId,0);
	}
	
	/** 页面初始化 */
	private void initView() {
		rl_view = (RelativeLayout) findViewById(R.id.rl_view);
		shopEditTopView = new ShopEditTopView(this,this,storeId,residentId,isStoreHaveClaim);
		topBtn = findViewById(R.id.totop_btn);
		topBtn.setOnClickListener(this);
		topBtn.setVisibility(View.GONE);
		rl_view.addView(shopEditTopView);
		// The loading view stays until onSuccess switches to the normal view or a failure shows
		// the reload view.
		showLoadingView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn:// 提交操作
			// 当此值为true,则是另一个包的fragment,可以取到该值,更新个人资料上的
			MeFragment.isOnRefreshMeFramentUserName = true;
			shopEditTopView.submitText();
			break;
		case R.id.totop_btn://回到顶部
			topBtn.setVisibility(View.GONE);
			break;
		}
		// The base handler runs after the local cases for every click, including the two handled
		// here.
		super.onClick(v);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only when the global flag was set elsewhere, then clears it so later resumes
		// do not repeat the request.
		if(MyApplication.isShopEditActivityRefresh){
			detailUrl = StoreReqClient.getStoreDetail(this, btrh, storeId,0);
			MyApplication.isShopEditActivityRefresh = false;
		}
		
		if(MyApplication.showDialNotification){
			ApplicationUtils.showDialCountNotification(this);
			MyApplication.showDialNotification = false;
		}
	}
	
	/** 显示刷新按钮 */
	void isShowRefresh(boolean isShow) {
		// supportInvalidateOptionsMenu runs onCreateOptionsMenu again, which rebuilds btn_submit
		// hidden, so showBtn must be called again afterwards.
		isShowRefresh = isShow;
		supportInvalidateOptionsMenu();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE,Menu.FIRST,0,"提交");
		MenuItemCompat.setActionView(mItemtag,R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
		// The action view's button has id txt_btn, so its clicks land in the R.id.txt_btn case of
		// onClick.
		btn_submit = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText("保存");
		// The button always ends up GONE here; only showBtn makes it visible.
		btn_submit.setVisibility(View.GONE);
		btn_submit.setOnClickListener(this);

		return super.onCreateOptionsMenu(menu);
	}
	
	/** 显示提交按钮 */
	public void showBtn(){
		// The menu may not have been created yet when the view asks for the button, in which case
		// this call does nothing.
		if (btn_submit != null) {
			btn_submit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. The codes 101 to 104 are distinct, so at most one branch
		// of the else-if chain below runs.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode1 == requestCode) {
				String code = data.getStringExtra("code");
				String iconMongodbKey = data.getStringExtra("iconMongodbKey");
				shopEditTopView.setShopType(code,iconMongodbKey);
			}
		
			if (requestCode == BYCAMERA) {
				shopEditTopView.setActionCrop();
			}

			if (requestCode == BYCROP) {
				shopEditTopView.setHeadIcon();
			}

			if (requestCode == BYSDCARD) {
				shopEditTopView.setHeadIcon();
			}
		
			if (requestCode2 == requestCode) {
				String stateTime1 = data.getStringExtra("stateTime");
				String endTime = data.getStringExtra("endTime");
				shopEditTopView.setOpenTimeAndCloseTime(stateTime1, endTime);
			}
		
			else if (requestCode3 == requestCode) {
				String address = data.getStringExtra("address");
				String latitude = data.getStringExtra("lat");
				String longitude = data.getStringExtra("log");
				shopEditTopView.setAddress(address, latitude, longitude);
			}
		
			else if (requestCode4 == requestCode) {
				// The list from the area picker is stored as the selection and also shown as the
				// service range.
				ArrayList<Areas.AreaObj> areaObjs = (ArrayList<Areas.AreaObj>) data.getSerializableExtra("AreaObjs");
				shopEditTopView.setSelectAreaObjList(areaObjs);
				shopEditTopView.setServiceRange(areaObjs);
			}
		}
		
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {

		// The error check comes before the URL match, so any response judged an error shows the
		// reload view whatever request it answers.
		if (CommonCheckUtil.isResStrError(responseString)) {
			showReloadView("请求出错");
		} else if (apiUrl.equals(detailUrl)) {// 门店详情
			// The normal view is shown before parsing, so it stays visible even when isOk is false
			// and only an error toast appears.
			showNormalView();
			StoreDetailObj storeDetailObj = JSON.parseObject(responseString,StoreDetailObj.class);
			// 进行对象判空
			if (null != storeDetailObj) {
				if (storeDetailObj.isOk()) {
					StoreDetailObj.StoreDetailData storeInfoData = storeDetailObj.getData();
					if (null != storeInfoData) {
						shopEditTopView.initView(storeInfoData);
					}
				} else {
					CommonToastUtil.showError(storeDetailObj.getDetail());
				}
			}
		}

	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Every failure, for any URL, replaces the screen with the reload view.
		showReloadView("请求出错");
	}
	
}
