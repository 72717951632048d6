package com.belvitra.hwcommunity.app.module.groupon.indent.bean;

import java.io.Serializable;

/**
 * The customer-service phone entry of the common dictionary (findCommonDictByDictId):
 * dictCodeText holds the phone text shown on the order detail.
 */
public class GrouponIndentServicePhoneBean implements Serializable {

	private static final long serialVersionUID = -2978265405786101377L;

	private String dictCodeText;

	public String getDictCodeText() {
		return dictCodeText;
	}

	public void setDictCodeText(String dictCodeText) {
		this.dictCodeText = dictCodeText;
	}
}
