/*
 * Holds one post shown on a user's profile timeline as serializable, read-only fields.
 * UserThemeResp carries a list of them, and there are no setters or constructors, so the getters
 * are the only access.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 个人主页中的一条动态
 */
public class UserTheme implements Serializable {

	private static final long serialVersionUID = 3344297905071637012L;

	private String topicId;
	private String content;
	private String createTime;// 发布时间(毫秒)
	private String attURL;// 图片地址, ";"分隔
	private String showCityTxt;// 小区名
	/**
	 * Boxed Long, so it stays null when no activity id is set; callers that unbox it must check
	 * for null first.
	 */
	private Long activityId;// 关联活动id
	private String activityName;// 关联活动名

	public String getTopicId() {
		return topicId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAttURL() {
		return attURL;
	}

	public String getShowCityTxt() {
		return showCityTxt;
	}

	public Long getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}
}
