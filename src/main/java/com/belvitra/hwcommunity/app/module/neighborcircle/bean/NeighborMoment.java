/*
 * Holds one neighbour-circle post as text fields, including its counts and its 0/1 flags. Each
 * flag getter returns true only for "1" and false for anything else, null included. The count
 * getters turn a missing value into "0", so callers can parse it.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 邻里圈动态（列表项与详情共用）
 */
public class NeighborMoment implements Serializable {

	private static final long serialVersionUID = 5731580216645939201L;

	private String topicId;// 动态id
	private String title;
	private String content;// 内容
	private String createTime;// 发布时间(毫秒)
	private String userId;// 发布人id
	private String userKey;// 发布人key,用于进入个人主页
	private String nickName;
	private String headUrl;
	private String praiseCount;// 点赞数
	private String replyCount;// 评论数
	private String isPraise;// 当前用户是否赞过 1是 0否
	private String isPopularize;// 官方推广 1是
	private String isPropertyCreater;// 物业发布 1是
	private String isAuthed;// 认证业主 1是
	private String isSponsor;// 活动主办人 1是
	private String isShowReport;// 1显示举报 0显示删除(自己的动态)
	private String isCanShowReportOrDel;// 1可举报或删除
	private String currentUserNickName;// 当前用户昵称
	private String currentUserHeadUrl;// 当前用户头像
	private List<NeighborMomentImage> imageList;// 图片
	private PraiseImageResp topicPraise;// 点赞头像列表

	/**
	 * Only the exact string "1" counts as true. "true", " 1", "0" and null all give false.
	 */
	private static boolean isOne(String flag) {
		return "1".equals(flag);
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * 昵称为空时显示"物业"
	 */
	public String getNickNameStr() {
		// An empty string is treated like null, so a nickname of "" also shows the fallback.
		return (nickName == null || nickName.length() == 0) ? "物业" : nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * Never null: a missing count reads "0", since callers parse it as an int.
	 */
	public String getPraiseCount() {
		return (praiseCount == null || praiseCount.length() == 0) ? "0" : praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getReplyCount() {
		// Uses the same rule as getPraiseCount: null or "" becomes "0". Any other text, even if it
		// is not a number, is returned unchanged.
		return (replyCount == null || replyCount.length() == 0) ? "0" : replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	/**
	 * 评论数显示文字，超过99显示99+
	 */
	public String getReplyCountStr() {
		try {
			// Parses the already normalised count, so null never reaches parseInt. For example,
			// "120" gives "99+", while "99" gives "99".
			if (Integer.parseInt(getReplyCount()) > 99) {
				return "99+";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return getReplyCount();
	}

	/**
	 * NeighborMomentAdapter reads this on a row click and saves it as that row's praise state
	 * before the detail screen opens.
	 */
	public boolean getIsPraise() {
		return isOne(isPraise);
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public boolean isPopularize() {
		return isOne(isPopularize);
	}

	public boolean isPropertyCreater() {
		return isOne(isPropertyCreater);
	}

	public boolean isAuthed() {
		return isOne(isAuthed);
	}

	public boolean isSponsor() {
		return isOne(isSponsor);
	}

	/**
	 * False covers both "0" and a missing flag, so a post without the flag is treated like the
	 * user's own post.
	 */
	public boolean isShowReport() {
		return isOne(isShowReport);
	}

	public boolean isCanShowReportOrDel() {
		return isOne(isCanShowReportOrDel);
	}

	public String getCurrentUserNickName() {
		return currentUserNickName;
	}

	public String getCurrentUserHeadUrl() {
		return currentUserHeadUrl;
	}

	/**
	 * Returns null when the reply has no images. Unlike the count getters, no default value is put
	 * in its place.
	 */
	public List<NeighborMomentImage> getImageList() {
		return imageList;
	}

	public PraiseImageResp getTopicPraise() {
		return topicPraise;
	}
}
