/*
 * Holds one banner on the topic recommendation page: its id, name, picture and link. All four
 * fields are plain strings with unchecked setters.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 话题推荐页顶部banner
 */
public class TopicBanner extends BaseBean {

	private static final long serialVersionUID = 2712961106549420290L;

	private String activityId;
	private String activityName;
	private String activityPictureURL;// 图片
	private String activityURL;// 跳转链接，频道id在最后一个"{"之后

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityPictureURL() {
		return activityPictureURL;
	}

	public void setActivityPictureURL(String activityPictureURL) {
		this.activityPictureURL = activityPictureURL;
	}

	/**
	 * Returns the raw link, and any parsing is left to the caller. For example, a link ending
	 * "…{42" gives "42" when cut after the last "{".
	 */
	public String getActivityURL() {
		return activityURL;
	}

	public void setActivityURL(String activityURL) {
		this.activityURL = activityURL;
	}
}
