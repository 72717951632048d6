/*
 * Same list wrapper over RelevantUser as RelevantUserListResp; the two differ only in name and
 * serialVersionUID.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * Description: 相关用户响应类
 */
public class RelevantUserResp extends BaseServerListResp<RelevantUser> {

	private static final long serialVersionUID = 7537900616847816255L;

}
