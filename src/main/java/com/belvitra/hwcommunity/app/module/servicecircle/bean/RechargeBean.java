/*
 * Holds the id of a pending order created by a deal or recharge. That id is the only value kept
 * from the response.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 成交/充值生成的待支付订单
 */
public class RechargeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String orderId; // 订单id

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
