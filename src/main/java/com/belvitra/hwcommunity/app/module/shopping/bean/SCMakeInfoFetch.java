/*
 * The fetch section of SCMakeInfo. It holds a delivery type string, the cart items in fetchSet, an
 * address, and the order amount, postage and free-order amount. It has the same fields as the
 * delivery and active-fetch sections, with only the item list named differently, and its getters
 * return fields unchanged.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;

import java.io.Serializable;
import java.util.List;

public class SCMakeInfoFetch implements Serializable {

    private static final long serialVersionUID = -267104372448880633L;
    private String deliveryType;
    /**
     * This is null when the response has no fetch items, so loops over it must check first.
     */
    private List<ShoppingCartInfo> fetchSet;
    /**
     * These are boxed Doubles with no null defaulting, so unboxing an absent amount throws
     * NullPointerException.
     */
    private Double freeOrderAmount;
    private ShippingAddress address;
    private Double orderAmount;
    private Double postage;

    public List<ShoppingCartInfo> getFetchSet() {
        return fetchSet;
    }

    public void setFetchSet(List<ShoppingCartInfo> fetchSet) {
        this.fetchSet = fetchSet;
    }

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

}
