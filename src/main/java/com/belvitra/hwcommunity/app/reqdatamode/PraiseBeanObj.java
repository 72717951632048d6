package com.belvitra.hwcommunity.app.reqdatamode;

/**
 * One user in the "who liked it" grid; isLast marks the "more" entry.
 */
public class PraiseBeanObj {

	private String headUrl;
	private String userId;
	private boolean isLast;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
}
