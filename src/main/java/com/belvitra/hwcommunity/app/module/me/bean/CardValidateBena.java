package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * Reply data of bank/bindCreditCardValidate.do: state "101" no withdrawal password, "103" no bank
 * card bound, "404" not reachable.
 */
public class CardValidateBena extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
