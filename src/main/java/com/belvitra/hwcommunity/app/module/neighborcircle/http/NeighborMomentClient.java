/*
 * Static request builders for the neighbor circle feature, covering posting, praise, replies,
 * reports, deletion, user pages, unread messages and image upload. Each method fills a fresh
 * RequestParams with the cached user's key plus its own fields, then hands it to the inherited
 * post together with a typed JsonHttpResponseListener that receives the parsed reply. No state is
 * kept between calls, and every method reads UserCache.getUser() when it runs. For uploads,
 * uoloadImageFile takes its parameters from getParams, which prefers a compressed copy of the
 * image and falls back to the original file.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.http;

import android.content.Context;
import android.text.TextUtils;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentDataResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentPublishResultResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReplyResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseListItemResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PublishResultReps;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.RedDotResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UnreadMessageResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeHeadResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeResp;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class NeighborMomentClient extends KaoLaHttpClient {
	
	/**
	 * Already a full URL, unlike the CENTER_URL-relative paths below, which only become full URLs
	 * where a method prepends HostConstants.BASE_URL.
	 */
	public static final String PRAISE = HostConstants.BASE_URL + "hw-sq-app-web/topic/praise.do";
	private static final String indexListDate = HostConstants.CENTER_URL + "/topic/v200/index.do";
	private static final String detailDate = HostConstants.CENTER_URL + "/topic/viewTopicDetail.do";
	private static final String publishContent = HostConstants.CENTER_URL + "/topic/v210/publishTopic.do";
	private static final String delReport = HostConstants.CENTER_URL + "/topic/delReply.do";
	private static final String del = HostConstants.CENTER_URL + "/topic/del.do";
	private static final String userTheme = HostConstants.CENTER_URL + "/topic/getTopicByUserIcon.do";
	private static final String userThemeBanner = HostConstants.CENTER_URL + "/topic/getUserIndexBanner.do";
	private static final String redDot = HostConstants.CENTER_URL + "/topic/getRedDotPrompt.do";
	private static final String redDotCount = HostConstants.CENTER_URL + "/topic/myRelationCount.do";
	private static final String unReadMessage = HostConstants.CENTER_URL + "/topic/myRelationList1.do";
	private static final String delUnReadMessage = HostConstants.CENTER_URL + "/topic/deleteMyRelationList.do";
	/**
	 * Unlike its neighbours, this constant already joins BASE_URL and CENTER_URL, so
	 * uoloadImageFile posts to it without another prefix.
	 */
	private static final String uoloadImageFile = HostConstants.BASE_URL + HostConstants.CENTER_URL + "/resident/uploadFile.do";
	/**
	 * These reply, report and praise-list URLs are complete, so their methods post to them
	 * directly.
	 */
	private static final String queryTopicReply = HostConstants.BASE_URL + "/hw-sq-app-web/topic/queryTopicReply.do";
	private static final String createTopicReply = HostConstants.BASE_URL + "/hw-sq-app-web/topic/createTopicReply.do";
	private static final String reportAndComplaint = HostConstants.BASE_URL + "/hw-sq-app-web/topic/reportAndComplaint.do";
	private static final String queryPraiseByTopic = HostConstants.BASE_URL + "hw-sq-app-web/topic/queryPraiseByTopic.do";
	
	/**
	 * 发布邻居圈
	 * @param mContext
	 * @param isContent
	 * @param files
	 * @param eventId
	 * @param jsonHttpResponseListener
	 */
	public static void publishContent(Context mContext,String isContent,List<File> files, String eventId,JsonHttpResponseListener<NeighborMomentPublishResultResp> jsonHttpResponseListener){
		// Counter that gives each file its own part name: three files become pubFile0, pubFile1
		// and pubFile2.
		int i= 0;
		RequestParams params = new RequestParams();
		for (File file : files) {
			// A missing file is only logged and left out, but i still advances, so the remaining
			// files keep their positions; if the second file is missing, the parts are pubFile0
			// and pubFile2.
			try {
				params.put("pubFile"+i, file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			++i;
		}
		params.put("content", isContent);
		params.put("key", UserCache.getUser().getKey());
		// activityId is attached only for a non-empty eventId; a null or empty one sends the post
		// without it.
		if(!TextUtils.isEmpty(eventId)){
			params.put("activityId", eventId);
		}
		// Here publishContent names the static String field, not this method, and BASE_URL is
		// prepended because the field holds only a CENTER_URL path.
		post(mContext,HostConstants.BASE_URL + NeighborMomentClient.publishContent, params,jsonHttpResponseListener);
	}

	/**
	 * 点赞
	 * @param mContext
	 * @param jsonHttpResponseListener
	 * @param location
	 * @param topicId
	 * @param userId
	 * @param type
	 */
	public static String putPraise(Context mContext ,JsonHttpResponseListener<RespString> jsonHttpResponseListener,String location,String topicId,String userId,String type){
		RequestParams params = new RequestParams();
		params.put("topicId", topicId);
		params.put("userId", userId);
		params.put("type", type);
		params.put("key", UserCache.getUser().getKey());
		// Posts to the URL the caller gives instead of a fixed endpoint, and the same value is
		// returned unchanged.
		post(mContext,location, params,jsonHttpResponseListener);
		return location;
	}
	
	/**
	 * 首页数据
	 * @param mContext
	 * @param page 页数
	 * @param jsonHttpResponseListener
	 */
	public static void getIndexDate(Context mContext,int page,JsonHttpResponseListener<NeighborMomentResp> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The conditional yields page in every case, so page 3 sends "3" and page 0 sends "0".
		params.put("page",String.valueOf(page!=0?page:0));
		// Page size comes from the shared list constant, so the caller chooses only which page to
		// fetch.
		params.put("size", String.valueOf(ResponseConstants.COMMON_LIST_PAGE_SIZE));
		post(mContext,HostConstants.BASE_URL + indexListDate, params,jsonHttpResponseListener);
	}
/**
 * 邻居圈详情
 * @param mContext
 * @param topicId
 * @param jsonHttpResponseListener
 */
	public static void getNeighborMomentDetailDate(Context mContext,String topicId,JsonHttpResponseListener<NeighborMomentDataResp> jsonHttpResponseListener){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("topicId", topicId);
		post(mContext,HostConstants.BASE_URL + detailDate, params,jsonHttpResponseListener);
	}
/**
 * 邻居圈评论列表
 * @param mContext
 * @param cardId
 * @param page
 * @param defaultListNumber
 * @param jsonHttpResponseListener
 */
	public static void getReplyList(Context mContext,String cardId,int page, String defaultListNumber,JsonHttpResponseListener<NeighborMomentReplyResp> jsonHttpResponseListener) {
		String key = UserCache.getUser().getKey();
		RequestParams params = new RequestParams();
		params.put("key", key);
		// The caller's cardId goes to the server as topicId. Size is a caller-supplied string
		// here, not the shared constant.
		params.put("topicId", cardId);
		params.put("size", defaultListNumber);
		params.put("page", page+"");
		post(mContext,NeighborMomentClient.queryTopicReply, params,jsonHttpResponseListener);
	}
	/**
	 * 提交发布评论
	 * @param context
	 * @param comment
	 * @param replyUserId
	 * @param topicUserId
	 * @param cardId
	 * @param replyId
	 * @param jsonHttpResponseListener
	 */
	public static void setPublishComment(Context context, String comment,String replyUserId,String topicUserId, String cardId, String replyId,JsonHttpResponseListener<PublishResultReps> jsonHttpResponseListener) {
		RequestParams parmas = new RequestParams();
		parmas.put("key", UserCache.getUser().getKey());
		parmas.put("comment", comment);
		parmas.put("cardId", cardId);
		parmas.put("replyId",replyId);
		// The @ pair is added only when replying to a specific user: the sender is the current
		// user's id and the receiver is replyUserId. Otherwise the reply is sent without these
		// fields.
		if(!TextUtils.isEmpty(replyUserId)){
			parmas.put("atSendUserId", UserCache.getUser().getUserid());
			parmas.put("atReceiveUserId", replyUserId);
		}
		parmas.put("topicUserId", topicUserId);
		post(context, NeighborMomentClient.createTopicReply, parmas, jsonHttpResponseListener);
	}
	
	/**
	 *  帖子举报
	 * @param context
	 * @param type
	 * @param commentId
	 * @param jsonHttpResponseListener
	 */
	public static void setReportCard(Context context, String type, String commentId,JsonHttpResponseListener<BaseServerResp> jsonHttpResponseListener) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("type", type);
		requestParams.put("commentId", commentId);
		// The reported item is identified only by commentId, and type carries the report category
		// chosen by the caller.
		post(context, NeighborMomentClient.reportAndComplaint,
				requestParams, jsonHttpResponseListener);
	}

	/**
	 * 删除评论
	 * @param mContext
	 * @param replyId
	 * @param jsonHttpResponseListener
	 * @param isTheme
	 */
	public static void reqDelMySelfReply(Context mContext,String replyId,JsonHttpResponseListener<BaseServerResp> jsonHttpResponseListener, boolean isTheme){
		String key=UserCache.getUser().getKey();
		RequestParams params=new RequestParams();
		params.put("key", key);
		// isTheme selects the target. When false, the id is sent as replyId to the reply-delete
		// path. When true, the same id is sent as topicId to the topic-delete path.
		if(!isTheme){
			params.put("replyId", replyId);
			post(mContext,HostConstants.BASE_URL + delReport, params,jsonHttpResponseListener);
		}else{
			params.put("topicId", replyId);
			post(mContext,HostConstants.BASE_URL + del, params,jsonHttpResponseListener);
		}
	}
	/**
	 * 某用户的所有主题
	 * @param mContext
	 * @param page
	 * @param userKey
	 * @param jsonHttpResponseListener
	 */
	public static void getUserTheme(Context mContext,int page ,String userKey,JsonHttpResponseListener<UserThemeResp> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		// An empty userKey falls back to the current user's own id, so the same call also loads
		// the user's own page.
		String targetUserKey = CommonCheckUtil.isEmpty(userKey)?UserCache.getUser().getUserid():userKey;
		params.put("key", UserCache.getUser().getKey());
		params.put("userKey",targetUserKey);
		params.put("page", String.valueOf(page!=0?page:0));
		params.put("size", String.valueOf(ResponseConstants.COMMON_LIST_PAGE_SIZE));
		params.put("villageId", UserCache.getUser().getVillageId());
		// The version is a fixed string, not read from the installed app.
		params.put("appVersion", "2.2");
		// isAll is "1" when the target is the current user, including the empty-key fallback
		// above, and "0" for anyone else.
		if(targetUserKey.equals(UserCache.getUser().getUserid())){
			params.put("isAll", "1");
		}else{
			params.put("isAll", "0");
		}
		post(mContext,HostConstants.BASE_URL + userTheme, params,jsonHttpResponseListener);
	}
	/**
	 * 某用户头像以及背景
	 * @param mContext
	 * @param userKey
	 * @param jsonHttpResponseListener
	 */
	public static void getUserThemeBanner(Context mContext,String userKey,JsonHttpResponseListener<UserThemeHeadResp> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Unlike getUserTheme, an empty userKey is sent as an empty string instead of the current
		// user's id.
		params.put("userKey", CommonCheckUtil.isEmpty(userKey)?"":userKey);
		post(mContext,HostConstants.BASE_URL + userThemeBanner, params,jsonHttpResponseListener);
	}
	/**
	 * 判断是否显示红点
	 * @param mContext
	 * @param jsonHttpResponseListener
	 */
	public static void getRedDotResp(Context mContext,JsonHttpResponseListener<RedDotResp> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		post(mContext,HostConstants.BASE_URL + redDot, params,jsonHttpResponseListener);
	}
	/**
	 * 获取未读消息数量
	 * @param mContext
	 * @param jsonHttpResponseListener
	 */
	public static void getRedDotCountResp(Context mContext,JsonHttpResponseListener<RespString> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// The count request always asks with isRead set to "0".
		params.put("isRead", "0");
		post(mContext,HostConstants.BASE_URL + redDotCount, params,jsonHttpResponseListener);
	}
	/**
	 * 获取未读消息列表
	 * @param mContext
	 * @param page
	 * @param isRead
	 * @param jsonHttpResponseListener
	 */
	public static void getDynamicUnreadMessage(Context mContext,String page,String isRead,JsonHttpResponseListener<UnreadMessageResp> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// isRead must not be null because equals is called on it. The value "1" omits the filter
		// entirely, and any other value is sent as given.
		if(!isRead.equals("1")){
			params.put("isRead", isRead);
		}
		// String.valueOf on a String returns it unchanged, and a null page becomes the text
		// "null".
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(ResponseConstants.COMMON_LIST_PAGE_SIZE));
		post(mContext,HostConstants.BASE_URL + unReadMessage, params,jsonHttpResponseListener);
	}
	/**
	 * 删除消息列表
	 * @param mContext
	 * @param jsonHttpResponseListener
	 */
	public static void delDynamicUnreadMessage(Context mContext,JsonHttpResponseListener<RespString> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Only the key is sent, with no message ids, so the request names no particular message.
		post(mContext,HostConstants.BASE_URL + delUnReadMessage, params,jsonHttpResponseListener);
	}
	/**
	  * 获取点赞列表数据
	  * @param mContext
	  * @param topicId
	  * @param size
	  * @param page
	  * @param jsonHttpResponseListener
	  */
	public static void getPraiseListData(Context mContext, String topicId,String size,String page,JsonHttpResponseListener<PraiseListItemResp> jsonHttpResponseListener){
		RequestParams params=new RequestParams();
		params.put("topicId", topicId);
		params.put("page",page);
		// Unlike the index and theme lists, both page and size are caller-supplied strings passed
		// straight through.
		params.put("size", size);
		params.put("key", UserCache.getUser().getKey());
		post(mContext, NeighborMomentClient.queryPraiseByTopic,
				params, jsonHttpResponseListener);
	}

	public static void uoloadImageFile(Context mContext,String path,
			JsonHttpResponseListener<BaseServerResp> responseListener) {
		try {
			// The key goes both into the query string and into the form fields built by getParams.
			// If getParams throws, the exception is only logged, nothing is posted and the
			// listener is never called.
			post(mContext, uoloadImageFile+"?&key="+UserCache.getUser().getKey(), getParams(path),
					responseListener);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Throws FileNotFoundException only when both the compressed copy and the original file at
	 * cameraPath fail to attach.
	 */
	public static RequestParams getParams(String cameraPath ) throws FileNotFoundException {
		RequestParams params = new RequestParams();
			params.put("key", UserCache.getUser().getKey());
			try{
			// The compressed file is tried first. If attaching it throws FileNotFoundException,
			// the original file is used instead, and a second failure propagates to the caller.
			params.put("pubFile", ImageUtil.getCompressBmpToFile(cameraPath));
			}catch(FileNotFoundException e){
				// fall back to the original, uncompressed file
				params.put("pubFile", new File(cameraPath));
			}
			
		return params;
	}

}
