/*
 * Fixes the generic server-response base to a GrouponDetail payload as a concrete, non-generic
 * class.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanGrouponDetail extends BaseServerResp<GrouponDetail> {

	private static final long serialVersionUID = 6739227402086720237L;

}
