/*
 * Data type of BeanPaymentProperty responses, fixing BaseServerRespListData's element type to
 * PaymentPropertyItem.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class PaymentPropertyContent extends
		BaseServerRespListData<PaymentPropertyItem> {

	private static final long serialVersionUID = -5568851112848399876L;

}
