package com.belvitra.hwcommunity.app.module.groupon.bean;

import java.io.Serializable;

/**
 * One unpaid order that the server found when checking a new order (the orderList of
 * GrouponCheckOrder and SubmitResult). Only its id is read, to open that order.
 */
public class CheckOrder implements Serializable {

	private static final long serialVersionUID = 2265791410863624315L;

	private String id; // 订单Id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
