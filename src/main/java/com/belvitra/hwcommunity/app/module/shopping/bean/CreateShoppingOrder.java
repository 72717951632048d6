/*
 * Serializable result of creating an order. It holds ids, a token, the actual paid amount, a
 * group-buy order id, an image and a goods count; three of the getters substitute defaults for
 * null.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

public class CreateShoppingOrder implements Serializable {

	private static final long serialVersionUID = 1656655101269481009L;

	private Long orderId;// 订单id
	private String token;// 订单号
	private Long actualPay;// 实付金额(分)
	private Long grpBuyOrderId;// 团购订单id
	private String groupImage;//图片
	private Integer goodsCount;
	
	public String getGroupImage() {
		return groupImage;
	}

	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
	}

	/**
	 * A null id reads as 0, so callers never get null here.
	 */
	public Long getOrderId() {
		return orderId == null ? 0 : orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Long getActualPay() {
		return actualPay;
	}

	public void setActualPay(Long actualPay) {
		this.actualPay = actualPay;
	}

	public Long getGrpBuyOrderId() {
		return grpBuyOrderId;
	}
	/**
	 * Null gives an empty string; otherwise it gives the decimal text, e.g. 1024 gives "1024".
	 */
	public String getGrpBuyOrderIdStr() {
		return grpBuyOrderId == null ? "" : grpBuyOrderId.toString();
	}

	public void setGrpBuyOrderId(Long grpBuyOrderId) {
		this.grpBuyOrderId = grpBuyOrderId;
	}

	/**
	 * A null count defaults to 1, not 0.
	 */
	public Integer getGoodsCount() {
		return goodsCount == null ? 1 : goodsCount;
	}

	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}

}
