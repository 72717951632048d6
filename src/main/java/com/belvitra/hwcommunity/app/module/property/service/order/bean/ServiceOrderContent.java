/*
 * Payload of a service order response: BaseServerRespListData parameterised with ServiceOrderItem,
 * adding only a serialization version.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class ServiceOrderContent extends BaseServerRespListData<ServiceOrderItem>{

	private static final long serialVersionUID = 5210042719297312667L;

}
