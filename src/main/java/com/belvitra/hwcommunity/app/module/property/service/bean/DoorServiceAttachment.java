/*
 * Read-only holder for one accessory of a door service. Name, price and unit are all strings,
 * filled by deserialization since there are no setters.
 */
package com.belvitra.hwcommunity.app.module.property.service.bean;

import java.io.Serializable;

/**
 * 上门服务的配件及价格
 */
public class DoorServiceAttachment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;//名称
	private String price;//价格
	private String unit;//单位

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}
}
