/*
 * Typed single-object response that carries the property introduction info for one request.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanPropertyAnnouncementInfo extends BaseServerResp<PropertyAnnouncementInfo> {

}
