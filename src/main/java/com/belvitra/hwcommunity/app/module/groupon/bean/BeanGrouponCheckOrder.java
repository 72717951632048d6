/*
 * Concrete server-response type whose payload is a GrouponCheckOrder.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanGrouponCheckOrder extends BaseServerResp<GrouponCheckOrder>{
}
