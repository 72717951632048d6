/*
 * Requests for the neighbourhood circle: page the topic stream, tag, delete and move topics, call
 * services, praise, fetch audio and publish posts. Most methods join AppConstant.BASE_URL with a
 * relative path, add the cached user's key and post through the inherited post method. They then
 * return the URL, which a caller can compare with a response callback's URL. putPraise and
 * getAudioFileFromServ take the URL from the caller, getPraiseList builds its own from
 * AppConstant.QUERYPRAISEBYTOPIC, and getNInfoStream returns null.
 */
package com.belvitra.hwcommunity.app.reqclient;

import android.content.Context;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.melvefen.http.RequestHandle;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 邻里圈相关
 */
public class NeightborCircleClient extends KaoLaHttpClient {
	private static final String TAG = "NeightborCircleClient";


	/** 改变频道 */
	private static final String CHANGECHANEL_URL = "hw-sq-app-web/topic/changeChanel.do";
	/** 删除话题 */
	private static final String DEL_CARD_URL = "hw-sq-app-web/topic/del.do";
	/** 设置标签 */
	private static final String SET_TAG_URL = "hw-sq-app-web/topic/setTag.do";
	/** 邻里圈新版 */
	private static final String NINFOSTREAM_URL_INDEX = "hw-sq-app-web/topic/v121/index.do";
	/** 邻里圈老版 */
	private static final String NINFOSTREAM_URL = "hw-sq-app-web/topic/index.do";
	/**
	 * 服务调用结果
	 */
	private static final String CONNECTIONRESULT = "hw-sq-app-web/wy/connectionResult.do";
	
	
	/****
	* 查看邻里圈的内容  
	* @param mContext
	* @param responseHandler
	* @param page 页
	* 
	* @return
	*/ 
	
	public static RequestHandle getNInfoStream(Context mContext,
			AsyncHttpResponseHandler responseHandler, int page) {
		// Pages the stream from the newer index path, sending the village id, the page number and
		// the common page size.
		String villageId = UserCache.getUser().getVillageId();
		String httpUrl = AppConstant.BASE_URL + NINFOSTREAM_URL_INDEX;
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("villageId", villageId);
		requestParams.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		requestParams.put("page", page);
		post(mContext, httpUrl, requestParams, responseHandler);
		// The return value is always null, so unlike the other methods this one hands back no URL
		// for matching a response.
		return null;
	}

	
	/***
	 * 改变名片标签
	 * @param mContext
	 * @param responseHandler
	 *            回调
	 * @param tagid
	 *            标签 ID
	 * @return postUrl
	 */
	public static String postCardTag(Context mContext,
			AsyncHttpResponseHandler responseHandler, String cId, int tagid) {
		// Sends the topic id as topicId, the tag number as dictId and the current user's id as
		// residentId.
		String uid = UserCache.getUser().getUserid();
		String httpUrl = AppConstant.BASE_URL + SET_TAG_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("topicId", cId);// 话题ID
		requestParams.put("dictId", tagid);// 标签号
		requestParams.put("residentId", uid);
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}

	/****
	* 删除话题
	* @param mContext
	* @param responseHandler
	*            回调
	* @return
	*/ 

	public static String updateCardTag(Context mContext,
			AsyncHttpResponseHandler responseHandler, String cId) {
		// Posts to DEL_CARD_URL, the delete path, with type fixed at "0".
		String httpUrl = AppConstant.BASE_URL + DEL_CARD_URL;
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("topicId", cId);// 话题ID
		requestParams.put("type", "0");
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}

	/****
	* 调用服务
	* @param mContext
	* @param responseHandler 回调
	* @param cId 话题ID
	* @param type 服务类型
	* @return
	*/ 
	public static String functionCallService(Context mContext,
			AsyncHttpResponseHandler responseHandler, int cId, int type) {
		// Both ids are ints here, while the other topic methods take the topic id as a String.
		String httpUrl = AppConstant.BASE_URL + CONNECTIONRESULT;
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("topicId", cId);// 话题ID
		requestParams.put("type", type);// 服务类型
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}

