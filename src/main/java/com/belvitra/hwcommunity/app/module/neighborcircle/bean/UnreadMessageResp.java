/*
 * A list response of interaction messages, each a nested UnreadMessage. Every field is returned as
 * a raw string except type, which is only exposed through isPraise.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

import java.io.Serializable;

/**
 * 互动消息列表响应（别人对我的动态的评论、回复、点赞）
 */
public class UnreadMessageResp extends BaseServerListResp<UnreadMessageResp.UnreadMessage> {

	private static final long serialVersionUID = -5624390941617006290L;

	public static class UnreadMessage implements Serializable {

		private static final long serialVersionUID = 2151930567440101385L;

		private String topicId;// 相关动态
		private String userKey;// 互动者
		private String nickName;
		private String headUrl;
		private String type;// 1 评论/回复 2 点赞
		private String content;// 评论内容
		private String topicContent;// 被互动的动态内容
		private String createTime;

		public String getTopicId() {
			return topicId;
		}

		public String getUserKey() {
			return userKey;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		/**
		 * Only "2" counts as a like. "1", any other value, or a missing type all read as a comment
		 * or reply.
		 */
		public boolean isPraise() {
			return "2".equals(type);
		}

		public String getContent() {
			return content;
		}

		public String getTopicContent() {
			return topicContent;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
