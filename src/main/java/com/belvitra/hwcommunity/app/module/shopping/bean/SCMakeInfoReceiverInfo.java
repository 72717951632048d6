/*
 * Wraps the receiver's ShippingAddress for the receiverMap section of SCMakeInfo. The address is
 * stored and returned as given, so it reads as null when the response lacks it.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;

import java.io.Serializable;

public class SCMakeInfoReceiverInfo implements Serializable {

    private static final long serialVersionUID = -7905698831885991714L;
    private ShippingAddress receiverInfo;
    
    public ShippingAddress getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(ShippingAddress receiverInfo) {
        this.receiverInfo = receiverInfo;
    }
}
