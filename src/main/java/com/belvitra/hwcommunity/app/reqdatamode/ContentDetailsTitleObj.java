/*
 * Parses the head of a post's detail page from the reply's raw data text. getContentDetailsTitle
 * turns the inherited data string into ContentDetailsTitle, the post with its author, channel,
 * text, attachment and counts, plus a nested TopicPraiseObj list of liker avatars.
 * getReplyCountStr formats the comment count for display. Most flags and counts stay as server
 * text; only releaseType is an int.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Head of a post's detail page; data parses into ContentDetailsTitle.
 */
public class ContentDetailsTitleObj extends BaseObj {

	private static final long serialVersionUID = 5163512969005236542L;

	public ContentDetailsTitle getContentDetailsTitle() {
		// Null or empty data returns null without parsing. Otherwise fastjson builds a fresh
		// object on every call, so changes to one result are not seen by the next.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		return JSON.parseObject(data, ContentDetailsTitle.class);
	}

	public static class ContentDetailsTitle {
		private String topicId;
		private String userId;
		private String nickName;
		private String headUrl;
		private String creater;
		/**
		 * Flags such as isAnonymous, isShowReport, isPraise and isNeighbour are strings, not
		 * booleans, and this class never interprets their values.
		 */
		private String isAnonymous;
		private String isShowReport;
		private String topicTime;
		private String channelId;
		private String channelName;
		private String title;
		private String content;
		private String attURL;
		private String soundTime;
		/**
		 * The only numeric field: fastjson converts the JSON number into it, and it stays 0 when
		 * the key is absent.
		 */
		private int releaseType;
		private String isPraise;
		private String praiseCount;
		private String replyCount;
		private String viewRange;
		private String isNeighbour;
		/**
		 * Maps the nested topicPraise object, whose content list holds only avatar addresses.
		 */
		private TopicPraiseObj topicPraise;

		public String getTopicId() {
			return topicId;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getIsAnonymous() {
			return isAnonymous;
		}

		public void setIsAnonymous(String isAnonymous) {
			this.isAnonymous = isAnonymous;
		}

		public String getIsShowReport() {
			return isShowReport;
		}

		public void setIsShowReport(String isShowReport) {
			this.isShowReport = isShowReport;
		}

		public String getTopicTime() {
			return topicTime;
		}

		public void setTopicTime(String topicTime) {
			this.topicTime = topicTime;
		}

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getChannelName() {
			return channelName;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAttURL() {
			return attURL;
		}

		public void setAttURL(String attURL) {
			this.attURL = attURL;
		}

		public String getSoundTime() {
			return soundTime;
		}

		public void setSoundTime(String soundTime) {
			this.soundTime = soundTime;
		}

		public int getReleaseType() {
			return releaseType;
		}

		public void setReleaseType(int releaseType) {
			this.releaseType = releaseType;
		}

		public String getIsPraise() {
			return isPraise;
		}

		public void setIsPraise(String isPraise) {
			this.isPraise = isPraise;
		}

		public String getPraiseCount() {
			return praiseCount;
		}

		public void setPraiseCount(String praiseCount) {
			this.praiseCount = praiseCount;
		}

		public String getReplyCount() {
			return replyCount;
		}

		public void setReplyCount(String replyCount) {
			this.replyCount = replyCount;
		}

		public String getViewRange() {
			return viewRange;
		}

		public void setViewRange(String viewRange) {
			this.viewRange = viewRange;
		}

		public String getIsNeighbour() {
			return isNeighbour;
		}

		public void setIsNeighbour(String isNeighbour) {
			this.isNeighbour = isNeighbour;
		}

		public TopicPraiseObj getTopicPraise() {
			return topicPraise;
		}

		public void setTopicPraise(TopicPraiseObj topicPraise) {
			this.topicPraise = topicPraise;
		}

		/**
		 * Over 99 comments read "99+".
		 */
		public String getReplyCountStr() {
			try {
				// parseInt throws NumberFormatException for null or non-numeric text, which is
				// caught below. For example, "150" gives "99+", while "99" and "7" are returned
				// unchanged.
				if (Integer.parseInt(replyCount) > 99) {
					return "99+";
				}
			} catch (NumberFormatException e) {
				// On a parse failure the raw text is returned as it is, so null stays null and
				// "abc" stays "abc".
				e.printStackTrace();
			}
			return replyCount;
		}
	}

	public static class TopicPraiseObj {
		/**
		 * Null when the JSON has no content array.
		 */
		private ArrayList<TopicPraiseContent> content;

		public ArrayList<TopicPraiseContent> getContent() {
			return content;
		}

		public void setContent(ArrayList<TopicPraiseContent> content) {
			this.content = content;
		}
	}

	public static class TopicPraiseContent {
		private String headUrl;

		public String getHeadUrl() {
			return headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}
	}
}
