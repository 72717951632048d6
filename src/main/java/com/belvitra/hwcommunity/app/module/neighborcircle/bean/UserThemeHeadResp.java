/*
 * Types the shared single-object response wrapper to UserThemeHead, the profile header payload.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 个人主页头部响应
 */
public class UserThemeHeadResp extends BaseServerResp<UserThemeHead> {

	private static final long serialVersionUID = 1660185460412305577L;

}
