/*
 * Server response type that carries a PaymentOptionsBean, the payment option flags.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.index;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class PaymentOptionsResp extends BaseServerResp<PaymentOptionsBean> {

	private static final long serialVersionUID = 1L;
	

}
