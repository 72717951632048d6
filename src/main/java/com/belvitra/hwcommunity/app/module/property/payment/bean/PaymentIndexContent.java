package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.app.common.bean.BaseServerRespListData;

/**
 * Server list data holding PaymentIndexItem entries.
 */
public class PaymentIndexContent extends
		BaseServerRespListData<PaymentIndexItem> {

	private static final long serialVersionUID = -6493652426042431099L;

}
