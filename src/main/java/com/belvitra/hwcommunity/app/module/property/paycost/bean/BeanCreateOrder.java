/*
 * Server response type whose payload is a CreateOrder, reusing the shared BaseServerResp envelope.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean;

import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanCreateOrder extends BaseServerResp<CreateOrder> {

	private static final long serialVersionUID = -8939381183666573932L;

}
