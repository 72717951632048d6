/*
 * Typed list response whose entries are property announcement items, with a fixed serialization
 * version id.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanPropertyAnnouncement extends BaseServerListResp<PropertyAnnouncementItem> {

	private static final long serialVersionUID = -2303490910460938940L;

}
