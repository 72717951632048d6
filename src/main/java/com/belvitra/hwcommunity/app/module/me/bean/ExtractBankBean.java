package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * Reply data of withdraw/getLastApplayTime.do: the last withdrawal time and the card to withdraw to.
 */
public class ExtractBankBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String time;
	private BankCardBean bankCardBean;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public BankCardBean getBankCardBean() {
		return bankCardBean;
	}

	public void setBankCardBean(BankCardBean bankCardBean) {
		this.bankCardBean = bankCardBean;
	}

}
