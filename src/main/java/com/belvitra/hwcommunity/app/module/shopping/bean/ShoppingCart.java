package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

/**
 * Payload of BeanShoppingCart: the cart line as it stands after an update. The getter returns it
 * as stored, so it is null when absent from the response.
 */
public class ShoppingCart implements Serializable {

    private static final long serialVersionUID = -2417986071623549950L;

    private ShoppingCartInfo grpBuyShoppingCartDto;// 购物车商品

    public ShoppingCartInfo getGrpBuyShoppingCartDto() {
        return grpBuyShoppingCartDto;
    }

    public void setGrpBuyShoppingCartDto(ShoppingCartInfo grpBuyShoppingCartDto) {
        this.grpBuyShoppingCartDto = grpBuyShoppingCartDto;
    }
}
