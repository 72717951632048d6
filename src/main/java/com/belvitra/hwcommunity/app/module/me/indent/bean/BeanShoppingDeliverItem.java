/*
 * Typed single-object server response carrying one ShoppingDeliverItem, adding only a serial
 * version id.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanShoppingDeliverItem extends BaseServerResp<ShoppingDeliverItem> {
    private static final long serialVersionUID = -6231229376396505170L;
}
