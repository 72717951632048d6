/*
 * Names the list-response type whose items are PaymentRecordItem; all behaviour comes from
 * BaseServerRespListData.
 */
package com.belvitra.hwcommunity.app.module.property.payment.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class PaymentRecordContent extends BaseServerRespListData<PaymentRecordItem>{

	private static final long serialVersionUID = -8999160669221269895L;
}
