/*
 * Binds the base server response to a single PaymentParkDetailBean, the type the
 * HttpPaycost.queryParkDetail listener receives.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.record;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class PaymentParkDetailBeanResp extends BaseServerResp<PaymentParkDetailBean> {
	private static final long serialVersionUID = 1L;
	
	
}
