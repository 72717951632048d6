package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * A bank that cards may be added for (bank/getBankList.do).
 */
public class BankCard_Type_Bean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String bankId;
	private String name;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
