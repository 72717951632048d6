/*
 * Runs the startup network work for the splash activity given to the constructor, which every
 * request is posted with and which shows the update dialogs. httpForUpdate asks the server whether
 * this build must update and answers through a ResultCallBack with NEED_UPDATE or DONOT_UPDATE.
 * WelcomeActivity answers NEED_UPDATE by calling forceUpdate, which hands the check to the update
 * agent and then downloads, offers a retry, exits the process or opens the next screen. The city
 * list, config info, activation and location calls each send one request and return at once; only
 * the city list and config replies write anything, to AppPref and UserCache.
 */
package com.belvitra.hwcommunity.app.module.main.widget;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap;
import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.main.bean.UpdateInfoResp;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import org.apache.http.Header;
import org.json.JSONObject;

public class WelcomeHelper {

	private BaseActivity mContext=null;

	public WelcomeHelper(BaseActivity context){
		mContext=context;
	}
	
	/**
	 * Values passed to the httpForUpdate callback: NEED_UPDATE only for a forced update,
	 * DONOT_UPDATE for every other outcome, failures included.
	 */
	public static final int NEED_UPDATE = 1; // 需要升级
	public static final int DONOT_UPDATE = 2;// 不需要升级
	
	/**
	 * Runs an update check with popups off and downloads allowed on any network, then acts on the
	 * status in the listener: status 0 demands the update, status 3 offers a retry, and any other
	 * status opens the next screen.
	 */
	public void forceUpdate(){
		// 设置默认更新选项
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(MyApplication.getInstance());
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0:
					// The positive button exits the process; the negative one, labelled to
					// continue, shows a progress dialog and starts the download from the current
					// activity.
					mContext.alert("提示", "抱歉,您必须升级才能正常使用应用","退出应用", "继续更新", new IDialogListener() {
						
						@Override
						public void onPositiveClick() {
							System.exit(0);
						}
						
						@Override
						public void onNegativeClick() {
							mContext.getDialogHelper().showProgressDialog("更新应用", false);
							UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
								
								@Override
								public void OnDownloadUpdate(int progress) {
									// Download progress goes straight into the progress dialog.
									mContext.getDialogHelper().updateProgressDialog(null, progress);
								}
								
								@Override
								public void OnDownloadStart() {
									
								}
								
								@Override
								public void OnDownloadEnd(int result, String file) {
									// The dialog is set to 100 and closed for every result, not
									// only a successful one.
									mContext.getDialogHelper().updateProgressDialog(null, 100);
									mContext.getDialogHelper().progressdismissDialog();
									// The process exits once the download ends successfully.
									if (result == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS) {
										System.exit(0);
									}
								}
							});
							UmengUpdateAgent.startDownload(AppManager.getInstance().currentActivity(), updateInfo);
						}
					});
					break;
				case 3:
					// Retry calls forceUpdate again, which restores the defaults and sets a fresh
					// listener before the next check; the other button exits.
					mContext.alert("提示", "获取更新失败，请重试", "重试", "退出应用", new IDialogListener() {
						
						@Override
						public void onPositiveClick() {
							forceUpdate();
						}
						
						@Override
						public void onNegativeClick() {
							System.exit(0);
						}
					});
					break;
				default:
					// With no running activity there is nothing to start from, so the status is
					// dropped.
					if (MyApplication.getRunningActivity() == null) {
						break;
					}
					Intent intent = null;
					// Same choice as WelcomeActivity.prepareStartIntent: a bug-login user or one
					// without a key goes to the guide, a user with a village id goes to the main
					// screen, and anyone else goes to area selection.
					if(UserCache.getUser().getLoginType() == LoginTypeConstants.isBugLogin
							|| TextUtils.isEmpty(UserCache.getUser().getKey())){
						intent = new Intent(MyApplication.getRunningActivity(), GuideActivity.class);
					}else{
						if(!CommonCheckUtil.isEmpty(UserCache.getUser().getVillageId())){
							intent = new Intent(MyApplication.getRunningActivity(), MainActivity.class);
						}else{
							intent = new Intent(MyApplication.getRunningActivity(), LocationAreaActivity.class);
						}
					}
					MyApplication.getRunningActivity().startActivity(intent);
					break;
				}
			}
		});
	}

	//从服务器上，查询cityList
	public void httpForCityList(){
		// Posts a date version and, on an ok reply with data, stores the city list string and its
		// date version; a failed request or a parse error leaves the stored values as they were.
		RequestParams params = new RequestParams();
		String lastDateVersion = AppPref.getCityListDateVersion(mContext);
		lastDateVersion="1";
		params.put("dateVersion", lastDateVersion);	
		KaoLaHttpClient.post(mContext, OldUrlConstants.GET_CITY,params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}

			@Override
			public void onSuccess(String url, int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					BaseObj baseObj = CommonFastjsonUtil.strToBean(
							new String(responseBody, KaoLaHttpClient.REPONSE_ENCODE), BaseObj.class);
					if(baseObj.isOk() && !CommonCheckUtil.isEmpty(baseObj.data)){
						// Both keys are read before either save, so if getString throws on a
						// missing key, the catch skips both saves.
						JSONObject jsonObject = new JSONObject(baseObj.data);
						String contentStr = jsonObject.getString("cityList");
						String dateVersion = jsonObject.getString("dateVersion");
						AppPref.saveCityList(contentStr);
						AppPref.saveCityListDateVersion(mContext,dateVersion);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	public void httpForConfigInfo(){
		// Without a user key no request is sent.
		if(TextUtils.isEmpty(UserCache.getUser().getKey()))
			return;
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("mobileNumber", UserCache.getUser().getTelephoneNum());
		KaoLaHttpClient.post(mContext, OldUrlConstants.CONFIGINFO, params,
				new JsonHttpResponseListener<BeanUser>(BeanUser.class) {
					@Override
					protected void onPreProcessSuccess(BeanUser jsonObject) {
						// Replaces the cached user only when the reply carries data; a failed
						// request keeps the cached user.
						if(jsonObject.getData() != null){
							UserCache.setUser(jsonObject.getData());
						}	
					}
					
					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {

					}
		});
	}
	
	public void sendActivate(){
		// Sends the user id and device details with an empty handler, so the reply is ignored;
		// each + "" turns its value into a string, so a null value is sent as the text "null".
		RequestParams param = new RequestParams();
		param.put("userId",UserCache.getUser().getUserid());
		param.put("deviceId", CommonDeviceUtil.getIMEI() + "");
		param.put("deviceName", Build.MODEL + "");
		param.put("osName", "Android");
		param.put("osVersion", Build.VERSION.RELEASE + "");
		KaoLaHttpClient.post(mContext, OldUrlConstants.ACTIVATE, param, new HttpHandler(){});
	}
	
	
	/**
	 *访问更新接口，reTryCount 重试次数 
	 */
	public void httpForUpdate(final ResultCallBack<Integer> callBack,final int reTryCount) {
		// Sends this build's version code; each request ends in either a callback call or a retry.
		// Example with reTryCount 3: network failures call again with 2, 1 and 0, so there are up
		// to four requests, and a fourth failure reports DONOT_UPDATE.
		RequestParams params = new RequestParams();
		params.put("domain", "community");
		params.put("versionCode", CommonDeviceUtil.getVersionCode(mContext) + "");
		params.put("os", "android");
		KaoLaHttpClient.post(mContext, OldUrlConstants.IS_NEED_UPDATE, params,
				new JsonHttpResponseListener<UpdateInfoResp>(UpdateInfoResp.class) {
					@Override
					protected void onPreProcessSuccess(UpdateInfoResp data) {
						// A reply without data and a non-forced update both count as no update.
						if (data.getData() == null) {
							callBack.onResult(DONOT_UPDATE);
						} else {
							if ("Y".equalsIgnoreCase(data.getData().getIsforce())) {
								callBack.onResult(NEED_UPDATE);
							} else {
								callBack.onResult(DONOT_UPDATE);
							}
						}
					}
					
					@Override
					protected void onPreProcessFailure(UpdateInfoResp data) {
						// This failure path is not retried; it reports no update, so the splash
						// screen goes on.
						super.onPreProcessFailure(data);
						callBack.onResult(DONOT_UPDATE);
					}
					
					@Override
					public void onFailure(String url, int statusCode,Header[] headers, byte[] responseBody,
							Throwable error) {
						if(reTryCount > 0){
							int count = reTryCount - 1;
							httpForUpdate(callBack,count);
						}else{
							callBack.onResult(DONOT_UPDATE);
						}
						
					}
				});
	}
	
	/**
	 * The listener does nothing with the location it receives.
	 */
	public void locate(){
		LocationCommonAmap.location(new LocationCommonAmap.AmapLocationCommonListener() {
			
			@Override
			public void onReceiveLocation(LocationCommonAmap.MyLocationInfo locationInfo) {
			}
		});
	}
}
