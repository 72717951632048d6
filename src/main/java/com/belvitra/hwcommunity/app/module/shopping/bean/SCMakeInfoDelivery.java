/*
 * The delivery section of SCMakeInfo. It holds a delivery type string, the cart items in
 * deliverySet, the shipping address, and the order amount, postage and free-order amount. Each
 * getter returns its field unchanged, so an absent value is null.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;

import java.io.Serializable;
import java.util.List;

public class SCMakeInfoDelivery implements Serializable {

    private static final long serialVersionUID = 976289556942347763L;
    private String deliveryType;
    /**
     * Holds the same ShoppingCartInfo type that the cart adapter and the other sections' item
     * lists use.
     */
    private List<ShoppingCartInfo> deliverySet;
    /**
     * The Double amounts are boxed and may be null, so check them before arithmetic, because
     * unboxing null throws NullPointerException.
     */
    private Double freeOrderAmount;
    private ShippingAddress address;
    private Double orderAmount;
    private Double postage;
    
    public List<ShoppingCartInfo> getDeliverySet() {
        return deliverySet;
    }

    public void setDeliverySet(List<ShoppingCartInfo> deliverySet) {
        this.deliverySet = deliverySet;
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
