/*
 * Serializable holder for two notification counts whose getters never return null: a null activity
 * count reads as 0, and a notice count that CommonCheckUtil.isEmpty reports as empty reads as "0".
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class NotificationTag implements Serializable {

	private static final long serialVersionUID = -1378175108883311712L;
	// 待参加活动
	private Integer myTodayActivity;
	// 未读公告数量
	private String wyNoticeCount;

	/**
	 * Mapping null to 0 lets callers unbox without a check.
	 */
	public Integer getMyTodayActivity() {
		return (myTodayActivity == null ? 0 : myTodayActivity);
	}

	public void setMyTodayActivity(Integer myTodayActivity) {
		this.myTodayActivity = myTodayActivity;
	}

	public String getWyNoticeCount() {
		return CommonCheckUtil.isEmpty(wyNoticeCount) ? "0" : wyNoticeCount;
	}

	public void setWyNoticeCount(String wyNoticeCount) {
		this.wyNoticeCount = wyNoticeCount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
