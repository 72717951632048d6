/*
 * Builds and sends the event requests: each request method fills a RequestParams with form fields
 * and posts it with the inherited post() to one of the endpoint constants, passing the caller's
 * listener on for the response. The endpoint constants add paths to the inherited BASE_URL, and
 * the paged list requests send the inherited LISTSIZE as the page size. Every request method adds
 * the cached user's session key, while getEventShareUrl only builds a link string and sends
 * nothing. No state is kept between calls, so the methods can be called in any order.
 */
package com.belvitra.hwcommunity.app.module.event.http;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.event.bean.MyEventListResp;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespInt;
import com.belvitra.hwcommunity.common.http.bean.RespString;

/**
 * Every request reads UserCache.getUser(), so a user must be cached before any request method here is
 * called; otherwise getKey() throws a NullPointerException.
 */
public class EventHttpClient extends KaoLaHttpClient {
	
	
	private static final String EVENT_DESCRIPTION = BASE_URL + "hw-sq-app-web/activity/queryActivityInfo.do";
	private static final String MY_EVENT_LIST = BASE_URL +"hw-sq-app-web/activity/queryParticipateActivityPage.do";
	private static final String APPLY_FOR_HOSTING_EVENT = BASE_URL + "hw-sq-app-web/activity/applyActivity.do";
	private static final String RELEVANT_USER_LIST = BASE_URL + "hw-sq-app-web/activity/queryActivityUser.do";
	private static final String SIGN_EVENT = BASE_URL + "hw-sq-app-web/activity/signActivity.do"; 			// 签到活动
	private static final String EVENT_SHOW_LIST = BASE_URL + "hw-sq-app-web/topic/activityTopicList.do"; 	// 活动风采列表
	private static final String SIGN_UP_EVENT = BASE_URL + "hw-sq-app-web/activity/signUpActivity.do"; 	// 报名活动
	private static final String UNSIGN_EVENT = BASE_URL + "hw-sq-app-web/activity/cancelActivity.do"; 	// 取消活动
	private static final String EVENT_LIST = BASE_URL + "hw-sq-app-web/activity/hotActivityList.do"; 	// 热门活动列表
	/**
	 * Evaluated when the class is first initialized, so MyApplication.getInstance() must already
	 * return the application before any member of EventHttpClient is touched. The trailing "?"
	 * lets getEventShareUrl append the query string directly.
	 */
	private static final String SHARE_EVENT = MyApplication.getInstance().getString(R.string.WAP_URL) + "app/2.2/activity-detail.html?";	// 分享活动
	
	
	
	
	
	// 查询活动列表
	public static void getEventList(int page,JsonHttpResponseListener<MyEventListResp> responseHandler){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The page goes as a string here, while getEventRelaventUserList passes it as an int; both
		// forms reach RequestParams.put.
		params.put("page",page+"");
		params.put("size", LISTSIZE);
		// The user id comes from the cache, so this list is always for the signed-in user;
		// getMyEventList instead takes the id as an argument.
		params.put("userId", UserCache.getUser().getUserid());
		post(EVENT_LIST, params, responseHandler);
	}
	// 查询我的活动列表
		public static void getMyEventList(int page,String UserId,int queryType,JsonHttpResponseListener<MyEventListResp> responseHandler){
			RequestParams params = new RequestParams();
			// queryType is forwarded unchanged as an int; its meaning is decided by the caller and
			// the server.
			params.put("queryType", queryType);
			params.put("key", UserCache.getUser().getKey());
			params.put("page",page+"");
			params.put("size", LISTSIZE);
			// The caller's UserId is sent, not the cached one, while the key still comes from the
			// cache.
			params.put("userId", UserId);
			post(MY_EVENT_LIST, params, responseHandler);
		}
		
		
	// 查询活动详情 
	public static void getEventDescription(String eventId,JsonHttpResponseListener<?> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("activityId", eventId);
		params.put("key", UserCache.getUser().getKey());
		post(EVENT_DESCRIPTION, params, jsonHttpResponseListener);
	}
	
	// 申请活动
	public static void applyEvent(String name,String mobile,String activityTopic,String activityDesc,JsonHttpResponseListener<RespString> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("activityTopic", activityTopic);
		params.put("activityDesc", activityDesc);
		params.put("key", UserCache.getUser().getKey());
		post(APPLY_FOR_HOSTING_EVENT, params, jsonHttpResponseListener);
	}
	
	// 报名专题活动
	public static void signUpEvent(String activityId,String mobile,int payType,JsonHttpResponseListener<RespString> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("activityId", activityId);
		params.put("mobile", mobile);
		
		// -1 means no pay type: signUpEvent(id, mobile, -1, l) sends only activityId, mobile and
		// key, while payType 2 adds payType=2.
		if(payType!=-1){
			params.put("payType", payType);
		}
		
		params.put("key", UserCache.getUser().getKey());
		post(SIGN_UP_EVENT, params, jsonHttpResponseListener);
	}
	
	/**
	 * 签到接口
	 * @param activityId
	 * @param jsonHttpResponseListener
	 */
	public static void checkinEvent(String activityId,JsonHttpResponseListener<RespInt> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("activityId", activityId);
		params.put("key", UserCache.getUser().getKey());
		post(SIGN_EVENT, params, jsonHttpResponseListener);
	}
	
	
	/**
	 * 声请人列表
	 * @param eventId
	 * @param type
	 * @param page
	 * @param jsonHttpResponseListener
	 */
	public static void getEventRelaventUserList(String eventId,int type,int page,JsonHttpResponseListener<?> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("activityId", eventId);
		// type is forwarded unchanged and selects which group of users the server lists.
		params.put("type", type);
		params.put("key", UserCache.getUser().getKey());
		params.put("page", page);
		params.put("size", LISTSIZE);
		post(RELEVANT_USER_LIST, params, jsonHttpResponseListener);
	}
	
	
	/**
	 * 活动风采列表接口
	 * @param eventId
	 * @param page
	 * @param jsonHttpResponseListener
	 */
	public static void getEventShowList(String eventId,int page,JsonHttpResponseListener<?> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("activityId", eventId);
		params.put("page", page+"");
		params.put("size", LISTSIZE);
		params.put("key", UserCache.getUser().getKey());
		post(EVENT_SHOW_LIST, params, jsonHttpResponseListener);
	}
	
	
	
	public static void cancelSignEvent(String eventId,JsonHttpResponseListener<?> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("activityId", eventId);
		params.put("key", UserCache.getUser().getKey());
		post(UNSIGN_EVENT, params, jsonHttpResponseListener);
	}
	
	/**
	 * 得到活动分享的链接
	 * @param eventId
	 * @return
	 */
	public static String getEventShareUrl(String eventId){
		RequestParams params = new RequestParams();
		params.put("activityId", eventId);
		// The link relies on RequestParams.toString() producing the key=value query string. The
		// returned URL carries no session key, as others open it.
		return EventHttpClient.SHARE_EVENT+params.toString();
	}

}
