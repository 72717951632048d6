/*
 * Fixes the generic server list response to RelevantUser, the same binding RelevantUserResp makes.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * Description: 相关用户列表响应类
 */
public class RelevantUserListResp extends
		BaseServerListResp<RelevantUser> {

	private static final long serialVersionUID = -8868004026474117082L;

}
