/*
 * Concrete server response class that carries one PropertyIndexInfo as its payload for the
 * property home page.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 *	物业首页信息
 */
public class BeanPropertyIndexInfo extends BaseServerResp<PropertyIndexInfo> {

	private static final long serialVersionUID = 5500336011168092081L;
}
