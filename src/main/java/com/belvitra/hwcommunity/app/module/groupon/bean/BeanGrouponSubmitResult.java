/*
 * Fixes the generic server-response base to a GrouponSubmitResult payload as a concrete,
 * non-generic class.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanGrouponSubmitResult extends BaseServerResp<GrouponSubmitResult> {

	private static final long serialVersionUID = 3830665304737524749L;

}
