/*
 * Holds one liker row. Only isLast has a setter, so the other fields come only from parsing, while
 * the placeholder flag can also be set in code.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 点赞的人；isLast为"更多"占位项
 */
public class PraiseListItem implements Serializable {

	private static final long serialVersionUID = 4542390474541150436L;

	private String headUrl;
	private String userKey;
	private boolean isLast;

	public String getHeadUrl() {
		return headUrl;
	}

	public String getUserKey() {
		return userKey;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
}
