/*
 * Typed server response carrying a ServiceUser payload, returned by the request for the caller's
 * own user info.
 */
package com.belvitra.hwcommunity.app.module.property.service.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 上门服务
 */
public class BeanServiceUser extends BaseServerResp<ServiceUser> {

	private static final long serialVersionUID = -7235938863014806514L;

}
