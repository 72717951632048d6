/*
 * Talks to the community server's icon endpoints for the property page: fetching the user's icon
 * list, saving a new icon order, clearing an icon's new mark and logging an icon tap. getListIcons
 * stores the raw list response in AppPref. When the server reports failure or the request itself
 * fails, it rebuilds the list from that stored copy. addIcon chains a getListIcons call into
 * updateIcon, and a successful updateIcon empties the stored copy. Every request is posted through
 * KaoLaHttpClient with the held Context and the current user's key.
 */
package com.belvitra.hwcommunity.app.module.property.index.controller;

import android.content.Context;
import android.os.Build;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfoResp;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;

public class PropertyController
{

	boolean isSuccess = false;
	/**
	 * 页面数据业务成功回调
	 */
	public interface OnOperateServiceCallback
	{
		/**
		 * The two flags come straight from the response data's red-point and has-more values.
		 */
		public void onGetApplicationSuccess(List<PropertyIconInfo> iconAlls,
				boolean isMoreIconHasRed, boolean isHasMore);

		public void onGetApplicationFailure();

	}

	/**
	 * 数据修改成功回调
	 */
	public interface OnUpdateServiceCallback
	{
		public void onSuccess();

		public void onFailure();
	}

	/**
	 * The Context is kept for the controller's lifetime and passed to every post below.
	 */
	public PropertyController(Context context)
	{
		this.context = context;
	};

	private Context context;

