/*
 * Serializable bundle of up to three City levels, each set and read independently; nothing ties
 * area to city or city to province, so any level may be null or mismatched.
 */
package com.belvitra.hwcommunity.app.module.address.city.bean;

import java.io.Serializable;

/**
 * 选中的省、市、区，在选择页面之间传递
 */
public class RequestCity implements Serializable {

	private static final long serialVersionUID = -4127615843307418562L;
	private City province;
	private City city;
	private City area;

	public City getProvince() {
		return province;
	}

	public void setProvince(City province) {
		this.province = province;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public City getArea() {
		return area;
	}

	public void setArea(City area) {
		this.area = area;
	}

}
