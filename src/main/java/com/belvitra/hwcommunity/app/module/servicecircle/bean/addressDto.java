/*
 * Holds the delivery address and recipient name for a won product. Both are plain strings with
 * getters and setters, and neither is validated.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 中奖商品的收货地址(往期详情 addressDto)
 */
public class addressDto extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String address; // 收货地址
	private String name; // 收货人

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
