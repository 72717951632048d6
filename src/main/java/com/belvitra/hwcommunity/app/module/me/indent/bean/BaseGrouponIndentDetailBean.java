/*
 * Binds the generic server response wrapper to an IndentGrouponDetail payload type.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.app.common.bean.BaseServerResp;

public class BaseGrouponIndentDetailBean extends BaseServerResp<IndentGrouponDetail>{

	private static final long serialVersionUID = 690297424171434892L;
	//订单详细

}
