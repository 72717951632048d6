/*
 * Typed server list response whose items are Indent orders; it adds no members.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanIndentContent extends BaseServerListResp<Indent> {

}
