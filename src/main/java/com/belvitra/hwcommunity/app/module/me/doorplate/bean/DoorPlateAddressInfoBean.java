/*
 * Holds a pending door-plate application as four string fields with plain getters and setters.
 * Nothing is validated, so an empty or malformed mobile number passes through unchanged.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * Description:等待审核的门牌认证申请：邮寄地址、收件人、手机号和申请id
 */
public class DoorPlateAddressInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String address;
	private String name;
	private String mobile;
	private String applyId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
}
