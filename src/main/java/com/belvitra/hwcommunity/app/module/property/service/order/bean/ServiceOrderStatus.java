/*
 * Describes one step in an order's status history: an operation text, a status code and a time
 * kept as a string. getStatusTime formats that string for display.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.Date;

public class ServiceOrderStatus implements Serializable {

	private static final long serialVersionUID = 6809297799524670141L;
	@Expose
	private String operation;
	
	@Expose
	private Integer status;
	
	@Expose
	private String statusTime;
	
	public ServiceOrderStatus() {
		super();
	}

	public ServiceOrderStatus(String operation, Integer status, String statusTime) {
		super();
		this.operation = operation;
		this.status = status;
		this.statusTime = statusTime;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Parses statusTime with Long.parseLong and formats the number as yyyy-MM-dd HH:mm. Null or
	 * non-numeric text makes parseLong throw NumberFormatException, and the catch formats the
	 * current time instead, so "abc" shows the moment of the call.
	 */
	public String getStatusTime() {
		String s;
		try {
			s = CommonTimeUtil.format(Long.parseLong(statusTime),"yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			s = CommonTimeUtil.format(new Date(),"yyyy-MM-dd HH:mm");
		}
		return s;
	}

	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}

}
