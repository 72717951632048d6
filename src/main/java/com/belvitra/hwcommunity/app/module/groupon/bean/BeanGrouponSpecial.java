/*
 * Fixes the generic list-response base to GrouponSpecial elements as a concrete, non-generic
 * class.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanGrouponSpecial extends BaseServerListResp<GrouponSpecial> {

	private static final long serialVersionUID = -8203122134102819867L;

}
