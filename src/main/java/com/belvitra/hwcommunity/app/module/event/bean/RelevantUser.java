/*
 * Getter-only serializable record of one user; userId is a boxed Long, so it may be null and must
 * be checked before unboxing.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import java.io.Serializable;

/**
 * Description: 活动相关用户（主办人、参与人、签到的邻居）
 */
public class RelevantUser implements Serializable {

	private static final long serialVersionUID = -2990612716402659512L;

	private Long userId;
	private String nickname;
	private String mongodbKey;// 头像

	public Long getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMongodbKey() {
		return mongodbKey;
	}
}
