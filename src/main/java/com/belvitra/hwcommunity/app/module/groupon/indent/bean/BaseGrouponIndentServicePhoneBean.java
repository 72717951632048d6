/*
 * Server response wrapper whose payload is a GrouponIndentServicePhoneBean; it adds only a
 * serialization id.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 获取客服电话bean
 */
public class BaseGrouponIndentServicePhoneBean extends BaseServerResp<GrouponIndentServicePhoneBean> {

	private static final long serialVersionUID = 8798481540999091427L;
}
