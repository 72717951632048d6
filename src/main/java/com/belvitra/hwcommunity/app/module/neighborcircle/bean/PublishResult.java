/*
 * Both getters return the raw strings, so a missing status is null. Comparing with
 * "1".equals(status) handles that case.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 评论发布结果：status为"1"表示被拒绝，returnInfo为提示
 */
public class PublishResult implements Serializable {

	private static final long serialVersionUID = 1437602958806785019L;

	private String status;
	private String returnInfo;

	public String getStatus() {
		return status;
	}

	public String getReturnInfo() {
		return returnInfo;
	}
}
