package com.belvitra.hwcommunity.app.module.address.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 获取收货地址
 */
public class BeanShippingAddress extends
		BaseServerResp<ShippingAddress> {

}
