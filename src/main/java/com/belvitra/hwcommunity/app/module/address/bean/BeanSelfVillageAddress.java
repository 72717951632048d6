/*
 * Server response type that carries a SelfVillageAddress as its payload.
 */
package com.belvitra.hwcommunity.app.module.address.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanSelfVillageAddress extends
		BaseServerResp<SelfVillageAddress> {

	private static final long serialVersionUID = -8641284973411430907L;

}
