/*
 * Fixes the generic list-response base to GrouponIndex elements as a concrete, non-generic class.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanGrouponIndex extends BaseServerListResp<GrouponIndex>{

	private static final long serialVersionUID = 8611491219713495583L;
}
