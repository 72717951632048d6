/*
 * Serializable record linking a shop to a village, with the distance between them, all stored as
 * raw strings.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

public class ServiceVillage extends BaseBean {
	private static final long serialVersionUID = -1607328239395163778L;
	private String shopId;
	private String villageId;
	/**
	 * Kept as text, so any unit or number format is set by whoever fills it; getters return values
	 * unchanged, including null.
	 */
	private String distance;
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getVillageId() {
		return villageId;
	}
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	
}
