/*
 * Typed list response whose entries are PropertyNotificationtItem records, with a fixed
 * serialization version id.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanPropertyNotification extends BaseServerListResp<PropertyNotificationtItem> {

	private static final long serialVersionUID = -4499076504616098420L;

}
