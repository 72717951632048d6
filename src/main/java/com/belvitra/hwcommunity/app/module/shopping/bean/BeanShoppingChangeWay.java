/*
 * Server response wrapper whose payload is a plain List of ShoppingCartInfo items.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

import java.util.List;

public class BeanShoppingChangeWay extends BaseServerResp<List<ShoppingCartInfo>> {
    private static final long serialVersionUID = -7742163113974077855L;
}
