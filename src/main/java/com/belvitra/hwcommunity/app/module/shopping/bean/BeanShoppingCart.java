package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * Response wrapper whose payload is typed as ShoppingCart (the reply of a cart update).
 */
public class BeanShoppingCart extends BaseServerResp<ShoppingCart> {

    private static final long serialVersionUID = 1846254137305519236L;

}
