/*
 * Builds and sends the app's form POST requests for topic details, comments, reports, shop
 * applications and edits, shop pictures, coupons and brand listings. Each static method fills a
 * fresh RequestParams, passes it with the target URL and the caller's response handler to the
 * inherited post, and returns the URL it posted to. The session key comes either from the caller
 * or from UserCache.getUser(), which must hold a user before the methods that read it run. Several
 * methods also append the key to the URL as a query parameter, and most of those send it in the
 * body as well.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;
import android.text.TextUtils;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ContentDetailsClient extends KaoLaHttpClient
{
	
	 /**
	  * Path that starts with CENTER_URL; reqDelMySelfReply puts BASE_URL in front of it to form
	  * the full address.
	  */
	 private static final String DEL_MYSELFREPLY =AppConstant.CENTER_URL+"/topic/delReply.do";
	/**
	 * 热卖、闲置、求购、出租详情
	 * @param url
	 * @param mContext
	 * @param responseHandler
	 * @param key
	 * @param cardId
	 */
	public static String getContentDetailsData(String url,Context mContext, AsyncHttpResponseHandler responseHandler,String key
			,String cardId)
	{
		// The caller supplies both the endpoint and the key, so one method serves each detail
		// type; the card id is sent under the name topicId.
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("topicId", cardId);
		post(mContext, url,params, responseHandler);
		return url;
	}
	/**
	 * 评论列表
	 * @param mContext
	 * @param responseHandler
	 * @param cardId
	 * @param page
	 * @param showLevel
	 */
	public static String getCommentDetailData(Context mContext, AsyncHttpResponseHandler responseHandler,String cardId,int page,String showLevel)
	{
		// A page holds COMMON_LIST_PAGE_SIZE items, and page is turned into text, so page 2 is
		// sent as "2".
		String key = UserCache.getUser().getKey();
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("topicId", cardId);
		params.put("showLevel", showLevel);
		params.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		params.put("page", page+"");
		// Unlike the detail request, this endpoint is fixed here, and the same constant is
		// returned.
		post(mContext, AppConstant.COMMREPLY, params, responseHandler);
		return AppConstant.COMMREPLY;
	}
	/**
	 * 评论
	 * @param context
	 * @param responseHandler
	 * @param cardId
	 * @param comment
	 * @param atUserId
	 * @param topicUserId
	 * @param channelId
	 * @return
	 */
	public static String setPublishComment(Context context,AsyncHttpResponseHandler responseHandler,String cardId, String comment,
			String atUserId, String topicUserId, String channelId) 
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("cardId", cardId);
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("comment", comment);
		// Mention fields go together or not at all. A null or empty atUserId sends neither of
		// them. A non-empty one sends the current user's id as the sender and atUserId as the
		// receiver.
		if (!TextUtils.isEmpty(atUserId)) {
			requestParams.put("atSendUserId", UserCache.getUser().getUserid());
			requestParams.put("atReceiveUserId", atUserId);
		}
		requestParams.put("topicUserId", topicUserId);
		requestParams.put("channelId", channelId);
		post(context, AppConstant.PUBLISHCOMMENT, requestParams, responseHandler);
		return AppConstant.PUBLISHCOMMENT;
	}
	/**
	 * 举报
	 * @param url
	 * @param context
	 * @param responseHandler
	 * @param key
	 */
	public static String setReportCard(String url,Context context,
			AsyncHttpResponseHandler responseHandler,
			String key,String type,String commentId) {
		// The report is tied to commentId and a type chosen by the caller; url and key also come
		// from the caller, and nothing is read from UserCache.
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("type", type);
		requestParams.put("commentId", commentId);
		post(context, url, requestParams, responseHandler);
		return url;
	}
	/**
	 * 删除我的评论
	 * @param mContext
	 * @param responseHandler
	 * @param replyId
	 */
	public static String reqDelMySelfReply(Context mContext, AsyncHttpResponseHandler responseHandler,String replyId) 
	{
		final String key = UserCache.getUser().getKey();
		// The full address is BASE_URL followed by DEL_MYSELFREPLY, which itself begins with
		// CENTER_URL.
		final String reqUrl = AppConstant.BASE_URL + DEL_MYSELFREPLY;
		final RequestParams params = new RequestParams();
		params.put("key",key);
		params.put("replyId",replyId);
		post(mContext, reqUrl, params, responseHandler);
		return reqUrl;
	}
	
	
	/**
	 * 物业详情
	 * @param url
	 * @param mContext
	 * @param responseHandler
	 */
	public static String getPropertyDetails(String url,Context mContext,	AsyncHttpResponseHandler responseHandler,String key,String tenementId,String userId,String pageIndex) {
		// page and size drive paging of the property details; the village id is taken from the
		// cached user rather than from a parameter.
		RequestParams params = new RequestParams();
		params.put("key",key);
		params.put("tenementId",tenementId);
		params.put("userId",userId);
		params.put("page",pageIndex);
		params.put("size",ResponseConstants.COMMON_LIST_PAGE_SIZE);
		params.put("valliageId",UserCache.getUser().getVillageId());
		post(mContext, url, params, responseHandler);
		return url;
	}
	/**
	 * 申请商家
	 * @param responseHandler
	 * @param context
	 * @param url
	 * @param key   key
	 * @param shopName  商家名字 
	 * @param serviceId 服务类型 
	 * @param shopAddress 商家地址
	 * @param latitude    纬度
	 * @param longitude 　经度
	 * @param telephone  　手机号码
	 * @param servicePhone　商家座机
	 * @param serviceScope　服务范围
	 * @param openTime 　开门时间
	 * @param closeTime　关门时间
	 * @param description　商家介绍
	 * @param takeAway　　是否外卖
	 * @param cityId　城市编号
	 * @param picList 上传图片列表
	 */
	public static String setApplyShopData(String url,
			Context context,
			AsyncHttpResponseHandler responseHandler, String key,
			String shopName, String serviceId, String shopAddress,
			String latitude, String longitude, String telephone,
			String servicePhone, String serviceScope, String openTime,
			String closeTime, String description, String takeAway,String cityId,String picList) {
		// Maps form fields to server names: serviceId goes as type, telephone as mobile,
		// servicePhone as phone, serviceScope as serviceVillage, takeAway as shangmen and picList
		// as pics. telCount is always sent as "0".
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("name", shopName);
		requestParams.put("cityId", cityId);
		requestParams.put("type", serviceId);
		requestParams.put("address", shopAddress);
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		requestParams.put("mobile", telephone);
		requestParams.put("phone", servicePhone);
		requestParams.put("serviceVillage", serviceScope);
		requestParams.put("opentime", openTime);
		requestParams.put("endtime", closeTime);
		requestParams.put("serviceDesc", description);
		requestParams.put("shangmen", takeAway);
		requestParams.put("pics", picList);
		requestParams.put("telCount", "0");
		// The key is also added to the URL. For url "/shop/apply.do" and key "k1", the post goes
		// to "/shop/apply.do?&key=k1", and that longer URL is the one returned.
		StringBuffer buffer = new StringBuffer(url);
		buffer.append("?&key=").append(key);
		url = buffer.toString();
		post(context, url, requestParams, responseHandler);
		return url;

	}
	public static String setApplyClaim(String url,
			Context context,
			AsyncHttpResponseHandler responseHandler, String key,
			String shopName, 
			String shopAddress,
			String latitude, String longitude, String servicePhone,String service_mobile,
			String serviceScope, String openTime,
			String closeTime, String description,String shopId,String cityId,String code,String takeAway) {
		// Claims an existing shop by shopId. The type comes from code, a fixed a=android field is
		// added, and the URL is used unchanged.
		RequestParams requestParams = new RequestParams();
		requestParams.put("a", "android");
		requestParams.put("shopId", shopId);
		requestParams.put("key", key);
		requestParams.put("cityId", cityId);
		requestParams.put("name", shopName);
		requestParams.put("address", shopAddress);
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		requestParams.put("phone", service_mobile);
		requestParams.put("mobile", servicePhone);
		requestParams.put("serviceVillage", serviceScope);
		requestParams.put("opentime", openTime);
		requestParams.put("endtime", closeTime);
		requestParams.put("serviceDesc", description);
		requestParams.put("shangmen", takeAway);
		requestParams.put("type", code);
		post(context, url, requestParams, responseHandler);
		return url;

	}
	public static String setEditShopData(String url,
			Context context,
			AsyncHttpResponseHandler responseHandler, String key,
			String shopName, 
			String shopAddress,
			String latitude, String longitude, String servicePhone,String service_mobile,
			String serviceScope, String openTime,
			String closeTime, String description,String shopId,String residentId,String serviceId,String cityId,String takeAway) {
		// Sends only the fields the edit carries. shopId, residentId, key and a=android are always
		// sent. Most text fields are dropped when null or empty, but type and shangmen are dropped
		// only when null, so an empty string there is still sent.
		RequestParams requestParams = new RequestParams();
		requestParams.put("shopId", shopId);
		requestParams.put("residentId", residentId);
		requestParams.put("key", key);
		requestParams.put("a", "android");
		if(!TextUtils.isEmpty(shopName))requestParams.put("name", shopName);
		if(serviceId!=null)requestParams.put("type", serviceId);
		if(!TextUtils.isEmpty(shopAddress))requestParams.put("address", shopAddress);
		if(!TextUtils.isEmpty(latitude))requestParams.put("latitude", latitude);
		if(!TextUtils.isEmpty(longitude))requestParams.put("longitude", longitude);
		// phone and mobile are added with no emptiness check, unlike the optional fields around
		// them.
		requestParams.put("phone", service_mobile);
		requestParams.put("mobile", servicePhone);
		if(!TextUtils.isEmpty(serviceScope))requestParams.put("serviceVillage", serviceScope);
		if(!TextUtils.isEmpty(openTime))requestParams.put("opentime", openTime);
		if(!TextUtils.isEmpty(closeTime))requestParams.put("endtime", closeTime);
		if(!TextUtils.isEmpty(description))requestParams.put("serviceDesc", description);
		if(!TextUtils.isEmpty(cityId))requestParams.put("cityId", cityId);
		if(takeAway!=null)requestParams.put("shangmen", takeAway);
		post(context, url, requestParams, responseHandler);
		return url;

	}
	/**
	 * 图片上传
	 * @param responseHandler
	 * @param context
	 * @param url
	 * @param key
	 * @param files
	 * @throws FileNotFoundException
	 */
	public static String setShopPic(String url,
			Context context,
			AsyncHttpResponseHandler responseHandler, String key,String shopId,String type,List<File> files
			) throws FileNotFoundException {
		RequestParams requestParams = new RequestParams();
		// An empty list posts nothing and returns url unchanged; otherwise the returned URL is the
		// original url plus "&key=" and the key.
		if (!files.isEmpty()) {
			// baseUrl keeps the original address, so each pass appends the key once to it rather
			// than to the result of the previous pass.
			final String baseUrl = url;
			for (int i = 0; i < files.size(); i++) {
				requestParams.put("pic1", files.get(i));
				requestParams.put("key", key);
				requestParams.put("shopId", shopId);
				requestParams.put("type", type);
				StringBuffer buffer = new StringBuffer(baseUrl);
				buffer.append("&key=").append(key);
				url = buffer.toString();
				post(context, url, requestParams, responseHandler);
			}

		}
		return url;
	}
	public static String setShopPic(String url,
			Context context,
			AsyncHttpResponseHandler responseHandler, String key,String type,File files
			) throws FileNotFoundException {
		// A single-file variant without shopId; the FileNotFoundException in the signature
		// propagates to the caller.
		RequestParams requestParams = new RequestParams();
		requestParams.put("pic1", files);
		requestParams.put("key", key);
		requestParams.put("type", type);
		// The key is joined with "&key=" and no "?", so it only forms a query parameter if url
		// already has a query part. For example, "up.do?a=1" with key "k1" becomes
		// "up.do?a=1&key=k1".
		StringBuffer buffer = new StringBuffer(url);
		buffer.append("&key=").append(key);
		url = buffer.toString();
		post(context, url, requestParams, responseHandler);
		return url;
	}
	/**
	 * 提交修改删除图片id
	 * @param responseHandler
	 * @param context
	 * @param url
	 * @param shopId 商家编号
	 * @param delStr 删除图片编号
	 */
	public static String delPic(String url,Context context,
			AsyncHttpResponseHandler responseHandler,String shopId,String delStr){
		String key ;
		// Here the key travels only in the URL, not in the body; the body holds shopId and the
		// picture ids in delStr, sent as photoIds.
		RequestParams requestParams = new RequestParams();
		requestParams.put("shopId", shopId);
		requestParams.put("photoIds", delStr);
		key = UserCache.getUser().getKey();
		StringBuffer buffer = new StringBuffer(url);
		buffer.append("&key=").append(key);
		url = buffer.toString();
		post(context, url, requestParams, responseHandler);
		return url;
	}
	/**
	 * 积分商城提交店主信息
	 * @param url
	 * @param context
	 * @param responseHandler
	 * @param shoptype 
	 * @param name
	 * @param phoneNumber
	 * @param address
	 * @return
	 */
	public static String InsertShopInfo(String url,Context context,
			AsyncHttpResponseHandler responseHandler,String shoptype
			,String name,String phoneNumber
			,String address)
	{
		// The key comes from the cached user; name is sent as shopName and phoneNumber as phone.
		String key =UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("shopType",shoptype);//店铺类型
		requestParams.put("shopName",name);
		requestParams.put("phone",phoneNumber);
		requestParams.put("key", key);
		requestParams.put("address", address);
		post(context, url, requestParams, responseHandler);
		return url;
	}
	
	
	/**
	 * 优惠详情
	 * @param url
	 * @param context
	 * @param responseHandler
	 * @param couponId 优惠券编号
	 */
	public static String GetCouponDetail(String url,Context context,AsyncHttpResponseHandler responseHandler,String couponId)
	{
		// Only the coupon id comes from the caller; the key is read from the cached user.
		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("couponId", couponId);
		requestParams.put("key", key);
		post(context, url, requestParams, responseHandler);
		return url;
	}
	/**
	 * 领取优惠券
	 * @param url
	 * @param context
	 * @param responseHandler
	 * @param couponId
	 */
	public static String receiveCoupon(String url,Context context,AsyncHttpResponseHandler responseHandler,String couponId)
	{
		// The user id and the key both come from the cached user, so only the coupon id is
		// supplied by the caller.
		RequestParams requestParams = new RequestParams();
		requestParams.put("couponId", couponId);
		requestParams.put("userId", UserCache.getUser().getUserid());
		requestParams.put("key", UserCache.getUser().getKey());
		post(context, url, requestParams, responseHandler);
		return url;
	}
	/**
	 * 发现 品牌号子
	 * @param url
	 * @param context
	 * @param responseHandler
	 * @param villageId
	 * @param folderId
	 * @return
	 */
	public static String GetBrandSinksData(String url,Context context,
			AsyncHttpResponseHandler responseHandler,String villageId,String folderId) 
	{
		// The village and folder ids come from the caller and the key from the cache; the URL is
		// posted unchanged.
		RequestParams params = new RequestParams();
		params.put("villageId", villageId);
		params.put("folderId", folderId);
		params.put("key", UserCache.getUser().getKey());
		post(context, url, params, responseHandler);
		return url;
	}
}
