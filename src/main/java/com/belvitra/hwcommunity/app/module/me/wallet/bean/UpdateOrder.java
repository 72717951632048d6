package com.belvitra.hwcommunity.app.module.me.wallet.bean;

import java.io.Serializable;

/**
 * Payload of BeanUpdateOrder (an updated order); nothing reads its fields.
 */
public class UpdateOrder implements Serializable {

	private static final long serialVersionUID = 1L;

}
