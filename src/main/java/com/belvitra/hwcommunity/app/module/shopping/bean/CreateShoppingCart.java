/*
 * Serializable result of submitting the cart as an order. It holds the order id, a numeric submit
 * result with its message, the buyer's mobile and name, the payment method, postage and order
 * totals, remaining stock, the purchase limit and an order list. Every accessor returns its field
 * as stored, with no defaulting, so anything absent from the response reads as null.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;
import java.util.List;

public class CreateShoppingCart implements Serializable {
	private static final long serialVersionUID = -3643204052111651372L;
	
	private String orderId;
	/**
	 * This is the only numeric field. The totals, stock and limit below are Strings and must be
	 * parsed before any arithmetic.
	 */
	private Integer submitResult;
	private String submitMsg;
	private String mobile;
	private String name;
	private String payMethod;
	private String totalPostage;
	private String totalOrderAmount;
	private String totalOrderCost;
	private String remark;
	private String surplusStock;
	private String limitCount;
	private String grpBuyShoppingCartDto;// 团购清单
	/**
	 * Entries are typed only as Object, so each must be cast or inspected before use. The list is
	 * null when the response has none.
	 */
	private List<Object> orderList;// 团购清单
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * This is a boxed Integer. Check it for null or compare with equals, because unboxing a
	 * missing value throws NullPointerException.
	 */
	public Integer getSubmitResult() {
		return submitResult;
	}
	public void setSubmitResult(Integer submitResult) {
		this.submitResult = submitResult;
	}
	public String getSubmitMsg() {
		return submitMsg;
	}
	public void setSubmitMsg(String submitMsg) {
		this.submitMsg = submitMsg;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	public String getTotalPostage() {
		return totalPostage;
	}
	public void setTotalPostage(String totalPostage) {
		this.totalPostage = totalPostage;
	}
	public String getTotalOrderAmount() {
		return totalOrderAmount;
	}
	public void setTotalOrderAmount(String totalOrderAmount) {
		this.totalOrderAmount = totalOrderAmount;
	}
	public String getTotalOrderCost() {
		return totalOrderCost;
	}
	public void setTotalOrderCost(String totalOrderCost) {
		this.totalOrderCost = totalOrderCost;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSurplusStock() {
		return surplusStock;
	}
	public void setSurplusStock(String surplusStock) {
		this.surplusStock = surplusStock;
	}
	public String getLimitCount() {
		return limitCount;
	}
	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}
	public String getGrpBuyShoppingCartDto() {
		return grpBuyShoppingCartDto;
	}
	public void setGrpBuyShoppingCartDto(String grpBuyShoppingCartDto) {
		this.grpBuyShoppingCartDto = grpBuyShoppingCartDto;
	}
	public List<Object> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<Object> orderList) {
		this.orderList = orderList;
	}
}
