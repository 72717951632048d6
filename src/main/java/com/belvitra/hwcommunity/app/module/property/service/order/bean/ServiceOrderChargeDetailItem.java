/*
 * Read-only name and amount of one charge on a service order. The amount is kept as a string, as
 * received.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import java.io.Serializable;

/**
 * 服务订单的一项收费
 */
public class ServiceOrderChargeDetailItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;//收费项目
	private String price;//金额

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
