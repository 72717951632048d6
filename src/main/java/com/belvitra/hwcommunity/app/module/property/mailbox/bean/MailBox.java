/*
 * Serializable record of one parcel entry, filled from server JSON through Gson-exposed fields.
 * Two getters format values for display instead of returning them raw: the tracking number is
 * wrapped in a labeled parenthesis, and the courier name gets a default.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class MailBox implements Serializable {
	private static final long	serialVersionUID	= 5654021105242034750L;
	
	@Expose private String expressNum;
	@Expose private String recipientPassword;
	@Expose private String createTimeStr;
	@Expose private String expressName;
	public MailBox(){}
	public MailBox(String expressNum, String recipientPassword,
			String createTimeStr,String expressName) {
		super();
		this.expressNum = expressNum;
		this.recipientPassword = recipientPassword;
		this.createTimeStr = createTimeStr;
		this.expressName = expressName;
	}
	public String getExpressNum() {
		// If CommonCheckUtil reports the number empty, "" is returned so no label shows; otherwise
		// "SF123" becomes "(单号：SF123)".
		return CommonCheckUtil.isEmpty(expressNum)?"":"(单号："+expressNum+")";
	}
	public void setExpressNum(String expressNum) {
		this.expressNum = expressNum;
	}
	public String getRecipientPassword() {
		return recipientPassword;
	}
	public void setRecipientPassword(String recipientPassword) {
		this.recipientPassword = recipientPassword;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	public String getExpressName() {
		// TextUtils.isEmpty covers both null and "", and either one shows the generic "快递" label.
		return TextUtils.isEmpty(expressName)?"快递":expressName;
	}
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
