/*
 * Static helpers that send the complaint requests to the server: list complaints, act on a result,
 * complain again, and file a new complaint. Each method builds its URL, fills RequestParams with
 * the cached user's key plus its own fields, and passes them with the callback to the inherited
 * post. No mutable state is shared, but every call dereferences UserCache.getUser(), so a user
 * must be cached first.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.http;

import android.content.Context;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.BeanComplaints;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.bean.RespString;

//投诉服务接口
public class HttpComplaints extends KaoLaHttpClient{

	/**
	 * 请求地址
	 */
	private static final String complaintList = HostConstants.CENTER_URL + "/complaint/complaintList.do";// 投诉列表
	/**
	 * Paths already include CENTER_URL; each method adds BASE_URL in front of them.
	 */
	private static final String addComplaintResult = HostConstants.CENTER_URL + "/complaint/addComplaintResult.do"; // 对结果进行操作
	private static final String complaintAgain = HostConstants.CENTER_URL + "/complaint/complaintAgain.do"; // 重新投诉
	private static final String addComplaint = HostConstants.CENTER_URL + "/complaint/addComplaint.do"; // 投诉
	
	/**
	 * description : 投诉列表
	 * @param mContext
	 * @param page
	 * @param responseHandler
	 */
	public static void complaintList(Context mContext,int page,
			BeanHttpHandleCallBack<BeanComplaints> responseHandler){
		// The final address is BASE_URL, then CENTER_URL, then the path.
		String httpUrl = HostConstants.BASE_URL + complaintList;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Concatenation turns the int into text, so page 2 is sent as "2".
		params.put("page", page+"");
		// LISTSIZE is inherited from KaoLaHttpClient and sets how many items one page holds.
		params.put("size", LISTSIZE);
		// The handler is typed for BeanComplaints, while the other three calls use RespString.
		post(mContext, httpUrl, params, responseHandler);
	}
	
	/**
	 * description : 对结果进行操作
	 * @param mContext
	 * @param id
	 * @param result
	 * @param responseHandler
	 */
	public static void addComplaintResult(Context mContext,String id,String result,
			BeanHttpHandleCallBack<RespString> responseHandler){
		String httpUrl = HostConstants.BASE_URL + addComplaintResult;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("id", id);
		// The result value is forwarded unchanged, so the caller must supply the exact string the
		// server expects.
		params.put("result", result);
		post(mContext, httpUrl, params, responseHandler);
	}
	
	/**
	 * description : 重新投诉
	 * @param mContext
	 * @param id
	 * @param content
	 * @param responseHandler
	 */
	public static void complaintAgain(Context mContext,String id,String content,
			BeanHttpHandleCallBack<RespString> responseHandler){
		String httpUrl = HostConstants.BASE_URL + complaintAgain;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("id", id);
		// The id picks the existing complaint that the new content is attached to.
		params.put("content", content);
		post(mContext, httpUrl, params, responseHandler);
	}
	
	/**
	 * descriptoin : 发起新投诉
	 * @param mContext
	 * @param content
	 * @param imgkeys 多图keyId字符串
	 * @param responseHandler
	 */
	public static void addComplaint(Context mContext,String content,String imgkeys,
			BeanHttpHandleCallBack<RespString> responseHandler){
		String httpUrl = HostConstants.BASE_URL + addComplaint;
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The server field is named "images", not "imgkeys"; the multi-image key string is sent as
		// one value.
		params.put("images", imgkeys);
		params.put("content", content);
		post(mContext, httpUrl, params, responseHandler);
	}
	
}
