package com.belvitra.hwcommunity.app.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.location.bean.CityListStatic;
import com.belvitra.hwcommunity.app.module.main.widget.WelcomeHelper;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;

/**
 * Splash screen that starts the update check and startup requests, then opens the next screen
 * after a 3000 ms delay, once the update answer is known.
 */
public class WelcomeActivity extends BaseActivity{

	WelcomeHelper helper;
	
	/**
	 * Set to true only on a forced update. It keeps the delayed start from leaving this screen.
	 */
	private boolean isForceFinish = false;
	
	// Set when the update answer is in, and when the 3000 ms delay has passed; the next screen needs both.
	private boolean isUpdateKnown = false, isDelayOver = false;
	
	// 更新重试次数
	private int reTryCount = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		helper = new WelcomeHelper(this);
		helper.httpForUpdate(new UpdateCallBack(),reTryCount);
		
		/**
		 * 针对启动项的配置操作
		 */
		configurationApp();
	}
	
	@Override
	public void initToolbar() {
		hideToolBar();
	}
	
	public class UpdateCallBack implements ResultCallBack<Integer>{

		@Override
		public void onResult(Integer data) {
			// Each request chain reports exactly one result, but a failing network can make it
			// arrive after several retries.
			switch (data) {
			case WelcomeHelper.NEED_UPDATE://需要更新
				isForceFinish= true;
				helper.forceUpdate();
				break;
			case WelcomeHelper.DONOT_UPDATE://不需要更新
				isForceFinish= false;
				isUpdateKnown = true;
				if (isDelayOver && !isFinishing()) {
					prepareStartIntent();
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	private void configurationApp(){
		//下载最新cityList  
		helper.httpForCityList();
		
		//定位 
		helper.locate();
		
		//下载配置参数
		helper.httpForConfigInfo();
		
		//注册信息    根据用户ID
		helper.sendActivate();
		
		// Runs right after the requests are started; it does not wait for any of them.
		checkIsFirstStart();
	}
	

	private void checkIsFirstStart() {
		int currentVcode = CommonDeviceUtil.getVersionCode(this);
		// This is true on the first launch after an install or upgrade. In that case the bundled
		// city list is seeded and the cache is cleared.
		if(currentVcode > AppPref.getRecordVersion()){ //第一次启动
			AppPref.saveCityList(CommonFastjsonUtil.jsonToObj(new CityListStatic().getStaticCityList(), BaseObj.class).data);
			
			//清除缓存
			ClearCache.clearCacheWhenUpdate();
		}
		
		//记录当前版本号
		AppPref.saveRecordVersion(currentVcode);
		
		// The version is saved on every launch, so the branch above runs once per new version
		// code.
		startDelayHandler();
	}
	
	private final Handler mHandler = new Handler();

	private void startDelayHandler() {
		// 延时启动应用
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isDelayOver = true;
				prepareStartIntent();
			}
		}, 3000);

	}
	
	private void prepareStartIntent() {
		// If the update answer arrives after the 3000 ms delay, the answer opens the next screen.
		if(isUpdateKnown && !isForceFinish){
			Intent intent = null;
			// Routing rule: a bug-login user or an empty key goes to the guide. Otherwise a set
			// village goes to the main screen, and none goes to location picking.
			if(UserCache.getUser().getLoginType() == LoginTypeConstants.isBugLogin
					|| TextUtils.isEmpty(UserCache.getUser().getKey())){
				intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			}else{
				if(!CommonCheckUtil.isEmpty(UserCache.getUser().getVillageId())){
					intent = new Intent(WelcomeActivity.this, MainActivity.class);
				}else{
					intent = new Intent(WelcomeActivity.this, LocationAreaActivity.class);
				}
			}
			startActivity(intent);
			finish();
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the splash screen ends it, so Back never returns here.
		finish();
	}

	@Override
	protected void onDestroy() {
		// The pending start must not open a screen after the user has left.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onReload() {
		
	}
	
}
