/*
 * Immutable title/content pair for one row of the payment page. Both values are set only in the
 * constructor and are stored as passed, null included.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean;

import java.io.Serializable;

/**
 * 缴费页的一行: 标题和内容
 */
public class PaymentChargeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String content;

	public PaymentChargeItem(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