	/**
	 * 语音获取请求
	 * 
	 * @param mContext
	 * @param responseHandler
	 * @param url
	 * @return
	 */
	public static String getAudioFileFromServ(Context mContext,
			AsyncHttpResponseHandler responseHandler, String url) {
		
		// Posts to the given URL with no parameters and no key, and returns that same URL.
		post(mContext, url, null, responseHandler);
		return url;
	}

	/****
	* 点赞 
	* @param mContext
	* @param responseHandler
	* @param url 请求地址
	* @param topicId 话题的id
	* @param userId 用户id
	* @param type 点赞、取消
	* @return
	*/ 
	public static String putPraise(Context mContext,
			AsyncHttpResponseHandler responseHandler, String url,
			String topicId, String userId, String type) {

		// The caller supplies the endpoint, and type is passed through unchanged.
		RequestParams requestParams = new RequestParams();
		requestParams.put("topicId", topicId);
		requestParams.put("userId", userId);
		requestParams.put("type", type);
		requestParams.put("key", UserCache.getUser().getKey());
		post(mContext, url, requestParams, responseHandler);
		return url;
	}

	/***
	* 赞列表
	* @param mContext
	* @param responseHandler
	* @param topicId
	* @param number 页码
	* @param size 显示条数
	* @return
	*/ 
	public static String getPraiseList(Context mContext,
			AsyncHttpResponseHandler responseHandler, String topicId,
			int number, String size) {
		String key = UserCache.getUser().getKey();
		// The same four values go in both the query string and the form body. The returned string
		// includes the query, so for topic 7, page 1 and size 10 it ends in
		// ?topicId=7&page=1&size=10 after the key, and any URL comparison must use this exact
		// string.
		String url = AppConstant.QUERYPRAISEBYTOPIC + "?key=" + key
				+ "&topicId=" + topicId + "&page=" + number + "&size=" + size;

		RequestParams requestParams = new RequestParams();
		requestParams.put("topicId", topicId);
		requestParams.put("page", number);
		requestParams.put("size", size);
		requestParams.put("key", UserCache.getUser().getKey());

		post(mContext, url, requestParams, responseHandler);
		return url;
	}
	
	/****
	*  发布普通贴
	* @param mContext
	* @param responseHandler
	* @param content 内容
	* @param releaseType 0：不带文件  其他：带文件
	* @param multipartFile 
	* @return
	*/ 
	public static String publishContent(Context mContext,
			AsyncHttpResponseHandler responseHandler, String content, String releaseType, File multipartFile,String topic,String channelId) {
		String httpUrl=null;
		// releaseType must not be null, because equals is called on it; "0" selects the text-only
		// path and any other value selects the file path.
		if(releaseType.equals("0")){
			httpUrl = AppConstant.BASE_URL + "/hw-sq-app-web/topic/pubContent.do";
		}else{
			httpUrl=AppConstant.BASE_URL + "hw-sq-app-web/topic/pubFile.do";
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserCache.getUser().getUserid());
		requestParams.put("content", content);
		requestParams.put("releaseType", releaseType);
		requestParams.put("channelId", channelId);
		/*恒为0*/
		requestParams.put("isAnonymous", "0");
		requestParams.put("key", UserCache.getUser().getKey());
		// topic is sent only when it is non-null.
		if(topic!=null){
			requestParams.put("topic", topic);
		}
		if (multipartFile != null) {
			try {
				requestParams.put("pubFile", multipartFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the file cannot be opened, the handler's onFailure is called directly with
				// status 0 and no body, and nothing is posted; the URL is still returned.
				responseHandler.onFailure(httpUrl, 0, null, null, e);
				return httpUrl;
			}
		}
		post(mContext, httpUrl, requestParams, responseHandler);
		return httpUrl;
	}
	
	
	/**
	 * 注释:更改频道到邻里圈
	 * */
		public static String reqChangeChanelToNeighbor(Context mContext,
				AsyncHttpResponseHandler responseHandler, String topicId, String channelId) {
			// Moves a topic into the given channel, sending the current user's id and key with it.
			RequestParams params = new RequestParams();
			params.put("userId", UserCache.getUser().getUserid());
			params.put("key", UserCache.getUser().getKey());
			params.put("topicId", topicId);
			params.put("channelId", channelId);
			String reqUrl = AppConstant.BASE_URL + CHANGECHANEL_URL;
			post(mContext, reqUrl, params, responseHandler);
			return reqUrl;
		}
	

}
