/*
 * Holds one liker's nickname, avatar address and userKey for the avatar row on the detail page.
 * The setters do no checks, so any field can be null.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 详情页点赞头像
 */
public class PraiseImage implements Serializable {

	private static final long serialVersionUID = -8116407437092412021L;

	private String nickName;
	private String headUrl;
	private String userKey;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
}
