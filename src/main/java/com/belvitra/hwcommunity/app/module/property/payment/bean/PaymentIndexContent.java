/*
 * Used as the data type of BeanPaymentIndex responses, fixing the element type of
 * BaseServerRespListData.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;

/**
 * Server list data holding PropertyIconInfo entries.
 */
public class PaymentIndexContent extends
		BaseServerRespListData<PropertyIconInfo> {

	private static final long serialVersionUID = -6493652426042431099L;

}
