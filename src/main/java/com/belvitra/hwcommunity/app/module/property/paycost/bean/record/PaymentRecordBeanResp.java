/*
 * Binds the base list response to PaymentRecordBean rows, the type the HttpPaycost.queryChargeList
 * listener receives.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.record;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class PaymentRecordBeanResp extends BaseServerListResp<PaymentRecordBean> {
	private static final long serialVersionUID = 4266335826861031959L;
	
	
}
