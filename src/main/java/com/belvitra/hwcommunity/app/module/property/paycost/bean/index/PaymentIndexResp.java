/*
 * Server response type that carries a PaymentIndexRespData payload in the shared envelope.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.index;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class PaymentIndexResp extends BaseServerResp<PaymentIndexRespData> {

	private static final long serialVersionUID = 1L;

}
