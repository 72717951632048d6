/*
 * Binds the generic server response wrapper to a GrouponIndentServicePhoneBean payload type, with
 * a fixed serialVersionUID.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.app.common.bean.BaseServerResp;

public class BaseGrouponIndentServicePhoneBean extends BaseServerResp<GrouponIndentServicePhoneBean>{

	private static final long serialVersionUID = 8798481540999091427L;

}
