/*
 * List response type whose items are PaymentRecordItem, built on BaseServerListResp.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanPaymentRecord extends
		BaseServerListResp<PaymentRecordItem> {
	private static final long serialVersionUID = 4266335826861031959L;

}
