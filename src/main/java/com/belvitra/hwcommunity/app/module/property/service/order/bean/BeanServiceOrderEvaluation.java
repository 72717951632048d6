/*
 * Response wrapper whose payload, read through getData, is a ServiceOrderEvaluation.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanServiceOrderEvaluation extends BaseServerResp<ServiceOrderEvaluation> {

}
