/*
 * Server response type whose payload, typed through BaseServerResp, is a NotificationTag.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class NotificationTagResp extends
		BaseServerResp<NotificationTag> {

	private static final long serialVersionUID = -788185950921974733L;

}
