/*
 * The active-fetch section of SCMakeInfo. It holds a delivery type string, the cart items grouped
 * under it, a shipping address, and the order amount, postage and free-order amount. It matches
 * SCMakeInfoDelivery, SCMakeInfoExpress and SCMakeInfoFetch field for field except for the name of
 * the item list.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;

import java.io.Serializable;
import java.util.List;

public class SCMakeInfoActiveFetch implements Serializable {

    private static final long serialVersionUID = -2326651599014846839L;
    private String deliveryType;
    private List<ShoppingCartInfo> activeFetchSet;
    /**
     * Amounts are nullable Doubles with no defaulting, so unboxing a missing one, for example in a
     * double sum, throws NullPointerException.
     */
    private Double freeOrderAmount;
    private ShippingAddress address;
    private Double orderAmount;
    private Double postage;
    public String getDeliveryType() {
        return deliveryType;
    }
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }
    public Double getFreeOrderAmount() {
        return freeOrderAmount;
    }
    public void setFreeOrderAmount(Double freeOrderAmount) {
        this.freeOrderAmount = freeOrderAmount;
    }
    public List<ShoppingCartInfo> getActiveFetchSet() {
        return activeFetchSet;
    }
    public void setActiveFetchSet(List<ShoppingCartInfo> activeFetchSet) {
        this.activeFetchSet = activeFetchSet;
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
}
