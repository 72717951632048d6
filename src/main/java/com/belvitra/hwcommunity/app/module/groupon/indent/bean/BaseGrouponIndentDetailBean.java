/*
 * Server response wrapper whose payload is a single GrouponIndentIndexItem rather than a list of
 * them.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 我的订单item bean
 *
 */
public class BaseGrouponIndentDetailBean extends BaseServerResp<GrouponIndentIndexItem> {
	private static final long serialVersionUID = 690297424171434892L;
}
