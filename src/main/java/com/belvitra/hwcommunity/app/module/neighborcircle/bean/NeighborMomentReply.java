package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 邻里圈评论
 */
public class NeighborMomentReply implements Serializable {

	private static final long serialVersionUID = -6660410925453318532L;

	private String replyId;
	private String userId;// 评论者id
	private String userKey;
	private String nickName;
	private String headUrl;
	private String content;
	private String createTime;
	private String calleeUserNickName;// 被回复人昵称
	private String isAuthed;// 认证业主 1是
	private String isShowReport;// 1可删除(自己的评论) 0举报

	public String getReplyId() {
		return replyId;
	}

	public String getUserId() {
		return userId;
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

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCalleeUserNickName() {
		return calleeUserNickName;
	}

	public boolean isAuthed() {
		return "1".equals(isAuthed);
	}

	/**
	 * true: the reply is the current user's own and the long press deletes it; false: reports it.
	 */
	public boolean getIsShowReport() {
		return "1".equals(isShowReport);
	}
}
