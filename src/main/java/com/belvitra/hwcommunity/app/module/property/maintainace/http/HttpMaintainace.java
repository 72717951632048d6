/*
 * Builds and posts the repair-record requests: listing the current user's repairs or a whole
 * village's, filing a new repair, and rating one. Each full URL is BASE_URL followed by one of the
 * CENTER_URL-prefixed paths below, and all four requests send the key of the user held in
 * UserCache, so a user must be cached before any call or reading its key fails. The two list
 * queries page with the inherited LISTSIZE and answer a BeanMaintainace; the other two answer a
 * RespString. Only the first query wraps its callback in a BeanHttpHandler, while the other three
 * hand it to post directly.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.http.BeanHttpHandler;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.BeanMaintainace;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.bean.RespString;

/**
 * 维修记录管理
 */
public class HttpMaintainace extends KaoLaHttpClient{
	
	/**
	 * Each holds CENTER_URL plus an endpoint path; the methods put BASE_URL in front at call time.
	 */
	private static final String queryMyRepair = HostConstants.CENTER_URL + "/repair/queryMyRepair.do";
	private static final String queryAllRepairByVillageId = HostConstants.CENTER_URL + "/repair/queryAllRepairByVillageId.do";
	private static final String addRepair = HostConstants.CENTER_URL + "/repair/addRepair.do";
	private static final String evaluateRepair = HostConstants.CENTER_URL + "/repair/evaluateRepair.do";
	
	
	public static void queryMyRepair(Context mContext,int page,BeanHttpHandleCallBack<BeanMaintainace> responseHandler){
		String httpUrl = HostConstants.BASE_URL + queryMyRepair;
		// Fields sent: the user key, the page number as decimal text (page 2 goes out as "2") and
		// the inherited LISTSIZE as page size.
		RequestParams params = new RequestParams();
		//用户返回
		params.put("key", UserCache.getUser().getKey());
		//第几页
		params.put("page", page+"");
		//每页显示多少条
		params.put("size", LISTSIZE);
		// This is the one request whose callback is wrapped in a BeanHttpHandler before posting;
		// the village query passes the same callback type unwrapped.
		post(mContext, httpUrl, params, new BeanHttpHandler(responseHandler));
	}
	
	
	/**
	 * Sends no village id of its own, only the user key and the same paging fields as
	 * queryMyRepair.
	 */
	public static void queryAllRepairByVillageId(Context mContext,int page,BeanHttpHandleCallBack<BeanMaintainace> responseHandler){
		String httpUrl = HostConstants.BASE_URL + queryAllRepairByVillageId;
		RequestParams params = new RequestParams();
		//用户返回
		params.put("key", UserCache.getUser().getKey());
		//第几页
		params.put("page", page+"");
		//每页显示多少条
		params.put("size", LISTSIZE);
		post(mContext, httpUrl, params, responseHandler);
	}
	
	/**
	 * @param mContext
	 * @param contentImages	网络图片
	 * @param content	内容
	 * @param responseHandler
	 */
	public static void addRepair(Context mContext,String contentImages,String content,BeanHttpHandleCallBack<RespString> responseHandler){
		// contentImages and content are sent exactly as given, as single strings; nothing here
		// splits or checks them.
		String httpUrl = HostConstants.BASE_URL + addRepair;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("contentImages", contentImages);
		params.put("content", content);
		post(mContext,httpUrl,params,responseHandler);
	}
	
	/**报修评价*/
	public static void evaluateRepair(Context mContext,String id,String result,BeanHttpHandleCallBack<RespString> responseHandler){
		// id names the repair being rated and result carries the rating, both sent unchanged
		// alongside the user key.
		String httpUrl  = HostConstants.BASE_URL + evaluateRepair;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("id", id);
		params.put("result", result);
		post(mContext,httpUrl,params,responseHandler);
	}
}
