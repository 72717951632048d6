/*
 * The express section of SCMakeInfo. It holds the delivery type, shipping address, order amount,
 * postage, free-order amount and the cart items in expressSet. Values are stored and returned as
 * given, with no null defaulting.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;

import java.io.Serializable;
import java.util.List;

public class SCMakeInfoExpress implements Serializable {

    private static final long serialVersionUID = 6816246825430663772L;
    private String deliveryType;
    private ShippingAddress address;// 只有express 物流方式才有
    /**
     * The Double amounts are boxed, so a missing one reads as null and unboxing it throws
     * NullPointerException.
     */
    private Double orderAmount;// 只有express 物流方式才有
    private Double postage;// 只有express 物流方式才有
    private Double freeOrderAmount;
    /**
     * The element type matches the item lists of the fetch, delivery and active-fetch sections and
     * the cart adapter.
     */
    private List<ShoppingCartInfo> expressSet;

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public ShippingAddress getAddress() {
        return address;
    }

    public void setAddress(ShippingAddress address) {
        this.address = address;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Double getPostage() {
        return postage;
    }

    public void setPostage(Double postage) {
        this.postage = postage;
    }

    public Double getFreeOrderAmount() {
        return freeOrderAmount;
    }

    public void setFreeOrderAmount(Double freeOrderAmount) {
        this.freeOrderAmount = freeOrderAmount;
    }

    public List<ShoppingCartInfo> getExpressSet() {
        return expressSet;
    }

    public void setExpressSet(List<ShoppingCartInfo> expressSet) {
        this.expressSet = expressSet;
    }


}
