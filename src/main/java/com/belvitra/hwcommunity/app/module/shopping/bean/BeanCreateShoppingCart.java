/*
 * Server response wrapper whose payload is a CreateShoppingCart, the result of submitting the
 * cart.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanCreateShoppingCart extends BaseServerResp<CreateShoppingCart> {

    private static final long serialVersionUID = -4709502482410950625L;

}
