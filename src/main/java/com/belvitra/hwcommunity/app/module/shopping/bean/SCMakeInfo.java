/*
 * Serializable container for the order-preparation response, with one nested object per section.
 * The sections are the address-change flag, the limit-count message, the express, fetch, delivery
 * and active-fetch groups, the receiver, the totals, the id collection, a remark and the
 * change-delivery list. Getters return the nested objects as stored, so an absent section reads as
 * null and must be checked before reading into it.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

public class SCMakeInfo implements Serializable {

	private static final long serialVersionUID = -1868719729816560077L;
	 private SCMakeIsChangeAddress isChangeAddress;
	 /**
	  * Wraps a groupon SubmitResult one level down, reached through two getters of the same name.
	  */
	 private SCMakeLimitCountMessage checkLimitCountMessage;
	 /**
	  * The express, fetch, delivery and active-fetch sections each carry a delivery type, an item
	  * list, an address, an order amount, postage and a free-order amount. Each has its own class,
	  * but all four classes have the same shape.
	  */
	 private SCMakeInfoExpress expressMap;
	 private SCMakeInfoReceiverInfo receiverMap;
	 /**
	  * Holds the order-wide figures; SCMakeInfoTotalCost.getTotalCostStr turns the total into
	  * display text.
	  */
	 private SCMakeInfoTotalCost totalCostMap;
	 private SCMakeInfoFetch fetchMap;
	 private SCMakeInfoDelivery deliveryMap;
	 private SCMakeInfoIdCollection idCollectionMap;
	 private SCMakeInfoActiveFetch activeFetchMap;
	 private SCMakeRemark remarkMap;
	 private SCMakeInfoChangeDeliver changeDeliverTypeMap;
	 
	public SCMakeIsChangeAddress getIsChangeAddress() {
		return isChangeAddress;
	}
	public void setIsChangeAddress(SCMakeIsChangeAddress isChangeAddress) {
		this.isChangeAddress = isChangeAddress;
	}
	public SCMakeLimitCountMessage getCheckLimitCountMessage() {
		return checkLimitCountMessage;
	}
	public void setCheckLimitCountMessage(
			SCMakeLimitCountMessage checkLimitCountMessage) {
		this.checkLimitCountMessage = checkLimitCountMessage;
	}
	public SCMakeInfoExpress getExpressMap() {
		return expressMap;
	}
	public void setExpressMap(SCMakeInfoExpress expressMap) {
		this.expressMap = expressMap;
	}
	public SCMakeInfoReceiverInfo getReceiverMap() {
		return receiverMap;
	}
	public void setReceiverMap(SCMakeInfoReceiverInfo receiverMap) {
		this.receiverMap = receiverMap;
	}
	public SCMakeInfoTotalCost getTotalCostMap() {
		return totalCostMap;
	}
	public void setTotalCostMap(SCMakeInfoTotalCost totalCostMap) {
		this.totalCostMap = totalCostMap;
	}
	public SCMakeInfoFetch getFetchMap() {
		return fetchMap;
	}
	public void setFetchMap(SCMakeInfoFetch fetchMap) {
		this.fetchMap = fetchMap;
	}
	public SCMakeInfoDelivery getDeliveryMap() {
		return deliveryMap;
	}
	public void setDeliveryMap(SCMakeInfoDelivery deliveryMap) {
		this.deliveryMap = deliveryMap;
	}
	public SCMakeInfoIdCollection getIdCollectionMap() {
		return idCollectionMap;
	}
	public void setIdCollectionMap(SCMakeInfoIdCollection idCollectionMap) {
		this.idCollectionMap = idCollectionMap;
	}
	public SCMakeInfoActiveFetch getActiveFetchMap() {
		return activeFetchMap;
	}
	public void setActiveFetchMap(SCMakeInfoActiveFetch activeFetchMap) {
		this.activeFetchMap = activeFetchMap;
	}
	public SCMakeInfoChangeDeliver getChangeDeliverTypeMap() {
		return changeDeliverTypeMap;
	}
	public void setChangeDeliverTypeMap(SCMakeInfoChangeDeliver changeDeliverTypeMap) {
		this.changeDeliverTypeMap = changeDeliverTypeMap;
	}
	 
	 
}
