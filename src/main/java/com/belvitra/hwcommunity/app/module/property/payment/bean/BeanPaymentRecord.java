package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.app.common.bean.BaseServerRespContent;

/**
 * Server response content typed with PaymentRecordItem entries.
 */
public class BeanPaymentRecord extends
		BaseServerRespContent<PaymentRecordItem> {
	private static final long serialVersionUID = 4266335826861031959L;

}
