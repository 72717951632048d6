/*
 * Holds one access token string for serialization through BaseBean; its getter replaces an empty
 * or null token with an empty string.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class RentSaleCenterBankBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String			  accessToken;

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		// Callers never see null here: a null or empty token comes back as "".
		return CommonCheckUtil.isEmpty(accessToken) ? "" : accessToken;
	}
	/**
	 * @param accessToken the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
