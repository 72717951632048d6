/*
 * Typed server list response whose items are IGrouponDetailInfo entries, adding only a serial
 * version id.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanIGDetailInfoContent extends BaseServerListResp<IGrouponDetailInfo> {
    private static final long serialVersionUID = 7230754407294613159L;
}
