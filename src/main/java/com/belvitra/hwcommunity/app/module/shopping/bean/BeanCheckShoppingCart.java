/*
 * Server response wrapper whose payload is a CheckShoppingCart, the cart-check result.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanCheckShoppingCart extends BaseServerResp<CheckShoppingCart> {

    private static final long serialVersionUID = -5450068404821310571L;

}