	/**
	 * With a null callback the request is still posted, but the body is not stored and a failure
	 * only shows a toast.
	 */
	public void getListIcons(OnOperateServiceCallback callback,int reTryCount)
	{
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("iconVersion", CommonDeviceUtil.getVersionName());
		// Sends "1" when the cached user's co status is true, otherwise "0".
		params.put("isAuthent",UserCache.getUser().isCoStatus()?"1":"0");
		String url = HostConstants.BASE_URL + HostConstants.CENTER_URL
				+ "/icon/indexIcons.do" ;
		KaoLaHttpClient.post(context,url, params,
				new JsonHttpResponseListener<PropertyIconInfoResp>(PropertyIconInfoResp.class)
				{

					@Override
					public void onSuccess(String url, int statusCode,
							Header[] headers, byte[] responseBody)
					{
						// Both the cache write and the superclass handling happen only when there
						// is a callback, so a null-callback fetch leaves the stored copy
						// unchanged.
						if (callback != null)
						{
							String responseString = "";
									
							try
							{
								// If decoding with REPONSE_ENCODE throws, responseString stays
								// empty and the empty string is what gets stored.
								responseString = new String(responseBody, KaoLaHttpClient.REPONSE_ENCODE);
							} catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
							}
							AppPref.savePropertyApplication(responseString);
							super.onSuccess(url, statusCode, headers, responseBody);
						}
					}

					@Override
					protected void onPreProcessSuccess(PropertyIconInfoResp jsonObject)
					{
						if (callback != null)
							wantData(callback, jsonObject);
					}
					
					// Reports failure when the response, its data or its icon list is null; an
					// empty but non-null list still counts as success.
					private void wantData(OnOperateServiceCallback callback, PropertyIconInfoResp jsonObject){
						if (jsonObject == null)
						{
							callback.onGetApplicationFailure();
								
						} else if (jsonObject.getData() == null)
						{
							callback.onGetApplicationFailure();
							
						} else
						{
							if (jsonObject.getData()
									.getUserIconDtoList() == null)
							{
								callback.onGetApplicationFailure();
							} else
							{
								callback.onGetApplicationSuccess(
										jsonObject.getData()
												.getUserIconDtoList(),
										jsonObject.getData()
												.isRedPoint(),
										jsonObject.getData()
												.isHasMore());
							}
						}
					}

					@Override
					protected void onPreProcessFailure(PropertyIconInfoResp jsonObject)
					{
						super.onPreProcessFailure(jsonObject);
						// This is the server-reported failure path, which is distinct from the
						// transport failure handled in onFailure.
						if (callback == null)
							CommonToastUtil.show("网络打瞌睡了，稍后再试");
						else
						{
							// Falls back to the last stored raw response; if that parses to null,
							// only the toast is shown and the callback gets neither result.
							PropertyIconInfoResp resp = toObject(AppPref.getPropertyApplication()
									.getBytes()); 
							if(resp==null){
								 CommonToastUtil.show("网络打瞌睡了，稍后再试");
							}else{
								wantData(callback, resp);
							}
						}
					}

					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error)
					{
						// Unlike the server-failure path, this shows no toast when the stored copy
						// parses to null; wantData then reports onGetApplicationFailure.
						if (callback == null)
							CommonToastUtil.show("网络打瞌睡了，稍后再试");
						else
						{
							PropertyIconInfoResp resp = toObject(AppPref.getPropertyApplication()
									.getBytes());
							wantData(callback, resp);
						}
					}
				});
	}
	/**
	 * 改
	 * 
	 * @param ids
	 * @param onUpdateServiceCallback
	 */
	public void updateIcon(String ids,
			final OnUpdateServiceCallback onUpdateServiceCallback)
	{
		// ids is the complete comma-separated icon order, as addIcon builds it, not a single
		// change.
		RequestParams params = new RequestParams();
		
		params.put("key", UserCache.getUser().getKey());
		
		params.put("ids", ids);
		
		String url = HostConstants.BASE_URL + HostConstants.CENTER_URL
				+ "/icon/updateIcon.do" ;
		KaoLaHttpClient.post(context,url, params, new JsonHttpResponseListener<RespString>(RespString.class){

			@Override
			protected void onPreProcessSuccess(RespString jsonObject)
			{
				// Any exception from clearing the cache or from the caller's onSuccess becomes a
				// server-error toast followed by onFailure.
				try
				{
					// Emptying the stored list response means getListIcons' fallback no longer has
					// the order from before this update.
					AppPref.savePropertyApplication("");
					if (onUpdateServiceCallback != null)
						onUpdateServiceCallback.onSuccess();
				} catch (Exception e)
				{
					e.printStackTrace();
					CommonToastUtil.show("服务器错误");
					if(onUpdateServiceCallback!=null)
						onUpdateServiceCallback.onFailure();
				}
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject)
			{
				super.onPreProcessFailure(jsonObject);
				// The server's detail text is shown only when both the response and its data are
				// present; onFailure follows either way.
				if(jsonObject!=null&&jsonObject.getData()!=null){
					CommonToastUtil.show(jsonObject.getDetail());
				}
				if(onUpdateServiceCallback!=null)
					onUpdateServiceCallback.onFailure();
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				CommonToastUtil.show("网络打瞌睡了，稍后再试");
				if(onUpdateServiceCallback!=null)
					onUpdateServiceCallback.onFailure();
			}

		});
		

	}

	/**
	 * 加
	 * 
	 * @param id
	 * @param onUpdateServiceCallback
	 */
	public void addIcon(final String id,
			final OnUpdateServiceCallback onUpdateServiceCallback)
	{
		
		// The current list is fetched first because updateIcon replaces the whole order rather
		// than inserting one icon.
		getListIcons(new OnOperateServiceCallback()
		{
			@Override
			public void onGetApplicationSuccess(List<PropertyIconInfo> iconAlls,
					boolean isMoreIconHasRed, boolean isHasMore)
			{

				StringBuffer ids = new StringBuffer();
			

				PropertyIconInfo iconAll;
				for (int i = 0; i < iconAlls.size(); i++)
				{
					iconAll = iconAlls.get(i);

					// Existing ids keep their order, each followed by a comma.
					ids.append(iconAll.getIconId() + ",");
				}

				// For listed icons 3 and 7 and id 9, ids becomes "3,7,9"; for an empty list it is
				// just "9", so the new icon always goes last.
				ids.append(id);

				// With no caller callback, a default one shows the added-at-end toast, requests
				// the list again and flags ServiceFragment for refresh. Otherwise the caller's
				// callback receives the update result directly.
				if (onUpdateServiceCallback == null)
					updateIcon(ids.toString(),
							new OnUpdateServiceCallback()
							{

								@Override
								public void onSuccess()
								{
									
									CommonToastUtil.show("已添加到[首页]末位,可长按再移动");
									
									getListIcons(null, 2);
									ServiceFragment.isNeedServiceFragmentRefresh = true;
								}

								@Override
								public void onFailure()
								{

								}
							});

				else
					updateIcon(ids.toString(), onUpdateServiceCallback);

			}

			@Override
			public void onGetApplicationFailure()
			{
				// A failed fetch is reported to the caller as a failed update, and no update
				// request is sent.
				if (onUpdateServiceCallback != null)
					onUpdateServiceCallback.onFailure();

			}

		},2);
	}

	/**
	 * Retries only on transport failure. retryCount 2 allows up to three requests in total.
	 * Server-reported failures and the last transport failure never reach callBack, which only
	 * ever receives true.
	 */
	public void removeNewTag(String iconId,final int retryCount,final ResultCallBack<Boolean> callBack){
		RequestParams params = new RequestParams();
		
		params.put("key", UserCache.getUser().getKey());
	
		params.put("iconId", iconId);
		params.put("isNew", "1");
		String url = HostConstants.BASE_URL + HostConstants.CENTER_URL
				+ "/icon/clickNewIcon.do" ;
		KaoLaHttpClient.post(context, url, params,new JsonHttpResponseListener<RespString>(RespString.class){

			@Override
			protected void onPreProcessSuccess(RespString jsonObject)
			{
				callBack.onResult(true);
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				if(retryCount>0){
					removeNewTag(iconId,retryCount-1, callBack);
				}
			}

		});
	}
	
	/**
	 * Sends a usage log made of user, device and app details plus the fixed userAction code, with
	 * the icon id as the action data. Both handlers ignore the outcome.
	 */
	public void addAppLog(String iconId){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId", UserCache.getUser().getUserid());
		// Concatenating with "" turns a null IMEI into the text "null" rather than passing null.
		params.put("deviceId", CommonDeviceUtil.getIMEI() + "");
		params.put("deviceName", Build.MODEL + ""); // 设备型号
		params.put("osName", "Android");
		params.put("osVersion", Build.VERSION.RELEASE + ""); // 系统版本
		params.put("appVersion", CommonDeviceUtil.getVersionName());
		params.put("userAction", "10000");
		params.put("userActionData", iconId);
		String url = HostConstants.BASE_URL + HostConstants.CENTER_URL
				+ "/userAction/appLog.do" ;
		KaoLaHttpClient.post(context, url, params,new JsonHttpResponseListener<RespString>(RespString.class){

			@Override
			protected void onPreProcessSuccess(RespString jsonObject)
			{
				
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				
			}

		});
	}

}
