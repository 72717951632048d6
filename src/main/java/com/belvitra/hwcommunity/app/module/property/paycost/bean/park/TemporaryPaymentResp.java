/*
 * Server response type whose BaseServerResp payload is a TemporaryPaymentBean.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class TemporaryPaymentResp extends BaseServerResp<TemporaryPaymentBean> {

	private static final long serialVersionUID = 1L;
	
	
}
