/*
 * Serializable holder for one bank card, with a getter and setter for each field. Every value,
 * including the default flag, is a String.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * A bound bank card: its id, bank, card number, holder name, bank logo and whether it is the default ("on").
 */
public class BankCardBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String bankId;
	private String bankName;
	private String cardNo;
	private String name;
	private String bankUrl;
	/**
	 * A text flag rather than a boolean. Boolean.parseBoolean("on") is false, so compare with "on"
	 * directly.
	 */
	private String isDefault;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankUrl() {
		return bankUrl;
	}

	public void setBankUrl(String bankUrl) {
		this.bankUrl = bankUrl;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

}
