/*
 * Holds one delivery address entry: id, recipient, mobile, address text and a default flag, all
 * strings with plain getters and setters. isDefault is a string code, "1" for the default address
 * and "0" otherwise, so compare it with equals rather than treating it as a boolean.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 收货地址列表的一项(旧地址页)
 */
public class AddressListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String addressId; // 地址id
	private String name; // 收货人
	private String mobile; // 手机号
	private String address; // 收货地址
	private String isDefault; // 1 默认地址, 0 非默认

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
