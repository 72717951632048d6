/*
 * Starts WeChat login authorization through the WeChat SDK and warns the user when the installed
 * client reports too low a supported API level. A single static IWXAPI is created lazily and
 * reused. A flag on MyApplication tracks whether login is in progress.
 */
package com.belvitra.hwcommunity.wxapi;

import android.content.Context;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class WXCommom {

	public static final  String appId = "YOUR_WECHAT_APP_ID";
	public static final  String appSecret =  "YOUR_WECHAT_APP_SECRET";
	public static final  String partnerid = "YOUR_WECHAT_PARTNER_ID";
	private Context   mContext;  
	private static IWXAPI api=null;
	private static UMWXHandler wxHandler=null;
	
	/**
	 * Registers a UMWXHandler with the app id and secret and clears the login flag.
	 */
	public WXCommom(Context con){
		mContext=con;
		// 微信APPID与密钥
		wxHandler = new UMWXHandler(mContext, appId, appSecret);
		MyApplication.getInstance().isWXLogingAndShare=false;
	}
	

	/**
	 * 授权
	 */
	public static void wxLoginSendReq(Context context) {
	
	    // Set to true before the request is sent; the constructor clears it.
	    MyApplication.getInstance().isWXLogingAndShare=true;
		 // 微信登录逻辑
		 final SendAuth.Req req =new SendAuth.Req();
		 req.scope = "snsapi_userinfo";
		 req.state = "belvitra";
		 getApi(context).sendReq(req);
		 checkInstallWX(context);
		 
	}
	
	/**
	 * Creates and registers the shared instance on the first call only. Later calls return it
	 * unchanged and ignore their context.
	 */
	public static IWXAPI getApi(Context context) {
		if(api==null){
			 api =WXAPIFactory.createWXAPI(context, appId, true);
			api.registerApp(appId);
		}
		return api;
	}
	
	/**
	 * 判断微信是否安装
	 * @param context
	 */
	public static void checkInstallWX(Context context) {
		// Reads the shared api directly, so getApi must have run first, as wxLoginSendReq ensures.
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Any supported level below this constant shows a toast asking to install or upgrade
		// WeChat.
		if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
		    // 不支持朋友圈
			CommonToastUtil.show("请先安装或升级您的微信客户端");
		}
	}
	
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
}
