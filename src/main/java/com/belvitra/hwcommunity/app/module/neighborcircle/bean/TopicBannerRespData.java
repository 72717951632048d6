/*
 * Response bean holding the banner list as TopicBanner objects; getActivityList returns the stored
 * list reference, which is null if it was never set.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

public class TopicBannerRespData extends BaseBean {
	private static final long serialVersionUID = 7680739072001803399L;
	/**
	 * banner列表
	 */
	private List<TopicBanner> activityList;

	public List<TopicBanner> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<TopicBanner> activityList) {
		this.activityList = activityList;
	}
}
