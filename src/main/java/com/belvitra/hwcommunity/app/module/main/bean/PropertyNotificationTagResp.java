/*
 * Server response whose payload is a PropertyNotificationTag holding the unread notice count.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class PropertyNotificationTagResp extends
		BaseServerResp<PropertyNotificationTag> {

	private static final long serialVersionUID = -788185950921974733L;

}
