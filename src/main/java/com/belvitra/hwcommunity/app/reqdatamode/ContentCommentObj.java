/*
 * Reads one page of post comments from the reply's raw data text with fastjson. getCommentData
 * parses the inherited data string into CommentData, which carries the total count and a list of
 * CommentLists, one entry per comment with its author, text and time.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * One page of comments under a post; data parses into CommentData.
 */
public class ContentCommentObj extends BaseObj {

	private static final long serialVersionUID = -1437512650118385937L;

	public CommentData getCommentData() {
		// Null or empty data yields null rather than a parse attempt, so callers must check for
		// null. Each call parses again and returns a new object.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		return JSON.parseObject(data, CommentData.class);
	}

	public static class CommentData {
		private String totalElements;// 评论总数
		/**
		 * Null when the JSON has no content array.
		 */
		private List<CommentLists> content;

		public String getTotalElements() {
			return totalElements;
		}

		public void setTotalElements(String totalElements) {
			this.totalElements = totalElements;
		}

		public List<CommentLists> getContent() {
			return content;
		}

		public void setContent(List<CommentLists> content) {
			this.content = content;
		}
	}

	/**
	 * One comment. Every field is kept as the server's text, including replyTime, which is not
	 * parsed here.
	 */
	public static class CommentLists {
		private String replyId;
		private String userId;
		private String nickName;
		private String headUrl;
		private String content;
		private String replyTime;
		private String calleeUserNickName;// 被回复人

		public String getReplyId() {
			return replyId;
		}

		public void setReplyId(String replyId) {
			this.replyId = replyId;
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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getReplyTime() {
			return replyTime;
		}

		public void setReplyTime(String replyTime) {
			this.replyTime = replyTime;
		}

		public String getCalleeUserNickName() {
			return calleeUserNickName;
		}

		public void setCalleeUserNickName(String calleeUserNickName) {
			this.calleeUserNickName = calleeUserNickName;
		}
	}
}
