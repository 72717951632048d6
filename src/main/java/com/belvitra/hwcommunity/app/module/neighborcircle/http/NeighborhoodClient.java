/*
 * Builds and sends the neighbor circle's HTTP requests through static helpers, each of which hands
 * its request to the inherited post method. Most helpers join AppConstant.BASE_URL with a relative
 * endpoint path, fill RequestParams with the cached user's key and call-specific fields, then post
 * with the caller's handler, which later receives the response or failure. Every helper except
 * getAudioFileFromServ reads the current user from UserCache, so a user must be cached before they
 * run. Helpers without a Context parameter post with the application instance. Most return the URL
 * they posted to; getNInfoStream returns null.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.http;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestHandle;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

import java.io.File;
import java.io.FileNotFoundException;

public class NeighborhoodClient extends KaoLaHttpClient{

	private static final String TAG = "NeightborCircleClient";
	
	/**信息流*/
	private static final String NINFOSTREAM_URL          = "hw-sq-app-web/topic/index.do";
	
	/**
	 * Relative path for getNInfoStream; like the other path constants it is appended directly to
	 * AppConstant.BASE_URL with no separator added.
	 */
	private static final String NINFOSTREAM_URL_INDEX          = "hw-sq-app-web/topic/v121/index.do";
	
	private static final String DEL_CARD_URL          = "hw-sq-app-web/topic/del.do";
	
	private static final String SET_TAG_URL          = "hw-sq-app-web/topic/setTag.do";
	
	/**
	 * Endpoint for functionCallService.
	 */
	private static final String CONNECTIONRESULT 		= "hw-sq-app-web/wy/connectionResult.do";
	
	/**
	 * Endpoint for reqChangeChanelToNeighbor, which also appends the key as a query string.
	 */
	private static final String CHANGECHANEL_URL          = "hw-sq-app-web/topic/changeChanel.do";
	
	/**首页-banner*/
	private static final String TOPIC_BANNER = "hw-sq-app-web/topic/topicBanner.do";
	
	/**首页-推荐频道*/
	private static final String RECOMMENDED_TOPICS = "hw-sq-app-web/topic/recommendChannelIndex.do";
	
	/**更多频道*/
	private static final String CHANNEL_MORE = "hw-sq-app-web/topic/recommendMoreChannel.do";
	
	/**最近频道*/
	private static final String CHANNEL_HISTORY = "hw-sq-app-web/topic/footPrint.do";
	
	/**频道内容*/
	private static final String CHANNEL_CONTENT_LIST = "hw-sq-app-web/channel/channelDetail.do";
	
	/**邻居说*/
	private static final String NERGHBOR_MOMENTS = "hw-sq-app-web/topic/neighbourSpeak.do";
		
	/**市井说*/
	private static final String CITIZEN_MOMENTS = "hw-sq-app-web/topic/citySpeak.do";
	
	/**用户频道动态列表*/
	private static final String PERSONAL_CHANNEL_LIST = "hw-sq-app-web/me/userChannelIndex.do";
	
	/**用户帖子列表*/
	private static final String PERSONAL_TOPIC_LIST = "hw-sq-app-web/me/userTopicIndex.do";
	
	/**用户详情*/
	private static final String USER_DETAIL = "hw-sq-app-web/me/userIndex.do";
	
	/**搜索频道*/
	private static final String CHANNEL_SEARCH = "hw-sq-app-web/channel/search.do";
	
	/**获取信息流数据*/
	public static RequestHandle getNInfoStream(Context mContext,AsyncHttpResponseHandler responseHandler,int page) {
		// The stream is scoped to the cached user's village; if UserCache holds no user, calling
		// getVillageId throws a NullPointerException here.
		String villaId = UserCache.getUser().getVillageId();
		// String.valueOf turns a null BASE_URL into the text "null" instead of throwing, so a
		// missing base shows up as a bad URL rather than a crash.
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(NINFOSTREAM_URL_INDEX).toString();
		RequestParams params= new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("villageId", villaId);
		// Page size comes from ResponseConstants, not from the caller as in the other list
		// helpers.
		params.put("size", String.valueOf(ResponseConstants.COMMON_LIST_PAGE_SIZE));
		params.put("page", String.valueOf(page));
		post(mContext, httpUrl, params, responseHandler);
		// The request is still sent, but no RequestHandle is passed back, so callers get null and
		// cannot cancel through the return value.
		return  null;
	}
		
	/**打标签和删除*/
	public static String postCardTag(Context mContext,
			AsyncHttpResponseHandler responseHandler, String cId, int tagid) {
		// The resident id sent below is the cached user's own id, not a caller-supplied one.
		String uid = UserCache.getUser().getUserid();
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(SET_TAG_URL).toString();
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("topicId", cId);
		// The tag id goes out as text, for example 3 becomes "3".
		params.put("dictId", String.valueOf(tagid));
		params.put("residentId", uid);
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}

	/**删除打标签*/
	public static String updateCardTag(Context mContext,
			AsyncHttpResponseHandler responseHandler, String cId) {
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(DEL_CARD_URL).toString();
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("topicId", cId);
		// The type field is fixed at 0; only the topic id varies per call.
		params.put("type", 0);
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}

	/**功能服务*/
	public static String functionCallService(Context mContext,
			AsyncHttpResponseHandler responseHandler, long cId, int type) {
		String httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(CONNECTIONRESULT).toString();
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The long id is sent as its decimal text, for example 42L becomes "42".
		params.put("topicId", String.valueOf(cId));
		params.put("type", String.valueOf(type));
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}

	public static String getAudioFileFromServ(Context mContext, AsyncHttpResponseHandler responseHandler, String kagUrl) {
		// The caller's URL is posted as given with no params and no key, and it is not prefixed
		// with BASE_URL, so the caller must supply the complete address.
		post(mContext, kagUrl, null, responseHandler);
		return kagUrl;
	}

	/**
	 * Posts a praise action for a topic to the caller's URL, adding the cached key, and returns
	 * that URL unchanged.
	 */
	public static String putPraise(Context context,
			AsyncHttpResponseHandler responseHandler, String url,
			String topicId, String userId, String type) {
		RequestParams params = new RequestParams();
		params.put("topicId", topicId);
		params.put("userId", userId);
		params.put("type", type);
		params.put("key", UserCache.getUser().getKey());
		post(context, url, params, responseHandler);
		return url;
	}

	public static String getPraiseList(Context context,
			AsyncHttpResponseHandler responseHandler, String topicId,
			int page, String size) {
		RequestParams params = new RequestParams();
		params.put("topicId", topicId);
		// page + "" gives the same text as String.valueOf(page); size is already a string and is
		// passed through as given.
		params.put("page", page+"");
		params.put("size", size);
		params.put("key", UserCache.getUser().getKey());
		// QUERYPRAISEBYTOPIC is used as the whole address with no BASE_URL prefix, and it is also
		// what gets returned.
		post(context, AppConstant.QUERYPRAISEBYTOPIC, params, responseHandler);
		return AppConstant.QUERYPRAISEBYTOPIC;
	}

	/**
	 * 创建帖子
	 * @param mContext
	 * @param responseHandler
	 * @param content
	 * @param releaseType
	 * @param file
	 * @param topic
	 * @param id
	 * @return
	 */
	public static String publishContent(Context mContext,
			AsyncHttpResponseHandler responseHandler, String content,
			String releaseType, File file, String topic, String id){
		String httpUrl;
		// A releaseType of "0" selects the text-only endpoint, and any other value, such as "1",
		// selects the file endpoint; a null releaseType throws here.
		if(releaseType.equals("0")){
			httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append("hw-sq-app-web/topic/pubContent.do").toString();
		} else {
			httpUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append("hw-sq-app-web/topic/pubFile.do").toString();
		}
		RequestParams params = new RequestParams();
		params.put("userId", UserCache.getUser().getUserid());
		params.put("content", content);
		params.put("releaseType", releaseType);
		params.put("channelId", id);
		// Posts are always sent as not anonymous, whatever the caller passes.
		params.put("isAnonymous", "0");
		params.put("key", UserCache.getUser().getKey());
		// The topic field is left out entirely when null rather than sent empty.
		if(null != topic){
			params.put("topic", topic);
		}
		// With no file, no pubFile part is added and the request still goes to whichever endpoint
		// releaseType chose.
		if(null != file){
			// If the file cannot be opened, the handler gets the failure and nothing is posted.
			try {
				params.put("pubFile", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Status 0 with null headers and body tells the handler that the failure happened
				// locally, before any network call.
				responseHandler.onFailure(httpUrl, 0, null, null, e);
				return httpUrl;
			}
		}
		post(mContext, httpUrl, params, responseHandler);
		return httpUrl;
	}

	/**
	 * 更换频道
	 * @param context
	 * @param responseHandler
	 * @param topicId
	 * @param channelId
	 * @return
	 */
	public static String reqChangeChanelToNeighbor(Context context,
			AsyncHttpResponseHandler responseHandler, String topicId,
			String channelId) {
		RequestParams params = new RequestParams();
		params.put("userId", UserCache.getUser().getUserid());
		params.put("key", UserCache.getUser().getKey());
		params.put("topicId", topicId);
		params.put("channelId", channelId);
		params.put("userId", UserCache.getUser().getUserid());
		// The key is sent twice, in the body and again in the query string, giving for a key "abc"
		// an address ending in "changeChanel.do?&key=abc"; the returned URL includes that key.
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL))
				.append(CHANGECHANEL_URL).append("?&key=").append(UserCache.getUser().getKey()).toString();
		post(context, reqUrl, params, responseHandler);
		return reqUrl;
	}

	/**
	 * 网络请求首页banner
	 */
	public static String getTopicBanner(
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Besides the key, the installed app's version name is sent with the banner request.
		params.put("appUrlVersion", CommonDeviceUtil.getVersionName());
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(TOPIC_BANNER).toString();
		// Posts with the application instance, which is why this helper takes no Context.
		post(MyApplication.getInstance(), reqUrl, params, responseHandler);
		return reqUrl;
	}

	/**
	 * 网络请求首页频道推荐
	 */
	public static String getRecommendedTopics(
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(RECOMMENDED_TOPICS).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 取最近浏览的频道
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getChannelHistory(int page, int size,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Page and size come from the caller, so paging is controlled entirely by the calling
		// screen.
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(CHANNEL_HISTORY).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 查询某一频道下的内容列表
	 * @param channelId
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getChannelContentList(String channelId, int page,
			int size, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// The channelId selects which channel's content is listed; the key alone does not identify
		// it.
		params.put("channelId", channelId);
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(CHANNEL_CONTENT_LIST).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 查询该小区的邻居说列表
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getNeighborMoments(int page, int size,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// Only key, page and size are sent, with no village id; watchAroundList posts to the same
		// endpoint and adds one.
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(NERGHBOR_MOMENTS).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 查询所有的市井说
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return 
	 */
	public static String getCitizenMoments(int page, int size,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// Same request shape as getNeighborMoments, sent to the citySpeak endpoint instead.
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(CITIZEN_MOMENTS).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 查询用户参与的频道动态列表
	 * @param userId
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getPersonalChannelList(String userId, int page,
			int size, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// The userId parameter picks whose channel activity is listed and may differ from the
		// cached user whose key is sent.
		params.put("userId", userId);
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(PERSONAL_CHANNEL_LIST).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 查询用户发布的帖子列表
	 * @param userId
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getPersonalTopicList(String userId, int page,
			int size, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// As in getPersonalChannelList, the caller's userId chooses whose posts are listed.
		params.put("userId", userId);
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(PERSONAL_TOPIC_LIST).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 获取用户详情
	 * @param userId
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getUserDetail(String userId,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The requested user comes from the caller, while the key still belongs to the cached
		// user.
		params.put("userId", userId);
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(USER_DETAIL).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 通过别名搜索频道
	 * @param name
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String searchChannels(String name, int size,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String key = UserCache.getUser().getKey();
		RequestParams params = new RequestParams();
		params.put("key", key);
		// The name is sent as given, and there is no page field, so size alone limits how many
		// matches come back.
		params.put("name", name);
		params.put("size", String.valueOf(size));
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(CHANNEL_SEARCH).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 获取更多频道
	 * @param page
	 * @param size
	 * @param asyncHttpResponseHandler
	 * @return
	 */
	public static String getMoreChannels(int page, int size,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String key = UserCache.getUser().getKey();
		RequestParams params = new RequestParams();
		params.put("key", key);
		// Uses the same page-and-size paging as the other list helpers, with no channel or user
		// filter.
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(CHANNEL_MORE).toString();
		post(MyApplication.getInstance(), reqUrl, params, asyncHttpResponseHandler);
		return reqUrl;
	}

	/**
	 * 查看周边的话题列表
	 */
	public static String watchAroundList(int page, int size, String neighborhoodId, AsyncHttpResponseHandler asyncHttpResponseHandler){
		
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// The caller's neighborhoodId is sent as villageId, so this lists a chosen neighborhood
		// instead of the default that getNeighborMoments gets.
		params.put("villageId", neighborhoodId);
		// Shares the NERGHBOR_MOMENTS endpoint with getNeighborMoments; only the added villageId
		// field tells the two requests apart.
		String reqUrl = new StringBuilder(String.valueOf(AppConstant.BASE_URL)).append(NERGHBOR_MOMENTS).toString();
		post(MyApplication.getInstance(), reqUrl, params,asyncHttpResponseHandler);
		return reqUrl;
	}
}
