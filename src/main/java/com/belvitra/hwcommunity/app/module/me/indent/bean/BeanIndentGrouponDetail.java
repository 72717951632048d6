/*
 * Typed single-object server response carrying one IndentGrouponDetail, adding only a serial
 * version id.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanIndentGrouponDetail extends BaseServerResp<IndentGrouponDetail> {
    private static final long serialVersionUID = 690297424171434892L;
}
