package com.belvitra.hwcommunity.app.module.me.indent.bean;

import java.io.Serializable;

/**
 * One courier company of the bundled list (assets/common_express_company.json): its code, name and phone.
 */
public class LocalCourierItem implements Serializable {

	private String code;
	private String content;
	private String phone;

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getPhone() {
		return phone;
	}
}
