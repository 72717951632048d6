/*
 * Parses the JSON text in the inherited data field into a MyDynamicData tree on first request and
 * caches it for later calls. The tree holds one MyDynamicTop summary and a list of
 * MyRelatedTopicList entries. Those entries carry topic, reply, unread-count, latest-reply and
 * anonymity fields. Three getters, for topicTitle, topicContent and topicUserName, turn missing
 * values into an empty string and write that back into the field, so reading them changes the
 * entry. Every other accessor passes values through unchanged.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicObj_new extends BaseObj {

	private static final long serialVersionUID = -5662279874369097897L;

	/**
	 * Cache for the parsed tree. It is null until getdata parses successfully, and other classes
	 * in the package can read or overwrite it.
	 */
	MyDynamicData dataStrin;

	/**
	 * Parses only when the cache is empty and data is non-empty, otherwise it returns the cache,
	 * which is null if data was empty. After the first parse, changes to data are ignored. A parse
	 * that throws leaves the cache null, so the next call retries.
	 */
	public MyDynamicData getdata(){
		if (dataStrin == null && !TextUtils.isEmpty(data)) {
			dataStrin = JSON.parseObject(data,MyDynamicData.class);
		}
		return dataStrin;
	}

	public static class MyDynamicData {
		private MyDynamicTop myDynamicTop;
		
		/**
		 * An empty list by default, so a response without this key yields an empty list rather
		 * than null unless the setter stores something else.
		 */
		private List<MyRelatedTopicList> myRelatedTopicList = new ArrayList<MyDynamicObj_new.MyRelatedTopicList>();
		
		
		
		
		public MyDynamicTop getMyDynamicTop() {
			return myDynamicTop;
		}




		public void setMyDynamicTop(MyDynamicTop myDynamicTop) {
			this.myDynamicTop = myDynamicTop;
		}




		public List<MyRelatedTopicList> getMyRelatedTopicList() {
			return myRelatedTopicList;
		}




		public void setMyRelatedTopicList(List<MyRelatedTopicList> myRelatedTopicList) {
			this.myRelatedTopicList = myRelatedTopicList;
		}

	}

	public static class MyDynamicTop{
		private String villageName;
		/**
		 * Boxed Integer, null when the key is missing; unboxing it then throws
		 * NullPointerException.
		 */
		private Integer dynamicCount;
		public String getVillageName() {
			return villageName;
		}
		public void setVillageName(String villageName) {
			this.villageName = villageName;
		}
		public Integer getDynamicCount() {
			return dynamicCount;
		}
		public void setDynamicCount(Integer dynamicCount) {
			this.dynamicCount = dynamicCount;
		}
	}
	
	/**
	 * Fastjson fills each entry from one element of the myRelatedTopicList array. topicTitle and
	 * topTitle are separate keys with separate fields, and only topicTitle is normalised by its
	 * getter.
	 */
	public static class MyRelatedTopicList{
		private Integer releaseType;
		/**
		 * 回复时间
		 */
		private String replyTime;
		/**
		 * Kept as a String, so callers that need a number must parse it and allow for null.
		 */
		private String notReadReplyCount;
		private String latestReplyTime;
		private String latestReplyContent;
		private String topicTitle;
		private String topTitle;
		private long topicId;
		private String topicPubTime;
		private String topicUserName;
		private String topicUserIcon;
		private String topicContent;
		private String topicAttachUrl;
		private long replyId;
		private String replyContent;
		private String replyUserName;
		private String replyUserIcon;
		private String isAnonymous;

		public String getIsAnonymous() {
			return isAnonymous;
		}

		public void setIsAnonymous(String isAnonymous) {
			this.isAnonymous = isAnonymous;
		}

		/**
		 * Treats null, empty and the literal text "null" the same way: the field itself is set to
		 * "" before it is returned. For example, a topicTitle of "null" reads as "" and stays ""
		 * afterwards, including for toString-style code that reads the field directly.
		 */
		public String getTopicTitle() {
			if (TextUtils.isEmpty(topicTitle) || "null".equals(topicTitle)) {
				topicTitle = "";
			}
			return topicTitle;
		}
		public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}
		public String getLatestReplyContent() {
			return latestReplyContent;
		}
		public void setLatestReplyContent(String latestReplyContent) {
			this.latestReplyContent = latestReplyContent;
		}
		public String getLatestReplyTime() {
			return latestReplyTime;
		}
		public void setLatestReplyTime(String latestReplyTime) {
			this.latestReplyTime = latestReplyTime;
		}
		public String getNotReadReplyCount() {
			return notReadReplyCount;
		}
		public void setNotReadReplyCount(String notReadReplyCount) {
			this.notReadReplyCount = notReadReplyCount;
		}
		public String getReplyTime() {
			return replyTime;
		}
		public void setReplyTime(String replyTime) {
			this.replyTime = replyTime;
		}
		public String getTopTitle() {
			return topTitle;
		}
		public void setTopTitle(String topTitle) {
			this.topTitle = topTitle;
		}
		public String getTopicPubTime() {
			return topicPubTime;
		}
		public void setTopicPubTime(String topicPubTime) {
			this.topicPubTime = topicPubTime;
		}
		public long getTopicId() {
			return topicId;
		}
		public void setTopicId(long topicId) {
			this.topicId = topicId;
		}
		public String getTopicContent() {
			// Same normalisation as getTopicTitle: a topicContent of null, "" or "null" is
			// overwritten with "" and returned.
			if (TextUtils.isEmpty(topicContent) || "null".equals(topicContent)) {
				topicContent = "";
			}
			return topicContent;
		}
		public void setTopicContent(String topicContent) {
			this.topicContent = topicContent;
		}
		public String getTopicUserName() {
			// Same normalisation again, for topicUserName; the icon and reply user fields below
			// are returned raw and may be null.
			if (TextUtils.isEmpty(topicUserName) || "null".equals(topicUserName)) {
				topicUserName = "";
			}
			return topicUserName;
		}
		public void setTopicUserName(String topicUserName) {
			this.topicUserName = topicUserName;
		}
		public String getTopicUserIcon() {
			return topicUserIcon;
		}
		public void setTopicUserIcon(String topicUserIcon) {
			this.topicUserIcon = topicUserIcon;
		}
		public Integer getReleaseType() {
			return releaseType;
		}
		public void setReleaseType(Integer releaseType) {
			this.releaseType = releaseType;
		}
		public String getTopicAttachUrl() {
			return topicAttachUrl;
		}
		public void setTopicAttachUrl(String topicAttachUrl) {
			this.topicAttachUrl = topicAttachUrl;
		}
		public long getReplyId() {
			return replyId;
		}
		public void setReplyId(long replyId) {
			this.replyId = replyId;
		}
		public String getReplyContent() {
			return replyContent;
		}
		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}
		public String getReplyUserName() {
			return replyUserName;
		}
		public void setReplyUserName(String replyUserName) {
			this.replyUserName = replyUserName;
		}
		public String getReplyUserIcon() {
			return replyUserIcon;
		}
		public void setReplyUserIcon(String replyUserIcon) {
			this.replyUserIcon = replyUserIcon;
		}
	}
}
