/*
 * Serializable holder for one order's charge: order id, amount, token, a numeric bcOrderId and a
 * list of line items, reached only through getters and setters.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceOrderChargeDetail implements Serializable{
	
	private static final long serialVersionUID = -2248139966915050694L;
	private String orderId;
	/**
	 * Boxed Double, so the amount stays null until it is set; callers must check it before
	 * unboxing.
	 */
	private Double charge;
	private String token;
	private Long bcOrderId;
	private List<ServiceOrderChargeDetailItem> itemsList;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public List<ServiceOrderChargeDetailItem> getItemsList() {
		return itemsList;
	}
	public Double getCharge() {
		return charge;
	}
	public void setCharge(Double charge) {
		this.charge = charge;
	}
	public void setItemsList(List<ServiceOrderChargeDetailItem> itemsList) {
		this.itemsList = itemsList;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public Long getBcOrderId() {
		return bcOrderId;
	}
	public void setBcOrderId(Long bcOrderId) {
		this.bcOrderId = bcOrderId;
	}
}
