/*
 * Concrete, non-generic server-response type whose payload is a GrouponOrder.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanGrouponOrder extends BaseServerResp<GrouponOrder> {

}
