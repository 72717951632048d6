/*
 * Binds the base server response to a single PaymentPropertyDetailBean, received by
 * HttpPaycost.queryTenementFeeDetail.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.record;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class PaymentPropertyDetailResp extends BaseServerResp<PaymentPropertyDetailBean> {
	private static final long serialVersionUID = 1L;
	
	
}
