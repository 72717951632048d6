package com.belvitra.hwcommunity.app.module.me.wallet.bean;

import java.io.Serializable;

/**
 * A koala coin top-up order created by koalaCoin/createKoalaCoinOrder.do; its orderId is paid
 * through koalaCoin/confirmPay.do.
 */
public class KaolaCoin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	public String getOrderId() {
		return orderId;
	}
}
