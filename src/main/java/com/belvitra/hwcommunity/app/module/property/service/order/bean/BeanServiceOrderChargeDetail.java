/*
 * Response wrapper that types BaseServerResp's payload as ServiceOrderChargeDetail.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanServiceOrderChargeDetail extends BaseServerResp<ServiceOrderChargeDetail> {
	private static final long serialVersionUID = 5467095978370357990L;
	
}
