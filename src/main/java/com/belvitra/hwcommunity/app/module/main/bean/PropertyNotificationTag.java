/*
 * Bean holding the count of unread property notices; the getter returns "0" instead of an empty
 * value, so callers can parse or show it without a check.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class PropertyNotificationTag implements Serializable {

	private static final long serialVersionUID = -1378175108883311712L;

	/*
	 * 未读公告数量
	 */
	private String wyNoticeCount;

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
