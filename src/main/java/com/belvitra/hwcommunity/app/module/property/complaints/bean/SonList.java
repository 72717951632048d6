/*
 * Holds one follow-up entry on a complaint: its text and a creation time formatted for display.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.bean;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;

/**
 * 投诉的追加楼层(再次投诉)
 */
public class SonList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private String createTime;

	public String getContent() {
		return content;
	}

	public String getCreateTimeS() {
		try {
			// A null or non-numeric time gives "" instead of throwing.
			return CommonTimeUtil.format(Long.parseLong(createTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			return "";
		}
	}
}
