/*
 * Server response wrapping a PaymentPropertyContent, the list of PaymentPropertyItem entries.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanPaymentProperty extends
		BaseServerResp<PaymentPropertyContent> {

	private static final long serialVersionUID = -2709642447199477113L;

}
