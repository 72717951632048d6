package com.belvitra.hwcommunity.app.module.address.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * 获取收货地址
 */
public class BeanShippingAddressContent extends
		BaseServerListResp<ShippingAddress> {

}
