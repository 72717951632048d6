/*
 * Typed server list response whose entries are Maintainace records, as delivered to the repair
 * query callbacks.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanMaintainace extends BaseServerListResp<Maintainace> {

	private static final long serialVersionUID = 2299906981747766352L;

}
