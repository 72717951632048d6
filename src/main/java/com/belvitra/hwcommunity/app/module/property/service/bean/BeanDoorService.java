/*
 * Typed server response whose payload is a DoorServiceInfo, used as the callback bean for the
 * service-details request.
 */
package com.belvitra.hwcommunity.app.module.property.service.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 上门服务
 */
public class BeanDoorService extends BaseServerResp<DoorServiceInfo> {

	private static final long serialVersionUID = 5317891776278728761L;

}
