/*
 * Serializable address record with getters only: every text field has a plain getter returning the
 * stored value, possibly null, and all but type also have a twin that maps null to "".
 * getAddressStr joins the null-safe parts into one line, and getIsDefault maps a missing flag to
 * 0.
 */
package com.belvitra.hwcommunity.app.module.address.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ShippingAddress implements Serializable {

	private static final long serialVersionUID = 5126183307464431021L;
	private Long addressId;
	private String name;// 收货人
	private String mobile;
	private String province;
	private String city;
	private String area;
	private String address;// 详细地址
	private String roomNo;// 楼号-门牌号
	private String type;// 地址类型
	private Integer isDefault;// 1：默认地址

	public Long getAddressId() {
		return addressId;
	}

	public String getName() {
		return name;
	}

	public String getNameStr() {
		return name == null ? "" : name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileStr() {
		return mobile == null ? "" : mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceStr() {
		return province == null ? "" : province;
	}

	public String getCity() {
		return city;
	}

	public String getCityStr() {
		return city == null ? "" : city;
	}

	public String getArea() {
		return area;
	}

	public String getAreaStr() {
		return area == null ? "" : area;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Null-safe detail address only; getAddressStr below returns the whole address.
	 */
	public String getAddressS() {
		return address == null ? "" : address;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getRoomNoStr() {
		return roomNo == null ? "" : roomNo;
	}

	/**
	 * 完整地址：省市区 + 详细地址 + 楼号门牌号
	 */
	public String getAddressStr() {
		// Parts are joined with no separator and a null part adds nothing; e.g. province "A", null
		// city, area "B", address "C" and room "D" give "ABCD".
		return getProvinceStr() + getCityStr() + getAreaStr() + getAddressS() + getRoomNoStr();
	}

	public String getType() {
		return type;
	}

	public Integer getIsDefault() {
		// A missing flag reads as 0 (not default), so callers can unbox the result without a null
		// check.
		return isDefault == null ? Integer.valueOf(0) : isDefault;
	}

}
