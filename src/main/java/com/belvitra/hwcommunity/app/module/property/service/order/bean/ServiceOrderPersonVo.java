/*
 * Read-only name, phone and avatar reference of the person serving an order. icon is a string
 * whose form this class does not check.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import java.io.Serializable;

/**
 * 服务订单的服务人员
 */
public class ServiceOrderPersonVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String phone;
	private String icon;//头像

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getIcon() {
		return icon;
	}
}
