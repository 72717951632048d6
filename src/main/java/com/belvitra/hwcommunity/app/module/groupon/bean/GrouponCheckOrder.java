/*
 * Serializable holder for an order check result: an order id, a message, a numeric result code and
 * the checked CheckOrder entries. Two helpers test the result code.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import java.io.Serializable;
import java.util.List;

public class GrouponCheckOrder implements Serializable{

	private String orderId;
	private String submitMsg;
	private Integer submitResult;
	private List<CheckOrder> orderList;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getSubmitMsg() {
		return submitMsg;
	}
	public void setSubmitMsg(String submitMsg) {
		this.submitMsg = submitMsg;
	}
	public Integer getSubmitResult() {
		return submitResult;
	}
	public void setSubmitResult(Integer submitResult) {
		this.submitResult = submitResult;
	}
	public List<CheckOrder> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<CheckOrder> orderList) {
		this.orderList = orderList;
	}
	
	
	public boolean isSubmitResultSuccesss() {
		return isSubmitResult(1);
	}

	public boolean isSubmitResultError() {
		return isSubmitResult(0);
	}
	/**
	 * Code 1 reads as success and 0 as error. A null code, or any other code, makes both helpers
	 * return false.
	 */
	private boolean isSubmitResult(Integer integer) {
		if(submitResult != null){
			if(integer == submitResult) return true;
		}
		
		return false;
	}
}
