/*
 * List response wrapper, built on BaseServerListResp, whose elements are ShoppingCartInfo cart
 * entries.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class BeanShoppingCartList extends BaseServerListResp<ShoppingCartInfo>{

    private static final long serialVersionUID = 3870305620063734725L;

}
