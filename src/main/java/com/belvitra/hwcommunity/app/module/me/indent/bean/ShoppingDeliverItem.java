/*
 * Holds one delivery record: a Long id, freight type, delivery status code and text, the
 * deliverOwner and deliverOwnerNum strings, and a nested list of IndentGrouponDeliverItem entries.
 * The text getters turn empty values into "", while the numeric getters pass null through
 * unchanged.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;
import java.util.List;

public class ShoppingDeliverItem implements Serializable{
	/**
	 * Keeping this id fixed lets earlier serialized instances be read back after the class
	 * changes.
	 */
	private static final long serialVersionUID = -3714839021287023518L;
	private Long id;
	private Integer freightType;
	private Integer deliverStatusCode;
	private String  deliverOwner;
	private String  deliverOwnerNum;
	private String deliverStatus;
	private List<IndentGrouponDeliverItem> deliverList;
	
	
	public Long getId() {
		return id;
	}
	/**
	 * Gives the id as text: null becomes "", and anything else goes through Long.toString, so 1024
	 * becomes "1024".
	 */
	public String getIdStr() {
		return id==null?"":id.toString();
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Unlike IndentGrouponDetail.getFreightType, a missing value comes back as null rather than
	 * -1, so unboxing it needs a null check first.
	 */
	public Integer getFreightType() {
		return freightType;
	}
	public void setFreightType(Integer freightType) {
		this.freightType = freightType;
	}
	public Integer getDeliverStatusCode() {
		return deliverStatusCode;
	}
	public void setDeliverStatusCode(Integer deliverStatusCode) {
		this.deliverStatusCode = deliverStatusCode;
	}
	public String getDeliverOwner() {
		return CommonCheckUtil.isEmpty(deliverOwner)?"":deliverOwner;
	}
	public void setDeliverOwner(String deliverOwner) {
		this.deliverOwner = deliverOwner;
	}
	public String getDeliverOwnerNum() {
		return CommonCheckUtil.isEmpty(deliverOwnerNum)?"":deliverOwnerNum;
	}
	public void setDeliverOwnerNum(String deliverOwnerNum) {
		this.deliverOwnerNum = deliverOwnerNum;
	}
	public String getDeliverStatus() {
		return CommonCheckUtil.isEmpty(deliverStatus)?"":deliverStatus;
	}
	public void setDeliverStatus(String deliverStatus) {
		this.deliverStatus = deliverStatus;
	}
	public List<IndentGrouponDeliverItem> getDeliverList() {
		return deliverList;
	}
	public void setDeliverList(List<IndentGrouponDeliverItem> deliverList) {
		this.deliverList = deliverList;
	}
	
	
	
}
