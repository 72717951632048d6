/*
 * Server response whose data is a PaymentIndexContent, the list of PropertyIconInfo entries.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanPaymentIndex extends BaseServerResp<PaymentIndexContent> {

	private static final long serialVersionUID = -3562755755309580151L;

}
