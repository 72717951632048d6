/*
 * Types the shared list response wrapper to UserTheme, so UserThemeChatFragment can parse a page
 * of posts.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * 某用户的动态列表响应
 */
public class UserThemeResp extends BaseServerListResp<UserTheme> {

	private static final long serialVersionUID = -4429460227553458016L;

}
