/*
 * Turns the JSON text in the inherited data field into typed objects when first asked. getdata
 * parses it with fastjson into a MyDynamicData and keeps the result, so later calls return the
 * same instance. MyDynamicData pairs one MyDynamicTop summary, a village name and a count, with a
 * list of MyRelatedTopicList entries. Each entry carries the fields of one topic and one reply.
 * The nested classes are plain beans: fastjson fills them through their setters, by key name, and
 * their getters return the stored values unchanged.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicObj extends BaseObj {

	private static final long serialVersionUID = -5662279874369097897L;

	/**
	 * Cache for the parsed result. It stays null until getdata parses successfully, and it is
	 * package-private, so code in the same package can read or replace it directly.
	 */
	MyDynamicData dataStrin;

	/**
	 * Parses only when nothing is cached and data is non-empty. With empty data and no cache it
	 * returns null. Once a result is cached, later changes to data are not seen. If parsing
	 * throws, nothing is stored and the next call tries again.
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
		 * Starts as an empty list, so the getter returns an empty list rather than null when the
		 * JSON has no such key, unless the setter replaces it.
		 */
		private List<MyRelatedTopicList> myRelatedTopicList = new ArrayList<MyDynamicObj.MyRelatedTopicList>();
		
		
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
		 * Boxed, so it is null when the JSON omits the key, and unboxing it then throws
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

	public static class MyRelatedTopicList{
		/**
		 * Boxed and null when absent, while the long ids below default to 0 instead.
		 */
		private Integer releaseType;
		/**
		 * 回复时间
		 */
		private String replyTime;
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
			return topicContent;
		}
		public void setTopicContent(String topicContent) {
			this.topicContent = topicContent;
		}
		public String getTopicUserName() {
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
