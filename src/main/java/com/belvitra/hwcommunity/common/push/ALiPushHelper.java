/*
 * Registers the app with the Alibaba cloud push channel, then binds or unbinds the current user's
 * account and tags. initOneSDK starts the SDK asynchronously and calls initCloudChannel only from
 * its success callback, so device registration follows a completed init. initAccount and
 * removePush hand their SDK calls to an AsyncTask so they run off the calling thread. Both read
 * the user from UserCache. The static accountRetryCount is shared by every bind attempt and caps
 * the retries.
 */
package com.belvitra.hwcommunity.common.push;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

public class ALiPushHelper {
	static String tag = ALiPushHelper.class.getSimpleName();
	/**
	 * Bind budget. iniAccount works only while this is zero or more: each failed bind lowers it by
	 * one, and a successful bind sets it to -1.
	 */
	public static int accountRetryCount = 2;
	/**
	 * 初始化 one SDK 
	 * 阿里云
	 * @param applicationContext
	 */
	public static void initOneSDK(final Context applicationContext) {
		// Only exceptions thrown while starting init are caught here; a failure the SDK reports
		// later reaches onFailure, is only logged, and leaves the device unregistered.
		try {
			AlibabaSDK.setEnvironment(Environment.ONLINE);
			AlibabaSDK.asyncInit(applicationContext, new InitResultCallback() {

				@Override
				public void onSuccess() {
					LogUtil.i(tag, "init onesdk success");
					initCloudChannel(applicationContext);
				}

				@Override
				public void onFailure(int code, String message) {
					LogUtil.i(tag, "init onesdk failed : " + message);
				}
			});
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
		}
	}
	
	/**
	 * 通过one SDK 初始化 CloudChannel
	 * 阿里云推送
	 * @param applicationContext
	 */
	public static void initCloudChannel(Context applicationContext) {
		CloudPushService cloudPushService = AlibabaSDK.getService(CloudPushService.class);
		// When no push service comes back, registration is skipped and only logged; nothing here
		// retries it.
		if(cloudPushService != null ){
			cloudPushService.register(applicationContext, new CommonCallback() {
				@Override
				public void onSuccess() {
					LogUtil.i(tag, "initCloudChannel  is onSuccess");
				}

				@Override
				public void onFailed(String arg0, String arg1) {
					LogUtil.i(tag, "initCloudChannel  is onFailed");
				}
			});
		} else{
			LogUtil.i(tag, "CloudPushService is null");
		}
	}
	
	public static void removePush(){
		// execute() is called with no arguments, and doInBackground ignores its Context params.
		new UnRegisterAsy().execute();
	}
	
	/**
	 * Reverses iniAccount: unbinds the account and removes the village and city tags taken from
	 * the cached user at call time. The three calls are issued back to back without waiting for
	 * each other's callbacks.
	 */
	private static void removeService(){
			AlibabaSDK.getService(CloudPushService.class).unbindAccount(new CommonCallback() {
				@Override
				public void onSuccess() {
				}
				
				@Override
				public void onFailed(String arg0, String arg1) {
					LogUtil.e(tag, "removeTag unbindAccount onFailed arg0" + arg0+"arg1"+arg1);
				}
			});
			
			AlibabaSDK.getService(CloudPushService.class).removeTag(UserCache.getUser().getVillageId(), new CommonCallback() {
				
				@Override
				public void onSuccess() {
					LogUtil.e(tag, "removeTag getVillageId onSuccess");
				}

				@Override
				public void onFailed(String arg0, String arg1) {
					LogUtil.e(tag, "removeTag getVillageId onFailed arg0" + arg0+"arg1"+arg1);
				}
			});
			
			AlibabaSDK.getService(CloudPushService.class).removeTag(UserCache.getUser().getCityName(), new CommonCallback() {
				
				@Override
				public void onSuccess() {
					LogUtil.e(tag, "removeTag getCityName onSuccess");
				}

				@Override
				public void onFailed(String arg0, String arg1) {
					LogUtil.e(tag, "removeTag getCityName onFailed arg0" + arg0+"arg1"+arg1);
				}
			});
	}
	
	static class UnRegisterAsy extends AsyncTask<Context, Integer, String>{

		@Override
		protected String doInBackground(Context... params) {
			removeService();
			return null;
		}
		
	}
	
	/**
	 * 功能：给用户绑定账号
	 */
	public static void initAccount() {
			new InitAccountAsy().execute();
	}
	static class InitAccountAsy extends AsyncTask<Context, Integer, String>{
		@Override
		protected String doInBackground(Context... params) {
			iniAccount();
			return null;
		}
	}
	/**
	 * Binds the phone number as the push account and adds the village and city as tags, each only
	 * when non-empty. Tags are added whatever the bind result, and again on every retry, because a
	 * retry reruns this whole method.
	 */
	private static void iniAccount(){
		if(accountRetryCount >= 0){
			LogUtil.i(tag, "initAccount");
			String userTel = null;
			if(!CommonCheckUtil.isEmpty(UserCache.getUser().getTelephoneNum())){
				userTel = UserCache.getUser().getTelephoneNum();
				AlibabaSDK.getService(CloudPushService.class).bindAccount(userTel, new CommonCallback() {

					@Override
					public void onSuccess() {
						LogUtil.i(tag, "bindAccount --> SUCCESS");
						// -1 fails the >= 0 guard, so later initAccount calls bind nothing until
						// the public field is reset.
						accountRetryCount = -1;
					}

					@Override
					public void onFailed(String arg0, String arg1) {
						LogUtil.e(tag, "bindAccount --> onFailed" + "arg0 " + arg0 + "arg1" + arg1);
						// Trace from 2: the first failure leaves 1 and retries, and the second
						// leaves 0 and retries. The third leaves -1, so the call 5 seconds later
						// stops at the guard: at most three attempts.
						accountRetryCount --;
						//防止推送失败尝试重新发送
						new Handler().postDelayed(new Runnable() {
						    public void run() {    
						    	initAccount();
						    }
						 }, 5000);
					}
				});
			}
			if(!CommonCheckUtil.isEmpty(UserCache.getUser().getVillageId())){
				AlibabaSDK.getService(CloudPushService.class).addTag(UserCache.getUser().getVillageId(), new CommonCallback() {

					@Override
					public void onSuccess() {
						LogUtil.i(tag, "addTag VillageId --> SUCCESS");
					}

					@Override
					public void onFailed(String arg0, String arg1) {
						LogUtil.e(tag, "addTag VillageId --> onFailed" + "arg0 " + arg0 + "arg1" + arg1);
					}
				});
			}
			if(!CommonCheckUtil.isEmpty(UserCache.getUser().getCityName())){
				AlibabaSDK.getService(CloudPushService.class).addTag(UserCache.getUser().getCityName(), new CommonCallback() {

					@Override
					public void onSuccess() {
						LogUtil.i(tag, "addTag cityName --> SUCCESS");
					}

					@Override
					public void onFailed(String arg0, String arg1) {
						LogUtil.e(tag, "addTag cityName --> onFailed" + "arg0 " + arg0 + "arg1" + arg1);
					}
				});
			}
		}
	}
}
