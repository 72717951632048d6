/*
 * Carries the id, token and actual amount of a created order. There are only getters, so the
 * fields are filled by deserialization, and actualPay is in cents (分) per its note.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import java.io.Serializable;

/**
 * 创建的订单(百川支付需要的订单id,token和实付金额)
 */
public class CreateOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long orderId;// 订单id
	private String token;// 订单号
	private Long actualPay;// 实付金额(分)

	public Long getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public Long getActualPay() {
		return actualPay;
	}
}
