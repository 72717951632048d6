/*
 * Holds one property notification: its text, send time, type and related id. The send time is
 * formatted for display when read.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;

/**
 * 物业通知
 * type 为 PaymentCard 的卡片类型(月租车/临时车), thirdId 为对应的停车卡号
 */
public class PropertyNotificationtItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private String sendTime;
	private Integer type;
	private String thirdId;

	public String getContent() {
		return content;
	}

	/**
	 * sendTime 为毫秒数; 不是数字时原样返回
	 */
	public String getSendTime() {
		// Parses as epoch milliseconds. A null or non-numeric sendTime throws here and the raw
		// value is returned, so null stays null and "abc" stays "abc".
		try {
			return CommonTimeUtil.format(Long.parseLong(sendTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			return sendTime;
		}
	}

	public Integer getType() {
		return type;
	}

	public String getThirdId() {
		return thirdId;
	}
}
