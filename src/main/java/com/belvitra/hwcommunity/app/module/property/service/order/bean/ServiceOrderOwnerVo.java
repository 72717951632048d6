/*
 * Read-only name, phone and address of the owner who placed a service order. The address is a
 * single string.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import java.io.Serializable;

/**
 * 服务订单的下单业主
 */
public class ServiceOrderOwnerVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
