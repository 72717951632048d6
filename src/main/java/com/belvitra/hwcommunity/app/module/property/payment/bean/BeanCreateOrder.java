/*
 * Server response type whose payload is a CreateOrder, typed through BaseServerResp's generic
 * parameter.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;

public class BeanCreateOrder extends BaseServerResp<CreateOrder> {
	private static final long serialVersionUID = -8939381183666573932L;

}
