/*
 * Server response type for adding a shipping address, whose payload is a ShippingAddress.
 */
package com.belvitra.hwcommunity.app.module.address.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanAddShippingAddress extends BaseServerResp<ShippingAddress>{

}
