/*
 * Launch screen that decides where the app goes on start. onCreate starts an update check, a
 * city-list sync, a config refresh, a location request and a background version comparison. The
 * comparison reports through handler: a higher installed version code seeds the city list, records
 * the version, clears the cache and opens GuideActivity; otherwise a 3-second timer is armed that
 * runs checkShowMain. checkShowMain routes only when anim_end_flag is set and neither
 * isForceFinish nor isNewVersion is set. onPause cancels the timer and onResume re-arms it while
 * entrancePending is still true.
 */
package com.belvitra.hwcommunity.app.module.guide_welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.CityListStatic;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseFragmentActivity;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.push.PushHelper;
import com.tuiguangyuan.sdk.activity.TuiGuangYuanActivateAgent;
import com.tuiguangyuan.sdk.util.SharedPref;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录跳转帮助类：WelcomeHelper
 * 
 */
public class WelcomeActivity extends BaseFragmentActivity {

	/**
	 * setEntranceAnimation sets this flag and checkShowMain requires it; after routing,
	 * checkShowMain clears it so a second run does nothing.
	 */
	private boolean anim_end_flag = false;// 动画完成的标识
	private boolean isNewVersion = false;// 线上有新版本标记
	/**
	 * The update response sets this flag when the server demands a forced update, and
	 * checkShowMain then never navigates, which leaves the upgrade dialog in control.
	 */
	private boolean isForceFinish = false;// 检测到强制更新要退出应用
	/**
	 * This flag is true from arming the timer until entranceTask runs, which tells onResume
	 * whether to post the task again after onPause removed it.
	 */
	private boolean entrancePending = false;// 等待3秒跳转中
	private final Runnable entranceTask = new Runnable() {
		@Override
		public void run() {
			// The flag is cleared before routing so that a later onResume does not post the task
			// again once it has already fired.
			entrancePending = false;
			checkShowMain();
		}
	};
	private User user = null;
	private String size = "0d";
	private Context context;
	double sizeDouble = 0;
	WelcomeHelper helper;
	// 在子线程中激活
	Runnable actirunable = new Runnable() {
		@Override
		public void run() {
			try {
				// Looper.prepare gives this worker thread the Looper that any Handler created on
				// it during Activate needs. Looper.loop then keeps the thread serving messages
				// until its looper quits. Any exception is only logged, so launch carries on.
				Looper.prepare();
				TuiGuangYuanActivateAgent agent = new TuiGuangYuanActivateAgent(
						WelcomeActivity.this);
				agent.Activate();
				Looper.loop();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so handleMessage runs on the UI thread. msg.what holds either the new version code
	 * or -1.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int whatValue = msg.what;

			// Example: recorded code 5 and installed code 6 give what = 6, so this branch runs and
			// records 6. On the next launch 6 is not greater than 6, so what is -1 and the timer
			// path runs.
			if (whatValue > 0) {
				isNewVersion = true;
				
				// 获取城市信息
				CityListStatic cityListStr = new CityListStatic();
				// The city list is seeded from bundled static JSON that is read as data.cityList.
				// A parse error is only logged and the version upgrade steps below still run.
				String jsonStr = cityListStr.getStaticCityList();
				try {
					JSONObject object0 = new JSONObject(jsonStr);
					JSONObject object1 = object0.getJSONObject("data");

					String contentStr = object1.getString("cityList");
					AppPref.saveCityList(WelcomeActivity.this, contentStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Storing the current code means the guide opens once per upgrade and not on every
				// launch.
				AppPref.saveRecordVersion(WelcomeActivity.this, whatValue);
				// 当版本更新时清楚缓存
				ClearCache.clearCacheWhenUpdate();
				isNewVersion = false;
				anim_end_flag = true;
				Intent intent = new Intent(WelcomeActivity.this,
						GuideActivity.class);
				startActivity(intent);
				finish();
			} else {
				setEntranceAnimation();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		helper = new WelcomeHelper(this);
		user = UserCache.getUser();
		context = WelcomeActivity.this;
		
		// The update check, city list and config requests only post work here. The showGuide
		// thread reports back through handler, which decides between the guide and the timer.
		httpForUpdate();
		getCityList();
		locate();
		showGuide();
		getConfigInfo();

		String loadName = "";
		Set<String> tags = new HashSet<String>();
		tags.add(loadName);
		PushHelper.setAliasAndTags(loadName, tags);
		PushHelper.isReTrySetJpushTag = true;
		try {
			// Activation is attempted only while the SDK's stored flag says the device is not
			// activated. It runs on its own thread, and any exception is logged so onCreate
			// finishes.
			if (!SharedPref.getIsActivated(context)) {
				new Thread(actirunable).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// sendActivate posts device details on every launch, whatever the check above found.
		helper.sendActivate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("RENJIE", "WELCOMEACTIVITY-->onActivityResult");
		// -1 is Activity.RESULT_OK. Any result coming back OK sends the user to GuideActivity,
		// whatever the requestCode.
		if (resultCode == -1) {
			isNewVersion = false;
			anim_end_flag = true;
			Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void locate() {
		// The listener body is empty, so this call only triggers a location request and the result
		// is not used here.
		LocationCommonAmap
				.location(new LocationCommonAmap.AmapLocationCommonListener() {

					@Override
					public void onReceiveLocation(
							LocationCommonAmap.MyLocationInfo info) {

					}
				});
	}

	private void getCityList() {
		helper.httpForCityList();
	}

	private void getConfigInfo() {
		helper.httpForConfigInfo();
	}

	// 比较版本，判断是否显示引导页
	private void showGuide() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 比较未安装前的版本和现在版本
				int recordVcode = AppPref
						.getRecordVersion(WelcomeActivity.this);
				int currentVcode = CommonDeviceUtil
						.getVersionCode(WelcomeActivity.this);
				Message msg = handler.obtainMessage();
				// Only a strictly higher installed code counts as new; an equal or lower code
				// yields -1.
				if (currentVcode > recordVcode) {
					msg.what = currentVcode;
				} else {
					msg.what = -1;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	// 启动界面停留3秒后判断跳转
	private void setEntranceAnimation() {
		// The flag is set before the delay is posted so that checkShowMain sees it when
		// entranceTask runs.
		anim_end_flag = true;
		entrancePending = true;
		handler.postDelayed(entranceTask, 3000);
	}

	// 启动界面判断跳转到哪个界面
	private void checkShowMain() {
		if (anim_end_flag && !isForceFinish && !isNewVersion) {
		    // user is the object read in onCreate, so this reads the login flag from that
		    // reference and not from any User that a later config response stores in UserCache.
		    boolean isLogin = user.isLoginFlag();
		
			if (isLogin) {
				String village = user.getVillageId();
				// A logged-in user with no village id goes to LocationAreaActivity instead of the
				// main screen.
				if (CommonCheckUtil.isEmpty(village)) {
					Intent intent = new Intent(this,LocationAreaActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);	
					startActivity(intent);
					// Reads the cache again, sets the login flag and writes the user back, so the
					// flag is stored in UserCache.
					User user = UserCache.getUser();
					user.setLoginFlag(true);
					UserCache.setUser(user);
					finish();
				}
			} else {
				isNewVersion = false;
				anim_end_flag = true;
				Intent intent = new Intent(WelcomeActivity.this,
						GuideActivity.class);
				startActivity(intent);
				finish();
			}
			anim_end_flag = false;
		}
	}

	

	/**
	 * 升级app服务器端接口
	 * 检测是否有升级(无需登录)
	 */
	private void httpForUpdate() {
		RequestParams params = new RequestParams();
		params.put("domain", "community");		
		// The int version code is turned into a string by concatenation.
		params.put("versionCode",CommonDeviceUtil.getVersionCode(WelcomeActivity.this)+"");
		params.put("os", "android");			
		KaoLaHttpClient.post(getApplicationContext(),AppConstant.IS_NEED_UPDATE,params,new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				// data is a JSON string that is parsed a second time. A null data field becomes
				// "", which makes new JSONObject throw a JSONException; that exception is caught
				// below and skips all update handling.
				BaseResponseObj<BaseEntity> baseResponseObj = CommonFastjsonUtil.jsonToObj(responseString, BaseResponseObj.class);
					
				String dataStr;
				if (baseResponseObj.getData() == null) {
					dataStr = "";
				} else {
					dataStr = baseResponseObj.getData();
				}
				try {
					JSONObject dataJsonObject = new JSONObject(dataStr);
					String status = baseResponseObj.getStatus();
					// With status 1, isforce equal to "Y" or "y" forces the update, while values
					// such as "N" or "null" do not.
					if ("1".equals(status)) { // 返回状态值为1是正确的，需要更新
						String isforce = dataJsonObject.getString("isforce");
						if (isforce != null && !isforce.contains("null")
								&& !isforce.contains("NULL")
								&& "Y".equalsIgnoreCase(isforce)) {
							// The flag is set before forceUpdate runs so that a pending or later
							// checkShowMain will not navigate away from the upgrade dialog.
							isForceFinish = true;
							helper.forceUpdate();
						}
					} else if ("0".equals(status)) {
						// The detail value is read and discarded. A missing field throws, and the
						// catch below handles it.
						dataJsonObject.getString("detail");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// Removing the task stops the app from navigating while the screen is in the background.
		handler.removeCallbacks(entranceTask);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The task is posted again with the full 3 seconds and not the time that was left. For
		// example, pausing 2 seconds in means the route happens 3 seconds after resume.
		if (entrancePending) {
			handler.removeCallbacks(entranceTask);
			handler.postDelayed(entranceTask, 3000);
		}
	}
	
}
