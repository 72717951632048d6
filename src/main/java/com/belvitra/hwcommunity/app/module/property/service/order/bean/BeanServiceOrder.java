/*
 * Service order response: BaseServerResp specialised with a ServiceOrderContent payload, adding
 * only a serialization version.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 服务订单bean
 */
public class BeanServiceOrder extends BaseServerResp<ServiceOrderContent> {

	private static final long serialVersionUID = -7619228579264543183L;

}
