/*
 * Server response type whose payload is an UpdateInfo, parsed by the update-check listener in
 * WelcomeHelper.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class UpdateInfoResp extends BaseServerResp<UpdateInfo> {

	private static final long serialVersionUID = 3271847221395648294L;

}
