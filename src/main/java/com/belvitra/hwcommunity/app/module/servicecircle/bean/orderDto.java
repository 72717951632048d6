/*
 * Holds the order created for a won product: order number, order time already as display text, and
 * delivery address. Per its note it exists only after the prize is claimed, so callers must allow
 * for it being absent.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 中奖商品的订单(往期详情 orderDto), 领取后才有
 */
public class orderDto extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String orderId; // 订单号
	private String createTimeStr; // 下单时间
	private String address; // 收货地址

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
