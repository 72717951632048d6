/*
 * Holds the order returned for an immediate deal: order id, product name and amount due.
 * orderAmount is kept as the received string, so any arithmetic on it needs a parse first.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 砍价宝立即成交(createCutProductOrder.do)返回的订单, 交给考拉币支付页
 */
public class MakeDealBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id; // 订单id
	private String name; // 商品名
	private String orderAmount; // 应付金额

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
}
