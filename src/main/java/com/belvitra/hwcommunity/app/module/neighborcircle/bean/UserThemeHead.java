/*
 * Holds the header data of a user's profile page (banner, avatar, nickname, community name,
 * owner-verified flag) as serializable, read-only fields.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 个人主页头部：封面、头像、昵称、小区、是否认证业主
 */
public class UserThemeHead implements Serializable {

	private static final long serialVersionUID = 8803217512766520452L;

	private String indexBannerUrl;
	private String headUrl;
	private String nickname;
	private String villageName;
	private String isAuthed;// 1 认证业主

	public String getIndexBannerUrl() {
		return indexBannerUrl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getVillageName() {
		return villageName;
	}

	public boolean isAuthed() {
		// The raw flag is compared with "1" only, so null, an empty string or any other value all
		// read as not verified.
		return "1".equals(isAuthed);
	}
}
