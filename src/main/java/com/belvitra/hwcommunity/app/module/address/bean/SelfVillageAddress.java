/*
 * Serializable address record whose getXStr getters turn a null field into "" so callers can
 * display or concatenate the parts without null checks, while getName, getRoomNo and getMobile
 * return the stored value, which may be null.
 */
package com.belvitra.hwcommunity.app.module.address.bean;

import java.io.Serializable;

/**
 * 自提点（本小区）地址
 */
public class SelfVillageAddress implements Serializable {

	private static final long serialVersionUID = -2906313795213486614L;
	private String province;
	private String city;
	private String area;
	private String address;// 小区地址
	private String name;// 收货人
	private String roomNo;
	private String mobile;

	public String getProvinceStr() {
		return province == null ? "" : province;
	}

	public String getCityStr() {
		return city == null ? "" : city;
	}

	public String getAreaStr() {
		return area == null ? "" : area;
	}

	public String getAddressStr() {
		return address == null ? "" : address;
	}

	public String getName() {
		return name;
	}

	public String getNameStr() {
		return name == null ? "" : name;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getRoomNoStr() {
		return roomNo == null ? "" : roomNo;
	}

	public String getMobile() {
		return mobile;
	}

}
