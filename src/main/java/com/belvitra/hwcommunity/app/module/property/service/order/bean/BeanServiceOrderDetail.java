/*
 * Response wrapper whose BaseServerResp payload is a ServiceOrderDetail.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanServiceOrderDetail extends BaseServerResp<ServiceOrderDetail> {
	private static final long serialVersionUID = -3744044641444247619L;

}
